/*
 * Shows a full-screen team guide once: onCreate clears the stored show-guide flag before the
 * layout is set, and the guide_close button is the way out.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.OnClick;

import com.alsavio.tgoal.NoToolBarActivity;
import com.alsavio.tgoal.R;

public class TeamGuideFrame extends NoToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.getSharedPrefManager().setShowTeamGuideView(false);
        setContentView(R.layout.team_guide_layout);
    }

    @OnClick(R.id.guide_close)
    void closeGuideView() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default key handling, so the back key
        // does not close the guide.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }
}
