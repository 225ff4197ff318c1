/*
 * Activity base without a toolbar. Each setContentView overload inflates a fresh
 * common_no_toolbar_view wrapper, places the given content in its common_container_content frame
 * and installs the wrapper as the activity content. Resume and pause are reported only to the
 * analytics SDK, and one loading dialog reference is tracked so that the newest one can be
 * dismissed.
 */
package com.alsavio.tgoal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.t.goalui.AActivity;
import com.t.goalui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class NoToolBarActivity extends AActivity<PhoApplication> {

    public static final String CLASS_NAME = NoToolBarActivity.class.getSimpleName();

    private LayoutInflater inflater;
    private View rootView;

    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void setContentView(int layoutResId) {
        initRootView();
        // Inflated without a parent, so the layout's root layout_ attributes are ignored inside
        // the frame.
        View view = inflater.inflate(layoutResId, null);
        if (view != null) {
            FrameLayout container = (FrameLayout) rootView.findViewById(
                    R.id.common_container_content);
            container.removeAllViews();
            container.addView(view);
        }
        super.setContentView(rootView);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initRootView();
        // A null view still installs the wrapper, with an empty container.
        if (view != null) {
            FrameLayout container = (FrameLayout) rootView.findViewById(
                    R.id.common_container_content);
            container.removeAllViews();
            container.addView(view, params);
        }
        super.setContentView(rootView);
    }

    @Override
    public void setContentView(View view) {
        initRootView();
        if (view != null) {
            FrameLayout container = (FrameLayout) rootView.findViewById(
                    R.id.common_container_content);
            container.removeAllViews();
            container.addView(view);
        }
        super.setContentView(rootView);
    }

    /**
     * Runs on every setContentView, so calling it again replaces the whole previous hierarchy.
     */
    private void initRootView() {
        inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(getLayoutResId(), null);
    }

    /**
     * A subclass may supply another wrapper layout, which must contain common_container_content.
     */
    protected int getLayoutResId() {
        return R.layout.common_no_toolbar_view;
    }

    protected void onNavigationClick() {
        finish();
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    public void doExitClient() {
        finishAll();
    }

    /**
     * Unlike BaseActivity, this always creates and shows a new dialog, dismissing any previous
     * one first, and keeps only the latest.
     */
    public void creatCustomProgressDialog(String message, int type) {
        dismissProgressDialog();
        this.progressDialog = new LoadingDialog(app.getMWindowToken(), message, type);
        this.progressDialog.show();
    }

    /**
     * Dismisses whether or not the dialog is showing and keeps the reference.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
