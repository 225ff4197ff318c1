/*
 * Scans for Bluetooth LE bracelets whose advertised name contains "t-goal" and shows only those
 * the server recognises, each with its binding state. Each start runs the scan for 30 seconds
 * through a delayed 11001 message, and a self-rescheduling 11010 message sends every 4 seconds the
 * comma-joined MACs seen so far to a server lookup. receiveResult matches the returned records to
 * scanned devices by MAC and turns them into the rows the adapter draws. scannedDevices and
 * scannedMacs grow only from scan callbacks, while displayedDevices is rebuilt only from server
 * results. An unbound row's button opens ScanBindBraceletFrame with that record.
 */
package com.alsavio.tgoal.view.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.CommonDialog;
import com.alsavio.tgoal.frame.ScanBindBraceletFrame;
import com.alsavio.tgoal.task.ScoreTaskMark;
import com.alsavio.tgoal.task.WristbandTaskMark;
import com.t.goal.ble.bean.EquipmentInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.seldetro.DebugLog;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.ListItemBrowser;
import com.t.goalui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BraceletBindBrowser extends ListItemBrowser<PhoApplication> implements BluetoothAdapter.LeScanCallback, ResultReceiver {
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Rebuilt from scratch on every successful lookup, so a device drops out if the server no
	 * longer returns it.
	 */
	private List<EquipmentInfo> displayedDevices = new ArrayList<EquipmentInfo>();// 显示的设备列表
	/**
	 * Kept sorted strongest signal first; its rssi values are copied onto the matching server
	 * records.
	 */
	private List<EquipmentInfo> scannedDevices = new ArrayList<EquipmentInfo>();// 扫描到的设备
	/**
	 * Grows in step with scannedDevices; used to skip repeat sightings and as the lookup's request
	 * argument.
	 */
	private List<String> scannedMacs = new ArrayList<String>();
	/**
	 * Set only by handleStopBlueToothScan; it ends the 11010 lookup loop.
	 */
	private boolean scanStopped = false;
	private String unbindMacString;
	private BindListAdapter bindAdapter;
	/**
	 * Counts queued 11001 timeouts so overlapping starts stop only on the last one. Example:
	 * starts at 0s and 10s give 2; the 30s timeout drops it to 1, and the 40s one stops the scan.
	 */
	private int pendingStops = 0;
	/**
	 * True while an 11010 lookup is queued, so repeated starts don't run several 4-second loops at
	 * once.
	 */
	private boolean lookupPending = false;

	public BraceletBindBrowser(Context context) {
		super(context);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	protected void setListViewParameters(ListView listViewCtrl) {
		super.setListViewParameters(listViewCtrl);
		listViewCtrl.setVerticalFadingEdgeEnabled(false);
	}

	@Override
	protected BaseAdapter createAdapter() {
		bindAdapter = new BindListAdapter();
		return bindAdapter;
	}

	/**
	 * Returns without doing anything when the phone has no adapter. Stopping first ends any scan
	 * already running with this callback before a new one starts.
	 */
	public void handleStartBlueToothScan() {
		if (bluetoothAdapter == null) {
			return;
		}
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
		}
		bluetoothAdapter.stopLeScan(this);
		scanStopped = false;
		bluetoothAdapter.startLeScan(this);
		// 30 seconds of scanning, server lookup of scanned devices every 4 seconds
		pendingStops++;
		sendEmptyMessageDelayed(11001, 30000L);
		if (!lookupPending) {
			lookupPending = true;
			sendEmptyMessageDelayed(11010, 4000L);
		}
		DebugLog.error(false, "BLUETOOTH", "开始扫描 ");
	}

	public void handleStopBlueToothScan() {
		bluetoothAdapter.stopLeScan(this);
		scanStopped = true;
		DebugLog.error(false, "BLUETOOTH", "停止扫描 ");
	}

	/**
	 * Clears all three lists so matching restarts from empty, then starts a fresh 30-second scan.
	 */
	public void flashView() {
		displayedDevices.clear();
		scannedMacs.clear();
		scannedDevices.clear();
		handleStartBlueToothScan();
		notifyDataSetChanged();
	}

	@Override
	protected void loadData(TaskMark taskMark) {
	}

	@Override
	public void handleChainMessage(Message msg) {
		super.handleChainMessage(msg);
		switch (msg.what) {
		case 11001:
			// An earlier start's timeout only uses up its count; the scan keeps running until the
			// last one.
			if (pendingStops > 1) {
				pendingStops--;
				break;
			}
			pendingStops = 0;
			handleStopBlueToothScan();
			sendMessage(msg);
			break;
		case 11010:
			// Cleared first so the reschedule below, or a later start, can queue the next lookup.
			lookupPending = false;
			unbindMacString = CommonUtils.listToString(scannedMacs, ',');
			// Empty until a matching device has been scanned, in which case no request is sent.
			if (!CommonUtils.isEmptyString(unbindMacString)) {
				application.getServiceWraper().getUnBindEquipmentList(BraceletBindBrowser.this, application.getTaskMarkPool().getUnBindEquipmentTaskMark(), unbindMacString);
			}
			// After a stop, this lookup is the last one.
			if (!scanStopped) {
				lookupPending = true;
				sendEmptyMessageDelayed(11010, 4000L);
			}
			notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		addBluetoothDevice(device, rssi);
	}

	public void addBluetoothDevice(BluetoothDevice device, int rssi) {
		DebugLog.error(false, "BLUETOOTH", "device getAddress " + device.getAddress());
		DebugLog.error(false, "BLUETOOTH", "device getAddress " + device.getName());
		// The first sighting's rssi is kept, and later readings of the same MAC are ignored.
		if (device.getName() != null && CommonUtils.contain(device.getName(), "t-goal") && !scannedMacs.contains(device.getAddress())) {
			EquipmentInfo equipmentInfoItem = new EquipmentInfo();
			equipmentInfoItem.setMac(device.getAddress());
			equipmentInfoItem.setName(device.getName());
			equipmentInfoItem.setRssi(rssi);
			scannedDevices.add(equipmentInfoItem);
			sortByRssi(scannedDevices);
			scannedMacs.add(device.getAddress());
		}
	}

	private class BindListAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return displayedDevices.size();
		}

		@Override
		public EquipmentInfo getItem(int position) {
			return displayedDevices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = createItemView();
			}
			bindItemView(convertView, getItem(position));
			return convertView;
		}

		private View createItemView() {
			View convertView = LayoutInflater.from(getContext()).inflate(R.layout.bluetooth_list_item, null);
			BindItemHolder holder = new BindItemHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.deviceName);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.bindMarkView = (TextView) convertView.findViewById(R.id.bind_mark);
			holder.bindButton = (Button) convertView.findViewById(R.id.bindDevice);
			convertView.setTag(R.id.holder_tag, holder);
			return convertView;
		}

		/**
		 * Prefers handEquipName over the advertised name. The number is masked when its text is at
		 * least 9 characters: "13812345678" keeps "13812", adds "****", then appends from index 9,
		 * giving "13812****78". Shorter text shows nothing.
		 */
		private void bindItemView(View convertView, EquipmentInfo item) {
			BindItemHolder holder = (BindItemHolder) convertView.getTag(R.id.holder_tag);
			holder.nameView.setText(CommonUtils.isEmptyString(item.getHandEquipName()) ? item.getName() : item.getHandEquipName());
			String mobilePhoneNum = String.valueOf(item.getNumber());
			holder.numberView.setText(mobilePhoneNum.length() >= 9 ? mobilePhoneNum.substring(0, 5) + "****" + mobilePhoneNum.substring(9, mobilePhoneNum.length()) : "");
			String bindName = item.getBindName();
			// Both branches set visibility and listener because recycled views may come from a row
			// in the other state.
			if (CommonUtils.isEmptyString(bindName)) {
				holder.bindButton.setVisibility(View.VISIBLE);
				holder.bindButton.setOnClickListener(this);
				holder.bindButton.setText(R.string.bind_device);
				holder.bindMarkView.setVisibility(View.INVISIBLE);
			} else {
				holder.bindMarkView.setVisibility(View.VISIBLE);
				String markHintText = ((PhoApplication) application).getResources().getString(R.string.scan_bracelet_bound_mark_text, bindName);
				holder.bindMarkView.setText(CommonUtils.renderSpecifyString(markHintText, bindName, getResources().getColor(R.color.common_green_color)));
				holder.bindButton.setVisibility(View.INVISIBLE);
				holder.bindButton.setOnClickListener(null);
			}
			// Set in both states so onClick always reads the record of the row the button now
			// belongs to.
			holder.bindButton.setTag(R.id.value_tag, item);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bindDevice:
				EquipmentInfo equipmentInfoItem = (EquipmentInfo) v.getTag(R.id.value_tag);
				if (equipmentInfoItem != null) {
					Intent intent = new Intent(application, ScanBindBraceletFrame.class);
					// Started from the application context rather than an activity, which Android
					// only allows with a new-task flag.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setPackage(((PhoApplication) application).getPackageName());
					intent.putExtra("m_scan_equipment_info_item", equipmentInfoItem);
					((PhoApplication) application).startActivity(intent);
				}
				break;
			}
		}

		/**
		 * On confirm it shows a loading dialog and requests handleBank with "0"; receiveResult's
		 * WristbandTaskMark branch closes that dialog.
		 */
		private void showUnbindDialog() {
			CommonDialog.Builder builder = new CommonDialog.Builder(application);
			builder.setTitle(getResources().getString(R.string.setting_bracelet_bind_tips));
			builder.setMessage(getResources().getString(R.string.dialog_unbank_context));
			builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					creatCustomProgressDialog(getResources().getString(R.string.setting_un_bank_loading), LoadingDialog.TYPE_PRIMARY);
					((PhoApplication) application).getServiceWraper().handleBank(BraceletBindBrowser.this, ((PhoApplication) application).getTaskMarkPool().createHandleBankTaskMark(1, "0"), "0");
				}
			});
			builder.create().show();
		}
	}

	private class BindItemHolder {
		public TextView nameView;
		public TextView numberView;
		public TextView bindMarkView;
		public Button bindButton;
	}

	@Override
	public void receiveResult(TaskMark taskMark, ActionException error, Object result) {
		// Only a ScoreTaskMark with status 0 counts as a lookup result. Rows follow scannedDevices
		// order, so they appear strongest first; each server record with a scanned MAC is added
		// with its rssi. Example: scanned A(-40), B(-70) and server returns B gives one row, B
		// with -70.
		if (taskMark instanceof ScoreTaskMark && taskMark.getTaskStatus() == 0) {
			@SuppressWarnings("unchecked")
			List<EquipmentInfo> equipmentInfoList = (List<EquipmentInfo>) result;
			if (equipmentInfoList != null) {
				displayedDevices.clear();
				// 获取服务器记录
				for (int i = 0; i < scannedDevices.size(); i++) {
					for (int j = 0; j < equipmentInfoList.size(); j++) {
						if (CommonUtils.equalsIgnoreCase(equipmentInfoList.get(j).getMac(), scannedDevices.get(i).getMac())) {
							equipmentInfoList.get(j).setRssi(scannedDevices.get(i).getRssi());
							displayedDevices.add(equipmentInfoList.get(j));
						}
					}
				}
				Message msg = Message.obtain();
				// arg1 carries the number of rows now shown.
				msg.arg1 = displayedDevices.size();
				msg.what = 11010;
				sendMessage(msg);
				bindAdapter.notifyDataSetChanged();
			}
		} else if (taskMark instanceof WristbandTaskMark) {
			dismissProgressDialog();
			bindAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sorts in descending rssi, so -40 comes before -70; equal values compare as 0.
	 */
	private void sortByRssi(List<EquipmentInfo> sortTarget) {
		Collections.sort(sortTarget, new Comparator<EquipmentInfo>() {
			@Override
			public int compare(EquipmentInfo item1, EquipmentInfo item2) {
				return item1.getRssi() == item2.getRssi() ? 0 : item1.getRssi() < item2.getRssi() ? 1 : -1;
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

}
