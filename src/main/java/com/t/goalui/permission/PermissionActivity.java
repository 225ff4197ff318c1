/*
 * Runs runtime permission checks for subclass activities. checkPermission stores one
 * GrantedCallback and fires it at once when every permission is already held; otherwise it asks
 * the system through PermissionHelper. The system's answer arrives in onRequestPermissionsResult,
 * which hands it to PermissionHelper with this activity as the PermissionCallback.
 * onPermissionsAllGranted is what invokes the stored callback, and onPermissionsDenied builds a
 * tip for the never-ask-again prompt.
 */
package com.t.goalui.permission;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.t.goalui.R;
import com.t.goalui.view.swipeback.SwipebackActivity;

import java.util.List;

public class PermissionActivity extends SwipebackActivity implements
		PermissionHelper.PermissionCallback {
	protected static final int PERMISSION_REQUEST_CODE = 123;
	private GrantedCallback permissionCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 检查权限
	 */
	public void checkPermission(GrantedCallback callback, String... permissions) {
		// The field is replaced on every call, so only the most recent caller's callback runs once
		// a request finishes; a null callback is allowed and simply skipped.
		this.permissionCallback = callback;
		if (PermissionHelper.hasPermissions(this, permissions)) {
			if (permissionCallback != null)
				permissionCallback.superPermission();
		} else {
			PermissionHelper.requestPermissions(this, PERMISSION_REQUEST_CODE,
					permissions);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsAllGranted() {
		if (permissionCallback != null)
			permissionCallback.superPermission();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		String tip = getString(R.string.perm_tip);
		// Each matching permission overwrites tip, so the last recognised one in perms decides the
		// text: for example [CAMERA, ACCESS_FINE_LOCATION] gives the location tip, and a list with
		// none of these permissions keeps the generic perm_tip.
		for (String s : perms) {
			switch (s) {
			case Manifest.permission.CAMERA:
				tip = getString(R.string.perm_camera_tip);
				break;
			case Manifest.permission.READ_EXTERNAL_STORAGE:
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
				tip = getString(R.string.perm_storage_tip);
				break;
			case Manifest.permission.ACCESS_COARSE_LOCATION:
			case Manifest.permission.ACCESS_FINE_LOCATION:
				tip = getString(R.string.perm_location_tip);
				break;
			case Manifest.permission.READ_CONTACTS:
			case Manifest.permission.GET_ACCOUNTS:
				tip = getString(R.string.perm_read_contacts_tip);
				break;
			case Manifest.permission.READ_PHONE_STATE:
				tip = getString(R.string.perm_phone_state_tip);
				break;
			default:
				break;
			}
		}
		PermissionHelper.checkDeniedPermissionsNeverAskAgain(this, tip,
				R.string.setting, R.string.cancel, null, perms);
	}

	public static interface GrantedCallback {
		public void superPermission();
	}
}
