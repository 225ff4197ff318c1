/*
 * Lets the user pick one playing position from a set of check boxes and returns the pick to the
 * caller as a numeric index. The starting choice comes from the "user_update_pos" intent extra
 * when it is non-empty, otherwise from the stored user info, and only its first comma-separated
 * entry is used. selectedIndex is the shared state: onCheckedChanged keeps it and the box colours
 * in step, updateOkButton enables OK only for a valid index, and onClickOkBtn writes it back under
 * the same extra key.
 */
package com.alsavio.tgoal.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.task.ValueTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;

import java.util.ArrayList;
import java.util.List;

public class RegistUserPositionFrame extends BackToolBarActivity implements
		CompoundButton.OnCheckedChangeListener, ResultReceiver {

	public static final String TAG6 = RegistUserPositionFrame.class
			.getSimpleName();

	@Bind(R.id.ok_btn)
	Button okBtn;
	@Bind(R.id.lwf)
	CheckBox checkLwf;
	@Bind(R.id.ss)
	CheckBox checkSs;
	@Bind(R.id.rwf)
	CheckBox checkRwf;
	@Bind(R.id.cf)
	CheckBox checkCf;
	@Bind(R.id.amf)
	CheckBox checkAmf;
	@Bind(R.id.lmf)
	CheckBox checkLmf;
	@Bind(R.id.cmf)
	CheckBox checkCmf;
	@Bind(R.id.rmf)
	CheckBox checkRmf;
	@Bind(R.id.dmf)
	CheckBox checkDmf;
	@Bind(R.id.lb)
	CheckBox checkLb;
	@Bind(R.id.cb)
	CheckBox checkCb;
	@Bind(R.id.rb)
	CheckBox checkRb;
	@Bind(R.id.gk)
	CheckBox checkGk;

	/**
	 * List order defines the index: 0 is checkGk, 3 is checkRb, 9 is checkLwf and 12 is checkCf,
	 * so reordering these adds changes what a stored position means.
	 */
	private List<CheckBox> positionBoxes = new ArrayList<CheckBox>();
	/**
	 * -49 marks that nothing is selected; every check compares against this exact value.
	 */
	private int selectedIndex = -49;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_user_position);

		setupContentView();
	}

	private void setupContentView() {
		positionBoxes.add(checkGk);
		positionBoxes.add(checkLb);
		positionBoxes.add(checkCb);
		positionBoxes.add(checkRb);
		positionBoxes.add(checkDmf);
		positionBoxes.add(checkLmf);
		positionBoxes.add(checkCmf);
		positionBoxes.add(checkRmf);
		positionBoxes.add(checkAmf);
		positionBoxes.add(checkLwf);
		positionBoxes.add(checkSs);
		positionBoxes.add(checkRwf);
		positionBoxes.add(checkCf);

		// Listeners are attached before setChecked(false); onCheckedChanged ignores that call
		// because the box is not pressed.
		for (CheckBox checkBox : positionBoxes) {
			checkBox.setOnCheckedChangeListener(this);
			checkBox.setTextColor(getResources().getColor(
					R.color.common_white_color));
			checkBox.setChecked(false);
		}

		Intent intent = getIntent();
		String currentPostion = application.getSharedPrefManager().getUserInfo().getPosition();
		if (intent != null) {
			String tempPostion = intent.getStringExtra("user_update_pos");
			currentPostion = CommonUtils.isEmptyString(tempPostion)? currentPostion : tempPostion;
		}
		
		if(!CommonUtils.isEmptyString(currentPostion)) {
			String[] positionIds = currentPostion.split(",");
			// For example "3,7" gives 3 and checks checkRb in green; an index of 13 or more leaves
			// every box unchecked and OK disabled.
			selectedIndex=Integer.valueOf(positionIds[0]);
			if(selectedIndex < positionBoxes.size()) {
				CheckBox checkBox = positionBoxes.get(selectedIndex);
				checkBox.setChecked(true);
				checkBox.setTextColor(getResources().getColor(
						R.color.common_green_color));
			}
		}
		updateOkButton();
	}

	/**
	 * 更新确定按钮样式
	 */
	private void updateOkButton() {
		// The stored string can hold an out-of-range index, so both the sentinel and the list size
		// are checked.
		if(selectedIndex == -49 || selectedIndex >= positionBoxes.size()) {
			okBtn.setEnabled(false);
		} else {
			okBtn.setEnabled(true);
		}
	}

	@OnClick(R.id.ok_btn)
	public void onClickOkBtn() {
		Intent intent = new Intent();
		// The result uses the same extra key that setupContentView reads, so passing it back in
		// reopens the screen with this choice.
		intent.putExtra("user_update_pos",
				String.valueOf(selectedIndex));
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected String getTitleViewText() {
		return getResources().getString(R.string.regist_info_tool_bar_position_title);
	}

	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);
		switch (msg.what) {
		case 5006:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only user taps go on; the setChecked calls below and in setupContentView fire this
		// listener too and would otherwise re-enter the selection logic.
		if (!buttonView.isPressed()) {
			return;
		}
		CheckBox currentBox = (CheckBox) buttonView;
		int selectIndex = positionBoxes.indexOf(currentBox);
		// Tapping the selected box clears the choice. Tapping another, such as box 5 while 2 is
		// selected, unchecks box 2, checks box 5 in green and sets selectedIndex to 5.
		if (selectIndex == selectedIndex) {
			currentBox.setChecked(false);
			currentBox.setTextColor(getResources().getColor(
					R.color.common_white_color));
			selectedIndex = -49;
		} else {
			if (selectedIndex == -49) {
				selectedIndex = selectIndex;
			} else if (selectedIndex < positionBoxes.size()) {
				CheckBox checkBox = positionBoxes.get(selectedIndex);
				checkBox.setChecked(false);
				checkBox.setTextColor(getResources().getColor(
						R.color.common_white_color));
			}
			currentBox.setChecked(true);
			currentBox.setTextColor(getResources().getColor(
					R.color.common_green_color));
			selectedIndex = selectIndex;
		}
		updateOkButton();
	}

	@Override
	public void receiveResult(TaskMark taskMark, ActionException ex,
			Object extraInfo) {
		if (taskMark instanceof ValueTaskMark) {
			// Any ValueTaskMark result, with or without an error, starts MainFrame in this
			// package, reusing it if it is already on top, and then closes this screen.
			Intent intent = new Intent(RegistUserPositionFrame.this,
					MainFrame.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(getPackageName());
			startActivity(intent);
			RegistUserPositionFrame.this.finish();
		}
	}
}
