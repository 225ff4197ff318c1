/*
 * Shows a list of bracelets whose Bluetooth scan runs only while the screen is in the foreground.
 * The toolbar action holds a progress bar and a refresh text. Pausing, preparing the menu and
 * pressing refresh switch it back to the progress bar, and the scan-end message switches it to the
 * text.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.bluetooth.BraceletBindBrowser;

/**
 * 绑定手环：扫描附近的手环并列出可绑定的设备（BraceletBindBrowser）。
 * Kept in instance while open, so the bind screen can close it once binding succeeds. The toolbar
 * action shows a progress bar while scanning and a refresh text once the scan ends (11001), as on
 * ScanBluetoothMacListFrame.
 */
public class BluetoothDeviceListFrame extends BackToolBarActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so an
     * older screen's destroy never clears a newer one.
     */
    public static BluetoothDeviceListFrame instance;

    private BraceletBindBrowser braceletBindBrowser;
    private ProgressBar progressBar;
    private TextView flashText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        braceletBindBrowser = new BraceletBindBrowser(this);
        // The browser's loadable view is set up before it becomes the content view.
        braceletBindBrowser.initLoadableView();
        setContentView(braceletBindBrowser);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        braceletBindBrowser.handleStartBlueToothScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the scan and resetting the action to the progress bar makes the next resume
        // start from the scanning state.
        braceletBindBrowser.handleStopBlueToothScan();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (flashText != null) {
            flashText.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.bluetooth_device_list_frame_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.flash_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The action view's bar and text are looked up again on each prepare and reset to the
        // scanning state.
        MenuItem flashMenuItem = menu.findItem(R.id.flash);
        View flashActionView = MenuItemCompat.getActionView(flashMenuItem);
        progressBar = (ProgressBar) flashActionView.findViewById(R.id.flash_bar);
        flashText = (TextView) flashActionView.findViewById(R.id.flash_text);
        progressBar.setVisibility(View.VISIBLE);
        flashText.setVisibility(View.GONE);
        flashText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh calls flashView on the browser and shows the progress bar until the next
                // 11001 message.
                braceletBindBrowser.flashView();
                progressBar.setVisibility(View.VISIBLE);
                flashText.setVisibility(View.GONE);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // The menu may not be prepared yet. Bar and text are set together, so a non-null bar also
        // means the text exists.
        if (msg.what == 11001 && progressBar != null) {
            progressBar.setVisibility(View.GONE);
            flashText.setVisibility(View.VISIBLE);
        }
    }
}
