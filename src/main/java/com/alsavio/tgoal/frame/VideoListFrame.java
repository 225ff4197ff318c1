/*
 * Lists the device's videos with thumbnails and passes the one the user edits back to the caller.
 * Once permissions are granted, VideoReader reports folders, their entries are gathered into
 * videoList, and a background thread builds thumbnails into thumbnailCache before signalling the
 * handler to fill the list view. A chosen path arrives through subHandleMessage and opens
 * VideoEditFrame. Its result path is forwarded to the caller with result code 301.
 */
package com.alsavio.tgoal.frame;

import android.Manifest.permission;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.cjt2325.cameralibrary.c.f;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.MediaFileInfo;
import com.alsavio.tgoal.view.media.MediaError;
import com.alsavio.tgoal.view.media.MediaFolder;
import com.alsavio.tgoal.view.media.VideoReader;
import com.alsavio.tgoal.view.media.callback.MediaCallback;
import com.alsavio.tgoal.view.media.video.VideoFileListView;
import com.t.seldetro.util.DeviceUtils;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 导入自定义视频页面
 * 
 */
public class VideoListFrame extends BackToolBarActivity {

	private VideoFileListView videoListView;

	private VideoReader videoReader;

	/**
	 * Filled from every folder the reader reports; the background thread reads it, and the list
	 * view receives it once thumbnails exist.
	 */
	private List<MediaFileInfo> videoList = new ArrayList<>();

	/**
	 * Thumbnails keyed by each video's original file path.
	 */
	private Map<String, Bitmap> thumbnailCache = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoListView = new VideoFileListView(this);
		setContentView(videoListView);

		videoReader = new VideoReader(this);

		checkPermission(new PermissionActivity.GrantedCallback() {
			@Override
			public void superPermission() {
				videoReader.readVideoListener(new MediaCallback() {
					@Override
					public void onStart() {
						Log.e("readVideoListener", " onStart() 开始获取媒体库");
					}

					@Override
					public void onSuccess(ArrayList<MediaFolder> folders, String path) {
						Log.e("readVideoListener", " onSuccess() 开始获取视频媒体库");
						if (folders.size() > 0) {
							for (int i = 0; i < folders.size(); i++) {
								// Gathers the children of each folder by index; with no folders
								// nothing further happens and no dialog is shown.
								videoList.addAll(videoReader.getVideoChildPathList(i));
							}
							creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
							// Message 1 is a 60 s fallback that only dismisses the dialog if it
							// fires first; the thread removes it after sending message 0.
							handler.sendEmptyMessageDelayed(1, 60000);
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Thumbnails are requested as squares a third of the display
									// width, e.g. 360x360 on a 1080 px display.
									int width = DeviceUtils
											.getDisplayWidthPX(((PhoApplication) application).getMWindowToken()) / 3;
									for (MediaFileInfo videoFile : videoList) {
										Bitmap bitmap = f.getVideoThumbnail(videoFile.getOriginalFilePath(), width, width,
												MediaStore.Video.Thumbnails.MINI_KIND);
										thumbnailCache.put(videoFile.getOriginalFilePath(), bitmap);
									}
									handler.sendEmptyMessage(0);
									handler.removeMessages(1);
								}
							}).start();
						}
					}

					@Override
					public void onError(MediaError error) {
						Log.e("readVideoListener", " onError() 获取媒体库失败");
					}
				});
				videoReader.startReadVideo();
			}
		}, permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION, permission.READ_EXTERNAL_STORAGE,
				permission.WRITE_EXTERNAL_STORAGE, permission.RECORD_AUDIO);

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage (Message msg) {
			// Any message dismisses the dialog; only message 0 hands the list and thumbnail map to
			// the view.
			dismissProgressDialog();
			switch (msg.what) {
				case 0:
					videoListView.setMediaInfoList(videoList, thumbnailCache);
					videoListView.initLoadableView();
					break;
			}
		}
	};

	private void returnVideoResult(String resultPath) {
		Intent resultIntent = new Intent(VideoListFrame.this, CameraActivity.class);
		resultIntent.putExtra("video_path", resultPath);
		// Result code 301 returns the processed path to the caller under "video_path".
		setResult(301, resultIntent);
		finish();
	}

	@Override
	protected String getTitleViewText() {
		return "本地视频";
	}

	@Override
	public void subHandleMessage(Message message) {
		super.subHandleMessage(message);
		Intent intent = null;
		switch (message.what) {
			// 0x1E6C carries the chosen video path in obj; the editor is opened with request code
			// 400.
			case 0x1E6C:
				String videoPath = (String) message.obj;
				intent = new Intent(this, VideoEditFrame.class);
				intent.putExtra("video_path", videoPath);
				startActivityForResult(intent, 400);
				break;
		}
	}


	/**
	 * 在视频编辑页面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 401, which VideoEditFrame sets together with "result_path", is
		// forwarded; the request code is not checked.
		if(resultCode == 401){
			String videoPath = data.getStringExtra("result_path");
			Log.e("VideoDebug", "VideoListFrame videoPath: " + videoPath);//处理后的视频路径
			returnVideoResult(videoPath);
		}
	}
}
