/*
 * Lets the user edit their nickname, starting from the user info held by the shared-preference
 * manager. A text watcher keeps nickName in step with the input and toggles the clear icon and the
 * toolbar Save button. Save sends a nick check request with this activity as receiver.
 * receiveResult then stores the new name locally and closes the screen on status 0, or shows the
 * error message on status 2.
 */
package com.alsavio.tgoal.frame;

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
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.NickTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;

public class EditUserNameFrame extends BackToolBarActivity implements View.OnClickListener , ResultReceiver {

    private EditText nameInput;
    private TextView saveButton;
    /**
     * Latest non-empty text of the input; it starts as the stored nickname and is what Save sends
     * and what is stored on success.
     */
    private String nickName;

    private ImageView deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_name_frame);
        initToolbar();
        setupContentView();

    }

    private void setupContentView() {
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.edit_user_name);
        final BaseUserInfo userInfo = application.getSharedPrefManager().getUserInfo();
        nickName = userInfo.getNickName();
        if (!CommonUtils.isEmptyString(nickName)) {
            // The text is set before the watcher is attached, so the prefilled name does not run
            // the watcher and Save stays disabled.
            nameInput.setText(userInfo.getNickName());
        }

        if (CommonUtils.isEmptyString(nameInput.getText().toString())) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }

        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // nickName only follows non-empty text; when the field is emptied it keeps its
                // last value, and only the clear icon is hidden.
                if (s.length() > 0) {
                    nickName = String.valueOf(s);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Saving is allowed only for a changed name of 2 to 16 characters
                if (CommonUtils.isEmptyString(nickName) || nickName.equals(userInfo.getNickName())|| nickName.length() < 2 || nickName.length() > 16) {
                    // For a stored name "Tom", typing "Tomy" (4 characters, different) enables
                    // Save, while "T" (1 character) or the unchanged "Tom" disables it. Removing
                    // the click listener as well as disabling the button means a click in this
                    // state does nothing.
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                    saveButton.setOnClickListener(null);
                } else {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.common_green_color));
                    saveButton.setOnClickListener(EditUserNameFrame.this);
                }
            }
        });

    }

    private void initToolbar() {
        saveButton = (TextView) getToolbar().findViewById(R.id.toolbar_edit);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
        saveButton.setText(getResources().getString(R.string.save));
        saveButton.setOnClickListener(this);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.edit_user_name_title);
    }

    @Override
    public void receiveResult(TaskMark markSource, ActionException exception, Object result) {
        // Only results for a NickTaskMark are handled; statuses other than 0 and 2 are ignored and
        // leave the progress dialog up.
        if (markSource instanceof NickTaskMark) {
            // Task status 0: success, 2: failure
            if (markSource.getTaskStatus() == 0) {
                // Re-reads the stored user info, sets the nickname that was sent and saves it
                // before dismissing the dialog and closing.
                final BaseUserInfo userInfo = application.getSharedPrefManager().getUserInfo();
                userInfo.setNickName(nickName);
                application.getSharedPrefManager().saveUserInfo(userInfo);
                dismissProgressDialog();
                this.finish();
            } else if (markSource.getTaskStatus() == 2) {
                Toast.makeText(this, exception.getExMessage(), Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.toolbar_edit:
                // Shows a loading dialog, then sends nickName through the service wrapper with a
                // fresh NickTaskMark; the outcome comes back to receiveResult, which dismisses the
                // dialog.
                creatCustomProgressDialog(getString(R.string.save_loading), LoadingDialog.TYPE_PRIMARY);
                NickTaskMark checkNick = application.getTaskMarkPool().createCheckNickTaskMark(nickName);
                application.getServiceWraper().checkNick(this, checkNick, nickName);

                break;
            case R.id.delete:
                // setText(null) runs the watcher, which hides the clear icon but leaves nickName
                // at its previous value and may re-enable Save, so Save is disabled again
                // afterwards.
                nameInput.setText(null);
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                break;
            default:
                break;
        }

    }
}
