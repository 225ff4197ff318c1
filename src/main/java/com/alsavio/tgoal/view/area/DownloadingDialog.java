/*
 * A centered download-progress dialog that can't be closed by touching outside it or by pressing
 * keys. It shows a progress bar and a matching text value, both set through setProgressSize. Since
 * the user can't cancel it, the code that shows it has to dismiss it.
 */
package com.alsavio.tgoal.view.area;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.alsavio.tgoal.R;
import com.t.goalui.view.CustomFontTextView;

public class DownloadingDialog extends Dialog implements DialogInterface.OnKeyListener {
    public DownloadingDialog(Context context) {
        this(context, R.style.CustomLoadingDialog);
    }

    public DownloadingDialog(Context context, int theme) {
        super(context, theme);
        this.setContentView(R.layout.downloading_view_layout);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloading_view_layout);
    }

    public void setProgressSize(String size) {
    	ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.download_progress);
        // size must be a whole number written as decimal text, or Integer.parseInt throws
        // NumberFormatException before the text updates; for "42" the bar moves to 42 and the
        // label reads 42.
        progressBar.setProgress(Integer.parseInt(size));
    	CustomFontTextView progressText= (CustomFontTextView) this.findViewById(R.id.progress_size);
    	progressText.setText(size);
    }

    // Consumes every key event so the dialog cannot be dismissed with the back key
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        }
        return true;
    }
}
