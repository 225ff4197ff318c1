/*
 * Lets the user pick one of two sex values, 1 from the man row and 0 from the woman row, and shows
 * a check image on the chosen row. setSelectedSex keeps the toolbar Save button enabled only while
 * the pick differs from the value read at start. Save writes the pick into the held user info and
 * sends it through the service wrapper. receiveResult dismisses the loading dialog, then either
 * restores the original value and shows the error or closes the screen.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.ValueTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;

public class EditUserSexFrame extends BackToolBarActivity implements View.OnClickListener , ResultReceiver{

    private TextView saveButton;
    /**
     * Current pick, 1 or 0 once a row is tapped; it starts as the stored value.
     */
    int selectedSex;
    @Bind(R.id.man_selected)
    ImageView manSelected;
    @Bind(R.id.woman_selected)
    ImageView womanSelected;
    private BaseUserInfo userInfo;
    /**
     * Stored sex at screen start; each pick is compared against it, and it is restored into
     * userInfo if the update fails.
     */
    private int originalSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sex_list_frame);
        setupContentView();
    }

    private void setupContentView() {
        saveButton = (TextView) getToolbar().findViewById(R.id.toolbar_edit);
        saveButton.setText(getResources().getString(R.string.save));
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setTextColor(application.getResources().getColor(R.color.common_unable_green_color));
        saveButton.setOnClickListener(this);
        saveButton.setEnabled(false);
        findViewById(R.id.man_lay).setOnClickListener(this);
        findViewById(R.id.woman_lay).setOnClickListener(this);
        userInfo = application.getSharedPrefManager().getUserInfo();
        originalSex = userInfo.getSex();
        // saveButton must already be set up, since setSelectedSex styles it; starting with the
        // stored value leaves Save disabled.
        setSelectedSex(originalSex);
        // Only 1 shows the man check; 0 or any other stored value shows the woman check.
        if (userInfo.getSex() == 1) {
            manSelected.setVisibility(View.VISIBLE);
            womanSelected.setVisibility(View.INVISIBLE);
        } else {
            manSelected.setVisibility(View.INVISIBLE);
            womanSelected.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected String getTitleViewText() {
        return "性别修改";
    }


    // Saving is enabled only when the selection differs from the stored sex
    private void setSelectedSex(int sex) {
        selectedSex = sex;
        // For a stored 1, tapping the woman row (0) enables Save, and tapping the man row again
        // disables it.
        if (originalSex == sex) {
            saveButton.setTextColor(application.getResources().getColor(R.color.common_unable_green_color));
            saveButton.setEnabled(false);
        } else {
            saveButton.setTextColor(application.getResources().getColor(R.color.common_green_color));
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_edit:
                // userInfo is changed before the request so that it carries the new value;
                // receiveResult rolls it back on failure.
                userInfo.setSex(selectedSex);
                creatCustomProgressDialog(getString(R.string.save_loading), LoadingDialog.TYPE_PRIMARY);
                ValueTaskMark valueTaskMark = application.getTaskMarkPool().creatUpdateUserInfoTaskMark();
                application.getServiceWraper().updateUserInfo(this, valueTaskMark, userInfo);
                break;
            case R.id.man_lay:
                setSelectedSex(1);
                manSelected.setVisibility(View.VISIBLE);
                womanSelected.setVisibility(View.INVISIBLE);
                break;
            case R.id.woman_lay:
                setSelectedSex(0);
                manSelected.setVisibility(View.INVISIBLE);
                womanSelected.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    @Override
    public void receiveResult(TaskMark markSource, ActionException exception, Object result) {
        if (markSource instanceof ValueTaskMark) {
            // Any result carrying a ValueTaskMark dismisses the dialog; only a successful one closes the screen.
            dismissProgressDialog();
            if (exception != null) {
                // Reverts the change made at Save and keeps the screen open so the user can try
                // again.
                userInfo.setSex(originalSex);
                Toast.makeText(this, exception.getExMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // A null exception counts as success and closes the screen.
            this.finish();
        }
    }
}
