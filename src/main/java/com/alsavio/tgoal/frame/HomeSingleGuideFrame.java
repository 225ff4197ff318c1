/*
 * Shows a one-screen home guide that closes only through its close view. onCreate records the
 * guide as shown before setting the layout, and onKeyDown returns false without calling the
 * superclass handler.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.OnClick;

import com.alsavio.tgoal.NoToolBarActivity;
import com.alsavio.tgoal.R;

public class HomeSingleGuideFrame extends NoToolBarActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application.getSharedPrefManager().showFootballModeHomeGuideView(true, 1);
        setContentView(R.layout.home_single_guide_layout);
    }

    @OnClick(R.id.guide_close)
    void closeGuideView() {
        finish();
    }

    @Override protected boolean isToolbarEnabled() {
        return false;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
