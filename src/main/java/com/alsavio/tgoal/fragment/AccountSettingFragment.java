/*
 * Builds the account settings page and keeps two of its labels current. createView inflates
 * sys_setting_account_frame, relabels four rows and registers this fragment on four click targets.
 * onResume refreshes the language name and the masked phone each time the page returns, so changes
 * made in the screens it opens show on return. A click either starts a screen from the application
 * context or hands a Message to app.handleMobMessage. Logging out goes through a confirmation
 * dialog that sends message 5519 and then brings up AccountFrame.
 */
package com.alsavio.tgoal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.frame.AccountFrame;
import com.alsavio.tgoal.frame.UpdatePassWordFrame;
import com.alsavio.tgoal.frame.UpdateUserPhoneFrame;
import com.alsavio.tgoal.view.CommonDialog;
import com.t.goalui.fragment.BaseFragment;
import com.t.seldetro.util.CommonUtils;

/**
 * 账号设置页（SettingFrame 的一页）：语言、手机号、密码和退出登录，与 SysSettingAccountFrame 相同的各行。
 * The language row asks the host screen, through message 20002, to open the language list.
 */
public class AccountSettingFragment extends BaseFragment<PhoApplication> implements View.OnClickListener {

	/**
	 * Both views are looked up in createView and used in onResume, so onResume depends on
	 * createView having run first.
	 */
	private TextView language;
	private TextView phone;

	public static AccountSettingFragment newInstance() {
		return new AccountSettingFragment();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sys_setting_account_frame, container, false);
		language = (TextView) view.findViewById(R.id.language);
		phone = (TextView) view.findViewById(R.id.update_phone);
		((TextView) view.findViewById(R.id.language_s)).setText(R.string.setting_language);
		((TextView) view.findViewById(R.id.modify_account_title)).setText(R.string.setting_update_phone_title);
		((TextView) view.findViewById(R.id.update_pass_lay)).setText(R.string.setting_update_pass_title);
		((TextView) view.findViewById(R.id.login_out)).setText(R.string.setting_login_out);
		view.findViewById(R.id.language_lay).setOnClickListener(this);
		view.findViewById(R.id.update_phone_lay).setOnClickListener(this);
		view.findViewById(R.id.update_pass_lay).setOnClickListener(this);
		view.findViewById(R.id.login_out).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// "zh" and "hk" each pick their own string. Anything else shows English, null included,
		// because the constant sits on the left of equals.
		String lang = app.getSharedPrefManager().getAppLanguage();
		if ("zh".equals(lang)) {
			language.setText(R.string.setting_language_zh);
		} else if ("hk".equals(lang)) {
			language.setText(R.string.setting_language_tw);
		} else {
			language.setText(R.string.setting_language_en);
		}
		// The middle four digits of the phone are masked, as on SysSettingAccountFrame.
		String number = app.getSharedPrefManager().getUserInfo().getUserPhone();
		// For example, "12345678901" becomes "123" + "****" + "8901". A seven-character value
		// keeps its first three characters and masks the rest, while shorter or empty values are
		// shown unmasked.
		if (!CommonUtils.isEmptyString(number) && number.length() >= 7) {
			number = number.substring(0, 3) + "****" + number.substring(7);
		}
		phone.setText(number);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.language_lay: {
				// Only the what field is set and there is no target handler, so the message is
				// delivered through app.handleMobMessage rather than sent to a Handler.
				Message msg = Message.obtain();
				msg.what = 20002;
				app.handleMobMessage(msg);
				break;
			}
			case R.id.update_phone_lay:
				startFrame(UpdateUserPhoneFrame.class);
				break;
			case R.id.update_pass_lay:
				startFrame(UpdatePassWordFrame.class);
				break;
			case R.id.login_out:
				showLogoutDialog();
				break;
			default:
				break;
		}
	}

	private void startFrame(Class<?> frame) {
		Intent intent = new Intent(app, frame);
		// The application context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK; setPackage keeps the Intent inside this app.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage(app.getPackageName());
		app.startActivity(intent);
	}

	private void showLogoutDialog() {
		// The dialog is built on the window token the application provides, not on this fragment's
		// activity.
		CommonDialog.Builder builder = new CommonDialog.Builder(app.getMWindowToken());
		builder.setTitle(getString(R.string.dialog_login_out_title));
		builder.setMessage(getString(R.string.dialog_login_out_context));
		builder.setNegativeButton(getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Message msg = Message.obtain();
				// Message 5519 is handed to the app before AccountFrame is started.
				// FLAG_ACTIVITY_SINGLE_TOP reuses an AccountFrame already on top of its task
				// instead of stacking another.
				msg.what = 5519;
				app.handleMobMessage(msg);
				Intent intent = new Intent(app, AccountFrame.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage(app.getPackageName());
				app.startActivity(intent);
			}
		});
		builder.create().show();
	}
}
