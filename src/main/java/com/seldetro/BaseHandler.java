package com.seldetro;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread that AMApplication forwards app messages to once registered.
 */
public class BaseHandler extends Handler {

    public BaseHandler() {
        super(Looper.getMainLooper());
    }
}
