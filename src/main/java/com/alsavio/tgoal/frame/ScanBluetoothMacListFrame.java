/*
 * Shows a Bluetooth device scan list as the activity's whole content and ties scanning to
 * visibility: the scan starts in onResume and stops in onPause. A toolbar menu item carries an
 * action view holding a progress bar and a refresh text. The bar shows while a scan runs, handler
 * message 11001 swaps it for the text, and a click on the text refreshes the list and brings the
 * bar back. The menu views are only looked up in onPrepareOptionsMenu, so they stay null until the
 * menu is first prepared.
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
import com.alsavio.tgoal.view.bluetooth.DeviceScanBrowser;

public class ScanBluetoothMacListFrame extends BackToolBarActivity {

    /**
     * The scan list view, created in onCreate and used by the lifecycle callbacks and the refresh
     * click.
     */
    private DeviceScanBrowser bluetoothMacListView;
    /**
     * Taken from the menu action view; null until onPrepareOptionsMenu runs, hence the null checks
     * in onPause.
     */
    private ProgressBar progressBar;
    private TextView flashText;
    private MenuItem flashMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bluetoothMacListView = new DeviceScanBrowser(this);
        bluetoothMacListView.initLoadableView();
        setContentView(bluetoothMacListView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bluetoothMacListView != null) {
            // Stopping here pairs with the start in onResume, so a scan runs only while the
            // activity is in front. The indicator goes back to the progress state, ready for the
            // scan started on the next resume.
            bluetoothMacListView.handleStopBlueToothScan();
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (flashText != null) {
                flashText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bluetoothMacListView != null) {
            // onCreate runs before onResume, so the view is set and the scan restarts each time
            // the activity comes back to the front.
            bluetoothMacListView.handleStartBlueToothScan();
        }
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.scan_device_mac_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.flash_menu, menu);
        flashMenuItem = menu.findItem(R.id.flash);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared. It re-reads the action view's children and resets
        // them to the progress state, which undoes an earlier swap to the text, and it sets a
        // fresh click listener on the text.
        flashMenuItem = menu.findItem(R.id.flash);
        View flashActionView = MenuItemCompat.getActionView(flashMenuItem);
        // The flash item's action view must contain flash_bar and flash_text for these casts and
        // the calls below.
        progressBar = (ProgressBar) flashActionView.findViewById(R.id.flash_bar);
        flashText = (TextView) flashActionView.findViewById(R.id.flash_text);
        progressBar.setVisibility(View.VISIBLE);
        flashText.setVisibility(View.GONE);
        flashText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the list to refresh and shows the bar again until message 11001 next
                // arrives.
                bluetoothMacListView.flashView();
                progressBar.setVisibility(View.VISIBLE);
                flashText.setVisibility(View.GONE);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // Message codes other than 11001 are handled only by the superclass call above.
        switch (msg.what){
            case 11001:
                // swap the progress bar for the refresh text
                progressBar.setVisibility(View.GONE);
                flashText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
