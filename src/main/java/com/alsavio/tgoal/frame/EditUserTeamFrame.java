/*
 * Lets the user edit their team name and hand it back to the calling screen. The field starts with
 * the team name from the stored user info, and the text field field stays in step with every edit.
 * A text watcher uses it to show or hide the clear icon and to turn the toolbar save button on or
 * off. Pressing save puts the current name into a RESULT_OK intent and closes the screen. Nothing
 * here writes the name back to storage; the caller receives it as the activity result.
 */
package com.alsavio.tgoal.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.t.seldetro.util.CommonUtils;

public class EditUserTeamFrame extends BackToolBarActivity implements View.OnClickListener {
    public static final String TAG = EditUserTeamFrame.class.getSimpleName();

    private EditText    teamNameEditText;
    private ImageView   deleteButton;
    private TextView    saveButton;

    /**
     * Stored profile read once in initViews; its team name is the baseline a new name must differ
     * from before it can be saved.
     */
    private BaseUserInfo    userInfo;
    /**
     * Latest text of the edit field, rewritten on every change; it is the value save returns.
     */
    private String teamName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_team);

        initToolbarButton();
        initViews();
    }

    private void initToolbarButton() {
        // The save button lives in the toolbar layout, not in this screen's content. It starts
        // disabled and greyed because the unchanged stored name cannot be saved.
        saveButton = (TextView)getToolbar().findViewById(R.id.toolbar_edit);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
        saveButton.setText(getResources().getString(R.string.save));
        saveButton.setOnClickListener(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.regist_info_tool_bar_team_title);
    }

    private void initViews() {
        deleteButton = (ImageView)findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);

        teamNameEditText = (EditText)findViewById(R.id.user_team);
        userInfo = application.getSharedPrefManager().getUserInfo();
        teamName = userInfo.getTeamName();
        // The name is filled in before the watcher is added, so this prefill does not run the
        // watcher and save stays disabled.
        teamNameEditText.setText(teamName);
        // The clear icon shows only when there is prefilled text to clear.
        if (CommonUtils.isEmptyString(teamNameEditText.getText().toString())){
            deleteButton.setVisibility(View.GONE);
        }else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        teamNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                teamName = String.valueOf(s);
                if (s.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

            // Example: with a stored name of "Lions", typing "Lion" gives length 4 and a different
            // name, so save turns on. Cutting it to "L" gives length 1 and turns save off again.
            @Override
            public void afterTextChanged(Editable s) {
                // saving is only allowed for a changed name of 2 to 16 characters
                if (CommonUtils.isEmptyString(teamName) || teamName.equals(userInfo.getTeamName())
                        || teamName.length() < 2
                        || teamName.length() > 16) {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                    // The click listener is removed as well as the button being disabled, so taps
                    // do nothing while the name is invalid.
                    saveButton.setOnClickListener(null);
                } else {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.common_green_color));
                    // EditUserTeamFrame.this is needed here because a bare this would be the
                    // anonymous watcher.
                    saveButton.setOnClickListener(EditUserTeamFrame.this);
                }
            }
        });
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            // Message 5006 closes the screen without setting a result.
            case 5006:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // Clearing the text runs the watcher, which already hides the clear icon and
                // disables save. The next lines disable save again directly.
                teamNameEditText.setText(null);
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                break;
            case R.id.toolbar_edit:
                // teamName holds the text as it was after the last edit.
                finishWithTeamName(teamName);
                break;
        }
    }

    private void finishWithTeamName(String teamName) {
        Intent intent = new Intent(this, RegistFootballerInfoFrame.class);
        // The caller reads the new name from the "user_update_team_name" extra.
        intent.putExtra("user_update_team_name", teamName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
