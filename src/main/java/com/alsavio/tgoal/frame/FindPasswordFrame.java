/*
 * Runs the reset-password screen: the user picks an area and enters a phone number, a new password
 * twice and a verification code, then submits them. TextWatchers cache the latest text in
 * mobileText, passwordText, passwordAgainText and verifyCodeText. They also recompute mobileValid,
 * passwordValid and verifyValid, which together gate the submit button. Requesting a code starts a
 * 60-second CountdownThread, whose messages reach updateCountdown on the main thread through
 * CountdownHandler. A failure reported to receiveResult stops the countdown early. A successful
 * reset stores the new password, Base64 encoded, in the shared user record and closes the screen.
 */
package com.alsavio.tgoal.frame;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.TransferTaskMark;
import com.alsavio.tgoal.task.UserPassStrTaskMark;
import com.alsavio.tgoal.util.AnimationUtils;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class FindPasswordFrame extends BackToolBarActivity implements ResultReceiver {
	public static final String TAG3 = FindPasswordFrame.class.getSimpleName();
	/**
	 * The what code for countdown ticks; onDestroy and receiveResult remove pending ticks by this
	 * value.
	 */
	private static final int MSG_COUNTDOWN = 1;
	@Bind(R.id.area_view) RelativeLayout popupLayout;// 点击选择地区布局
	@Bind(R.id.user_phone_edit) EditText userMobile;// 用户手机号
	@Bind(R.id.password_edit) EditText userPass;// 用户密码
	@Bind(R.id.password_again_edit) EditText userPassAgain;// 用户重复密码
	@Bind(R.id.verify) EditText verify;// 查找密码输入验证码
	@Bind(R.id.pick_area) TextView areaText;// 默认为选中的地区
	@Bind(R.id.find_pass_btn) Button findPassBtn;// 重置密码按钮
	@Bind(R.id.vercode_btn) TextView verCodeBtn;// 获取验证码按钮
	@Bind(R.id.down_more) ImageView moreIcon;// 点击地区的图标，用于动画
	private PopupWindow areaPopup;// 地区选择pop
	private CountdownThread countdownThread;// 倒计时线程
	private CountdownHandler countdownHandler;
	/**
	 * passwordValid is written by both password watchers, so the field edited last decides it;
	 * updateSubmitButton and onClickFindPass require all three flags.
	 */
	private boolean mobileValid, passwordValid, verifyValid;// 是否已经输入了有效的手机号，密码，验证码
	/**
	 * Written by CountdownThread; while it is true the phone watcher treats any number as invalid.
	 */
	private boolean countingDown = false;// 是否正在倒计时
	/**
	 * Also sent with the code request, and it picks the phone length rule in the mobile watcher.
	 */
	private int areaIndex = 1;// 地区编号(1:大陆，2:香港，3:澳门)
	private String mobileText, passwordText, passwordAgainText, verifyCodeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		ButterKnife.bind(this);
		setupContentView();
	}

	@Override
	protected void onDestroy() {
		// Stopping the thread and dropping queued ticks keeps updateCountdown from touching views
		// after the screen is destroyed.
		if (countdownThread != null) {
			countdownThread.interrupt();
			countdownThread = null;
		}
		if (countdownHandler != null) {
			countdownHandler.removeMessages(MSG_COUNTDOWN);
		}
		super.onDestroy();
	}

	@Override
	protected String getTitleViewText() {
		return getResources().getString(R.string.find_pass_tool_bar_title);
	}

	private void setupContentView() {
		// The code button stays disabled until the phone watcher first sees a valid number.
		verCodeBtn.setEnabled(false);
		final ImageView phoneState = (ImageView) findViewById(R.id.phone_edit_state);
		userMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// onTextChanged runs before afterTextChanged, so the checks below read the current
				// text from these cached strings.
				mobileText = String.valueOf(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: for area 1, exactly 11 characters passes while 10 or 12 fails; for
				// areas 2 and 3, any length of 8 or more passes.
				if (areaIndex == 1) {
					if (countingDown || CommonUtils.isEmptyString(mobileText) || mobileText.length() != 11) {
						phoneState.setImageResource(R.drawable.edit_fail);
						mobileValid = false;
					} else {
						phoneState.setImageResource(R.drawable.edit_success);
						mobileValid = true;
					}
				} else if (areaIndex == 2 || areaIndex == 3) {
					if (countingDown || (mobileText.length() < 8)) {
						phoneState.setImageResource(R.drawable.edit_fail);
						mobileValid = false;
					} else {
						phoneState.setImageResource(R.drawable.edit_success);
						mobileValid = true;
					}
				}
				// Because mobileValid is false while countingDown, this also keeps the code button
				// disabled during a countdown.
				verCodeBtn.setEnabled(mobileValid);
				updateSubmitButton();
			}
		});
		final ImageView passwordState = (ImageView) findViewById(R.id.password_edit_state);
		final ImageView passwordAgainState = (ImageView) findViewById(R.id.password_again_edit_state);
		userPass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				passwordText = String.valueOf(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Length must be 6 to 17 inclusive: "abc12" (5) fails and "abc123" (6) passes.
				// Even then passwordValid stays false until the repeat field matches exactly.
				if (!CommonUtils.isEmptyString(passwordText) && passwordText.length() >= 6 && passwordText.length() <= 17) {
					passwordState.setImageResource(R.drawable.edit_success);
					if (passwordText.equals(passwordAgainText)) {// 输入的密码与重复密码是否一样
						passwordAgainState.setImageResource(R.drawable.edit_success);
						passwordValid = true;
					} else {
						passwordAgainState.setImageResource(R.drawable.edit_fail);
						passwordValid = false;
					}
				} else {
					passwordState.setImageResource(R.drawable.edit_fail);
					passwordAgainState.setImageResource(R.drawable.edit_fail);
					passwordValid = false;
				}
				updateSubmitButton();
			}
		});

		userPassAgain.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				passwordAgainText = String.valueOf(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the first watcher from the repeat side, so both fields reach the same
				// verdict once their texts match.
				if (!CommonUtils.isEmptyString(passwordAgainText) && userPassAgain.length() >= 6 && userPassAgain.length() <= 17 && passwordAgainText.equals(passwordText)) {
					passwordAgainState.setImageResource(R.drawable.edit_success);
					passwordValid = true;
				} else {
					passwordAgainState.setImageResource(R.drawable.edit_fail);
					passwordValid = false;
				}
				updateSubmitButton();
			}
		});
		final ImageView verifyState = (ImageView) findViewById(R.id.verify_edit_state);
		verify.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				verifyCodeText = String.valueOf(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty code counts as valid; no length or digit check is made here.
				if (CommonUtils.isEmptyString(verifyCodeText)) {
					verifyState.setImageResource(R.drawable.edit_fail);
					verifyValid = false;
				} else {
					verifyState.setImageResource(R.drawable.edit_success);
					verifyValid = true;
				}
				updateSubmitButton();
			}
		});
		// Submit starts disabled; only updateSubmitButton turns it on.
		findPassBtn.setEnabled(false);
	}

	private void updateSubmitButton() {
		if (mobileValid && passwordValid && verifyValid) {
			findPassBtn.setEnabled(true);
		} else {
			findPassBtn.setEnabled(false);
		}
	}

	private void showAreaPicker() {
		// The tinted row background and the rotated arrow are undone by the dismiss listener
		// below.
		popupLayout.setBackgroundResource(R.color.pick_windows_default_bg);
		AnimationUtils.rotateArrow(moreIcon, true);
		View view = LayoutInflater.from(application).inflate(R.layout.pick_area_layout, null);
		TextView mainland = (TextView) view.findViewById(R.id.china_mainland);
		TextView hongkong = (TextView) view.findViewById(R.id.china_hongkong);
		TextView macao = (TextView) view.findViewById(R.id.china_macao);
		// The current area is shown in white and the other two in gray.
		if (areaIndex == 1) {
			mainland.setTextColor(getResources().getColor(R.color.common_white_color));
			hongkong.setTextColor(getResources().getColor(R.color.common_text_gray_color));
			macao.setTextColor(getResources().getColor(R.color.common_text_gray_color));
		} else if (areaIndex == 2) {
			hongkong.setTextColor(getResources().getColor(R.color.common_white_color));
			mainland.setTextColor(getResources().getColor(R.color.common_text_gray_color));
			macao.setTextColor(getResources().getColor(R.color.common_text_gray_color));
		} else if (areaIndex == 3) {
			macao.setTextColor(getResources().getColor(R.color.common_white_color));
			hongkong.setTextColor(getResources().getColor(R.color.common_text_gray_color));
			mainland.setTextColor(getResources().getColor(R.color.common_text_gray_color));
		}
		mainland.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing an area does not rerun the phone check; the new length rule applies on
				// the next edit of the phone field.
				areaText.setText(R.string.regist_china_mainland);
				areaIndex = 1;
				areaPopup.dismiss();
			}
		});
		hongkong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaText.setText(R.string.regist_china_hongkong);
				areaIndex = 2;
				areaPopup.dismiss();
			}
		});
		macao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaText.setText(R.string.regist_china_macao);
				areaIndex = 3;
				areaPopup.dismiss();
			}
		});
		WindowManager.LayoutParams params = getWindow().getAttributes();
		areaPopup = new PopupWindow(view
				, ViewGroup.LayoutParams.WRAP_CONTENT
				, ViewGroup.LayoutParams.WRAP_CONTENT
				, true);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(params);
		areaPopup.setFocusable(true);
		areaPopup.setTouchable(true);
		// Matching the anchor's width lines the list up with the row; the row is already laid out
		// because this runs from its own click.
		areaPopup.setWidth(popupLayout.getWidth());
		// A background drawable lets outside touches dismiss the popup on older Android versions.
		areaPopup.setBackgroundDrawable(new BitmapDrawable());
		areaPopup.setOutsideTouchable(true);
		areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupLayout.setBackgroundResource(R.color.edit_background_color);
				AnimationUtils.rotateArrow(moreIcon, false);
			}
		});
		areaPopup.showAsDropDown(popupLayout);
		areaPopup.update();
	}

	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);
	}

	@Override
	public void receiveResult(TaskMark taskMark, ActionException exception, Object param) {
		// Two task kinds arrive here: UserPassStrTaskMark for the reset and TransferTaskMark for
		// the code request.
		if (taskMark instanceof UserPassStrTaskMark) {
			dismissProgressDialog();
			// The progress dialog is dismissed for any status, but only status 0 updates the
			// stored account and closes the screen.
			if (taskMark.getTaskStatus() == 0) {
				BaseUserInfo userInfo = application.getSharedPrefManager().getUserAccountInfo();
				userInfo.setPassWord(HashUtils.encodeBase64(passwordText));
				application.getSharedPrefManager().saveUserAccountInfo(userInfo);
				finish();
			}
		} else if (taskMark instanceof TransferTaskMark) {
			if (taskMark.getTaskStatus() == 0) {
				Toast.makeText(application, getResources().getString(R.string.regist_verify_send_success), Toast.LENGTH_SHORT).show();
			} else if (taskMark.getTaskStatus() == 2) {
				countdownHandler.removeMessages(MSG_COUNTDOWN);
				if (countdownThread != null) {
					countdownThread.interrupt();
					countdownThread = null;
				}
				updateCountdown(0);
				Toast.makeText(application, exception.getExMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@OnClick(R.id.find_pass_btn)
	public void onClickFindPass() {
		// Repeats updateSubmitButton's condition, so a click while any field is invalid does
		// nothing.
		if (mobileValid && passwordValid && verifyValid) {
			UserPassStrTaskMark taskMark = application.getTaskMarkPool().createUserPwdModifyTaskMark(passwordText);
			application.getServiceWraper().userPwdModify(this, taskMark, mobileText, passwordText, verifyCodeText);
			// The dialog stays up until receiveResult handles the UserPassStrTaskMark result.
			creatCustomProgressDialog(getResources().getString(R.string.find_pass_loading), LoadingDialog.TYPE_PRIMARY);
		}
	}

	@OnClick(R.id.vercode_btn)
	public void onClickVercode() {
		sendVerifyCode();
	}

	@OnClick(R.id.area_view)
	public void onClickAreaView() {
		showAreaPicker();
	}

	private void sendVerifyCode() {
		// Locking the button and starting the countdown before sending blocks a second request
		// while the first is pending; status 2 in receiveResult releases it.
		verCodeBtn.setEnabled(false);
		startCountdown();
		TransferTaskMark taskMark = application.getTaskMarkPool().createGetVcodeTaskMark();
		application.getServiceWraper().getVcode(this, taskMark, mobileText, areaIndex);
	}

	private void startCountdown() {
		// Only one countdown runs at a time: an earlier thread is interrupted, which ends it
		// through the InterruptedException thrown from sleep.
		if (countdownThread != null) {
			countdownThread.interrupt();
			countdownThread = null;
		}
		countdownThread = new CountdownThread();
		// Created once on the clicking UI thread, so its ticks are handled on that thread's
		// Looper.
		if (countdownHandler == null) {
			countdownHandler = new CountdownHandler(this);
		}
		countdownThread.start();
	}

	private class CountdownThread extends Thread {
		private static final int COUNTDOWN_SECONDS = 60;// 60s倒计时

		@Override
		public void run() {
			try {
				int second = COUNTDOWN_SECONDS;
				// Sends 61 ticks, n = 60 down to 0, one second apart. The tick with n = 0 resets
				// the button, and countingDown is cleared one second after it.
				for (int n = second; n >= 0; n--) {
					Message msg = Message.obtain();
					msg.what = MSG_COUNTDOWN;
					msg.arg1 = n;
					countdownHandler.sendMessage(msg);
					Thread.sleep(1000);
					if (n == 0) {
						countingDown = false;
						break;
					} else {
						countingDown = true;
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Being static with a WeakReference, queued ticks do not hold the activity strongly.
	 */
	private static class CountdownHandler extends Handler {
		private final WeakReference<FindPasswordFrame> frameRef;

		public CountdownHandler(FindPasswordFrame frame) {
			super();
			frameRef = new WeakReference<FindPasswordFrame>(frame);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_COUNTDOWN:
					FindPasswordFrame frame = frameRef.get();
					// Ticks that arrive while the activity is finishing are ignored.
					if (!frame.isFinishing()) {
						frame.updateCountdown(msg.arg1);
					}
					break;
			}
		}
	}

	private void updateCountdown(int n) {
		if (n == 0) {// 没有倒计时,恢复按下获取验证码原填写的文字
			verCodeBtn.setText(R.string.regist_verify_btn);
			// The button is re-enabled only if the phone flag is still set and the field is
			// non-empty.
			if (mobileValid && !CommonUtils.isEmptyString(userMobile.getText().toString())) {
				verCodeBtn.setEnabled(true);
			} else {
				verCodeBtn.setEnabled(false);
			}
		} else {// 还有倒计时,显示多少秒后重发
			verCodeBtn.setEnabled(false);
			// Example: n = 42 fills the sometime_send_again format with "42".
			verCodeBtn.setText(getResources().getString(R.string.sometime_send_again, "" + n));
		}
	}
}
