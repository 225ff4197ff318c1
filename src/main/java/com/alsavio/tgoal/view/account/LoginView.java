/*
 * Login screen that checks a phone number and password as they are typed, enables the login button
 * only when both pass, and sends the login request through the application's service wrapper. Text
 * watchers copy each field into a string and set a validity flag, and updateLoginButton reads both
 * flags. A saved account from shared preferences prefills the fields, and a login result with
 * status 0 writes the entered phone and Base64-encoded password back to it.
 */
package com.alsavio.tgoal.view.account;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.frame.FindPasswordFrame;
import com.alsavio.tgoal.task.LoginTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.CommonInfoView;
import com.t.goalui.view.LoadingDialog;

public class LoginView extends CommonInfoView<PhoApplication> implements ResultReceiver {
    private String phone;
    private String password;
    private boolean phoneValid;
    private boolean passwordValid;
    /**
     * Account record read from shared preferences; receiveResult saves to it only when this is
     * non-null.
     */
    private BaseUserInfo savedUserInfo;

    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.user_phone_edit)
    EditText userMobile;
    @Bind(R.id.user_password_edit)
    EditText userPass;
    @Bind(R.id.app_version)
    TextView appVersion;

    public LoginView(Context context) {
        super(context);
        addView(R.layout.login);
        init();
    }

    /**
     * Runs from the constructor after addView, so the bound views are expected to exist by this
     * point.
     */
    private void init() {
        // Shows the device config version through a formatted string resource.
        appVersion.setText(app.getString(R.string.app_version_code, app.getDeviceConfig().getVersion()));
        loginBtn.setEnabled(false);
        userMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = String.valueOf(s);
                // a changed phone number invalidates the password typed for the old one
                if( !CommonUtils.isEmptyString(userPass.getText().toString()) ){
                    userPass.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty phone counts as valid; this watcher does no length or digit check.
                if (!CommonUtils.isEmptyString(phone)) {
                    ((ImageView) findViewById(R.id.phone_edit_state)).setImageResource(R.drawable.edit_success);
                    phoneValid = true;
                } else {
                    ((ImageView) findViewById(R.id.phone_edit_state)).setImageResource(R.drawable.edit_fail);
                    phoneValid = false;
                }
                updateLoginButton();
            }
        });
        userPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Accepts 6 to 17 characters inclusive, so "abc12" (5 characters) fails and
                // "abc123" (6) passes.
                if (!CommonUtils.isEmptyString(password) && password.length() >= 6 && password.length() <= 17) {
                    ((ImageView) findViewById(R.id.password_edit_state)).setImageResource(R.drawable.edit_success);
                    passwordValid = true;
                } else {
                    ((ImageView) findViewById(R.id.password_edit_state)).setImageResource(R.drawable.edit_fail);
                    passwordValid = false;
                }
                updateLoginButton();
            }
        });
        // Called last so the watchers are already attached; setting the saved text fires them,
        // which sets both flags and can enable the login button. The phone is filled before the
        // password because editing the phone clears the password field.
        loadSavedAccount();
    }

    private void loadSavedAccount() {
        savedUserInfo = app.getSharedPrefManager().getUserAccountInfo();
        if (savedUserInfo != null) {
            if (!CommonUtils.isEmptyString(savedUserInfo.getUserPhone())) {
                userMobile.setText(savedUserInfo.getUserPhone());
            }
            try {
                if (!CommonUtils.isEmptyString(savedUserInfo.getPassWord())) {
                    // A decoding failure is caught below and only printed, which leaves the
                    // password field empty.
                    String pass = HashUtils.decodeBase64(savedUserInfo.getPassWord());
                    userPass.setText(pass);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateLoginButton() {
        if (phoneValid && passwordValid) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    @Override
    public void flushView(int viewType) {
        super.flushView(viewType);
        // Every flush closes the progress dialog opened in onClickLogin.
        dismissProgressDialog();
        // Only this view type reloads the saved account into the fields.
        if (viewType == 5023) {
            loadSavedAccount();
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException excption, Object obj) {
        // Only a LoginTaskMark with status 0 is handled; other tasks and statuses are ignored.
        if (taskMark instanceof LoginTaskMark && taskMark.getTaskStatus() == 0) {
            if (savedUserInfo != null) {
                savedUserInfo.setUserPhone(phone);
                // Encodes with Base64 to match the decodeBase64 call in loadSavedAccount.
                String pass = HashUtils.encodeBase64(password);
                savedUserInfo.setPassWord(pass);
                app.getSharedPrefManager().saveUserAccountInfo(savedUserInfo);
            }
        }
    }

    @OnClick(R.id.login_btn)
    public void onClickLogin() {
        // Checks both flags again before building the task, rather than relying on the button
        // state alone.
        if (phoneValid && passwordValid) {
            LoginTaskMark taskMark = app.getTaskMarkPool().creatLoginTaskMark(phone, password);
            // This view is passed as the receiver, so the outcome comes back through
            // receiveResult.
            app.getServiceWraper().userLogin(this, taskMark, phone, password);
            creatCustomProgressDialog(getResources().getString(R.string.login_loading), LoadingDialog.TYPE_PRIMARY);
        }
    }

    @OnClick(R.id.forget_pass_btn)
    public void onClickForgetPass() {
        Intent intent = new Intent(app, FindPasswordFrame.class);
        // The intent is started from the application context rather than an activity, which
        // requires FLAG_ACTIVITY_NEW_TASK; SINGLE_TOP reuses the screen if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(app.getPackageName());
        app.startActivity(intent);
    }
}
