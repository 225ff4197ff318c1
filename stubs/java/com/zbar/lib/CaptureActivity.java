// Stand-in for the ZBar QR scanning screen (com.zbar.lib.CaptureActivity, a module of the app's
// build that is not in the tree and is served by no registry). Scanning needs a camera and the
// native ZBar decoder, neither of which is here: the screen shows an empty black viewfinder,
// decodes nothing and takes the user on to what a scanned bracelet code leads to, the list of
// bracelets nearby (BluetoothDeviceListFrame); Back closes it. It is an AActivity like the app's
// screens, so it is the window token while shown (SettingFrame looks for that), and like the
// original it keeps itself in `instance`, so the screen that finishes binding can close it.
package com.zbar.lib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alsavio.tgoal.frame.BluetoothDeviceListFrame;
import com.seldetro.AMApplication;
import com.t.goalui.AActivity;

public class CaptureActivity extends AActivity<AMApplication> {

    public static CaptureActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout viewfinder = new FrameLayout(this);
        viewfinder.setBackgroundColor(Color.BLACK);
        setContentView(viewfinder);
        setResult(RESULT_CANCELED);
        Intent intent = new Intent(this, BluetoothDeviceListFrame.class);
        intent.setPackage(getPackageName());
        startActivity(intent);
    }
}
