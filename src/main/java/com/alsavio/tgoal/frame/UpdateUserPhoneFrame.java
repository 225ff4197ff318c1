/*
 * Lets the user change the account phone number. Each of three text fields (mobile, password,
 * verification code) is validated on every edit and sets a flag, and the update button is enabled
 * only when all three flags are true. Tapping the send-code button starts a 60-second countdown
 * thread and requests a code for the chosen area; the thread posts a tick each second to a
 * handler, which relabels the button on the main thread. Results of both requests come back
 * through receiveResult: a failed code send ends the countdown early, and a finished update closes
 * the screen. The area popup sets areaType, which the mobile check and both requests read.
 */
package com.alsavio.tgoal.frame;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.task.PhonePassVCodeTaskMark;
import com.alsavio.tgoal.task.TransferTaskMark;
import com.alsavio.tgoal.util.AnimationUtils;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class UpdateUserPhoneFrame extends BackToolBarActivity implements ResultReceiver {

    public static final String TAG = UpdateUserPhoneFrame.class.getSimpleName();
    @Bind(R.id.user_mobile) EditText userMobile;
    @Bind(R.id.user_pass) EditText userPass;
    @Bind(R.id.verify) EditText verify;
    @Bind(R.id.vercode_btn) TextView verCodeBtn;
    @Bind(R.id.pick_area) TextView areaText;
    @Bind(R.id.down_more) ImageView moreIcon;
    @Bind(R.id.update_btn) Button updateButton;
    @Bind(R.id.area_view) RelativeLayout popupLayout;

    /**
     * A new popup is built each time the area row is tapped, and the item listeners dismiss
     * whichever instance was built last.
     */
    private PopupWindow areaPopup;
    /**
     * These hold the latest raw text of each field. onTextChanged copies it here before
     * afterTextChanged reads it.
     */
    private String mobileText, passwordText, verifyCode;
    /**
     * The field watchers set these flags. updateSubmitState and handleUpdateButton both require
     * all three to be true.
     */
    private boolean mobileValid, passwordValid, verifyCodeValid;

    private CountdownHandler countdownHandler;
    private CountdownThread countdownThread;
    /**
     * The countdown thread writes this flag and the mobile watcher reads it, treating any number
     * as invalid while a countdown runs.
     */
    private boolean counting = false;
    private static final int MSG_COUNTDOWN_TICK = 1;

    /**
     * Sent with both service requests, and it selects which length rule the mobile watcher
     * applies.
     */
    private int areaType = 1; // 1_中国大陆 2_香港 3_澳门

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_user_phone);
        setupContentView();
    }

    @Override
    protected void onDestroy() {
        // The interrupt wakes the countdown thread from its sleep, so it exits and stops posting
        // ticks to a screen that is being destroyed.
        if(countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        super.onDestroy();
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.setting_update_phone_title);
    }

    private void setupContentView() {
        // The button stays disabled until the mobile watcher accepts a number.
        verCodeBtn.setEnabled(false);
        final ImageView mobileEditState = (ImageView) findViewById(R.id.phone_edit_state);
        userMobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobileText = String.valueOf(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Area 1 needs 11 characters. Areas 2 and 3 need at least 8 characters,
                // e.g. "1234567" is rejected and "12345678" is accepted. Changing the area does
                // not re-run this check.
                if(areaType == 1) { // 中国大陆
                    // 手机号码是否有效
                    if(!counting && !CommonUtils.isEmptyString(mobileText) && mobileText.length() == 11) {
                        mobileEditState.setImageResource(R.drawable.edit_success);
                        mobileValid = true;
                    } else {
                        mobileEditState.setImageResource(R.drawable.edit_fail);
                        mobileValid = false;
                    }
                } else if(areaType == 2 || areaType == 3) { // 香港+澳门
                    // 手机号码是否有效
                    if(!counting && (mobileText.length() >= 8)) {
                        mobileEditState.setImageResource(R.drawable.edit_success);
                        mobileValid = true;
                    } else {
                        mobileEditState.setImageResource(R.drawable.edit_fail);
                        mobileValid = false;
                    }
                }
                // The send button follows mobileValid, so editing the number during a countdown
                // keeps it disabled; updateCountdownText re-enables it when the count reaches 0.
                verCodeBtn.setEnabled(mobileValid);
                // Re-checked after every edit, so the submit button tracks the current state of
                // all three fields.
                updateSubmitState();
            }

        });
        final ImageView passEditState = (ImageView) findViewById(R.id.pass_edit_state);
        userPass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordText = String.valueOf(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // A password is accepted at 6 to 17 characters inclusive: "abcde" (5) fails, "abcdef"
            // (6) passes, and an 18-character password fails.
            @Override
            public void afterTextChanged(Editable s) {
                // 密码是否有效
                if(!CommonUtils.isEmptyString(passwordText) &&
                        (passwordText.length() >= 6) &&
                        (passwordText.length() <= 17)) {
                    passEditState.setImageResource(R.drawable.edit_success);
                    passwordValid = true;
                } else {
                    passEditState.setImageResource(R.drawable.edit_fail);
                    passwordValid = false;
                }
                updateSubmitState();
            }
        });
        final ImageView verifyEditState = (ImageView) findViewById(R.id.phone_edit_state);
        verify.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = String.valueOf(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any non-empty code counts as valid. Its length and content are not checked here.
            @Override
            public void afterTextChanged(Editable s) {
                // 验证码是否有效
                if(CommonUtils.isEmptyString(verifyCode)) {
                    verifyEditState.setImageResource(R.drawable.edit_fail);
                    verifyCodeValid = false;
                } else {
                    verifyEditState.setImageResource(R.drawable.edit_success);
                    verifyCodeValid = true;
                }
                updateSubmitState();
            }
        });

        // The button starts disabled; only updateSubmitState enables it, once all three flags are
        // true.
        updateButton.setEnabled(false);
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
    }

    @Override
    public void receiveResult(TaskMark task, ActionException exception, Object data) {
        // After the update task returns, the dialog is dismissed. The screen closes only when no
        // exception was passed.
        if (task instanceof PhonePassVCodeTaskMark) {
            dismissProgressDialog();
            if (exception == null) {
                finish();
            }
        } else if (task instanceof TransferTaskMark) {
            if(task.getTaskStatus() == 0){//发送成功
                Toast.makeText(application, getResources().getString(R.string.regist_verify_send_success), Toast.LENGTH_SHORT).show();
            }else if(task.getTaskStatus() == 2){//发送失败
                // countdownHandler exists at this point because handleSendVerCode calls
                // startCountdown, which creates it, before sending the request. Queued ticks are
                // removed and the thread is stopped first so that no tick overwrites the reset
                // done by updateCountdownText(0).
                countdownHandler.removeMessages(MSG_COUNTDOWN_TICK);
                if(countdownThread != null) {
                    countdownThread.interrupt();
                    countdownThread = null;
                }
                updateCountdownText(0);//发送失败，恢复验证码按钮
                Toast.makeText(application, exception.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateSubmitState() {
        if(mobileValid && passwordValid && verifyCodeValid){
            updateButton.setEnabled(true);
        } else {
            updateButton.setEnabled(false);
        }
    }

    /**
     * Opens a dropdown under the area row listing the three areas, with the current one in white
     * and the others in gray. Picking an area updates the label and areaType and then dismisses
     * the popup. The row background and the arrow change on open and are restored in the dismiss
     * listener, so every way of closing the popup resets them.
     */
    @OnClick(R.id.area_view)
    void showPickAreaPopupWindows() {

        popupLayout.setBackgroundResource(R.color.pick_windows_default_bg);

        AnimationUtils.rotateArrow(moreIcon, true);

        View popupHourView = LayoutInflater.from(application).inflate(R.layout.pick_area_layout, null);

        TextView chinaMainland = (TextView) popupHourView.findViewById(R.id.china_mainland);
        TextView chinaHK = (TextView) popupHourView.findViewById(R.id.china_hongkong);
        TextView chinaMacao = (TextView) popupHourView.findViewById(R.id.china_macao);

        if(areaType == 1) {
            chinaMainland.setTextColor(getResources().getColor(R.color.common_white_color));
            chinaHK.setTextColor(getResources().getColor(R.color.common_text_gray_color));
        }else if(areaType == 2) {
            chinaHK.setTextColor(getResources().getColor(R.color.common_white_color));
            chinaMainland.setTextColor(getResources().getColor(R.color.common_text_gray_color));
        }else if(areaType == 3) {
            chinaMacao.setTextColor(getResources().getColor(R.color.common_white_color));
            chinaHK.setTextColor(getResources().getColor(R.color.common_text_gray_color));
            chinaMainland.setTextColor(getResources().getColor(R.color.common_text_gray_color));
        }

        chinaMainland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaText.setText(R.string.regist_china_mainland);
                areaType = 1;
                areaPopup.dismiss();
            }
        });

        chinaHK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaText.setText(R.string.regist_china_hongkong);
                areaType = 2;
                areaPopup.dismiss();
            }
        });

        chinaMacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaText.setText(R.string.regist_china_macao);
                areaType = 3;
                areaPopup.dismiss();
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // The final true makes the popup focusable. The empty BitmapDrawable background set below,
        // together with outside-touchable, lets a tap outside the popup dismiss it.
        areaPopup = new PopupWindow(popupHourView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);

        areaPopup.setFocusable(true);
        areaPopup.setTouchable(true);
        // Matches the popup width to the area row it drops down from.
        areaPopup.setWidth(popupLayout.getWidth());
        areaPopup.setBackgroundDrawable(new BitmapDrawable());
        areaPopup.setOutsideTouchable(true);
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupLayout.setBackgroundResource(R.color.edit_background_color);
                AnimationUtils.rotateArrow(moreIcon, false);
            }
        });
        areaPopup.showAsDropDown(popupLayout);
        areaPopup.update();
    }

    @OnClick(R.id.update_btn)
    void handleUpdateButton() {
        // This repeats the button's enabled check. The request carries the phone, password, code
        // and areaType, and its result arrives in receiveResult, which dismisses the dialog opened
        // here.
        if(mobileValid && passwordValid && verifyCodeValid) {
            PhonePassVCodeTaskMark task = application.getTaskMarkPool()
            .createUpdateUserPhoneTaskMark(mobileText, passwordText, verifyCode);
            application.getServiceWraper().updateUserPhone(UpdateUserPhoneFrame.this, task, mobileText, passwordText, areaType, verifyCode);
            creatCustomProgressDialog(getResources().getString(R.string.setting_update_phone_loading), LoadingDialog.TYPE_PRIMARY);
        }
    }

    @OnClick(R.id.vercode_btn)
    void handleSendVerCode(){
        // The button is disabled and the countdown started before the request, so further taps
        // cannot send again during the 60 seconds unless receiveResult reports a failure.
        verCodeBtn.setEnabled(false);
        startCountdown();
        TransferTaskMark task = application.getTaskMarkPool().createGetVcodeTaskMark();
        application.getServiceWraper().getVcode(this, task, mobileText, areaType);
    }

    private void startCountdown() {
        // Any running countdown is interrupted first, so only one thread posts ticks at a time.
        if(countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }

        countdownThread = new CountdownThread();
        // The handler is created once and reused, so removeMessages in receiveResult also reaches
        // ticks queued by earlier threads.
        if(countdownHandler == null) {
            countdownHandler = new CountdownHandler(this);
        }

        countdownThread.start();
    }

    /**
     * The class is static and holds only a weak reference, so queued tick messages do not keep a
     * destroyed screen in memory. Ticks for a finishing or collected screen are dropped.
     */
    private static class CountdownHandler extends Handler {

        private final WeakReference<UpdateUserPhoneFrame> frameRef;

        public CountdownHandler(UpdateUserPhoneFrame previewFrame) {
            frameRef = new WeakReference<UpdateUserPhoneFrame>(previewFrame);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN_TICK:
                    UpdateUserPhoneFrame frame = frameRef.get();
                    if(frame != null && !frame.isFinishing())
                        frame.updateCountdownText(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    // 每秒发送一次剩余秒数，直到 0
    private class CountdownThread extends Thread {

        /**
         * The thread posts 61 ticks, from 60 down to 0, one second apart. counting becomes true
         * only after the first one-second sleep, and it is cleared one second after the 0 tick is
         * posted. An interrupt during any sleep also clears it and ends the loop.
         */
        private static final int COUNTDOWN_SECONDS = 60;

        @Override
        public void run() {
            try {
                for(int i = COUNTDOWN_SECONDS; i >= 0; i--) {
                    Message msg = Message.obtain();
                    msg.what = MSG_COUNTDOWN_TICK;
                    msg.arg1 = i;
                    countdownHandler.sendMessage(msg);
                    Thread.sleep(1000);
                    if(i == 0) {
                        counting = false;
                        return;
                    }else{
                        counting = true;
                    }
                }
            } catch (Exception e) {
                counting = false;
            }
        }
    }

    /**
     * At 0 the label is restored, and the button is re-enabled only if the mobile field holds a
     * number that passed validation. Any other value disables the button and shows the remaining
     * seconds; for example, 45 formats the send-again string with "45".
     */
    private void updateCountdownText(int second) {
        if(second == 0) {
            verCodeBtn.setText(R.string.regist_verify_btn);
            if(mobileValid && !CommonUtils.isEmptyString(userMobile.getText().toString())){
                verCodeBtn.setEnabled(true);
            }else {
                verCodeBtn.setEnabled(false);
            }
        } else {
            verCodeBtn.setEnabled(false);
            verCodeBtn.setText(getResources().getString(R.string.sometime_send_again, "" + second));
        }
    }

}
