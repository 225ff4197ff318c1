/*
 * A vertical LinearLayout base for composite views that share the application object, a progress
 * dialog, a bottom loading overlay and message routing. Construction stores the application
 * singleton and, for an Activity context, that activity's content frame, which holds the overlay.
 * dispatchChainMessage pushes a message up to each CommonInfoView ancestor and then to the hosting
 * AActivity. The sendChainMessage methods instead post to a handler that returns the message to
 * this view's handleChainMessage.
 */
package com.t.goalui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.seldetro.AMApplication;
import com.t.goalui.AActivity;
import com.t.goalui.R;

import java.lang.ref.WeakReference;

public abstract class CommonInfoView<A extends AMApplication> extends
		LinearLayout {
	public static final String TAG = CommonInfoView.class.getSimpleName();

	protected A app;

	private WeakHandler messageHandler;
	private ViewGroup contentView;
	private View connectView;
	private LoadingDialog progressDialog;

	public CommonInfoView(Context context) {
		super(context);
		init();
	}

	public CommonInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.setOrientation(LinearLayout.VERTICAL);
		// The singleton must really be an A; the cast is unchecked, so a mismatch surfaces only
		// where app is used as A.
		app = (A) AMApplication.getInstance();
		// Only an application context leaves contentView null; any other context must be an
		// Activity for the cast below, and showConnectView needs contentView set.
		if (this.getContext() instanceof AMApplication) {
			Log.d("getContext()", "getContext");
		} else {
			Activity activity = (Activity) getContext();
			contentView = (ViewGroup) activity.getWindow().getDecorView()
					.findViewById(android.R.id.content);
		}
	}

	public void addView(int layoutId) {
		LayoutInflater.from(this.getContext()).inflate(layoutId, this);
		ButterKnife.bind(this);
	}

	public void creatCustomProgressDialog(String text, int image) {
		dismissProgressDialog();
		progressDialog = new LoadingDialog(app.getMWindowToken(), text,
				image);
		progressDialog.show();
	}

	public void showConnectView() {
		// Repeated calls add the overlay once; dissConectView clears the field so the next call
		// inflates a fresh one.
		if (connectView == null) {
			connectView = LayoutInflater.from(this.getContext()).inflate(
					R.layout.connect_loading_view, null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = android.view.Gravity.CENTER_HORIZONTAL
					| android.view.Gravity.BOTTOM;
			params.setMargins(0, 0, 0,
					getResources().getDimensionPixelOffset(
							R.dimen.mui__margin_bottom));
			connectView.setLayoutParams(params);
			contentView.addView(connectView);
		}
	}

	public void dissConectView() {
		if (connectView != null) {
			contentView.removeView(connectView);
			connectView = null;
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void flushView(int type) {

	}


	protected void onInitView() {
	}

	protected void onInitData() {
	}

	protected void onRegisterListeners() {
	}

	protected boolean isCustomLayout() {
		return false;
	}

	public void handleChainMessage(final Message msg) {
	}

	protected void dispatchChainMessage(final Message msg) {
		ViewParent parent = this.getParent();
		// The walk starts from the parent, so this view's own handleChainMessage is skipped; each
		// CommonInfoView ancestor gets the same Message before the activity does.
		while (parent instanceof View) {
			if (parent instanceof CommonInfoView<?>) {
				CommonInfoView<?> avi = (CommonInfoView<?>) parent;
				avi.handleChainMessage(msg);
			}

			parent = parent.getParent();
		}
		if (this.getContext() instanceof AActivity<?>) {
			AActivity<?> aa = (AActivity<?>) this.getContext();
			aa.subHandleMessage(msg);
		}
	}

	/**
	 * Other names for dispatchChainMessage, used by the browsers.
	 */
	protected void sendMessage(final Message msg) {
		dispatchChainMessage(msg);
	}

	protected void sendNotifyMessage(final Message msg) {
		dispatchChainMessage(msg);
	}

	protected void notifyMessage(final Message msg) {
		dispatchChainMessage(msg);
	}

	/**
	 * Same as sendChainMessageDelayed: the message comes back to this view's handleChainMessage.
	 */
	protected void sendEmptyMessageDelayed(final int msgId, final long delay) {
		sendChainMessageDelayed(msgId, delay);
	}

	protected void sendChainMessage(final Message msg) {
		if (messageHandler == null)
			messageHandler = new WeakHandler(this);

		messageHandler.sendMessage(msg);
	}

	protected void sendEmptyChainMessage(final int msgId) {
		if (messageHandler == null)
			messageHandler = new WeakHandler(this);

		messageHandler.sendEmptyMessage(msgId);
	}

	protected void sendChainMessageDelayed(final int msgId, final long delay) {
		// Clearing pending messages with this id keeps at most one queued: two calls with id 5 and
		// delay 500, made 200 ms apart, deliver once, 500 ms after the second call. This call also
		// creates the handler used on the next line.
		this.removeChainMessages(msgId);

		messageHandler.sendEmptyMessageDelayed(msgId, delay);
	}

	protected void removeChainMessages(int msgId) {
		if (messageHandler == null)
			messageHandler = new WeakHandler(this);

		messageHandler.removeMessages(msgId);
	}

	/**
	 * A weak reference keeps queued messages from holding the view in memory; once the view is
	 * collected, its messages are dropped. It binds to the Looper of the thread that first creates
	 * it.
	 */
	private static class WeakHandler extends Handler {

		private final WeakReference<CommonInfoView> viewRef;

		public WeakHandler(CommonInfoView view) {
			viewRef = new WeakReference<CommonInfoView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			CommonInfoView view = viewRef.get();
			if (view != null) {
				view.handleChainMessage(msg);
			}
		}
	}
}
