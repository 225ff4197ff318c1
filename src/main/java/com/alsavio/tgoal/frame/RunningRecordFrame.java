/*
 * Shows the running record list in a toolbar screen by placing a RunningRecordListView inside the
 * layout's container.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.running.RunningRecordListView;

public class RunningRecordFrame extends BackToolBarActivity {

    @Bind(R.id.view_container)
    FrameLayout viewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.running_record_frame);

        RunningRecordListView runningRecordListView = new RunningRecordListView(this);
        // The list is initialised with a new running-record task mark from the application's pool
        // before it is added to the container.
        runningRecordListView.initLoadableView(application.getTaskMarkPool().createRunningRecordTaskMark());

        viewContainer.addView(runningRecordListView);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.running_record_title);
    }

    @Override
    protected boolean isNavigationEnabled() {
        // Turns the base toolbar's navigation switch off for this screen.
        return false;
    }
}
