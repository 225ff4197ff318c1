package com.alsavio.tgoal.view.avatar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 头像裁剪入口：AvatarCrop.of(源图, 输出文件).asSquare().start(activity)。
 * Opens AvatarCropActivity for request code 6709. On success the result is RESULT_OK with the
 * path of the written file as "avatar_url"; 404 means the image could not be read or written.
 */
public class AvatarCrop {

	public static final int REQUEST_CROP = 6709;
	public static final int RESULT_ERROR = 404;
	public static final String EXTRA_SOURCE = "avatar_source";
	public static final String EXTRA_OUTPUT = "avatar_output";
	public static final String EXTRA_SQUARE = "avatar_square";
	public static final String EXTRA_AVATAR_URL = "avatar_url";

	private final Uri source;
	private final Uri destination;
	private boolean square;

	private AvatarCrop(Uri source, Uri destination) {
		this.source = source;
		this.destination = destination;
	}

	public static AvatarCrop of(Uri source, Uri destination) {
		return new AvatarCrop(source, destination);
	}

	public AvatarCrop asSquare() {
		square = true;
		return this;
	}

	public void start(Activity activity) {
		Intent intent = new Intent(activity, AvatarCropActivity.class);
		intent.setPackage(activity.getPackageName());
		intent.putExtra(EXTRA_SOURCE, source);
		intent.putExtra(EXTRA_OUTPUT, destination);
		intent.putExtra(EXTRA_SQUARE, square);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
