/*
 * Tab item made of an icon and a label, inflated from a layout, that switches icon and label
 * colour by its selected state. Changes to selection or to showIcon do not repaint at once: each
 * posts message 1 to a handler with a 100 ms delay, and the handler calls updateState, so several
 * changes inside that window share one refresh. newIconTabView fills in the resource IDs and runs
 * updateState directly.
 */
package com.alsavio.tgoal.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsavio.tgoal.R;
import com.t.goalui.widget.AutoSizeTextView;

import java.lang.ref.WeakReference;

public class IconTabView extends LinearLayout {
    public static final int UPDATE_ICON_MSG = 1;
    private ImageView icon;
    private AutoSizeTextView label;
    private int normalIcon;
    private int selectedIcon;
    private int labelResId;
    private boolean showIcon;
    private final int refreshDelay = 100;
    /**
     * Holds the view through a WeakReference, so a pending delayed message does not keep a
     * detached tab alive.
     */
    private IconTabHandler handler = new IconTabHandler(this);

    public static IconTabView newIconTabView(Context context, int labelResId,
                                             int normalIcon, int selectedIcon) {
        IconTabView iconTabView = new IconTabView(context);
        iconTabView.normalIcon = normalIcon;
        iconTabView.selectedIcon = selectedIcon;
        iconTabView.labelResId = labelResId;
        // Runs before any setShowIcon call, so showIcon is still false here and the icon stays
        // hidden until a later delayed update.
        iconTabView.updateState();
        return iconTabView;
    }

    public IconTabView(Context context) {
        super(context);
        initViews();
    }

    public IconTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IconTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.page_icon_tab_item, this, true);
        icon = (ImageView) findViewById(R.id.main_tab_image);
        label = (AutoSizeTextView) findViewById(R.id.main_tab_text);
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        // Skips posting if a refresh is already queued; the queued one reads the new showIcon when
        // it runs.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, refreshDelay);
        }
    }

    private void updateState() {
        if (isSelected()) {
            // A resource value of -49 hides the icon whatever showIcon says; otherwise visibility
            // follows showIcon and the image is still set.
            if (selectedIcon == -49) {
                icon.setVisibility(View.GONE);
            } else {
                if (showIcon) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                icon.setImageResource(selectedIcon);
            }
            label.setTextColor(this.getResources().getColor(R.color.common_white_color));
        } else {
            if (normalIcon == -49) {
                icon.setVisibility(View.GONE);
            } else {
                if (showIcon) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                icon.setImageResource(normalIcon);
            }
            label.setTextColor(this.getResources().getColor(R.color.common_text_gray_color));
        }

        label.setText(labelResId);
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // super.setSelected updates the flag at once, but the icon and label colours change only
        // when the delayed message is handled.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, refreshDelay);
        }
    }

    private static class IconTabHandler extends Handler {

        private final WeakReference<IconTabView> viewRef;

        public IconTabHandler(IconTabView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            IconTabView iconTabView = viewRef.get();
            // A null reference means the view was collected, so the message is dropped.
            if (msg.what == UPDATE_ICON_MSG && iconTabView != null) {
                iconTabView.updateState();
            }

        }
    }
}
