/*
 * Shows nearby matches. The whole content is a NearbyMatchView built in code and bound to a task
 * mark from the application's pool before it is set as the content view.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.match.NearbyMatchView;

public class NearbyMatchFrame extends BackToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.nearby_match);
    }

    private void initContent() {
        NearbyMatchView view = new NearbyMatchView(this);
        view.initLoadableView(application.getTaskMarkPool().createNearbyMatchTaskMark());
        setContentView(view);
    }
}
