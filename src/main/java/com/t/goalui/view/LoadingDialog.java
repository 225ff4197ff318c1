/*
 * Shows a centred loading dialog with two images spinning in opposite directions and an optional
 * message. The constructor inflates the layout and starts both rotations. It also stops touches
 * outside the dialog from cancelling it and registers the dialog as its own key listener, so the
 * back key is swallowed. The type value is only stored, for callers to read back through getType.
 */
package com.t.goalui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.seldetro.util.CommonUtils;
import com.t.goalui.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnKeyListener {
    public static int TYPE_PRIMARY = 1;
    public static int TYPE_SECONDARY = 2;
    private int type = TYPE_PRIMARY;

    public LoadingDialog(Context context, int theme, String message, int type) {
        super(context, theme);
        this.type = type;
        this.setContentView(R.layout.common_loading_view);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        LinearInterpolator lin = new LinearInterpolator();
        ImageView imagein = (ImageView) findViewById(R.id.img1);
        // Both animations get the same linear interpolator, so img1 (anticlockwise) and img2
        // (clockwise) turn at a constant speed instead of easing in and out.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anticlockwise_anim);
        operatingAnim.setInterpolator(lin);
        imagein.startAnimation(operatingAnim);
        imagein = (ImageView) findViewById(R.id.img2);
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_clockwise_anim);
        operatingAnim.setInterpolator(lin);
        imagein.startAnimation(operatingAnim);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(this);
        // When CommonUtils.isEmptyString reports the message as empty, the layout's own text is
        // left in place.
        if (!CommonUtils.isEmptyString(message)) {
            ((TextView) findViewById(R.id.loading_message)).setText(message);
        }
    }

    public LoadingDialog(Activity context, String message, int type) {
        // Always uses the CustomLoadingDialog style as the theme.
        this(context, R.style.CustomLoadingDialog, message, type);
    }

    /**
     * Sets the text unconditionally, so unlike the constructor it can also clear the message with
     * an empty string.
     */
    public void setProgressMessage(String msg) {
        ((TextView) findViewById(R.id.loading_message)).setText(msg);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back-key event, with repeat count 0, is consumed, so back does not close
        // the dialog. Other keys and repeated events return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }

    public int getType() {
        return type;
    }
}
