/*
 * Registration screen that checks the phone number against the chosen area, checks that the
 * password and its repeat match, and requires a verification code. The register button is enabled
 * only while all three validity flags hold. Tapping the code button requests a code and starts a
 * 60-second countdown on a background thread, which posts each remaining second to a handler
 * created on the main thread. The counting flag that thread sets also makes phone validation fail.
 * An area popup switches between the mainland, Hong Kong and Macao rules, and a clickable terms
 * link opens an article screen.
 */
package com.alsavio.tgoal.view.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.frame.WebArticleFrame;
import com.alsavio.tgoal.task.TransferTaskMark;
import com.alsavio.tgoal.task.RegisterTaskMark;
import com.alsavio.tgoal.util.AnimationUtils;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.CommonInfoView;
import com.t.goalui.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class RegistView extends CommonInfoView<PhoApplication> implements ResultReceiver {
    /**
     * Value 1 in message.what marks a countdown update; the thread, the handler and receiveResult
     * write the literal 1, while onDetachedFromWindow uses this constant.
     */
    private static final int MSG_UPDATE_COUNTDOWN = 1;

    private String mobile;
    private String password;
    private String passwordAgain;
    private String verifyCode;
    private boolean mobileValid;
    private boolean passwordValid;
    private boolean verifyValid;
    // true while the verification code countdown is running
    private boolean counting = false;
    // 1: mainland, 2: Hong Kong, 3: Macao
    private int areaType = 1;
    /**
     * A new popup is built each time the area picker opens, and the item listeners dismiss
     * whichever instance is current.
     */
    private PopupWindow areaPopup;
    /**
     * Created lazily by startCountdown and then kept, so receiveResult and onDetachedFromWindow
     * can remove its pending updates.
     */
    private CountdownHandler handler;
    /**
     * startCountdown interrupts any previous thread before starting a new one.
     */
    private CountdownThread countdownThread;

    @Bind(R.id.user_phone_edit)
    EditText userMobile;
    @Bind(R.id.password_edit)
    EditText userPass;
    @Bind(R.id.password_again_edit)
    EditText userPassAgain;
    @Bind(R.id.verify)
    EditText verify;
    @Bind(R.id.regist_btn)
    Button registBtn;
    @Bind(R.id.vercode_btn)
    TextView verCodeBtn;
    @Bind(R.id.area_view)
    RelativeLayout popupLayout;
    @Bind(R.id.pick_area)
    TextView areaText;
    @Bind(R.id.down_more)
    ImageView moreIcon;

    public RegistView(Context context) {
        super(context);
        addView(R.layout.regist);
        init();
    }

    private void init() {
        // Both buttons start disabled and are enabled only by the watchers below.
        registBtn.setEnabled(false);
        verCodeBtn.setEnabled(false);
        final ImageView phoneState = (ImageView) findViewById(R.id.phone_edit_state);
        userMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobile = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mainland numbers need exactly 11 characters, while Hong Kong and Macao need at
                // least 8. For example, "12345678" is valid for area 2 but not for area 1. While a
                // countdown runs, every edit marks the number invalid, which keeps the code button
                // disabled.
                if (areaType == 1) {
                    if (!counting && !CommonUtils.isEmptyString(mobile) && mobile.length() == 11) {
                        phoneState.setImageResource(R.drawable.edit_success);
                        mobileValid = true;
                    } else {
                        phoneState.setImageResource(R.drawable.edit_fail);
                        mobileValid = false;
                    }
                } else if (areaType == 2 || areaType == 3) {
                    if (!counting && mobile.length() >= 8) {
                        phoneState.setImageResource(R.drawable.edit_success);
                        mobileValid = true;
                    } else {
                        phoneState.setImageResource(R.drawable.edit_fail);
                        mobileValid = false;
                    }
                }
                // The code button follows the phone flag alone, so it can be enabled before the
                // password or code is filled.
                verCodeBtn.setEnabled(mobileValid);
                updateRegistButton();
            }
        });
        final ImageView passwordState = (ImageView) findViewById(R.id.password_edit_state);
        final ImageView passwordAgainState = (ImageView) findViewById(R.id.password_again_edit_state);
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
                if (!CommonUtils.isEmptyString(password) && password.length() >= 6 && password.length() <= 17) {
                    passwordState.setImageResource(R.drawable.edit_success);
                    // The password flag needs both fields to agree, so this watcher recomputes it
                    // against the repeat field and updates the repeat icon as well.
                    if (password.equals(passwordAgain)) {
                        passwordAgainState.setImageResource(R.drawable.edit_success);
                        passwordValid = true;
                    } else {
                        passwordAgainState.setImageResource(R.drawable.edit_fail);
                        passwordValid = false;
                    }
                } else {
                    passwordState.setImageResource(R.drawable.edit_fail);
                    passwordAgainState.setImageResource(R.drawable.edit_fail);
                    passwordValid = false;
                }
                updateRegistButton();
            }
        });
        userPassAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordAgain = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: password "secret1" with repeat "secret1" gives true, while repeat
                // "secret" has an allowed length but fails the equality check.
                if (!CommonUtils.isEmptyString(passwordAgain) && passwordAgain.length() >= 6 && passwordAgain.length() <= 17 && passwordAgain.equals(password)) {
                    passwordAgainState.setImageResource(R.drawable.edit_success);
                    passwordValid = true;
                } else {
                    passwordAgainState.setImageResource(R.drawable.edit_fail);
                    passwordValid = false;
                }
                updateRegistButton();
            }
        });
        final ImageView verifyState = (ImageView) findViewById(R.id.verify_edit_state);
        verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code counts as valid; this watcher does no length or format check.
                if (CommonUtils.isEmptyString(verifyCode)) {
                    verifyState.setImageResource(R.drawable.edit_fail);
                    verifyValid = false;
                } else {
                    verifyState.setImageResource(R.drawable.edit_success);
                    verifyValid = true;
                }
                updateRegistButton();
            }
        });
        TextView articleView = (TextView) findViewById(R.id.regist_article_btn);
        String terms = app.getString(R.string.terms_of_service);
        SpannableString span_term = new SpannableString(terms);
        // The clickable span covers the whole terms text and opens the article screen from the
        // application context, which is why the new-task flag is added.
        span_term.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(app, WebArticleFrame.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(app.getPackageName());
                app.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the link colour that super applied, drawing the terms in white.
                ds.setColor(app.getResources().getColor(R.color.common_white_color));
            }
        }, 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String text_confirm = app.getString(R.string.confirm_read);
        // Joins the confirmation text, opening bracket, clickable terms, closing bracket and
        // acceptance text, in that order.
        SpannableStringBuilder spannable_builder = new SpannableStringBuilder();
        spannable_builder.append(text_confirm);
        spannable_builder.append(app.getString(R.string.agreement_bracket_left));
        spannable_builder.append(span_term);
        spannable_builder.append(app.getString(R.string.agreement_bracket_right));
        spannable_builder.append(app.getString(R.string.terms_of_service_accept));
        articleView.setText(spannable_builder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        articleView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateRegistButton() {
        // All three flags must hold; each watcher calls this after updating its own flag.
        if (mobileValid && passwordValid && verifyValid) {
            registBtn.setEnabled(true);
        } else {
            registBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.area_view)
    void showPickAreaPopupWindows() {
        // Highlights the row and turns the arrow while the popup is open; the dismiss listener
        // below undoes both.
        popupLayout.setBackgroundResource(R.color.pick_windows_default_bg);
        AnimationUtils.rotateArrow(moreIcon, true);
        View contentView = LayoutInflater.from(app).inflate(R.layout.pick_area_layout, null);
        TextView mainland = (TextView) contentView.findViewById(R.id.china_mainland);
        TextView hongkong = (TextView) contentView.findViewById(R.id.china_hongkong);
        TextView macao = (TextView) contentView.findViewById(R.id.china_macao);
        // The current area is drawn in white and the other two in gray.
        if (areaType == 1) {
            mainland.setTextColor(getResources().getColor(R.color.common_white_color));
            hongkong.setTextColor(getResources().getColor(R.color.common_text_gray_color));
            macao.setTextColor(getResources().getColor(R.color.common_text_gray_color));
        } else if (areaType == 2) {
            hongkong.setTextColor(getResources().getColor(R.color.common_white_color));
            mainland.setTextColor(getResources().getColor(R.color.common_text_gray_color));
            macao.setTextColor(getResources().getColor(R.color.common_text_gray_color));
        } else if (areaType == 3) {
            macao.setTextColor(getResources().getColor(R.color.common_white_color));
            hongkong.setTextColor(getResources().getColor(R.color.common_text_gray_color));
            mainland.setTextColor(getResources().getColor(R.color.common_text_gray_color));
        }
        mainland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaText.setText(R.string.regist_china_mainland);
                areaType = 1;
                // Only the mainland choice sets a length filter, capping input at 11 characters.
                // Changing the area does not re-run phone validation; the flag changes on the next
                // edit of the field.
                userMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                areaPopup.dismiss();
            }
        });
        hongkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaText.setText(R.string.regist_china_hongkong);
                areaType = 2;
                areaPopup.dismiss();
            }
        });
        macao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaText.setText(R.string.regist_china_macao);
                areaType = 3;
                areaPopup.dismiss();
            }
        });
        // The cast throws if the view's context is not an Activity; the window is needed to add
        // the dim-behind flag.
        Activity activity = (Activity) getContext();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        areaPopup = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        areaPopup.setFocusable(true);
        areaPopup.setTouchable(true);
        areaPopup.setWidth(popupLayout.getWidth());
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        areaPopup.setBackgroundDrawable(new BitmapDrawable());
        areaPopup.setOutsideTouchable(true);
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupLayout.setBackgroundResource(R.color.edit_background_color);
                AnimationUtils.rotateArrow(moreIcon, false);
            }
        });
        // Shows the popup below the area row, at the row's width set above.
        areaPopup.showAsDropDown(popupLayout);
        areaPopup.update();
    }

    @Override
    public void flushView(int viewType) {
        super.flushView(viewType);
        // Closes the registration progress dialog whenever the view is flushed.
        dismissProgressDialog();
    }

    @OnClick(R.id.regist_btn)
    void handleUserRegist() {
        // Checks all three flags again before creating the task.
        if (mobileValid && passwordValid && verifyValid) {
            RegisterTaskMark taskMark = app.getTaskMarkPool().creatRegistTaskMark(mobile, password);
            // The application is passed as the receiver here; receiveResult in this class reacts
            // only to TransferTaskMark results.
            app.getServiceWraper().userRegist(app, taskMark, mobile, password, areaType, verifyCode);
            creatCustomProgressDialog(getResources().getString(R.string.regist_loading), LoadingDialog.TYPE_PRIMARY);
        }
    }

    @OnClick(R.id.vercode_btn)
    void handleSendVerCode() {
        // The button is disabled and the countdown started before the request goes out;
        // startCountdown also creates the handler that receiveResult uses.
        verCodeBtn.setEnabled(false);
        startCountdown();
        TransferTaskMark taskMark = app.getTaskMarkPool().createGetVcodeTaskMark();
        app.getServiceWraper().getVcode(this, taskMark, mobile, areaType);
    }

    private void startCountdown() {
        // Interrupting the old thread ends its loop through the catch block at its next sleep.
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        countdownThread = new CountdownThread();
        // The handler is created once and reused, so every later countdown posts to the same
        // queue.
        if (handler == null) {
            handler = new CountdownHandler(this);
        }
        countdownThread.start();
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException excption, Object obj) {
        if (taskMark instanceof TransferTaskMark) {
            // Status 0 shows the send-success toast and leaves the countdown running.
            if (taskMark.getTaskStatus() == 0) {
                Toast.makeText(app, getResources().getString(R.string.regist_verify_send_success), Toast.LENGTH_SHORT).show();
            } else if (taskMark.getTaskStatus() == 2) {
                // Status 2 stops the countdown, clears queued updates, resets the button and shows
                // the exception's message. handler is non-null here because handleSendVerCode
                // starts the countdown before sending the request.
                handler.removeMessages(1);
                if (countdownThread != null) {
                    countdownThread.interrupt();
                    countdownThread = null;
                }
                setVercodeText(0);
                Toast.makeText(app, excption.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the thread and drops queued updates so nothing updates the view after it leaves
        // the window, then restores the button text.
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_COUNTDOWN);
        }
        setVercodeText(0);
        super.onDetachedFromWindow();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a detached
     * RegistView alive; a cleared reference turns the update into a no-op.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<RegistView> viewRef;

        public CountdownHandler(RegistView view) {
            viewRef = new WeakReference<RegistView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 is MSG_UPDATE_COUNTDOWN, and arg1 carries the seconds left.
                case 1:
                    RegistView view = viewRef.get();
                    if (view != null) {
                        view.setVercodeText(msg.arg1);
                    }
                    break;
            }
        }
    }

    // posts the remaining seconds to the handler once per second
    private class CountdownThread extends Thread {
        /**
         * The thread posts 61 updates, from 60 down to 0, one second apart.
         */
        private static final int countdownSeconds = 60;

        @Override
        public void run() {
            try {
                // Trace: i=60 posts 60, sleeps and sets counting to true, and each step repeats
                // down to i=0. That step posts 0, sleeps once more, clears counting and returns,
                // about 61 seconds in all. Posting 0 makes setVercodeText restore the button.
                for (int i = countdownSeconds; i >= 0; i--) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = i;
                    handler.sendMessage(message);
                    Thread.sleep(1000);
                    if (i == 0) {
                        counting = false;
                        return;
                    }
                    counting = true;
                }
            } catch (Exception e) {
                // An interrupt from startCountdown, receiveResult or onDetachedFromWindow ends up
                // here and clears the flag.
                counting = false;
            }
        }
    }

    private void setVercodeText(int seconds) {
        // Zero restores the label but enables the button only if the phone flag holds and the
        // field is non-empty. A phone edit made during the countdown leaves the flag false, so the
        // button stays disabled until the number is edited again.
        if (seconds == 0) {
            verCodeBtn.setText(R.string.regist_verify_btn);
            if (mobileValid && !CommonUtils.isEmptyString(userMobile.getText().toString())) {
                verCodeBtn.setEnabled(true);
            } else {
                verCodeBtn.setEnabled(false);
            }
        } else {
            verCodeBtn.setEnabled(false);
            // Any positive value keeps the button disabled and passes the seconds as a string into
            // the format resource; for example, 42 becomes "42".
            verCodeBtn.setText(getResources().getString(R.string.sometime_send_again, seconds + ""));
        }
    }

}
