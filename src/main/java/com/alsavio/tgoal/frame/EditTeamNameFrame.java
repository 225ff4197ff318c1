/*
 * Edits a team name and returns it to the caller as the "team_name" result extra. The starting
 * text comes from the same extra in the launching intent, and the stored user's team, if any, is
 * the reference the new name must differ from. A watcher keeps teamName in step with the field and
 * enables save for a changed name of 2 to 16 characters. With a team, save sends an update
 * request; receiveResult returns the name on status 0 and restores the old name on any other
 * status. Without a team, the name is returned at once.
 */
package com.alsavio.tgoal.frame;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.task.UnitTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;

public class EditTeamNameFrame extends BackToolBarActivity implements View.OnClickListener, ResultReceiver {
    private TextView saveButton;
    private EditText nameEdit;
    private ImageView deleteButton;
    /**
     * Follows the field text through the watcher; it starts from the intent extra, or stays null
     * when that extra is empty.
     */
    private String teamName;
    private TeamInfo team;
    /**
     * Set just before the update request, so a failed answer can put the team's old name back.
     */
    private String previousTeamName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_team_name_frame);
        setupToolbarSave();
        setupContentView();
    }

    private void setupContentView() {
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.edit_team_name);
        // May be null; then save skips the server and simply hands the name back.
        team = app.getSharedPrefManager().getUserInfo().getTeamInfo();
        if (!CommonUtils.isEmptyString(getIntent().getStringExtra("team_name"))) {
            teamName = getIntent().getStringExtra("team_name");
            // Filled before the watcher is added, so save stays off until the user changes the
            // text.
            nameEdit.setText(teamName);
        }
        //内容为空时隐藏删除按钮
        if (CommonUtils.isEmptyString(nameEdit.getText().toString())) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //控制是否显示删除按钮
                teamName = String.valueOf(s);
                if (s.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with a team named "Lions", typing "Lions" keeps save off and "Lions FC"
                // turns it on; a one-letter name or one over 16 characters turns it off.
                if (!CommonUtils.isEmptyString(teamName) && (team == null || !teamName.equals(team.getTeamName()))
                        && (teamName.length() >= 2 && teamName.length() <= 16)) {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.common_green_color));
                    saveButton.setOnClickListener(EditTeamNameFrame.this);
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                    saveButton.setOnClickListener(null);
                }
            }
        });
    }

    private void setupToolbarSave() {
        saveButton = (TextView) getToolbar().findViewById(R.id.toolbar_edit);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
        saveButton.setText(getResources().getString(R.string.save));
        saveButton.setOnClickListener(this);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.user_team_name);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object resultObj) {
        if (taskMark instanceof UnitTaskMark) {
            // Closes the save dialog whatever the status.
            dismissProgressDialog();
            if (taskMark.getTaskStatus() == 0) {
                returnTeamName();
            } else {
                team.setTeamName(previousTeamName);
                Toast.makeText(this, e.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_edit:
                if (team != null) {
                    creatCustomProgressDialog(getString(R.string.save_loading), LoadingDialog.TYPE_PRIMARY);
                    UnitTaskMark taskMark = app.getTaskMarkPool().creatUpdateTeamInfoTaskMark();
                    // team is changed in place before the request is sent; the previous name is
                    // kept so a failed request can restore it.
                    previousTeamName = team.getTeamName();
                    team.setTeamName(teamName);
                    app.getServiceWraper().updateTeamInfo(this, taskMark, team);
                } else {
                    // No stored team: nothing is sent, and the typed name goes straight back to
                    // the caller.
                    returnTeamName();
                }
                break;
            case R.id.delete:
                nameEdit.setText(null);
                // setText(null) runs the watcher, which disables save for the empty name.
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                break;
        }
    }

    /**
     * Ends the screen with RESULT_OK and the name under "team_name", the same key the screen reads
     * at start, so the caller receives the edited name.
     */
    private void returnTeamName() {
        Intent intent = new Intent();
        intent.putExtra("team_name", teamName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
