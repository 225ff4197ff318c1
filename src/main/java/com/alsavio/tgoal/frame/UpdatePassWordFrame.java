/*
 * Collects the old password and a new one typed twice, checks them as they are typed, and submits
 * the change through the application's service wrapper. Each field's watcher records the text in
 * onTextChanged and validates it in afterTextChanged. Validation updates a status icon and the
 * shared flags oldPasswordValid and passwordsMatch, and updateButtonState enables the button only
 * when both flags hold. onClick sends the request with this activity as the ResultReceiver. When
 * the task reports status 0, receiveResult saves the encoded new password to the stored account
 * info and closes the screen.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.PassChangeTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;

public class UpdatePassWordFrame extends BackToolBarActivity implements View.OnClickListener,ResultReceiver {

    public final static String TAG12=UpdatePassWordFrame.class.getSimpleName();

    private EditText oldPasswordEdit;
    private String oldPassword;
    /**
     * True once the old password has at least 6 characters; there is no upper bound.
     */
    private boolean oldPasswordValid;

    private EditText newPasswordEdit;
    private String newPassword;

    private EditText confirmPasswordEdit;
    private String confirmPassword;
    /**
     * True when the new password has 6 to 17 characters and the confirmation equals it. Both the
     * new and confirm watchers recompute it, so editing either field updates it.
     */
    private boolean passwordsMatch;

    private Button updateButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_pass_word);
        setupContentView();
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.setting_update_pass_title);
    }

    /**
     * 初始化控件
     */
    private void setupContentView() {
        final ImageView oldPasswordState = (ImageView) findViewById(R.id.old_password_edit_state);
        oldPasswordEdit = (EditText) findViewById(R.id.user_pass_old);
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recorded here so that afterTextChanged, which runs after this, validates the
                // current value.
                oldPassword = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!CommonUtils.isEmptyString(oldPassword) && oldPassword.length()>=6) {
                    oldPasswordState.setImageResource(R.drawable.edit_success);
                    oldPasswordValid = true;
                } else {
                    oldPasswordState.setImageResource(R.drawable.edit_fail);
                    oldPasswordValid = false;
                }
                updateButtonState();
            }
        });

        final ImageView newPasswordState = (ImageView) findViewById(R.id.new_password_edit_state);
        final ImageView confirmPasswordState = (ImageView) findViewById(R.id.password_again_edit_state);
        newPasswordEdit = (EditText) findViewById(R.id.user_pass_new);
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newPassword = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also re-checks the confirmation, because changing the new password can break or
                // restore a match. For example, a confirmation of "abc123" matches again once the
                // new field reads "abc123".
                if (!CommonUtils.isEmptyString(newPassword) && newPassword.length() >= 6 && newPassword.length() <= 17) {
                    newPasswordState.setImageResource(R.drawable.edit_success);
                    if (newPassword.equals(confirmPassword)) {
                        confirmPasswordState.setImageResource(R.drawable.edit_success);
                        passwordsMatch = true;
                    } else {
                        confirmPasswordState.setImageResource(R.drawable.edit_fail);
                        passwordsMatch = false;
                    }
                } else {
                    // A new password outside 6 to 17 characters also marks the confirmation as
                    // failed, whatever it contains.
                    newPasswordState.setImageResource(R.drawable.edit_fail);
                    confirmPasswordState.setImageResource(R.drawable.edit_fail);
                    passwordsMatch = false;
                }
                updateButtonState();
            }
        });

        confirmPasswordEdit = (EditText) findViewById(R.id.user_pass_new_ag);
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmPassword = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // equals is checked before length. If the new field was never edited and is still
                // null, the condition fails before newPassword.length() is reached.
                if (!CommonUtils.isEmptyString(confirmPassword) && confirmPassword.equals(newPassword) && newPassword.length() >= 6 && newPassword.length() <= 17) {
                    confirmPasswordState.setImageResource(R.drawable.edit_success);
                    passwordsMatch = true;
                } else {
                    confirmPasswordState.setImageResource(R.drawable.edit_fail);
                    passwordsMatch = false;
                }
                updateButtonState();
            }
        });

        updateButton = (Button) findViewById(R.id.update_btn);
        // Starts disabled because both flags start false.
        updateButton.setEnabled(false);
        updateButton.setOnClickListener(this);
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object result) {
        // The progress dialog opened in onClick is dismissed for every result, whether or not it
        // succeeded.
        dismissProgressDialog();
        if(taskMark instanceof PassChangeTaskMark){
            // Only status 0 updates the stored account and closes the screen. Any other status
            // leaves the screen open with its fields unchanged.
            if (taskMark.getTaskStatus()== 0){
                BaseUserInfo userInfo = application.getSharedPrefManager().getUserAccountInfo();
                // The stored value is newPassword, as it reads when the result arrives, passed
                // through HashUtils.encodeBase64.
                String encodeStr = HashUtils.encodeBase64(newPassword);
                userInfo.setPassWord(encodeStr);
                userInfo.setPassWord(encodeStr);
                application.getSharedPrefManager().saveUserAccountInfo(userInfo);
                finish();
            }
        }
    }


    /**
     * 更新按钮状态
     */
    private void updateButtonState() {
        // Along with enabling, the click listener is re-attached when both flags hold and detached
        // otherwise.
        if (oldPasswordValid && passwordsMatch) {
            updateButton.setEnabled(true);
            updateButton.setOnClickListener(this);
        } else {
            updateButton.setEnabled(false);
            updateButton.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Re-checks the flags here as well as through the button state.
        if (v.getId() == R.id.update_btn && oldPasswordValid && passwordsMatch) {

            PassChangeTaskMark taskMark =  application.getTaskMarkPool()
                    .createUpdatePassWordTaskMark(oldPassword, newPassword);

            application.getServiceWraper().updatePass(this, taskMark, oldPassword, newPassword);
            // The dialog appears after the request is issued and is closed in receiveResult.
            creatCustomProgressDialog(getString(R.string.setting_update_pass_loading), LoadingDialog.TYPE_PRIMARY);
        }
    }
}
