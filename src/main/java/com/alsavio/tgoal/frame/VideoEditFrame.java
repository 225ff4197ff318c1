/*
 * Lets the user pick a time range of a local video, loops playback over that range, then clips it
 * and returns the result path to the caller. The clip is transcoded first when a metadata value
 * exceeds a threshold. onCreate reads the path from the intent, fills a horizontal thumbnail strip
 * and a range bar, and sizes both from the screen width. The millisecond bounds seekStart and
 * seekStop are shared by the scroll listener, the range-bar callback, the polling handler and the
 * indicator animation. Whenever a bound changes, playback seeks to seekStart, a new indicator
 * animation starts and the poll message is sent again. The done button clips to whole seconds,
 * compressVideo follows, and subHandleMessage finishes with result code 401.
 */
package com.alsavio.tgoal.frame;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cjt2325.cameralibrary.edit.RangeSeekBar;
import com.cjt2325.cameralibrary.edit.c;
import com.cjt2325.cameralibrary.edit.d;
import com.guoxiaoxing.phoenix.compress.video.format.h;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.t.seldetro.util.StorageUtils;
import com.t.goalui.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 
 * 视频剪辑页面
 * 
 */
public class VideoEditFrame extends BackToolBarActivity implements View.OnClickListener, RangeSeekBar.a {

	

	@Override
	protected boolean isToolbarEnabled() {
		return false;
	}

	private static final String TAG = VideoEditFrame.class.getName();

	/**
	 * Message code for the playback poll; each handled message re-posts itself SEEK_DELAY_MS
	 * later, but only while the video is playing.
	 */
	private static final int MSG_UPDATE_PROGRESS = 0x03e8;
	/**
	 * Poll interval in milliseconds, also added to each indicator animation's duration.
	 */
	private static final int SEEK_DELAY_MS = 200;
	/**
	 * Threshold for the metadata value compressVideo reads: above it the clip is transcoded, at or
	 * below it the clip is returned as is.
	 */
	private static final int MAX_COMPRESS_SIZE = 3000000;
	/**
	 * Target passed to the transcoding strategy; since transcoding only happens above
	 * MAX_COMPRESS_SIZE, this is the value always used there.
	 */
	private static final int MAX_SIZE_FALLBACK = 2000000;

	private VideoView videoView;
	private RecyclerView recyclerView;

	private float screenWidth, screenHeight;

	private d thumbnailAdapter;
	private MediaMetadataRetriever metadataRetriever;
	private String videoPath;

	private ValueAnimator progressAnimator;
	private ImageView indicatorView;

	private ImageView cancelButton, doneButton;

	private long videoDuration;
	/**
	 * Pixel width of one thumbnail, a tenth of widthPadding.
	 */
	private float itemWidth;
	/**
	 * Set only for videos shorter than 10 s: the milliseconds one thumbnail covers.
	 */
	private long msPerStep;
	private int itemCount;
	/**
	 * Pixel width of the whole thumbnail strip; pixel positions become times as a fraction of
	 * this.
	 */
	private float totalWidth;
	/**
	 * Pixel x positions of the range bar's edges relative to the visible strip; they also bound
	 * the indicator animation.
	 */
	private float leftPosition, rightPosition;
	/**
	 * Selected range in milliseconds; playback loops between these.
	 */
	private int seekStart, seekStop;
	private RangeSeekBar rangeSeekBar;

	private LinearLayoutManager layoutManager;

	private String compressedPath;//压缩后的视频路径

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏

		Intent intent = getIntent();
		videoPath = intent.getStringExtra("video_path");

		setContentView(R.layout.activity_edit_video);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		videoView = (VideoView) findViewById(R.id.preview_videoview);
		recyclerView = findViewById(R.id.preview_seek_bar);

		cancelButton = findViewById(R.id.cancel);
		doneButton = findViewById(R.id.done);
		rangeSeekBar = findViewById(R.id.see_bar);
		indicatorView = findViewById(R.id.video_edit_indicator);
		initLayoutManager();

		metadataRetriever = new MediaMetadataRetriever();
		metadataRetriever.setDataSource(videoPath);

		// parseLong throws NumberFormatException if the retriever returns no duration.
		videoDuration = Long.parseLong(getVideoDuration());
		Log.d(TAG, "mVideoDuration = " + videoDuration);
		thumbnailAdapter = new d(this, metadataRetriever, videoDuration);

		recyclerView.setAdapter(thumbnailAdapter);
		recyclerView.addOnScrollListener(scrollListener);
		// widthPadding subtracts twice the dip2px(11) result from the screen width and maxWidth
		// subtracts it once; e.g. a 1080 px screen and a 33 px result give widthPadding 1014,
		// itemWidth 101 and maxWidth 1047.
		int widthPadding = (int) (screenWidth - com.cjt2325.cameralibrary.edit.b.dip2px(this, 11) * 2);
		int maxWidth = (int) (screenWidth - com.cjt2325.cameralibrary.edit.b.dip2px(this, 11));
		seekStart = 0;
		itemWidth = (int) (widthPadding / 10);
		itemCount = thumbnailAdapter.getItemCount();
		totalWidth = itemCount * itemWidth;
		leftPosition = 0f;
		rightPosition = maxWidth;

		// Under 10 s the whole video is selected and the range bar gets the pixel width of 1000
		// ms, e.g. 5000 ms gives msPerStep 500 and, with itemWidth 101, 202 px; longer videos
		// start with the first 10 s selected and pass itemWidth instead.
		if (videoDuration < 10000) {
			msPerStep = videoDuration / 10;
			int maxSelectedWidth = (int) (1000f * itemWidth / msPerStep) ;
			rangeSeekBar.loadParams(maxSelectedWidth ,maxWidth);
			seekStop = (int) videoDuration;
		} else {
			rangeSeekBar.loadParams(itemWidth, maxWidth);
			seekStop = 10000;
		}
		rangeSeekBar.setCropRectBorderChangedListener(this);
		thumbnailAdapter.setItemWidth(itemWidth);
		videoView.setVideoPath(videoPath);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				// Starts the poll once the player is ready; the handler stops re-posting whenever
				// playback is not running.
				progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			}
		});

		// 开始播放，并开始运行指示器动画
		videoView.start();
		startProgressAnimation();

		Log.d(TAG, "mSeekStart = " + seekStart);
		Log.d(TAG, "mSeekStop = " + seekStop);

		// 播放完成后重新开始播放
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				// On natural end playback restarts at the range start; the poll chain ended when
				// isPlaying went false, so it is sent again.
				videoView.seekTo(seekStart);
				videoView.start();
				startProgressAnimation();
				progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			}
		});

		cancelButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// API 19 and later get sticky immersive mode hiding both status and navigation bars; older
		// versions only hide the status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(

					// hide status bar
					View.SYSTEM_UI_FLAG_FULLSCREEN);

		}

	}

	@Override
	protected void onStop() {
		com.cjt2325.cameralibrary.edit.b.stopAll(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 释放资源并清除缓存
		if (metadataRetriever != null) {
			try {
				metadataRetriever.release();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
			metadataRetriever = null;
		}
		if (thumbnailAdapter != null) {
			thumbnailAdapter.clearData();
			thumbnailAdapter = null;
		}
		c.deleteCache(this);
		super.onDestroy();
	}

	/**
	 * 压缩视频
	 */
	private void compressVideo(String videoFile) {
		String path = videoFile;
		MediaMetadataRetriever retr = new MediaMetadataRetriever();
		retr.setDataSource(path);
		String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 高
		String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 宽

		// Metadata key 20 is read and logged as the size; its integer value decides whether to
		// transcode.
		String size = retr.extractMetadata(20);
		try {
			retr.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("VideoDebug", "视频高度: " + height);
		Log.e("VideoDebug", "视频宽度: " + width);
		Log.e("VideoDebug", "视频大小: " + size);
		// parseInt throws NumberFormatException if that key has no value.
		int ssize = Integer.parseInt(size);
		if(ssize > MAX_COMPRESS_SIZE) {//超过阈值则压缩
			// The spinner can be cancelled with back but not by touching outside; every transcode
			// callback that ends the job dismisses it.
			progressDialog = new LoadingDialog(this, getString(R.string.match_complete_media_compress_tips));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			//输出文件
			File compressFile;
			try {
				// Output goes to a "compress" directory under the media dir; mkdir's result is
				// ignored because an existing directory is fine, and createTempFile throws
				// IOException if the directory is absent.
				StringBuffer buffer = new StringBuffer(StorageUtils.getMediaDir(this.application)).append(File.separator).append("compress");
				File filePath = new File(buffer.toString());
				filePath.mkdir();
				compressFile = File.createTempFile("compress", ".mp4", filePath);
			} catch (IOException e) {
				Toast.makeText(this, "Failed to create temporary file.",
						Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				return;
			}
			com.guoxiaoxing.phoenix.compress.video.c.a listener = new com.guoxiaoxing.phoenix.compress.video.c.a() {
				@Override
				public void onTranscodeProgress(double progress) {
					Log.e("VideoDebug", "压缩进度：" + progress);
				}

				@Override
				public void onTranscodeCompleted() {
					Log.e("VideoDebug", "压缩完成");
					// The file deleted here is the clipped file from onClick, not the original
					// video; the result is delivered only if the output file exists, otherwise the
					// page stays open.
					if(progressDialog != null)
						progressDialog.dismiss();
					//压缩后删除源文件
					File sourceFile = new File(path);
					if (sourceFile.exists()) {
						sourceFile.delete();
					}
					//压缩后的路径
					if(compressFile.exists()) {
						compressedPath = compressFile.getAbsolutePath();
						Message message = Message.obtain();
						message.what = 0x15A4;
						subHandleMessage(message);
						Log.e("VideoDebug", "compressFile文件: " + compressedPath);
					}
				}

				@Override
				public void onTranscodeCanceled() {
					// Cancel and failure only close the dialog; the page stays open with no
					// result.
					if(progressDialog != null)
						progressDialog.dismiss();
					Log.e("VideoDebug", "压缩取消");
				}

				@Override
				public void onTranscodeFailed(Exception exception) {
					if(progressDialog != null)
						progressDialog.dismiss();
					Log.e("VideoDebug", "压缩失败： " + exception.getMessage());
				}
			};
			try {
				// Width over height, truncated rather than rounded to four decimals: 640x480 gives
				// 1.33333 → 1.3333, 480x640 gives 0.75, and 1280x720 gives 1.7777.
				float screenRatio= (Integer.parseInt(width))/(Integer.parseInt(height)*1.0f);//当前视频宽高比
				BigDecimal bigDecimal = new BigDecimal(screenRatio);
				float fRatio = bigDecimal.setScale(4, BigDecimal.ROUND_DOWN).floatValue();//保留四位小数
				// 4:3 in either orientation selects the 480p strategy; the two remaining branches
				// both select the 720p strategy.
				if (fRatio == 1.3333f || fRatio==0.75f) {
					//640/480=1.3333 720/960=0.75
					com.guoxiaoxing.phoenix.compress.video.c.with()
							.asyncTranscodeVideo(path, compressFile.getAbsolutePath(), h.createAndroid480pFormatStrategy((ssize>MAX_COMPRESS_SIZE)?MAX_SIZE_FALLBACK:ssize), listener);

				} else if ( fRatio == 0.6525f || fRatio == 1.7777f) {
					//1280/720=1.7777
					com.guoxiaoxing.phoenix.compress.video.c.with()
							.asyncTranscodeVideo(path, compressFile.getAbsolutePath(), h.createAndroid720pStrategy((ssize>MAX_COMPRESS_SIZE)?MAX_SIZE_FALLBACK:ssize), listener);
				} else {
					//其他宽高比
					com.guoxiaoxing.phoenix.compress.video.c.with()
							.asyncTranscodeVideo(path, compressFile.getAbsolutePath(), h.createAndroid720pStrategy((ssize>MAX_COMPRESS_SIZE)?MAX_SIZE_FALLBACK:ssize), listener);
				}
			} catch (IOException e) {
				// If starting the transcode throws, the dialog closes and nothing is returned.
				if(progressDialog != null)
					progressDialog.dismiss();
				Log.e("VideoDebug", "压缩启动失败： " + e.getMessage());
				e.printStackTrace();
			}
		} else {
			// Below the threshold the clipped file itself becomes the result and the finish
			// message is handled at once on this call path.
			Log.e("VideoDebug", "视频不大，不压缩： " + ssize);
			compressedPath = videoFile;
			Message message = Message.obtain();
			message.what = 0x15A4;
			subHandleMessage(message);
		}
	}

	@Override
	public void subHandleMessage(Message message) {
		// 0x15A4 is the message compressVideo builds once a result path is ready; result code 401
		// is the one VideoListFrame.onActivityResult checks.
		super.subHandleMessage(message);
		Intent intent;
		switch (message.what) {
			case 0x15A4://视频处理实现之后
				intent = new Intent(this, FinishMatchFrame.class);
				intent.putExtra("result_path", compressedPath);
				setResult(401, intent);
				finish();
				break;
		}
	}
	
	/**
	 * Polls the play position every SEEK_DELAY_MS while playing; the first reading past seekStop
	 * seeks back to seekStart, so playback can overrun the range by up to about 200 ms.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_PROGRESS:

				// 视频播放位置实时更新

				int videoPlayerDuration = videoView.getCurrentPosition();
				Log.d(TAG, "currentDuration = " + videoPlayerDuration);
				// 播放位置超过结束位置，恢复开始位置播放，开始整个动画过程

				if (videoView.isPlaying()) {
					if (videoPlayerDuration > seekStop) {
						videoView.seekTo(seekStart);
						videoView.start();
						startProgressAnimation();
					}
					// 递归更新播放位置
					progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, SEEK_DELAY_MS);
				}

				break;
			}
		}
	};

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// Any non-idle state pauses playback and stops the indicator; only idle recomputes the
			// range and resumes.
			switch (newState) {
			default:
				// 滚动缩略图时暂停播放，停止动画
				videoView.pause();
				progressAnimator.cancel();
				break;
			case RecyclerView.SCROLL_STATE_IDLE:
				// 滚动停止后重新计算起止位置，从开始位置播放，开始新进度动画
				seekStart = (int) ((getScrollOffset() + leftPosition) / totalWidth * videoDuration);
				seekStop = (int) ((getScrollOffset() + rightPosition) / totalWidth * videoDuration);
				videoView.seekTo(seekStart);
				videoView.start();
				startProgressAnimation();
				progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

				Log.d(TAG, "mSeekStart = " + seekStart);
				Log.d(TAG, "mSeekStop = " + seekStop);
				break;
			}
		}
	};

	/**
	 * Makes a new animator on each call and stores it so the pause paths can cancel it; the
	 * indicator's left margin moves linearly from leftPosition to rightPosition over the range
	 * length plus SEEK_DELAY_MS, e.g. 3396–13762 ms takes 10566 ms.
	 */
	private void startProgressAnimation() {
		final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
		progressAnimator = ValueAnimator.ofInt((int) leftPosition, (int) rightPosition)
				.setDuration(seekStop - seekStart + SEEK_DELAY_MS);
		progressAnimator.setInterpolator(new LinearInterpolator());

		Log.d(TAG, "startAnima mLeftPosition = " + leftPosition);
		Log.d(TAG, "startAnima mRightPosition = " + rightPosition);
		Log.d(TAG, "startAnima mSeekStart = " + seekStart);
		Log.d(TAG, "startAnima mSeekStop = " + seekStop);

		progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (int) valueAnimator.getAnimatedValue();
				lp.leftMargin = value;
				indicatorView.setLayoutParams(lp);
			}
		});
		progressAnimator.start();
	}

	/**
	 * Duration in milliseconds as a string, or null if the key is absent.
	 */
	private String getVideoDuration() {
		String dur = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		return dur;
	}

	/**
	 * Scrolled distance in pixels, assuming every item is itemWidth wide: e.g. first visible item
	 * 3 whose left edge sits at -40 gives 3*101+40 = 343.
	 */
	private int getScrollOffset() {
		LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
		int pos = lm.findFirstVisibleItemPosition();
		View view = lm.findViewByPosition(pos);
		int offset = (int) (pos * itemWidth - view.getLeft());
		return offset;
	}

	private int getFirstItemWidth() {
		LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
		View view = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
		return view.getWidth();
	}

	/**
	 * Rotation in degrees from metadata; 0 below API 17 or when the value is empty.
	 */
	public int getVideoDegree() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			String deg = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
			if (TextUtils.isEmpty(deg)) {
				return 0;
			}
			return Integer.valueOf(deg);
		}
		return 0;
	}

	private void initLayoutManager() {
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onCropRectBorderChanged(int type, float left, float right, int targetState) {
		// 选中范围边沿变化后更新起止位置，并调整预览画面至开始位置

		float firstWidth = getFirstItemWidth();
		// States 0 and 2 pause and stop the indicator; state 1 adopts the new edges and restarts
		// looped playback from the new start, using the same pixel-to-time conversion as the
		// scroll listener.
		switch (targetState) {
		case 0:
			videoView.pause();
			progressAnimator.cancel();
			break;
		case 1:
			leftPosition = left;
			rightPosition = right;
			seekStart = (int) ((getScrollOffset() + left) / totalWidth * videoDuration);
			seekStop = (int) ((getScrollOffset() + right) / totalWidth * videoDuration);
			videoView.seekTo(seekStart);
			videoView.start();
			startProgressAnimation();
			progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			break;
		case 2:
			videoView.pause();
			progressAnimator.cancel();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.done:
			try {
				// Bounds go in whole seconds by integer division, e.g. 3396–13762 ms becomes 3–13;
				// the returned path is what compressVideo works on.
				String videoPath = com.cjt2325.cameralibrary.edit.a.clipVideo(this.application, this.videoPath, seekStart / 1000, seekStop / 1000);
				Log.e("VideoDebug", "start: " + seekStart / 1000 + "              end: " + seekStop / 1000);
				Log.e("VideoDebug", "VideoEditFrame videoPath: " + videoPath);
				compressVideo(videoPath);
			} catch(IOException e) {
				// A clip failure only shows a toast; the page stays open.
				Toast.makeText(this, "解码错误，剪切失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		}
	}

}
