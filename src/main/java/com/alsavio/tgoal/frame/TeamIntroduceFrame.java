/*
 * Lets the user edit a team introduction of up to 60 characters and save it. The starting text
 * comes from the "team_introduce" intent extra. A TextWatcher keeps the counter and the introduce
 * field in step with the EditText and turns the toolbar save button on or off. Tapping save writes
 * introduce into the cached TeamInfo and calls updateTeamInfo with this activity as the
 * ResultReceiver. receiveResult then either returns the text to the caller or shows the error, and
 * with no cached TeamInfo save returns the text at once.
 */
package com.alsavio.tgoal.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.task.UnitTaskMark;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;
import com.seldetro.data.type.TaskMark;

public class TeamIntroduceFrame extends BackToolBarActivity implements View.OnClickListener, ResultReceiver {

    private EditText introduceEdit;

    private TextView countText;

    private TextView saveButton;

    /**
     * Mirrors the edit box text through onTextChanged; it is the value saved to TeamInfo and put
     * back in the result Intent.
     */
    private String introduce;

    /**
     * Team of the cached user; when null, save skips the service update and just returns the text.
     */
    private TeamInfo teamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_team_introduce_frame);
        // initToolbar sets saveButton, which the watcher added in setupContentView reads on every
        // edit.
        initToolbar();
        setupContentView();
    }

    private void setupContentView(){
        introduceEdit = (EditText)findViewById(R.id.edit_team_introduce);
        countText = (TextView)findViewById(R.id.team_length);
        teamInfo = app.getSharedPrefManager().getUserInfo().getTeamInfo();
        final BaseUserInfo userInfo = app.getSharedPrefManager().getUserInfo();
        String intro = getIntent().getStringExtra("team_introduce");
        // Only a non-empty extra is used and shown, so an absent or empty extra leaves introduce
        // null until the check below.
        if (!CommonUtils.isEmptyString(intro)){
            introduce = getIntent().getStringExtra("team_introduce");
            // setText runs before the watcher is attached, so the prefilled text does not enable
            // save; it stays disabled from initToolbar.
            introduceEdit.setText(introduce);
        }
        // Gives a non-null string for the counter below.
        if (introduce == null) {
            introduce = "";
        }
        // Counter format is length/60, e.g. a 12-character intro shows "12/60".
        countText.setText(introduce.length() + "/" + 60);
        introduceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter and introduce are refreshed on each change, before afterTextChanged
                // reads introduce.
                countText.setText(s.length() + "/" + 60);
                introduce = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save is disabled and its listener removed when the text is empty, equals the
                // user's nickname, or is longer than 60 characters; e.g. 61 characters disables
                // it, 60 enables it.
                if (CommonUtils.isEmptyString(introduce) ||
                        introduce.equals(userInfo.getNickName()) ||
                        !(introduce.length()>=0 && introduce.length()<=60)){
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                    saveButton.setOnClickListener(null);
                }else{
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.common_green_color));
                    saveButton.setOnClickListener(TeamIntroduceFrame.this);
                }
            }
        });
    }

    private void initToolbar(){
        saveButton = (TextView)getToolbar().findViewById(R.id.toolbar_edit);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
        saveButton.setText(getResources().getString(R.string.save));
        // The listener is set here, but the button stays disabled until the watcher enables it.
        saveButton.setOnClickListener(this);

    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.create_team_introduce);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object bizResult) {
        // Only results carrying a UnitTaskMark are handled; the progress dialog opened in onClick
        // is closed before branching on the status.
        if(taskMark instanceof UnitTaskMark){
            dismissProgressDialog();
            // Status 0 leads to returnResult; any other status shows the exception's message as a
            // toast and keeps the page open.
            if (taskMark.getTaskStatus() == 0){
                returnResult();
            }else {
                Toast.makeText(TeamIntroduceFrame.this, e.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_edit:
                if (teamInfo != null){
                    // This dialog is dismissed in receiveResult when the update reports back.
                    creatCustomProgressDialog(getString(R.string.save_loading),LoadingDialog.TYPE_PRIMARY);
                    UnitTaskMark taskMark = app.getTaskMarkPool().creatUpdateTeamInfoTaskMark();
                    // The cached TeamInfo object itself gets the new text before the update call,
                    // whatever the update's outcome.
                    teamInfo.setTeamMess(introduce);
                    app.getServiceWraper().updateTeamInfo(this,taskMark,teamInfo);
                }else{
                    returnResult();
                }
                break;
            // Clearing the text also fires the watcher, which sees empty text and disables save
            // and drops its listener.
            case R.id.delete:
                introduceEdit.setText(null);
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                break;
            default:
                break;
        }
    }

    /**
     * Hands introduce back under the same "team_introduce" key it was read from, with RESULT_OK,
     * and closes the activity.
     */
    private void returnResult(){
        Intent intent = new Intent();
        intent.putExtra("team_introduce",introduce);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
