/*
 * Wraps the Android runtime permission flow in static helpers. Callers check with hasPermissions
 * and ask with requestPermissions. They then forward the activity's onRequestPermissionsResult
 * here, where the answer is split into granted and denied lists for a PermissionCallback. The
 * denied list can then go to checkDeniedPermissionsNeverAskAgain, which offers a shortcut to the
 * app's settings page.
 */
package com.t.goalui.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的检查与申请
 */
public class PermissionHelper {

    /**
     * For one result the calls come in this order: granted, then denied, then all-granted.
     */
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsAllGranted();

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Stops at the first permission not granted; an empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... perms) {
        // The answer arrives later in the activity's onRequestPermissionsResult, carrying the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Sorts the answer into granted and denied permissions and reports each non-empty list;
     * onPermissionsAllGranted follows when nothing was denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
        }
        // An empty permissions array fills neither list, so no callback is made at all.
        if (!granted.isEmpty() && denied.isEmpty()) {
            callback.onPermissionsAllGranted();
        }
    }

    /**
     * When a denied permission will not be asked for again, shows the tip with a button that opens
     * the app's system settings.
     *
     * @return whether the dialog was shown
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Activity activity, String tip, int positiveButton,
                                                              int negativeButton,
                                                              DialogInterface.OnClickListener negativeListener,
                                                              List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            // This returns false once the user has denied a permission and asked not to be asked
            // again, but it also returns false for a permission never requested, so pass only
            // permissions that were just denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(tip)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system details page for this app's package, where the
                                // user can grant the permission by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(negativeButton, negativeListener)
                        .create()
                        .show();
                // Only one dialog is shown, for the first permission found, however many qualify.
                return true;
            }
        }
        // An empty list also gives false.
        return false;
    }
}
