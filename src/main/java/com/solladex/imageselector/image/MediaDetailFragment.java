/*
 * Shows one media item: a URL ending in ".mp4" plays in a VideoView with a thumbnail, play button
 * and close button, any other non-empty URL loads into the drawee image view, and an empty URL
 * shows the placeholder. onCreate reads the URL that newInstance stored in the arguments,
 * onCreateView binds the views and tap listeners, and onActivityCreated picks video or image mode
 * and starts loading. Video thumbnails are built on a background thread, stored in a bitmap cache
 * taken from ImagePagerActivity and applied through a Handler. onPause and onResume share the
 * wasPaused flag to stop and restart playback.
 */
package com.solladex.imageselector.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.solladex.imageselector.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.seldetro.util.StorageUtils;

import java.util.Map;

public class MediaDetailFragment extends Fragment  {

	/**
	 * Static, so changing it affects every instance that later loads an image or falls back to the
	 * placeholder.
	 */
	public static int placeholderIcon = R.drawable.media_default_icon;

	public static boolean autoPlay = false;

	private String url;

	private CommonDraweeView imageView;

	private VideoView videoView;

	private ProgressBar progressBar;

	private ImageView videoThumb;

	private ImageView playButton;

	private ImageView closeButton;

	private Bitmap bitmap;

	/**
	 * Set once in onCreate from the URL suffix, and every lifecycle step and tap handler branches
	 * on it.
	 */
	private boolean isVideo = false;

	/**
	 * True only when the last onPause stopped a video that was playing.
	 */
	private boolean wasPaused = false;

	/**
	 * Stays false until the player reports its first rendered frame, and while false, starting
	 * playback keeps the thumbnail and progress bar over the video surface.
	 */
	private boolean videoRendering = false;

	private Map<String, Bitmap> thumbnailCache = ImagePagerActivity.getFirstVideoBitmapCache();

	/**
	 * Created with the default constructor, so it handles messages on the looper of the thread
	 * that built the fragment, where the views can be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// thumbnail for the current video is ready
				case 0:
					if(thumbnailCache.containsKey(url)) {
						videoThumb.setImageBitmap(thumbnailCache.get(url));
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Stores the URL in the arguments bundle so that onCreate can read it back.
	 */
	public static MediaDetailFragment newInstance(String imageUrl) {
		final MediaDetailFragment f = new MediaDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments() != null ? getArguments().getString("url") : null;
		// The suffix check is case-sensitive: "clip.mp4" is a video, while "clip.MP4" or
		// "clip.mov" is shown as an image.
		isVideo = url != null && url.endsWith(".mp4");
		Log.e("lxq","视频 onCreate: ");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e("lxq","视频 onResume ");
		// Example: a playing video paused by onPause reports isPlaying false here, so the else
		// branch restarts it and hides the play button and thumbnail.
		if(isVideo && wasPaused) {
			if(videoView.isPlaying()) {
				playButton.setVisibility(View.VISIBLE);
				videoView.pause();
			} else {
				videoView.start();
				playButton.setVisibility(View.GONE);
				videoThumb.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.e("lxq","视频 start onPause " + url);
		// Tells the next onResume whether this pause stopped playback.
		wasPaused = isVideo && videoView.isPlaying();
		if(isVideo && videoView.isPlaying()) {
			playButton.setVisibility(View.VISIBLE);
			videoView.pause();
		}
		Log.e("lxq","视频 end onPause " + url);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("lxq","视频 start onCreateView " + url);
		final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
		imageView = (CommonDraweeView) v.findViewById(R.id.image);
		videoView = (VideoView) v.findViewById(R.id.video);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		videoThumb = (ImageView) v.findViewById(R.id.video_thumb);
		playButton = (ImageView) v.findViewById(R.id.video_player);
		closeButton = (ImageView) v.findViewById(R.id.close);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In image mode a tap on the picture closes the hosting activity.
				if(isVideo) {
					if(videoView.isPlaying()) {
						playButton.setVisibility(View.VISIBLE);
						videoView.pause();
					} else {
						playButton.setVisibility(View.GONE);
						// Before the first frame renders, the thumbnail and spinner cover the
						// surface, and the MEDIA_INFO_VIDEO_RENDERING_START branch below hides
						// them later.
						if(!videoRendering) {
							progressBar.setVisibility(View.VISIBLE);
							videoThumb.setVisibility(View.VISIBLE);
						} else {
							videoThumb.setVisibility(View.GONE);
						}
						videoView.start();
					}
				} else {
					getActivity().finish();
				}

			}
		});

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The info listener is set on the MediaPlayer handed over once preparation
				// finishes, which happens after setVideoPath in onActivityCreated.
				mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						Log.e("lxq","onInfo: [" + what + "][" + extra + "][]" + mp);
						if(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
							videoView.setBackgroundColor(Color.TRANSPARENT);
							progressBar.setVisibility(View.GONE);
							videoThumb.setVisibility(View.GONE);
							videoRendering = true;
						}
						// Returning true reports every info event as handled.
						return true;
					}
				});
			}
		});

		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(videoView.isPlaying()) {
					playButton.setVisibility(View.VISIBLE);
					videoView.pause();
				} else {
					playButton.setVisibility(View.GONE);
					if(!videoRendering) {
						progressBar.setVisibility(View.VISIBLE);
						videoThumb.setVisibility(View.VISIBLE);
					} else {
						videoThumb.setVisibility(View.GONE);
					}
					videoView.start();
				}
			}
		});

		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(videoView.isPlaying()) {
					videoView.pause();
					playButton.setVisibility(View.VISIBLE);
				} else {
					playButton.setVisibility(View.GONE);
					if(!videoRendering) {
						progressBar.setVisibility(View.VISIBLE);
						videoThumb.setVisibility(View.VISIBLE);
					} else {
						videoThumb.setVisibility(View.GONE);
					}
					videoView.start();
				}
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaDetailFragment.this.getActivity().finish();
			}
		});
		Log.e("lxq","视频 end onCreateView " + url);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("lxq","视频 start onActivityCreated " + url);
		if(!TextUtils.isEmpty(url)) {
			if(isVideo) {
				closeButton.setVisibility(View.VISIBLE);
				videoView.setVisibility(View.VISIBLE);
				videoThumb.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.VISIBLE);

				// A cache hit applies the thumbnail at once; a miss decodes it off the main
				// thread.
				if(thumbnailCache.containsKey(url)) {
					videoThumb.setImageBitmap(thumbnailCache.get(url));
				} else {
					final WindowManager windowManager = getActivity().getWindowManager();
					new Thread(){
						@Override
						public void run() {
							// The thumbnail is requested at the current screen size in the
							// MINI_KIND format.
							int screenWidth = windowManager.getDefaultDisplay().getWidth();
							int screenHeight = windowManager.getDefaultDisplay().getHeight();
							Bitmap bitmap = StorageUtils.createVideoThumbnail(url, screenWidth, screenHeight, MediaStore.Video.Thumbnails.MINI_KIND);
							thumbnailCache.put(url, bitmap);
							// The worker thread must not touch views, so message 0 asks the
							// handler to read the cache and set the bitmap.
							handler.sendEmptyMessage(0);
						}
					}.start();
				}

				// Setting the path starts preparation, which in turn triggers the prepared
				// listener installed in onCreateView.
				videoView.setVideoPath(url);

				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Playback has stopped at the end, so showing the play button lets the
						// next tap restart it.
						playButton.setVisibility(View.VISIBLE);
					}
				});

			} else {
				closeButton.setVisibility(View.GONE);
				videoView.setVisibility(View.GONE);
				videoThumb.setVisibility(View.GONE);
				playButton.setVisibility(View.GONE);

				imageView.loadImageUrl(url,placeholderIcon);
			}
		} else {
			// TextUtils.isEmpty is true for both null and "", so a missing argument ends up here.
			imageView.setImageResource(placeholderIcon);
		}
		Log.e("lxq","视频 end onActivityCreated " + url);
	}
}
