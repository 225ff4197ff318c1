/*
 * Drives the screen that connects a scanned bracelet and binds it to the user. onCreate asks for a
 * Bluetooth connection to the device passed in the intent. The base class's message handler and
 * the Bluetooth callbacks then move a three-value state between idle, found and failed while
 * animating the phone, bracelet and wave icons. Once the device is found, a device-button report
 * of 2, with no bracelet yet stored for the user, starts the bind request, and receiveResult
 * closes the scan screens when it succeeds. onDestroy stops the device search and drops the
 * connection unless a bracelet is already bound.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.task.WristbandTaskMark;
import com.alsavio.tgoal.util.AnimationUtils;
import com.alsavio.tgoal.util.DensityUtils;
import com.t.goal.ble.bluetooth.ActionButtonListener;
import com.t.goal.ble.bluetooth.FindEquipmentListener;
import com.t.goal.ble.bean.EquipmentInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;
import com.t.goalui.view.WaveView;
import com.zbar.lib.CaptureActivity;

public class ScanBindBraceletFrame extends BackToolBarActivity implements
		View.OnClickListener, ActionButtonListener, FindEquipmentListener,
		ResultReceiver {

	private static final int STATE_IDLE = 0;
	private static final int STATE_FOUND = 1;
	private static final int STATE_FAILED = 2;

	/**
	 * resetUi puts this back to STATE_IDLE, so after each retry the action button and the device
	 * button are ignored until findEquipmentReceiveResult sets STATE_FOUND again.
	 */
	private int state = STATE_IDLE;

	private TextView stateText;
	private TextView tipsText;
	private ImageView greenPhoneIcon;
	private ImageView grayPhoneIcon;
	private ImageView grayBraceletIcon;
	private ImageView greenBraceletIcon;
	private WaveView waveView;
	private ImageView failedIcon;
	private Button actionButton;
	private ImageView verticalWaveIcon;

	/**
	 * Horizontal shift used by the bracelet move animations; it is set from view widths in
	 * subHandleMessage.
	 */
	private float centerOffset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this extra is null no connection is started here, and the retries in onClick and in
		// the 11012 handler skip reconnecting.
		equipmentInfo = (EquipmentInfo) getIntent().getSerializableExtra(
				"m_scan_equipment_info_item");
		if (equipmentInfo != null) {
			application.getMBluetoothServiceWrap().connBluetoothDevice(
					CommonUtils.exChangetoUp(equipmentInfo.getMac()));
		}
		setContentView(R.layout.scan_connecting_layout);

		setupContentView();
		resetUi();
	}

	@Override
	protected String getTitleViewText() {
		return getResources().getString(R.string.bind_device_title);
	}

	private void setupContentView() {
		stateText = (TextView) findViewById(R.id.connect_state);
		tipsText = (TextView) findViewById(R.id.connect_tips);
		greenPhoneIcon = (ImageView) findViewById(R.id.connecting_green_phone);
		grayPhoneIcon = (ImageView) findViewById(R.id.connecting_gray_phone);
		grayBraceletIcon = (ImageView) findViewById(R.id.connecting_gray_bracelet);
		greenBraceletIcon = (ImageView) findViewById(R.id.connecting_green_bracelet);
		waveView = (WaveView) findViewById(R.id.connect_wait);
		failedIcon = (ImageView) findViewById(R.id.failed_icon);
		actionButton = (Button) findViewById(R.id.action_button);
		verticalWaveIcon = (ImageView) findViewById(R.id.vertical_wave);
		// These views start transparent and the action button starts hidden; the message and
		// callback animations fade them in or out later.
		verticalWaveIcon.setAlpha(0.0F);
		greenBraceletIcon.setAlpha(0.0F);
		grayPhoneIcon.setAlpha(0.0F);
		actionButton.setVisibility(View.GONE);
		actionButton.setAlpha(0.0F);
	}

	/**
	 * Resets the labels and hides the action button with its listener removed, so a stray click
	 * cannot run the branch of an earlier state.
	 */
	private void resetUi() {
		state = STATE_IDLE;
		failedIcon.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);
		actionButton.setOnClickListener(null);
		stateText.setText(R.string.scan_bind_connecting);
		tipsText.setText(R.string.scan_connecting_tips);
	}

	private void showConnectFailed() {
		waveView.stopAnimation();
		failedIcon.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);
		actionButton.setText(R.string.scan_bind_reconnection);
		stateText.setText(R.string.scan_connect_failed_status_text);
		tipsText.setText(R.string.scan_connect_failed_tips);
	}

	private void showConnectSuccess() {
		waveView.stopAnimation();
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);
		actionButton.setText(R.string.scan_bracelet_not_shake);
		// Both branches show the same status text; only the tip differs by hardware generation.
		if (application.getMBluetoothServiceWrap().isGenerationHardware()) {
			stateText
					.setText(R.string.scan_connect_success_status_text);
			tipsText.setText(R.string.scan_connect_old_success_tips);
		} else {
			stateText
					.setText(R.string.scan_connect_success_status_text);
			tipsText.setText(R.string.scan_connect_new_success_tips);
		}
	}

	private EquipmentInfo equipmentInfo;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pending 11012 retry is removed so it cannot run against a destroyed activity, and
		// the device search is switched off.
		handler.removeMessages(11012);
		application.getMBluetoothServiceWrap().findEquipment(
				ScanBindBraceletFrame.this, false);
		// 如果没有绑定手环，需要断开手环
		if (CommonUtils.isEmptyString(application.getSharedPrefManager()
				.getUserInfo().getEquipmentInfo().getMac())) {
			application.getMBluetoothServiceWrap().disConnBluetoothDevice();
		}
	}

	@Override
	public void subHandleMessage(android.os.Message msg) {
		super.subHandleMessage(msg);
		// Recomputed on each message because getWidth is 0 before layout. For example, a screen of
		// 1080 with a bracelet of 200 and a wave of 100 gives 36 - (1080-200-100)/2 = 36 - 390 =
		// -354.
		centerOffset = 36
				- (DensityUtils.getScreenWidth(this)
						- grayBraceletIcon.getWidth() - verticalWaveIcon
							.getWidth()) / 2;
		switch (msg.what) {
		// 11002 only turns the device search on; the results arrive in findEquipmentReceiveResult
		// or findEquipmentTimeOut.
		case 11002:
			application.getMBluetoothServiceWrap().findEquipment(
					ScanBindBraceletFrame.this, true);
			break;
		case 11003:
			// Replays the found animation only in STATE_FOUND, then resets to idle and schedules
			// the 11012 retry 4000 ms later.
			if (state == STATE_FOUND) {
				waveView.startAnimation();
				AnimationUtils.animatorDelayUnAlpha(waveView, 1300, 3000);
				AnimationUtils.animatorAlpha(actionButton, 1300);
				AnimationUtils.animatorAlpha(verticalWaveIcon, 1300);
				AnimationUtils.animatorDelayAlpha(grayPhoneIcon, 1300, 3000);
				AnimationUtils.animatorDelayUnAlpha(greenPhoneIcon, 1300, 3000);
				AnimationUtils.moveToSmallAnim(grayBraceletIcon, 1.2F, 1.0F,
						centerOffset, 0.0F);
				AnimationUtils.moveToSmallUnAlphaAnim(greenBraceletIcon,
						1.2F, 1.0F, centerOffset, 0.0F);
				resetUi();
				handler.sendEmptyMessageDelayed(
						11012, 4000);
			}
			break;
		case 11004:
			waveView.startAnimation();
			AnimationUtils.animatorAlpha(actionButton, 1300);
			resetUi();
			break;
		case 11006:
			// Same failure path as message 11011 from the local handler.
			state = STATE_FAILED;
			AnimationUtils.animatorUnAlpha(actionButton, 1300);
			AnimationUtils.animatorAlpha(greenPhoneIcon, 1300);
			AnimationUtils.animatorUnAlpha(grayPhoneIcon, 1300);
			showConnectFailed();
			break;
		}
	}

	/**
	 * Created with the activity, so it runs on the main thread; it handles the delayed 11012 retry
	 * and the 11011 timeout failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 11012) {
				// If the link is up, the search is switched off and on again to restart it;
				// otherwise the code reconnects to the same MAC that onCreate used.
				if (((PhoApplication) application).getMBluetoothServiceWrap()
						.isDeviceConnected()) {
					((PhoApplication) application)
							.getMBluetoothServiceWrap().findEquipment(
									ScanBindBraceletFrame.this, false);
					((PhoApplication) application)
							.getMBluetoothServiceWrap().findEquipment(
									ScanBindBraceletFrame.this, true);
				} else if (equipmentInfo != null) {
					((PhoApplication) application)
							.getMBluetoothServiceWrap().connBluetoothDevice(
									CommonUtils.exChangetoUp(equipmentInfo.getMac()));
				}
			} else if (msg.what == 11011) {
				state = STATE_FAILED;
				AnimationUtils.animatorUnAlpha(actionButton, 1300);
				AnimationUtils.animatorAlpha(greenPhoneIcon, 1300);
				AnimationUtils.animatorUnAlpha(grayPhoneIcon, 1300);
				showConnectFailed();
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_button:
			// In STATE_IDLE the button is hidden and has no listener, so that branch does nothing.
			// STATE_FOUND replays the pairing animation with a 4000 ms retry; STATE_FAILED drops
			// and re-establishes the connection before resetting.
			switch (state) {
			case STATE_IDLE:
				break;
			case STATE_FOUND:
				waveView.startAnimation();
				AnimationUtils.animatorDelayUnAlpha(waveView, 1300, 3000);
				AnimationUtils.animatorAlpha(actionButton, 1300);
				AnimationUtils.animatorAlpha(verticalWaveIcon, 1300);
				AnimationUtils.animatorDelayAlpha(grayPhoneIcon, 1300, 3000);
				AnimationUtils.animatorDelayUnAlpha(greenPhoneIcon, 1300, 3000);
				AnimationUtils.moveToSmallAnim(grayBraceletIcon, 1.2F, 1.0F,
						centerOffset, 0.0F);
				AnimationUtils.moveToSmallUnAlphaAnim(greenBraceletIcon,
						1.2F, 1.0F, centerOffset, 0.0F);
				resetUi();
				handler.sendEmptyMessageDelayed(
						11012, 4000);
				break;
			case STATE_FAILED:
				if (equipmentInfo != null) {
					application.getMBluetoothServiceWrap()
							.disConnBluetoothDevice();
					application.getMBluetoothServiceWrap().connBluetoothDevice(
							CommonUtils.exChangetoUp(equipmentInfo.getMac()));
				}
				AnimationUtils.animatorAlpha(actionButton, 1300);
				waveView.startAnimation();
				AnimationUtils.animatorUnAlpha(greenPhoneIcon, 1300);
				AnimationUtils.animatorAlpha(grayPhoneIcon, 1300);
				resetUi();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void receiveResult(TaskMark taskMark, ActionException ex,
			Object extraInfo) {
		// 关闭加载
		dismissProgressDialog();
		// Status 0 finishes the device list, the scanner and this screen; status 2 shows the error
		// message. The progress dialog above is closed for every result.
		if (taskMark instanceof WristbandTaskMark) {
			if (taskMark.getTaskStatus() == 0) {
				BluetoothDeviceListFrame.instance.finish();
				CaptureActivity.instance.finish();
				finish();
			} else if (taskMark.getTaskStatus() == 2) {
				Toast.makeText(this, ex.getExMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void findEquipmentReceiveResult(int resultCode) {
		// Only result code 1 counts as found: this activity becomes the device-button receiver,
		// the state becomes STATE_FOUND, and the search is switched off 4000 ms later.
		if (resultCode == 1) {
			application.getMBluetoothServiceWrap().setIMBleButtonReceiver(this);
			state = STATE_FOUND;
			waveView.startAnimation();
			AnimationUtils.animatorAlpha(waveView, 300);
			AnimationUtils.animatorAlpha(greenPhoneIcon, 300);
			AnimationUtils.animatorAlpha(grayPhoneIcon, 300);
			AnimationUtils.moveTolargeAlphaAnim(greenBraceletIcon, 1.0F, 1.2F,
					0.0F, centerOffset);
			AnimationUtils.moveTolargeAnim(grayBraceletIcon, 1.0F, 1.2F, 0.0F,
					centerOffset);
			AnimationUtils.animatorDelayUnAlpha(actionButton, 1300, 1500);
			AnimationUtils.unAlpha(verticalWaveIcon, 2000);
			showConnectSuccess();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((PhoApplication) application)
							.getMBluetoothServiceWrap().findEquipment(
									ScanBindBraceletFrame.this, false);
				}
			}, 4000);
		}
	}

	@Override
	public void findEquipmentTimeOut(int resultCode) {
		// Any other code is ignored; code 1 is routed through the handler so that the failure UI
		// runs from its message loop.
		if (resultCode == 1)
			handler.sendEmptyMessage(11011);
	}

	@Override
	public void actionButtonReceiveResult(int resultCode) {
		// Ignored unless a device has been found, and binding starts only when the stored user
		// info has no bracelet MAC; the result comes back in receiveResult.
		if (resultCode == 2 && state == STATE_FOUND) {
			if (CommonUtils.isEmptyString(application
					.getSharedPrefManager().getUserInfo()
					.getEquipmentInfo().getMac())) {
				// 绑定手环
				creatCustomProgressDialog(
						getResources().getString(
								R.string.setting_bank_loading),
						LoadingDialog.TYPE_PRIMARY);
				application.getServiceWraper().handleBank(
						ScanBindBraceletFrame.this,
						application.getTaskMarkPool()
								.createHandleBankTaskMark(0,
										equipmentInfo.getNumber()),
						equipmentInfo.getNumber());
			}
		}
	}

}
