/*
 * Shows the bound bracelet's name, plus either the firmware version and a lit icon while a device
 * is connected, or not-connected texts and a gray icon. It reuses the system settings bracelet
 * layout and hides that layout's restart, power-off and data switch rows. The views are filled
 * once in createView, and again on each flushView once they exist.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.t.goalui.fragment.BaseFragment;

/**
 * 手环设置页（SettingFrame 的一页）：手环名称、连接状态和固件版本，与 SysSettingBraceletFrame 的状态部分相同。
 * flushView is called by the host for each bracelet event and shows the current state again.
 */
public class BraceletSettingFragment extends BaseFragment<PhoApplication> {

	/**
	 * Null until createView runs; flushView checks this field to tell whether the views exist yet.
	 */
	private TextView braceletName;
	private TextView fireVersion;
	private TextView deviceStatus;
	private ImageView deviceIcon;
	private View restart;
	private View close;
	private View switchItem;
	private View switchTitle;

	public static BraceletSettingFragment newInstance() {
		return new BraceletSettingFragment();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sys_setting_bracelet_frame, container, false);
		braceletName = (TextView) view.findViewById(R.id.bracelet_name);
		fireVersion = (TextView) view.findViewById(R.id.fire_version);
		deviceStatus = (TextView) view.findViewById(R.id.device_status);
		deviceIcon = (ImageView) view.findViewById(R.id.device_icon);
		restart = view.findViewById(R.id.restart);
		close = view.findViewById(R.id.close);
		switchItem = view.findViewById(R.id.switch_item);
		switchTitle = view.findViewById(R.id.sport_data_switch_title);
		// Restart, power off and the data switch are run from SysSettingBraceletFrame only.
		restart.setVisibility(View.GONE);
		close.setVisibility(View.GONE);
		switchItem.setVisibility(View.GONE);
		switchTitle.setVisibility(View.GONE);
		refreshView();
		return view;
	}

	@Override
	public void flushView(int what) {
		super.flushView(what);
		// Events can come in before createView has run, and without this check refreshView would
		// use unset views.
		if (braceletName != null) {
			refreshView();
		}
	}

	/**
	 * Reads the name from the saved user info on every call and picks texts and icon by
	 * app.isConnectDevice(). The firmware version is read from the raw cache only in the connected
	 * branch.
	 */
	private void refreshView() {
		braceletName.setText(app.getSharedPrefManager().getUserInfo().getEquipmentInfo().getHandEquipName());
		if (app.isConnectDevice()) {
			fireVersion.setText(app.getPhoRawCache().getEquipmentFireWareInfo().getFirmwareVersion());
			deviceIcon.setImageResource(R.drawable.device_light_icon);
			deviceStatus.setText(R.string.setting_device_connected_mark);
		} else {
			fireVersion.setText(R.string.device_un_connect_mark);
			deviceIcon.setImageResource(R.drawable.device_gray_icon);
			deviceStatus.setText(R.string.setting_device_un_connect_mark);
		}
	}
}
