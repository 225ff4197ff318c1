package com.t.goalui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog showing a message that can be changed while it is up.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }

    public void setContent(String content) {
        setMessage(content);
    }
}
