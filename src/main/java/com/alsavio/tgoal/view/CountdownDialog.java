/*
 * Shows a dialog with a title, a message, an optional negative button and a positive button that
 * stays disabled while a countdown runs. beginFlushVerificate starts a background thread that
 * posts each remaining second through CountdownHandler, and updateCountdown relabels the button on
 * the handler's thread, enabling it at zero. The views are looked up in onCreate, so the dialog
 * must be created (shown) before any setter or beginFlushVerificate is called.
 */
package com.alsavio.tgoal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.t.seldetro.util.CommonUtils;

import java.lang.ref.WeakReference;

/**
 * 基础弹出框
 */
public class CountdownDialog extends Dialog implements View.OnClickListener {

    private CountdownThread countdownThread;
    private TextView messageView;
    private TextView titleView;
    private TextView positiveButton;
    private TextView negativeButton;
    private String positiveText;

    /**
     * Created lazily on the first countdown with the no-argument Handler constructor, so it binds
     * to the looper of the thread that first calls beginFlushVerificate.
     */
    private CountdownHandler handler;

    public CountdownDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_layout);

        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_content_message);

        positiveButton = (TextView) findViewById(R.id.positiveButton);

        negativeButton = (TextView) findViewById(R.id.negativeButton);

        // The dialog is 90 percent of the display width, e.g. 972 px on a 1080 px screen; its
        // height wraps the content.
        int width = (int) (PhoApplication
                .getInstance()
                .getMWindowToken()
                .getWindowManager()
                .getDefaultDisplay()
                .getWidth() * 0.9);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

    }

    public void setNegativeTextView(String text, View.OnClickListener l, boolean isGone) {
        negativeButton.setVisibility(isGone ? View.GONE : View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(l);
    }

    public void setDialogMessage(String message) {
        messageView.setText(message);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negativeButton:
                this.dismiss();
                break;
        }
    }

    /**
     * Runs once for each tick. With text "Send" and a countdown of 3, the button reads Send(3),
     * Send(2) and Send(1) while disabled, then Send and enabled at 0; empty text hides the button
     * instead.
     */
    private void updateCountdown(int currentTime) {
        if (CommonUtils.isEmptyString(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            if (currentTime == 0) {
                positiveButton.setText(positiveText);
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
                positiveButton.setText(positiveText + "(" + currentTime + ")");
            }
        }
    }

    public void beginFlushVerificate(String text, int countdown, View.OnClickListener listener) {
        // A zero countdown or a null listener returns before anything changes, so the button, its
        // text and any running countdown stay as they were.
        if (countdown == 0 || listener == null) {
            return;
        }
        positiveText = text;
        positiveButton.setOnClickListener(listener);
        // Interrupting makes the old thread's sleep throw, which ends it, so two threads don't
        // post ticks for the same button.
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        countdownThread = new CountdownThread(countdown);
        // The handler must exist before start, because run sends through it on its first
        // iteration.
        if (handler == null) {
            handler = new CountdownHandler(this);
        }
        countdownThread.start();
    }

    private static final int MSG_COUNTDOWN = 1;

    private class CountdownThread extends Thread {
        private int countdownTime;

        public CountdownThread(int time) {
            countdownTime = time;
        }

        @Override
        public void run() {
            // The interrupt from beginFlushVerificate surfaces here as InterruptedException from
            // sleep and is swallowed, ending the thread quietly.
            try {
                // Sends countdown, countdown-1 and so on down to 0, one per second: a countdown of
                // 3 sends 3, 2, 1, 0 over about four seconds and breaks after the sleep that
                // follows 0. A negative countdown sends nothing.
                for (; countdownTime >= 0; countdownTime--) {
                    Message countdown = Message.obtain();
                    countdown.what = MSG_COUNTDOWN;
                    countdown.arg1 = countdownTime;
                    handler.sendMessage(countdown);
                    Thread.sleep(1000);
                    if (countdownTime == 0) {
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returns false without calling the superclass, so key presses skip the dialog's default
        // key handling.
        return false;
    }

    private static class CountdownHandler extends Handler {
        /**
         * Held weakly so queued tick messages don't keep the dialog reachable; once the dialog is
         * collected, ticks are dropped.
         */
        private final WeakReference<CountdownDialog> targetRef;

        public CountdownHandler(CountdownDialog target) {
            targetRef = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    CountdownDialog target = targetRef.get();
                    if (target != null) {
                        target.updateCountdown(msg.arg1);
                    }
                    break;
            }
        }
    }
}
