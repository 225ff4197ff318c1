/*
 * Bound Android service that owns one GATT connection to a BLE device, turns on notifications for
 * a vendor characteristic and writes task commands to a request characteristic. Setup runs as a
 * chain of callbacks: initialize, then connect; the CONNECTED state starts service discovery,
 * initDefaultCharacteristic writes the notification descriptor, and a successful descriptor write
 * marks the link connected and broadcasts ACTION_GATT_CONNECTED. sendRequestbyType makes a task
 * current and writes its command bytes, and incoming notifications go through the handler to that
 * task's parser. During firmware or AGPS transfers, each successful write calls back into the
 * task's BleDeviceManager to send the next packet.
 */
package com.t.goal.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.t.goal.ble.bluetooth.ActionButtonListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.StepCommand;
import com.t.goal.ble.command.TemperatureCommand;
import com.t.goal.ble.command.WriteCommand;
import com.t.goal.ble.task.AGpsUpdateTask;
import com.t.goal.ble.task.BluetoothTask;
import com.t.goal.ble.task.FireWareUpdateTask;
import com.t.goal.ble.task.SyncDailyCountListTask;
import com.t.goal.ble.task.SyncDailyCountTask;
import com.t.seldetro.util.CommonUtils;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server
 * hosted on a given Bluetooth LE device.
 */
@SuppressLint("NewApi")
public class MBluetoothLeService extends Service {
    private final static String TAG = MBluetoothLeService.class.getSimpleName();

    /**
     * Has the same value, 2, as the private STATE_CONNECTED.
     */
    public final static int STATE_SERVICES_READY = 2;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    /**
     * Set only after initDefaultCharacteristic finds the service, a notify characteristic and this
     * request characteristic; while it is null, sendRequestbyType broadcasts a disconnect instead
     * of writing.
     */
    private BluetoothGattCharacteristic requestCharacteristic;
    /**
     * Receives the status byte of ring results; while it is null, those results are dropped in the
     * handler.
     */
    private ActionButtonListener equipmentButtonReceiver;
    private String deviceAddress;

    /**
     * STATE_CONNECTED is set only in onDescriptorWrite, once notifications are enabled, not when
     * the link itself comes up.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    
    private final IBinder binder = new LocalBinder();
    private int connectionState = STATE_DISCONNECTED;
    /**
     * The single task in flight: its parser gets every notification that is not a ring result, and
     * its command type decides whether write completions drive packet sending. sendRequestbyType
     * replaces it and disconnect clears it.
     */
    private BluetoothTask currentTask;

    // true when the notify characteristic falls back to CHARACTERISTIC_UUID_BAE
    private boolean generationHardware = true;

    public void setImBleEquipmentButtonReceiver(
            ActionButtonListener equipmentButtonReceiver) {
        this.equipmentButtonReceiver = equipmentButtonReceiver;
    }

    /**
     * Wraps the bytes in a DataHolder and posts them, so parsing runs on the handler's thread
     * instead of the GATT callback thread.
     */
    private void sendParseMessage(byte[] value) {
        Message msg = Message.obtain();
        msg.what = BleConstants.MSG_PARSE_RESPONSE;
        msg.obj = new DataHolder(value);
        handler.sendMessage(msg);
    }

    /**
     * Becomes true only after the notification descriptor write has succeeded, so a link that is
     * up but still being set up reports false.
     */
    public boolean isDeviceConnected() {
        return connectionState == STATE_CONNECTED;
    }

    public boolean isGenerationHardware() {
        return generationHardware;
    }

    /**
     * Carries a notification payload through Message.obj to the MSG_PARSE_RESPONSE case.
     */
    private class DataHolder {
        private Object data;
        public DataHolder(Object data) {
            this.data = data;
        }
    }

    /**
     * Gives clients in the same process direct access to the service instance.
     */
    public class LocalBinder extends Binder {
        public MBluetoothLeService getService() {
            return MBluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Android calls onUnbind once all bound clients have gone, so the GATT link is dropped then.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        disconnect();
        return super.onUnbind(intent);
    }

    /**
     * Has to succeed before connect, which fails while bluetoothAdapter is null. The manager is
     * cached across calls; the adapter is fetched again on each call, and false means either one
     * is unavailable.
     */
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                LogUtil.error(false, "MBLUETOOTH", "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.error(false, "MBLUETOOTH", "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * True means only that connectGatt was issued; the outcome arrives later in gattCallback.
     * autoConnect is false, and on API 23 and later the value 2 is BluetoothDevice.TRANSPORT_LE,
     * which forces an LE connection. getRemoteDevice throws IllegalArgumentException for a
     * malformed address.
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null) {
            LogUtil.error(false, "MBLUETOOTH","BluetoothAdapter not initialized or unspecified address");
            return false;
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtil.error(false, "MBLUETOOTH","Device not found.  Unable to connect.");
            return false;
        }
        
        if (Build.VERSION.SDK_INT >= 23) {
            bluetoothGatt = device.connectGatt(this, false, gattCallback, 2);
		} else{
           bluetoothGatt = device.connectGatt(this, false, gattCallback);
		}

        LogUtil.error(false, "MBLUETOOTH", "Trying to create a new connection.");
        connectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Only asks for a disconnect: gatt.close() happens later in onConnectionStateChange on the
     * callback's own gatt, because this field is cleared here. Clearing requestCharacteristic
     * makes later sends broadcast a disconnect, and clearing currentTask stops late notifications
     * from being parsed.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.disconnect();
        bluetoothGatt = null;
        requestCharacteristic = null;
        currentTask = null;
    }

    /**
     * The write is asynchronous; its completion and status arrive in onCharacteristicWrite.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Returns null when no GATT object exists, that is, before connect or after disconnect.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (bluetoothGatt == null) {
            return null;
        };
        return bluetoothGatt.getServices();
    }

    /**
     * Prefers B9E3_0A1E as the notify characteristic and falls back to BAE, recording which one it
     * used in generationHardware. It needs B9E3_091E for requests. Any missing item returns with
     * no report, which leaves requestCharacteristic null, so the state never reaches connected.
     */
    private void initDefaultCharacteristic() {
        LogUtil.error(false, "MBLUETOOTH", "initDefaultCharacteristic");
        BluetoothGattService gattService = bluetoothGatt.getService(
                UUID.fromString(BleUuids.SERVICE_UUID));
        if (gattService == null) {
            return;
        }
        LogUtil.error(false, "MBLUETOOTH", "gattService uuid "
                + gattService.getUuid().toString());
        
        BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(
                UUID.fromString(BleUuids.CHARACTERISTIC_UUID_B9E3_0A1E));
        

        if (gattCharacteristic == null) {
            gattCharacteristic = gattService.getCharacteristic(
                    UUID.fromString(BleUuids.CHARACTERISTIC_UUID_BAE));
            generationHardware = true;
        } else {
            generationHardware = false;
        }
        
        if (gattCharacteristic == null) {
            return;
        }
        LogUtil.error(false, "MBLUETOOTH", "gattCharacteristic uuid "
                + gattCharacteristic.getUuid().toString());
        
        BluetoothGattCharacteristic gattCharacteristicRequest = gattService
                .getCharacteristic(
                        UUID.fromString(BleUuids.CHARACTERISTIC_UUID_B9E3_091E));
        if (gattCharacteristicRequest == null) {
            return;
        }
        LogUtil.error(false, "MBLUETOOTH", "gattCharacteristicRequest uuid "
                + gattCharacteristicRequest.getUuid().toString());
        
        // Stored before the descriptor write, because onDescriptorWrite counts the setup as
        // complete only when this field is non-null.
        this.requestCharacteristic = gattCharacteristicRequest;
        
        // This only routes notifications to gattCallback on the phone side; the device starts
        // sending them only after the descriptor write below.
        bluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
        
        BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(
				UUID.fromString(BleUuids.DESCRIPTOR_UUID_NOTIFY));
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);  
		bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Android runs these callbacks off the main thread, so the work that reaches tasks and
     * listeners is passed through handler.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
    	
        // Setup goes on from here: CONNECTED starts service discovery, and DISCONNECTED closes the
        // GATT object and broadcasts the loss.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                int newState) {
            String intentAction;
            
            LogUtil.error(false, "MBLUETOOTH", "status： " + status);
            LogUtil.error(false, "MBLUETOOTH", "newState： " + newState);
            
            if (newState == BluetoothProfile.STATE_CONNECTING) {
            	connectionState = STATE_CONNECTING;
            }else if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery starts only while a GATT object is held and setup has not finished, so
                // a repeated CONNECTED event after setup does not run discovery again; the state
                // stays CONNECTING until the descriptor write succeeds.
                if (bluetoothGatt != null && connectionState != STATE_CONNECTED) {
                    LogUtil.error(false, "MBLUETOOTH", "监测到蓝牙通道连接成功，发起服务连接 ： ");

                    bluetoothGatt.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            	connectionState = STATE_DISCONNECTED;
            	// Closes the callback's gatt instead of the field, which disconnect may already
            	// have set to null.
            	gatt.close();
            
            	LogUtil.error(false, "MBLUETOOTH", "监测到蓝牙通道断开连接 ： ");
                intentAction = BleConstants.ACTION_GATT_DISCONNECTED;
                broadcastAction(intentAction);
            }
            
            // A failed status is broadcast as well, with "status" and "newState" extras; for
            // example, a non-zero status with newState DISCONNECTED produces both this broadcast
            // and ACTION_GATT_DISCONNECTED.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                intentAction = BleConstants.ACTION_STATUS_FAILED_REPORT;
                broadcastConnectionStatus(intentAction, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Ignores callbacks from a GATT object that disconnect or a newer connect has already
            // replaced.
            if (gatt != bluetoothGatt) {
                return;
            }
            // Runs whatever the status is; the status only picks the log line.
            initDefaultCharacteristic();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtil.error(false, "MBLUETOOTH", "gatt服务连接成功 ： ");
            } else {
                LogUtil.error(false, "MBLUETOOTH", "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {
            LogUtil.error(false, "MBLUETOOTH", "onCharacteristicRead status: " + status);
        }
        
        @Override  
		public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {  
        	super.onReliableWriteCompleted(gatt, status);
        	LogUtil.error(false, "MBLUETOOTH", "onReliableWriteCompleted status: " + status);
		}  
        
        // Firmware and AGPS transfers are paced by write completions: each successful packet write
        // asks the task's manager to send the next packet. Other command types need nothing here.
        @Override  
		public void onCharacteristicWrite(BluetoothGatt gatt,  
				BluetoothGattCharacteristic characteristic, int status) {  
			super.onCharacteristicWrite(gatt, characteristic, status);
			// Firmware and AGPS transfers are paced by write completions: each successful packet
			// write asks the task's manager to send the next packet. Other command types need
			// nothing here.
			BluetoothTask task = currentTask;
			if(task != null){
				LogUtil.error(false, "MBLUETOOTH", "onCharacteristicWrite status: " + status);
				LogUtil.error(false, "MBLUETOOTH", "taskMark.getCurrType(): " + task.getBluetoothTaskMark().getCurrType());
				// A failed write sends no further packet, so a firmware or AGPS transfer halts
				// here.
				if(status != BluetoothGatt.GATT_SUCCESS){
					return;
				}
				// The manager is held through a weak reference; once it has been collected, no
				// further packets are sent.
				BleDeviceManager manager = (BleDeviceManager)task.getWeakReference().get();
				if(manager == null){
					return;
				}
				if(task.getBluetoothTaskMark().getCurrType() == BleConstants.CMD_FIRMWARE_DATA){
					manager.sendFireWareUpdateDataInfo((FireWareUpdateTask)task);
				}else if(task.getBluetoothTaskMark().getCurrType() == BleConstants.AGPS_DATA_TYPE){
					manager.sendAGpsUpdateDataInfo((AGpsUpdateTask)task);
				}
			}
		}  
        
        // Completes setup: only a successful write while requestCharacteristic is set marks the
        // link connected, and the broadcast is posted to the handler so it goes out from the
        // handler's thread.
        @Override  
		public void onDescriptorWrite(BluetoothGatt gatt,  
				BluetoothGattDescriptor descriptor, int status) {  
			super.onDescriptorWrite(gatt, descriptor, status);
			if(status == BluetoothGatt.GATT_SUCCESS){
				if(requestCharacteristic != null){
					LogUtil.error(false, "MBLUETOOTH", "蓝牙通讯已经建立成功 ： ");
					connectionState = STATE_CONNECTED;
					handler.sendEmptyMessage(BleConstants.MSG_GATT_CONNECTED);
				}
			}
			LogUtil.error(false, "MBLUETOOTH", "onDescriptorWrite status: " + status);
		}  
        
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int status, int rssi) {
        	super.onReadRemoteRssi(gatt, status, rssi);
        	LogUtil.error(false, "MBLUETOOTH", "onReadRemoteRssi status: " + rssi);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
        		BluetoothGattDescriptor descriptor, int status) {
        	super.onDescriptorRead(gatt, descriptor, status);
        	LogUtil.error(false, "MBLUETOOTH", "onDescriptorRead status: " + status);
        }

        // Sends ring results to the button listener whether or not a task is running, and sends
        // all other payloads to the current task; while no task is current, those payloads are
        // dropped.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {        

        	if(characteristic.getValue().length == 0){
        		return;
        	}   
        	
        	LogUtil.error(false, "MBLUETOOTH", "手环数据返回 " +  CommonUtils.bytesToHexString(characteristic.getValue()));
        	
        	byte[] value = characteristic.getValue();
        	//发送按钮检查结果
            if (value != null && value.length >= 4 && value[2] == BleConstants.MSG_RING_RESULT) {
                Message msg = Message.obtain();
                msg.obj = value;
                msg.what = BleConstants.MSG_RING_RESULT;
                handler.sendMessage(msg);
            } else if (currentTask != null) {
            	LogUtil.error(false, "MBLUETOOTH", "开始执行数据解析 " +  CommonUtils.bytesToHexString(characteristic.getValue()) + "<" +  currentTask.getId() + ">");
            	sendParseMessage(characteristic.getValue());
            }
        }
    };

    /**********************************************************************************/
    //设备状态信息反馈
	private void broadcastConnectionStatus(String action, int status, int newState) {
		// Receivers read the GATT status and the new connection state from the "status" and
		// "newState" extras.
		final Intent intent = new Intent(action);
		intent.putExtra("status", status);
		intent.putExtra("newState", newState);
        sendBroadcast(intent);
        LogUtil.error(false, "MBLUETOOTH", "broadcastUpdate  action  " + action);
	}
    
    private void broadcastAction(String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
        LogUtil.error(false, "MBLUETOOTH", "broadcastUpdate  action  " + action);
    }
    
    /**
     * Created without a Looper, so it uses the Looper of the thread that constructs the service,
     * and it handles messages one at a time in order.
     */
    private Handler handler = new Handler(){
    	@Override
		public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
    		case BleConstants.MSG_PARSE_RESPONSE: {
                DataHolder dataHolder = (DataHolder) msg.obj;
                // currentTask is read when the message is handled, not when it was posted, so
                // bytes that arrive just before a new sendRequestbyType go to the new task's
                // parser.
                if (currentTask != null && currentTask.getBluetoothInfoParser() != null) {
                	currentTask.getBluetoothInfoParser().handleParseInfo(currentTask, (byte[]) dataHolder.data);
                }
                break;
    		}
    		case BleConstants.MSG_RING_RESULT: {
                if (equipmentButtonReceiver != null) {
                	byte[] value = (byte[]) msg.obj;
                	// Masking turns the signed byte into 0 to 255; for example, 0xFF gives 255,
                	// not -1.
                	int status = value[3] & 0xFF;
                	equipmentButtonReceiver.actionButtonReceiveResult(status);
                }
                break;
    		}
    		case BleConstants.MSG_GATT_CONNECTED:{
    			Intent intent = new Intent(BleConstants.ACTION_GATT_CONNECTED);
            	sendBroadcast(intent);
            	break;
    		}
            default:
                break;
            }
    	}
    };
    

    /**********************************************************************************/
    public void sendRequestbyType(BluetoothTask task) {
        // Sets currentTask, which is the only way to do so, and writes the task's command bytes in
        // a single characteristic write. When the link is not ready, it broadcasts
        // ACTION_GATT_DISCONNECTED and drops the task without touching currentTask. The branches
        // that follow only log, but the StepCommand and TemperatureCommand branches cast the task,
        // so those commands have to come with SyncDailyCountTask and SyncDailyCountListTask (the
        // latter with at least one time), and getMonth is zero-based, hence the +1.
        if (bluetoothGatt == null || requestCharacteristic == null) {
            broadcastAction(BleConstants.ACTION_GATT_DISCONNECTED);
            return;
        }
        
        BleCommand taskMark = task.getBluetoothTaskMark();
        if(taskMark.getCurrType() ==  BleConstants.CMD_TIME_RESET){
        	LogUtil.error(false, "MBLUETOOTH", "时间重置指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_GET_BATTERY){
        	LogUtil.error(false, "MBLUETOOTH", "获取手环电量指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_GET_FIRMWARE_VERSION){
        	LogUtil.error(false, "BLUETOOTH", "请求获取手环固件版本号指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_GET_HARDWARE_VERSION){
        	LogUtil.error(false, "BLUETOOTH", "请求获取手环硬件版本号指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_FIRMWARE_UPDATE_INFO){
        	LogUtil.error(false, "BLUETOOTH", "发送固件升级包信息指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_GET_GPS_STATUS){
        	LogUtil.error(false, "BLUETOOTH", "发送获取当前GPS状态指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_GET_CURRENT_TIME){
        	LogUtil.error(false, "BLUETOOTH", "获取手环当前时间指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_SWITCH_MODE){
        	LogUtil.error(false, "BLUETOOTH", "发送切换模式指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_ERASE_FLASH){
        	LogUtil.error(false, "BLUETOOTH", "发送擦除flash数据区指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_MATCH_TOTAL_PACKETS){
        	LogUtil.error(false, "BLUETOOTH", "获取比赛数据拆分的总包数指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_MATCH_DETAIL){
        	LogUtil.error(false, "BLUETOOTH", "获取比赛数据详情指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_RUN_TOTAL_PACKETS){
        	LogUtil.error(false, "BLUETOOTH", "获取跑步数据拆分的总包数指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark.getCurrType() ==  BleConstants.CMD_RUN_DETAIL){
        	LogUtil.error(false, "BLUETOOTH", "获取跑步数据详情指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark instanceof WriteCommand && taskMark.getCurrType() == BleConstants.CMD_FIND_RING){
        	LogUtil.error(false, "BLUETOOTH", "寻找手环指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        }else if(taskMark instanceof StepCommand){
        	SyncDailyCountTask ts = (SyncDailyCountTask) task;
        	Date date = new Date(ts.getTime());
        	LogUtil.error(false, "BLUETOOTH", "time ： " + ts.getTime());
        	LogUtil.error(false, "BLUETOOTH", "获取日常数据总包数指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        	LogUtil.error(false, "BLUETOOTH", "获取日常数据总包数日期 ： " + (date.getMonth() + 1) + " - "+ date.getDate());
        }else if(taskMark instanceof TemperatureCommand){
        	SyncDailyCountListTask ts = (SyncDailyCountListTask) task;
        	Date date = new Date((Long) ts.getTimes().get(0));
        	LogUtil.error(false, "BLUETOOTH", "time ： " + String.valueOf(ts.getTimes().get(0)));
        	LogUtil.error(false, "BLUETOOTH", "获取多日数据详情指令 ： " + CommonUtils.bytesToHexString(taskMark.getValue()));
        	LogUtil.error(false, "BLUETOOTH", "获取多日数据详情日期 ： " + (date.getMonth() + 1) + " - "+ date.getDate());
        }
        
        // Set before the write, so the write-completion callback and the reply notifications
        // already see this task.
        currentTask = task;
        
        requestCharacteristic.setValue(task.getBluetoothTaskMark().getValue());
        writeCharacteristic(requestCharacteristic);
    }
}
