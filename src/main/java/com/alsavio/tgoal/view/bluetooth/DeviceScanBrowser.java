/*
 * Scans for Bluetooth LE devices whose advertised name contains "t-goal" and lists each one once
 * with its name and MAC. Each row's button copies that device's MAC to the clipboard and confirms
 * with a toast. Each start runs the scan for 30 seconds through a delayed 11001 message. A
 * self-rescheduling 11010 message redraws the list every 3 seconds until handleStopBlueToothScan
 * sets scanStopped. Scan callbacks are moved onto the UI thread before they change the device
 * list.
 */
package com.alsavio.tgoal.view.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.seldetro.DebugLog;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListItemBrowser;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanBrowser extends ListItemBrowser<PhoApplication> implements BluetoothAdapter.LeScanCallback {
	private BluetoothAdapter bluetoothAdapter;
	private DeviceListAdapter deviceAdapter;
	/**
	 * Duplicates are filtered with contains, which relies on BluetoothDevice equality by address.
	 */
	private List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	/**
	 * Set only by handleStopBlueToothScan; it ends the 3-second refresh loop.
	 */
	private boolean scanStopped = false;

	public DeviceScanBrowser(Context context) {
		super(context);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	protected boolean isRefreshable() {
		return false;
	}

	@Override
	protected View createHeaderView() {
		return null;
	}

	@Override
	protected BaseAdapter createAdapter() {
		deviceAdapter = new DeviceListAdapter();
		return deviceAdapter;
	}

	@Override
	protected void loadData(TaskMark taskMark) {
	}

	@Override
	protected void setListViewParameters(ListView listViewCtrl) {
		super.setListViewParameters(listViewCtrl);
		listViewCtrl.setVerticalFadingEdgeEnabled(false);
	}

	/**
	 * Stopping first ends any scan already running with this callback, so restarting never leaves
	 * two scans active.
	 */
	public void handleStartBlueToothScan() {
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
		}
		bluetoothAdapter.stopLeScan(this);
		scanStopped = false;
		bluetoothAdapter.startLeScan(this);
		// 30 seconds of scanning, list refresh every 3 seconds
		sendEmptyMessageDelayed(11001, 30000L);
		sendEmptyMessageDelayed(11010, 3000L);
		DebugLog.error(false, "BLUETOOTH", "开始扫描 ");
	}

	public void handleStopBlueToothScan() {
		bluetoothAdapter.stopLeScan(this);
		scanStopped = true;
		DebugLog.error(false, "BLUETOOTH", "停止扫描 ");
	}

	/**
	 * Clears earlier results so the list shows only devices found by the new scan.
	 */
	public void flashView() {
		devices.clear();
		handleStartBlueToothScan();
		deviceAdapter.notifyDataSetChanged();
	}

	@Override
	public void handleChainMessage(Message msg) {
		super.handleChainMessage(msg);
		switch (msg.what) {
		case 11001:
			// Ends the scan when its 30 seconds are up and redraws the list one last time.
			bluetoothAdapter.stopLeScan(this);
			DebugLog.error(false, "BLUETOOTH", "停止扫描 ");
			sendMessage(msg);
			notifyDataSetChanged();
			break;
		case 11010:
			notifyDataSetChanged();
			// Keeps redrawing every 3 seconds while scanStopped is false.
			if (!scanStopped) {
				sendEmptyMessageDelayed(11010, 3000L);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
		// Before Android 5 this runs on a Bluetooth thread, so the list is changed on the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				addBluetoothDevice(device, rssi);
			}
		});
	}

	public void addBluetoothDevice(BluetoothDevice device, int rssi) {
		DebugLog.error(false, "BLUETOOTH", "device getAddress " + device.getAddress());
		DebugLog.error(false, "BLUETOOTH", "device getAddress " + device.getName());
		// Devices with no advertised name are skipped, and each device is added once.
		if (device.getName() != null && CommonUtils.contain(device.getName(), "t-goal") && !devices.contains(device)) {
			devices.add(device);
			notifyDataSetChanged();
		}
	}

	private class DeviceListAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return devices.size();
		}

		@Override
		public BluetoothDevice getItem(int position) {
			return devices.get(position);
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

		/**
		 * The listener is attached once at creation because the button's action is the same for
		 * every row; only the tag changes per bind.
		 */
		private View createItemView() {
			View convertView = LayoutInflater.from(getContext()).inflate(R.layout.bluetooth_list_item, null);
			DeviceItemHolder holder = new DeviceItemHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.deviceName);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.copyButton = (Button) convertView.findViewById(R.id.bindDevice);
			holder.copyButton.setVisibility(View.VISIBLE);
			holder.copyButton.setOnClickListener(this);
			convertView.setTag(R.id.holder_tag, holder);
			return convertView;
		}

		private void bindItemView(View convertView, BluetoothDevice device) {
			DeviceItemHolder holder = (DeviceItemHolder) convertView.getTag(R.id.holder_tag);
			holder.nameView.setText(device.getName());
			holder.numberView.setText(device.getAddress());
			holder.copyButton.setText(R.string.scan_copy_action);
			// Lets onClick find the device of whichever row the recycled button belongs to.
			holder.copyButton.setTag(R.id.value_tag, device);
		}

		@Override
		@SuppressWarnings("deprecation")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bindDevice:
				BluetoothDevice device = (BluetoothDevice) v.getTag(R.id.value_tag);
				if (device != null) {
					// The text-only setText of this clipboard manager is deprecated, which is why
					// the method suppresses that warning.
					ClipboardManager clip = (ClipboardManager) ((PhoApplication) application).getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(device.getAddress());
					Toast.makeText(application, getResources().getString(R.string.copy_text_success_tips), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	private class DeviceItemHolder {
		public TextView nameView;
		public TextView numberView;
		public Button copyButton;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
}
