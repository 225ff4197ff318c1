/*
 * Builds a styled modal dialog from text, optional buttons and an optional custom body. Callers
 * set fields on the static Builder through chained setters, then call create(). It inflates the
 * shared dialog layout and sizes the window to three quarters of the display width. It then fills
 * or hides the title and button views and puts the message, or else the custom view, in the body.
 * create() also stores the dialog it makes in the Builder, so getDialog() returns null until
 * create() has run.
 */
package com.alsavio.tgoal.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavio.tgoal.R;

/**
 * @ClassName: CommonDialog
 * @Description: (公共弹出框)
 * 
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context) {
		super(context);
	}

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 
	 * @ClassName: Builder
	 * @Description: 自定义builder
	 */
	public static class Builder {
		/**
		 * Used for resource lookup, inflation and the display width; create() casts it to
		 * Activity, so it must be one.
		 */
		private Context context;
		private String title;
		private String positiveText, negativeText;
		private String message;
		private View contentView;
		private Dialog dialog;
		/**
		 * Defaults to true; while true, create() makes the dialog non-cancelable, so the back key
		 * does not close it.
		 */
		private boolean keyDownEnabled = true;
		/**
		 * Each listener is wired only if its button text is set. It receives the created dialog
		 * and BUTTON_POSITIVE or BUTTON_NEGATIVE, and nothing here dismisses the dialog after a
		 * click.
		 */
		private DialogInterface.OnClickListener
				positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Dialog getDialog() {
			return dialog;
		}

		/**
		 * create() overwrites this field with the dialog it builds, so a value set here lasts only
		 * until the next create().
		 */
		public void setDialog(Dialog dialog) {
			this.dialog = dialog;
		}

		public Builder setPositiveButton(int positiveText,
                                         android.content.DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
                                         android.content.DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeText,
                                         android.content.DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
                                         android.content.DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public boolean isOnKeyDown() {
			return keyDownEnabled;
		}

		public void setOnKeyDown(boolean keyDownEnabled) {
			this.keyDownEnabled = keyDownEnabled;
		}

		// 加载dialog的样式
		public CommonDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
			this.dialog = dialog;
			View layout = inflater.inflate(R.layout.common_dialog_layout, null);
			dialog.setContentView(layout);

			// Example: on a 1080 pixel wide display the dialog is (int)(1080 * 0.75) = 810 pixels
			// wide, and the height wraps its content.
			int windowWidth = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.75);

			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = windowWidth;

			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);

			// Both a null and an empty title hide the title view. The buttons below are hidden
			// only when their text is null, so an empty string still shows a blank button.
			if (!TextUtils.isEmpty(title)) {
				((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			} else {
				((TextView) layout.findViewById(R.id.dialog_title)).setVisibility(View.GONE);
			}

			if (positiveText != null) {
				((TextView) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				if (positiveListener != null) {
					((TextView) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								// Reads the Builder's listener field at click time, so a later
								// setPositiveButton on this Builder changes what an already
								// created dialog calls.
								public void onClick(View v) {
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			if (negativeText != null) {
				((TextView) layout.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					((TextView) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.negativeButton)
						.setVisibility(View.GONE);
			}

			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.dialog_content_message))
						.setText(message);
			} else if (contentView != null) {
				// if no message set
		        	// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.dialog_message_layout))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.dialog_message_layout))
						.addView(contentView, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT));
			}
			// Only the true case is handled: when keyDownEnabled is false the dialog keeps the
			// cancelable default of the Dialog class.
			if (keyDownEnabled) {
				dialog.setCancelable(false);
			}
			dialog.setContentView(layout);
			// Touches outside the window never dismiss it, whatever keyDownEnabled is.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
