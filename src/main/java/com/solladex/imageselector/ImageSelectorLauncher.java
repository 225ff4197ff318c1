package com.solladex.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picker. The caller gets request code 1002 back, with the chosen paths under
 * "select_result" (ArrayList&lt;String&gt;).
 */
public class ImageSelectorLauncher {

	public static final int REQUEST_CODE = 1002;

	public static void open(Activity activity, ImageConfig config) {
		Intent intent = new Intent(activity, ImageSelectorActivity.class);
		intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
