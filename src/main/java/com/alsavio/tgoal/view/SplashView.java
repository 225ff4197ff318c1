/*
 * Shows the preview_view layout and, 1.5 seconds after construction, passes a message with what
 * 18018 to the application's handleMobMessage.
 */
package com.alsavio.tgoal.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.seldetro.RunAsyncTask;
import com.t.goalui.view.CommonInfoView;

import java.lang.ref.WeakReference;

/**
 * 开屏页视图
 */
public class SplashView extends CommonInfoView<PhoApplication> {
    public SplashView(Context context) {
        super(context);
        addView(R.layout.preview_view);
        init();
    }

    public static final int DELAY_MS = 1500;
    private static final int MSG_DELAY = 1;

    private void init() {
        // Only the delayed message keeps this handler reachable. The handler binds to the
        // constructing thread's looper, so the view must be built on a thread that has one.
        DelayHandler delayHandler = new DelayHandler(SplashView.this);
        delayHandler.sendEmptyMessageDelayed(MSG_DELAY, DELAY_MS);
    }

    private void sendMobMessage() {
        Message message = Message.obtain();
        message.what = 18018;
        app.handleMobMessage(message);
    }

    private static class DelayHandler extends Handler {
        /**
         * Held weakly, so a splash view dropped within the delay is not kept alive, and the
         * message then does nothing.
         */
        private final WeakReference<SplashView> splashViewRef;

        public DelayHandler(SplashView splashView) {
            splashViewRef = new WeakReference<>(splashView);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashView splashView = splashViewRef.get();
            if (splashView != null && msg.what == MSG_DELAY) {
                splashView.sendMobMessage();
            }
        }
    }

    private class SendMobMessageTask extends
            RunAsyncTask {

        @Override
        protected Object runInBackground(Object... params) {
            sendMobMessage();
            return null;
        }

        @Override
        protected void onTaskFinished(Object result) {

        }
    }
}
