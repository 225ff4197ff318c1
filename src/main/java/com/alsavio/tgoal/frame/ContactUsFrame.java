/*
 * Contact page that opens the dialer for three configured numbers. It hides a bracelet-scan entry
 * until that entry is unlocked by tapping a test area five times in quick succession. Once
 * unlocked, the entry requests fine location permission and then opens ScanBluetoothMacListFrame.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.t.goalui.permission.PermissionActivity;

public class ContactUsFrame extends BackToolBarActivity {

    @Bind(R.id.scan_title)
    TextView scanTitle;
    @Bind(R.id.scanBracelet)
    TextView scanBracelet;

    /**
     * Counts consecutive quick taps on the test area. Once it reaches 5 it only grows, so the scan
     * entry stays visible for the life of this activity.
     */
    private int pressCount = 0;
    private long lastPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_contact_us);
        // Runs with pressCount at 0, so the scan views start hidden.
        setupContentView();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.setting_contact_us);
    }

    private void setupContentView() {
        if (pressCount >= 5) {
            scanTitle.setVisibility(View.VISIBLE);
            scanBracelet.setVisibility(View.VISIBLE);
        } else {
            scanTitle.setVisibility(View.GONE);
            scanBracelet.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.dialingPhone, R.id.mobilePhoneFirst, R.id.mobilePhoneTwo, R.id.scanBracelet, R.id.press_test})
    void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.press_test:
                long currentTime = System.currentTimeMillis();
                // The very first tap, or a tap more than one second after the previous one,
                // restarts the count at 1 unless the entry is already unlocked. For example, taps
                // at 0, 400, 800, 1200 and 1600 ms give counts 1 to 5 and reveal the entry, while
                // a 1500 ms pause before the fifth tap resets it to 1.
                if (lastPressTime == 0 || currentTime - lastPressTime > 1000) {
                    if (pressCount < 5) {
                        pressCount = 1;
                    }
                } else {
                    pressCount += 1;
                }
                lastPressTime = currentTime;
                setupContentView();
                break;
            case R.id.dialingPhone:
                Uri uri1 = Uri.parse("tel:" + getString(R.string.setting_contact_telephone));
                // ACTION_DIAL only fills the number into the dialer for the user to place the
                // call, so no call permission is requested.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, uri1);
                startActivity(intent1);
                break;
            case R.id.mobilePhoneFirst:
                Uri uri = Uri.parse("tel:" + getString(R.string.setting_contact_telephone_first));
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.mobilePhoneTwo:
                Uri uri2 = Uri.parse("tel:" + getString(R.string.setting_contact_telephone_two));
                Intent intent2 = new Intent(Intent.ACTION_DIAL, uri2);
                startActivity(intent2);
                break;
            case R.id.scanBracelet:
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        Intent intent = new Intent(application, ScanBluetoothMacListFrame.class);
                        // The activity is started through the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK, and setPackage keeps the intent within this
                        // app's package.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage(((PhoApplication) application).getPackageName());
                        ((PhoApplication) application).startActivity(intent);
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
        }
    }
}
