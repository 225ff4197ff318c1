/*
 * Manages one Bluetooth LE wearable connection and a serialized queue of device tasks.
 * connBluetoothDevice binds MBluetoothLeService, which connects to the stored MAC address once it
 * has initialized, while a connect timer and a time-limited LE scan run alongside. Public request
 * methods build task objects and pass them to addTask, which runs one task at a time: the current
 * task sits in runningTasks and the rest wait in pendingTasks, and a task whose command type is
 * already queued is dropped. Each task reports to receiveResult, which either calls runNextTask or
 * posts a handler message. That message builds and executes the next packet or follow-up task
 * directly, outside the queue, so a multi-step transfer keeps the running slot until it ends. A
 * single task timer watches the most recent executeTask call.
 */
package com.t.goal.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.t.goal.ble.bluetooth.ActionButtonListener;
import com.t.goal.ble.bluetooth.BatteryListener;
import com.t.goal.ble.bluetooth.ChangeModeListener;
import com.t.goal.ble.bluetooth.CloseListener;
import com.t.goal.ble.bluetooth.DateListener;
import com.t.goal.ble.bluetooth.EraseFlashListener;
import com.t.goal.ble.bluetooth.FindEquipmentListener;
import com.t.goal.ble.bluetooth.FirmwareVersionListener;
import com.t.goal.ble.bluetooth.GpsStatusListener;
import com.t.goal.ble.bluetooth.HardwareVersionListener;
import com.t.goal.ble.bluetooth.MatchDataListener;
import com.t.goal.ble.bluetooth.RestartListener;
import com.t.goal.ble.bluetooth.RunDataListener;
import com.t.goal.ble.bluetooth.RunningStartTimeListener;
import com.t.goal.ble.bluetooth.SyncDailyDataInfoListener;
import com.t.goal.ble.bluetooth.SyncDailyDataCountListener;
import com.t.goal.ble.bluetooth.SyncSportDataInfoListener;
import com.t.goal.ble.bluetooth.SyncSportDataCountListener;
import com.t.goal.ble.bluetooth.UpdateVerListener;
import com.t.goal.ble.bluetooth.UpdateAGpsListener;
import com.t.goal.ble.bean.AGpsInfo;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.bean.FireWareUpdateInfo;
import com.t.goal.ble.task.BluetoothTask;
import com.t.goal.ble.task.FindEquipmentTask;
import com.t.goal.ble.task.ResetTimeTask;
import com.t.goal.ble.task.SyncDailyCountTask;
import com.t.goal.ble.task.SyncDailyInfoListTask;
import com.t.goal.ble.task.SyncDailyCountListTask;
import com.t.goal.ble.task.MatchDataTask;
import com.t.goal.ble.task.SportDataCountTask;
import com.t.goal.ble.task.SportDataListTask;
import com.t.goal.ble.task.SportDataPackageCountTask;
import com.t.goal.ble.task.AGpsUpdateTask;
import com.t.goal.ble.task.FireWareUpdateTask;
import com.t.goal.ble.task.BatteryTask;
import com.t.goal.ble.task.DateTask;
import com.t.goal.ble.task.FirmwareVersionTask;
import com.t.goal.ble.task.GpsStatusTask;
import com.t.goal.ble.task.HardwareVersionTask;
import com.t.goal.ble.task.RestartDeviceTask;
import com.t.goal.ble.task.RunningModeStartTimeTask;
import com.t.goal.ble.task.SyncDailyInfoTask;
import com.t.goal.ble.task.SyncSportDataTask;
import com.t.goal.ble.task.RunDataTask;
import com.t.goal.ble.task.ChangeModeTask;
import com.t.goal.ble.task.CloseDeviceTask;
import com.t.goal.ble.task.EraseFlashDataAreaTask;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.CalorieCommand;
import com.t.goal.ble.command.DataCommand;
import com.t.goal.ble.command.HeartRateCommand;
import com.t.goal.ble.command.NotificationCommand;
import com.t.goal.ble.command.PacketLengthCommand;
import com.t.goal.ble.command.PayloadLengthCommand;
import com.t.goal.ble.command.SettingCommand;
import com.t.goal.ble.command.StepCommand;
import com.t.goal.ble.command.SyncCommand;
import com.t.goal.ble.command.TemperatureCommand;
import com.t.goal.ble.command.VersionCommand;
import com.t.goal.ble.command.WeatherCommand;
import com.t.goal.ble.parser.DailyDetailParser;
import com.t.goal.ble.parser.DailyStepDataParser;
import com.t.goal.ble.parser.FirmwareVerifyParser;
import com.t.goal.ble.parser.MatchDataParser;
import com.t.goal.ble.parser.RunningDataParser;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 蓝牙设备管理类
 */

public class BleDeviceManager implements BluetoothAdapter.LeScanCallback, BleResultReceiver {

    /**
     * Delay in milliseconds before the stop posted by startLeScan runs. The stop is scheduled on
     * the handler, so it runs on the handler's thread even if a match in onLeScan already stopped
     * scanning.
     */
    private static final long SCAN_TIMEOUT = 15 * 1000; //蓝牙搜索超时时长，15秒

    /**
     * Delay in milliseconds handed to Timer.schedule in startConnectTimer. 15 * 1000 gives 15000,
     * so a device still not connected 15 s after connBluetoothDevice's delayed runnable runs
     * triggers the timeout broadcast and a full disconnect.
     */
    private static int CONNECT_TIMEOUT = 15 * 1000; // 连接设备超时时长
    /**
     * Delay in milliseconds for startTaskTimeout. A task still marked with status 1 when it
     * elapses is reported as timed out, and the queue moves on.
     */
    private static int TASK_TIMEOUT = 15 * 1000; // 任务超时时长

    /**
     * Holds the task being served, at index 0. addTask only adds here when the list is empty, and
     * runNextTask removes one entry before adding one, so through those paths it never holds more
     * than one task. Follow-up tasks that receiveResult starts through the handler are executed
     * without being added, so the original task stays at the head until the whole exchange ends.
     */
    private List<BluetoothTask> runningTasks = new Vector<BluetoothTask>();
    /**
     * FIFO of tasks accepted while another task was running; runNextTask takes from index 0. Both
     * lists are Vectors because they are reached from the timer threads as well as from the
     * handler's thread.
     */
    private List<BluetoothTask> pendingTasks = new Vector<BluetoothTask>();

    /**
     * May be null on hardware without Bluetooth, since BluetoothAdapter.getDefaultAdapter returns
     * null there; checkBluetoothEnabled and stopLeScan test for that.
     */
    private BluetoothAdapter bluetoothAdapter; //蓝牙设备对象
    /**
     * Set by onServiceConnected and reset to null by disConnBluetoothDevice. While it is null,
     * isDeviceConnected returns false, so addTask drops every new task and runNextTask does
     * nothing.
     */
    private MBluetoothLeService bleService;
    /**
     * Records whether bindBleService has bound the service, so doUnBindService calls unbindService
     * only once per bind.
     */
    private boolean serviceBound;
    /**
     * Target address for the connection. onServiceConnected connects to it once the service is
     * ready, and onLeScan compares scan results against it.
     */
    private String macAddress; //要连接的手环mac地址

    private Application application;
    /**
     * Replaced on each startConnectTimer call after the previous timer is cancelled, and cancelled
     * by disConnBluetoothDevice.
     */
    private Timer connectTimer; //连接设备超时定时器
    /**
     * Only one task timer exists at a time. startTaskTimeout cancels the previous one, so only the
     * most recently executed task can time out.
     */
    private Timer taskTimer; //执行命令超时定时器

    /**
     * 构造方法
     *
     * @param application the application.
     */
    public BleDeviceManager(Application application) {
        // Keeps the Application for binding the service and sending broadcasts. No connection or
        // scan is started here.
        this.application = application;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }


    /**
     * Bind callbacks. The binder is cast to MBluetoothLeService.LocalBinder, so the service is
     * expected to run in this process. A null service or a failed initialize() broadcasts the
     * adapter-disabled action and returns without connecting. Otherwise the service connects to
     * macAddress, which bindBleService set before binding.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            bleService = ((MBluetoothLeService.LocalBinder) iBinder).getService();
            if (bleService == null) {
                sendBroadcastAction("com.tgoal.ble.ACTION_BLE_BLUETOOTHADAPTER_DISENABLE");
                return;
            }
            // 初始化蓝牙模块
            if (!bleService.initialize()) {
                sendBroadcastAction("com.tgoal.ble.ACTION_BLE_BLUETOOTHADAPTER_DISENABLE");
                return;
            }
            // Only a valid address is passed to connect; an invalid one leaves the service
            // initialized but not connected.
            if (CommonUtils.isMacValid(macAddress)) {
                LogUtil.error(false, "MBLUETOOTH", "mMBluetoothLeService  已获取 ： 开始连接 ");
                bleService.connect(macAddress);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Losing the service runs the same teardown as an explicit disconnect: unbinding,
            // clearing both task lists and cancelling both timers.
            disConnBluetoothDevice();
        }
    };
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructed this manager. receiveResult and the task timer thread send numbered messages
     * here. Each case checks the type of msg.obj before casting, so a message carrying the wrong
     * object is ignored. Most cases build and execute the next packet or follow-up task directly,
     * without passing through addTask.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Progress posted by sendFireWareUpdateDataInfo; arg1 is the end offset, within
                // the firmware bytes, of the chunk just sent.
                case 90002:
                    // 固件升级进度
                    if (msg.obj != null && msg.obj instanceof UpdateVerListener) {
                        UpdateVerListener updateVerListener = (UpdateVerListener) msg.obj;
                        updateVerListener.verDataFlushReceive(msg.arg1);
                    }
                    break;
                // Posted by the task timer when a task is still running after TASK_TIMEOUT. The
                // timer thread calls runNextTask itself, so this case only informs the task.
                case 90003:
                    //超时处理任务
                    if (msg.obj != null && msg.obj instanceof BluetoothTask) {
                        BluetoothTask task = (BluetoothTask) msg.obj;
                        task.timeOutReceiver();
                    }
                    break;
                // Posted by receiveResult for a DataCommand task that has not finished. The same
                // task object is reused to send the next 16-byte firmware chunk.
                case 90005:
                    // 升级固件
                    if (msg.obj != null && msg.obj instanceof FireWareUpdateTask) {
                        FireWareUpdateTask mFireWareUpdateInfo = (FireWareUpdateTask) msg.obj;
                        sendFireWareUpdateDataInfo(mFireWareUpdateInfo);
                    }
                    break;
                // arg1 is the positive count returned for a PacketLengthCommand task;
                // sendSportInfoRequest builds a fresh task carrying that count.
                case 90006:
                    // 下载同步数据
                    if (msg.obj != null && msg.obj instanceof MatchDataTask) {
                        MatchDataTask mMatchDataTask = (MatchDataTask) msg.obj;
                        sendSportInfoRequest(mMatchDataTask.getImBleMatchDataReceiver(), msg.arg1);
                    }
                    break;
                case 90007:
                    // 更新星历数据
                    if (msg.obj != null && msg.obj instanceof AGpsUpdateTask) {
                        AGpsUpdateTask aGPSUpdateInfo = (AGpsUpdateTask) msg.obj;
                        // A negative arg1 skips nextGpsDataInit, so sendAGpsUpdateDataInfo works
                        // from the AGpsInfo indices exactly as the last send left them.
                        if (msg.arg1 >= 0) {
                            aGPSUpdateInfo.getaGpsUpdateInfo().nextGpsDataInit();
                        }
                        sendAGpsUpdateDataInfo(aGPSUpdateInfo);
                    }
                    break;
                // arg1 is the positive count a StepCommand task returned for one day. The detail
                // request reuses that task's listener and time.
                case 90008:
                    // 获取单日计步数据
                    if (msg.obj != null && msg.obj instanceof SyncDailyCountTask) {
                        SyncDailyCountTask mSyncDailyCountTask = (SyncDailyCountTask) msg.obj;
                        getDailyDatainfos(mSyncDailyCountTask.getImBleSyncDailyDataReceiver(), mSyncDailyCountTask.getTime(), msg.arg1);
                    }
                    break;
                // Posted when a multi-day step count round ended and the task still has times; the
                // count request is rebuilt from that times list.
                case 90009:
                    //获取多日计步数据
                    if (msg.obj != null && msg.obj instanceof SyncDailyCountListTask) {
                        SyncDailyCountListTask mSyncDailyCountListTask = (SyncDailyCountListTask) msg.obj;
                        executeDailyListRequest(mSyncDailyCountListTask.getImBleSyncDailyDataListReceiver(), mSyncDailyCountListTask.getTimes());
                    }
                    break;
                // arg1 is the count returned for the current round. A detail task for the same
                // times list is executed with it.
                case 90010:
                    // 获取多日计步数据
                    if (msg.obj != null && msg.obj instanceof SyncDailyCountListTask) {
                        SyncDailyCountListTask mSyncDailyCountListTask = (SyncDailyCountListTask) msg.obj;
                        getDailyListDatainfos(mSyncDailyCountListTask.getImBleSyncDailyDataListReceiver(), mSyncDailyCountListTask.getTimes(), msg.arg1);
                    }
                    break;
                // Posted after a multi-day step detail task finishes with times still present,
                // returning to the count request for those times. Cases 90009, 90010 and 90011
                // form a loop that continues while the list is non-empty.
                case 90011:
                    // 获取多日计步数据
                    if (msg.obj != null && msg.obj instanceof SyncDailyInfoListTask) {
                        SyncDailyInfoListTask mSyncDailyInfoListTask = (SyncDailyInfoListTask) msg.obj;
                        executeDailyListRequest(mSyncDailyInfoListTask.getImBleSyncDailyDataListReceiver(), mSyncDailyInfoListTask.getTimes());
                    }
                    break;
                // arg1 is the positive count a NotificationCommand task returned for one day of
                // sport data.
                case 90012:
                    // 获取单日运动数据
                    if (msg.obj != null && msg.obj instanceof SportDataCountTask) {
                        SportDataCountTask mSportDataCountTask = (SportDataCountTask) msg.obj;
                        getSportDatainfos(mSportDataCountTask.getImBleSyncSportDataReceiver(), mSportDataCountTask.getTime(), msg.arg1);
                    }
                    break;
                // Same role as 90009, for sport data, using the times list of a
                // SportDataPackageCountTask.
                case 90013:
                    // 获取多日运动数据
                    if (msg.obj != null && msg.obj instanceof SportDataPackageCountTask) {
                        SportDataPackageCountTask mSportDataPackageCountTask = (SportDataPackageCountTask) msg.obj;
                        executeSportListRequest(mSportDataPackageCountTask.getImBleSyncSportDataListReceiver(), mSportDataPackageCountTask.getTimes());
                    }
                    break;
                // Same role as 90010, for sport data.
                case 90014:
                    // 获取多日运动数据
                    if (msg.obj != null && msg.obj instanceof SportDataPackageCountTask) {
                        SportDataPackageCountTask mSportDataPackageCountTask = (SportDataPackageCountTask) msg.obj;
                        getSportListDatainfos(mSportDataPackageCountTask.getImBleSyncSportDataListReceiver(), mSportDataPackageCountTask.getTimes(), msg.arg1);
                    }
                    break;
                // Same role as 90011, started after a SettingCommand task finishes with times
                // still present.
                case 90015:
                    // 获取多日运动数据
                    if (msg.obj != null && msg.obj instanceof SportDataListTask) {
                        SportDataListTask mSportDataListTask = (SportDataListTask) msg.obj;
                        executeSportListRequest(mSportDataListTask.getImBleSyncSportDataListReceiver(), mSportDataListTask.getTimes());
                    }
                    break;
                // arg1 is the positive count returned for a PayloadLengthCommand task;
                // sendRunInfoRequest builds a fresh task carrying it.
                case 90016:
                    // 下载跑步数据
                    if (msg.obj != null && msg.obj instanceof RunDataTask) {
                        RunDataTask mRunDataTask = (RunDataTask) msg.obj;
                        sendRunInfoRequest(mRunDataTask.getImBleRunDataReceiver(), msg.arg1);
                    }
                    break;
            }
        }
    };


    /***
     * 检查蓝牙是否开启，未开启则尝试开启
     */
    public boolean checkBluetoothEnabled() {
        // Returns false when the device has no adapter. For a disabled adapter it returns the
        // result of enable(), which reports whether turning on has started, so true here does not
        // mean the adapter is already on.
        if (null == bluetoothAdapter) {
            return false;
        } else if (bluetoothAdapter.isEnabled()) {
            return true;
        } else {
            return bluetoothAdapter.enable();
        }
    }

    /**
     * 开始连接设备
     * @param mac 手环的Mac地址
     */
    public void connBluetoothDevice(final String mac) {

        // A new Handler on the caller's Looper delays the whole sequence by 1500 ms, so this must
        // be called from a thread that has a Looper. An invalid address only broadcasts the
        // not-valid action. Any exception inside is printed and swallowed, so the caller receives
        // no error.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!CommonUtils.isMacValid(mac)) {
                        sendBroadcastAction("com.tgoal.ble.ACTION_BLE_MAC_NOT_Valid");
                    } else {
                        //绑定服务
                        bindBleService(mac);

                        // Binding comes first; the connect call itself happens later in
                        // onServiceConnected. The timer started next bounds the whole attempt to
                        // CONNECT_TIMEOUT.
                        LogUtil.error(false, "MBLUETOOTH", "发起设备连接请求  手环的Mac地址 ： " + mac);
                        // 启动连接超时定时器
                        startConnectTimer();
                        macAddress = mac;
                        // Stopping before starting clears any scan left by an earlier call, so
                        // only one scan with this callback runs. Each startLeScan also posts its
                        // own timed stop.
                        stopLeScan();
                        // 通知界面更新
                        sendBroadcastAction("com.tgoal.ble..ACTION_GATT_CONNECTING");
                        // 开始扫描
                        startLeScan();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 1500);
    }

    /**
     * 绑定蓝牙服务，自动连接设备
     */
    private void bindBleService(String mac) {
        // macAddress is stored before bindService because onServiceConnected reads it.
        // BIND_AUTO_CREATE creates the service if it is not running. serviceBound is set right
        // after the call so doUnBindService can later undo the bind.
        macAddress = mac;
        LogUtil.error(false, "MBLUETOOTH", "开始蓝牙绑定服务");
        Intent gattServiceIntent = new Intent(application, MBluetoothLeService.class);
        application.bindService(gattServiceIntent, serviceConnection, application.BIND_AUTO_CREATE);
        serviceBound = true;
        LogUtil.error(false, "MBLUETOOTH", "完成蓝牙绑定服务");
    }

    /**
     * 开始扫描蓝牙设备
     */
    public void startLeScan() {
        LogUtil.error(false, "MBLUETOOTH", "开启蓝牙扫描 ： ");
        // The stop is posted before the scan starts. SCAN_TIMEOUT later, stopLeScan runs on the
        // handler's thread whether or not onLeScan has already stopped the scan.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLeScan(); // 搜索超过一定时长没有找到设备则停止搜索
            }
        }, SCAN_TIMEOUT);
        // Results arrive in onLeScan through this object's LeScanCallback implementation.
        bluetoothAdapter.startLeScan(this);

    }

    /**
     * 停止扫描蓝牙设备
     */
    public void stopLeScan() {
        // Does nothing when the device has no adapter.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(this);
            LogUtil.error(false, "MBLUETOOTH", "关闭蓝牙扫描 ： ");
        }

    }

    /**
     * 断开蓝牙连接
     */
    public synchronized void disConnBluetoothDevice() {
        // Synchronized with addTask and runNextTask, so clearing the lists cannot interleave with
        // a task being queued or advanced. It is called from the connect timer thread and from
        // onServiceDisconnected, as well as by callers. The order is: unbind, tell the service to
        // disconnect, drop the reference, clear both lists, then cancel both timers. Tasks cleared
        // here are discarded without any callback from this class.
        if (serviceConnection != null) {
            LogUtil.error(false, "MBLUETOOTH", "disConnBluetoothDevice断开蓝牙连接");
            doUnBindService();
            if (null != bleService) {
                // disconnect is called before the reference is cleared. Afterwards
                // isDeviceConnected returns false until a new bind completes.
                bleService.disconnect();
                bleService = null;
            }
            this.runningTasks.clear();
            this.pendingTasks.clear();
            if (connectTimer != null) {
                connectTimer.cancel();
                connectTimer = null;
            }
            if (taskTimer != null) {
                taskTimer.cancel();
                taskTimer = null;
            }

        }
    }

    /**
     * 关闭蓝牙服务
     */
    public void doUnBindService() {
        // Without this flag, a second call, for example from onServiceDisconnected after an
        // explicit disconnect, would call unbindService again.
        if (serviceBound) {
            application.unbindService(serviceConnection);
            serviceBound = false;
            LogUtil.error(false, "MBLUETOOTH", "销毁蓝牙绑定服务");
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Called for every advertisement seen; only the target address stops the scan. The
        // connection itself is made by the service in onServiceConnected, not here, so a match
        // only ends scanning early. macAddress must be set before a scan starts, which
        // connBluetoothDevice does.
        if (macAddress.equals(device.getAddress())) {
            stopLeScan();
            LogUtil.error(false, "MBLUETOOTH", " 扫描到mac地址 开始连接 ： ");
        }
    }

    /***
     * 判断当前即将需要添加的任务是否存在，以第一个同类型的任务为准
     */
    private boolean isTaskExist(BluetoothTask task) {
        // Tasks are compared by the command type byte of their marks, checking the running list
        // first and then the pending list. The first task with the same type decides the result.
        // Any such match counts as a duplicate, except when both tasks are FindEquipmentTasks:
        // those count only if their mark values are equal byte for byte.
        for (BluetoothTask runTask : runningTasks) {
            if (task.getBluetoothTaskMark().getCurrType() == runTask.getBluetoothTaskMark().getCurrType()) {
                if (task instanceof FindEquipmentTask && runTask instanceof FindEquipmentTask) {
                    return Arrays.equals(task.getBluetoothTaskMark().getValue(), runTask.getBluetoothTaskMark().getValue());
                }
                return true;
            }
        }
        for (BluetoothTask pTask : pendingTasks) {
            if (task.getBluetoothTaskMark().getCurrType() == pTask.getBluetoothTaskMark().getCurrType()) {
                if (task instanceof FindEquipmentTask && pTask instanceof FindEquipmentTask) {
                    return Arrays.equals(task.getBluetoothTaskMark().getValue(), pTask.getBluetoothTaskMark().getValue());
                }
                return true;
            }
        }
        return false;
    }

    /***
     * 添加任务
     */
    protected synchronized void addTask(BluetoothTask task) {

        // A task is dropped without any callback when its type is already queued or the device is
        // not connected. Otherwise it runs at once if nothing is running, or waits at the end of
        // pendingTasks. Exceptions from executeTask are printed and swallowed.
        boolean taskExist = isTaskExist(task);
        LogUtil.error(false, "MBLUETOOTH", "添加任务：taskExist: " + taskExist + " CurrType:" + CommonUtils.byteToHexString(task.getBluetoothTaskMark().getCurrType()));
        if (!taskExist && this.isDeviceConnected()) {
            try {
                if (runningTasks.size() == 0) {
                    LogUtil.error(false, "MBLUETOOTH", "当前没有运行的任务，直接执行     " + CommonUtils.byteToHexString(task.getBluetoothTaskMark().getCurrType()) + "<" + task.getId() + ">");
                    runningTasks.add(task);
                    executeTask(task);
                } else {
                    LogUtil.error(false, "MBLUETOOTH", "当前有运行的任务，添加到队列的任务    " + CommonUtils.byteToHexString(task.getBluetoothTaskMark().getCurrType()));
                    pendingTasks.add(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /***
     * 当命令执行完成后， 下次继续执行
     */
    private synchronized void runNextTask() {
        // Called when a task finishes or times out. It removes the finished task from the head of
        // runningTasks, then moves the oldest pending task there and executes it. While
        // disconnected it does nothing and leaves both lists untouched. It is also invoked from
        // the task timer thread, hence synchronized.
        if (this.isDeviceConnected()) {

            LogUtil.error(false, "MBLUETOOTH", "当前运行任务队列个数：" + runningTasks.size());
            if (runningTasks.size() > 0) {
                LogUtil.error(false, "MBLUETOOTH", "移除当前任务 " + CommonUtils.byteToHexString(runningTasks.get(0).getBluetoothTaskMark().getCurrType()) + "<" + runningTasks.get(0).getId() + ">");
                runningTasks.remove(0);
            }
            LogUtil.error(false, "MBLUETOOTH", "当前等待任务队列个数：" + pendingTasks.size());
            if (pendingTasks.size() > 0) {
                LogUtil.error(false, "MBLUETOOTH", "从队列中取出任务，执行下一条");
                BluetoothTask task = pendingTasks.get(0);
                pendingTasks.remove(0);
                this.runningTasks.add(task);
                LogUtil.error(false, "MBLUETOOTH", "开始执行任务 :" + CommonUtils.byteToHexString(task.getBluetoothTaskMark().getCurrType()) + "<" + task.getId() + ">");
                executeTask(task);
            }
        }
    }


    /**
     * Called by each task when it completes a step, and the class of the task's mark selects the
     * flow. In most branches status 2, and in many also status 0, ends the task through
     * runNextTask. Otherwise result must be an Integer: a positive value is posted to the handler
     * as arg1 to start the next packet or follow-up request, while zero or less ends the task.
     * Posting, instead of calling directly, runs the next step on the handler's thread after this
     * callback returns.
     */
    @Override
    public void receiveResult(BluetoothTask obj, ActionException exception, Object result) {
        //接收任务执行后返回的任务回调
        BleCommand type = obj.getBluetoothTaskMark();

        //固件升级流程
        if (type instanceof DataCommand) {
            // Firmware chunks: any status other than 2 or 0 posts 90005 with the same task, so
            // each result in that state triggers the next chunk.
            if (type.getTaskStatus() == 2
                    || type.getTaskStatus() == 0) {
                runNextTask();
            } else {
                //发送下一个包
                Message msg = Message.obtain();
                msg.what = 90005;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        }
        //数据同步执行完成任务后
        else if (type instanceof PacketLengthCommand) {
            if (type.getTaskStatus() == 2
                    || type.getTaskStatus() == 0) {
                runNextTask();
            } else {
                if ((Integer) result > 0) {
                    //发送下一个包
                    Message msg = Message.obtain();
                    msg.what = 90006;
                    msg.arg1 = (Integer) result;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                } else {
                    runNextTask();
                }
            }
        }
        //跑步同步完成后
        else if (type instanceof PayloadLengthCommand) {
            if (type.getTaskStatus() == 2
                    || type.getTaskStatus() == 0) {
                runNextTask();
            } else {
                if ((Integer) result > 0) {
                    //发送下一个包
                    Message msg = Message.obtain();
                    msg.what = 90016;
                    msg.arg1 = (Integer) result;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                } else {
                    runNextTask();
                }
            }
        }
        // 获取单日计步数据
        else if (type instanceof StepCommand) {
            if (type.getTaskStatus() == 2) {
                runNextTask();
            } else {
                if ((Integer) result > 0) {
                    //发送下一个包
                    Message msg = Message.obtain();
                    msg.what = 90008;
                    msg.arg1 = (Integer) result;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                } else {
                    runNextTask();
                }

            }
        }
        else if (type instanceof HeartRateCommand) {
            if (type.getTaskStatus() == 2
                    || type.getTaskStatus() == 0) {
                runNextTask();
            }

        }
        // 获取多日计步数据
        else if (type instanceof TemperatureCommand) {
            if (type.getTaskStatus() == 2) {
                if (obj instanceof SyncDailyCountListTask) {
                    SyncDailyCountListTask mSyncDailyCountListTask = (SyncDailyCountListTask) obj;
                    if (mSyncDailyCountListTask.getTimes().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 90009;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } else {
                        runNextTask();
                    }
                }
            } else {
                if ((Integer) result > 0) {
                    //发送下一个包
                    Message msg = Message.obtain();
                    msg.what = 90010;
                    msg.arg1 = (Integer) result;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                } else {
                    // This branch expects obj to be a SyncDailyCountListTask and casts without the
                    // type check used in the status-2 branch.
                    if (((SyncDailyCountListTask) obj).getTimes().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 90009;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } else {
                        runNextTask();
                    }
                }
            }
        }
        // 获取多日计步数据详情
        else if (type instanceof CalorieCommand) {
            if (type.getTaskStatus() == 2
                    || type.getTaskStatus() == 0) {
                if (obj instanceof SyncDailyInfoListTask) {
                    SyncDailyInfoListTask mSyncDailyInfoListTask = (SyncDailyInfoListTask) obj;
                    if (mSyncDailyInfoListTask.getTimes().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 90011;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } else {
                        runNextTask();
                    }
                }

            }
        }
        // 获取单日运动数据
        else if (type instanceof NotificationCommand) {
            if (type.getTaskStatus() == 2) {
                runNextTask();
            } else {
                if ((Integer) result > 0) {
                    //发送下一个包
                    Message msg = Message.obtain();
                    msg.what = 90012;
                    msg.arg1 = (Integer) result;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                } else {
                    runNextTask();
                }

            }
        }
        else if (type instanceof WeatherCommand) {
            if (type.getTaskStatus() == 2
                    || type.getTaskStatus() == 0) {
                runNextTask();
            }

        }
        // 获取多日运动数据
        else if (type instanceof VersionCommand) {
            if (type.getTaskStatus() == 2) {
                if (obj instanceof SportDataPackageCountTask) {
                    SportDataPackageCountTask mSportDataPackageCountTask = (SportDataPackageCountTask) obj;
                    if (mSportDataPackageCountTask.getTimes().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 90013;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } else {
                        runNextTask();
                    }
                }
            } else {
                if ((Integer) result > 0) {
                    //发送下一个包
                    Message msg = Message.obtain();
                    msg.what = 90014;
                    msg.arg1 = (Integer) result;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                } else {
                    if (((SportDataPackageCountTask) obj).getTimes().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 90013;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } else {
                        runNextTask();
                    }
                }
            }
        }
        // 获取多日运动数据详情
        else if (type instanceof SettingCommand) {
            if (type.getTaskStatus() == 2
                    || type.getTaskStatus() == 0) {
                if (obj instanceof SportDataListTask) {
                    SportDataListTask mSportDataListTask = (SportDataListTask) obj;
                    if (mSportDataListTask.getTimes().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 90015;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } else {
                        runNextTask();
                    }
                }
            }

        }
        //星历更新
        else if (type instanceof SyncCommand) {

            if (type.getTaskStatus() == 2
                    || type.getTaskStatus() == 0) {
                runNextTask();
            } else {
                Message msg = Message.obtain();
                msg.what = 90007;
                msg.arg1 = (Integer) result;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        } else {
            LogUtil.error(false, "MBLUETOOTH", "-----------------------------------------------");
            runNextTask();
        }

    }


    // --------------------任务--请求--体系------------------------------------//

    /*当前时间 */
    public void sendResetTimeRequest() {
        // The ResetTimeTask gets no listener; only this manager receives its result. The public
        // request methods from here on share one pattern: build the task, point its result
        // receiver at this manager so receiveResult drives the queue, attach the caller's
        // listener, and pass the task to addTask.
        BluetoothTask mResetTimeTask = new ResetTimeTask(application);
        mResetTimeTask.setResultReceiver(this);
        addTask(mResetTimeTask);
    }
    /*重启设备 */
    public void sendReStartDeviceRequest(RestartListener mImBleRestartReceiver) {
        BluetoothTask mRestartDeviceTask = new RestartDeviceTask(application);
        mRestartDeviceTask.setResultReceiver(this);
        ((RestartDeviceTask) mRestartDeviceTask).setRestartDeviceReceiver(mImBleRestartReceiver);
        addTask(mRestartDeviceTask);
    }
    /** 关机设备 */
    public void sendCloseDeviceRequest(CloseListener mImBleCloseReceiver) {
        BluetoothTask mCloseDeviceTask = new CloseDeviceTask(application);
        mCloseDeviceTask.setResultReceiver(this);
        ((CloseDeviceTask) mCloseDeviceTask).setRestartDeviceReceiver(mImBleCloseReceiver);
        addTask(mCloseDeviceTask);
    }
    /** 获取设备电量 */
    public void getEquipmentBattery(BatteryListener mImBleBatteryReceiver) {
        BluetoothTask mBatteryTask = new BatteryTask(application);
        mBatteryTask.setResultReceiver(this);
        ((BatteryTask) mBatteryTask).setImBleBatteryReceiver(mImBleBatteryReceiver);
        addTask(mBatteryTask);
    }
    /*获取固件版本号*/
    public void getFirmWareVersion(FirmwareVersionListener mImBleVersionReceiver) {
        BluetoothTask mVersionTask = new FirmwareVersionTask(application);
        mVersionTask.setResultReceiver(this);
        ((FirmwareVersionTask) mVersionTask).setImBleVersionReceiver(mImBleVersionReceiver);
        addTask(mVersionTask);
    }
    /**获取硬件版本号*/
    public void getHardWareVersion(HardwareVersionListener mImBleHardwareVersionReceiver) {
        BluetoothTask mVersionTask = new HardwareVersionTask(application);
        mVersionTask.setResultReceiver(this);
        ((HardwareVersionTask) mVersionTask).setImBleHardwareVersionReceiver(mImBleHardwareVersionReceiver);
        addTask(mVersionTask);
    }
    /*获取设备时间*/
    public void getEquipmentTime(DateListener mImBleDateReceiver) {
        BluetoothTask mDateTask = new DateTask(application);
        mDateTask.setResultReceiver(this);
        ((DateTask) mDateTask).setImBleDateReceiver(mImBleDateReceiver);
        addTask(mDateTask);
    }

    /*获取GPS状态任务 */
    public void getGpsStatus(GpsStatusListener mImBleGpsStatusReceiver) {
        // The listener is attached before the result receiver. The order has no effect, since
        // nothing runs until addTask.
        BluetoothTask mGpsStatusTask = new GpsStatusTask(application);
        ((GpsStatusTask) mGpsStatusTask).setImBleGpsStatueReceiver(mImBleGpsStatusReceiver);
        mGpsStatusTask.setResultReceiver(this);
        addTask(mGpsStatusTask);
    }

    /**升级模式更改	*/
    public void changeFireWareMode(ChangeModeListener mImBleChangeReceiver, byte mode) {
        // The mode byte is passed to ChangeModeTask as given.
        BluetoothTask mChangeModeTask = new ChangeModeTask(application, mode);
        mChangeModeTask.setResultReceiver(this);
        ((ChangeModeTask) mChangeModeTask).setImBleChangeModeReceiver(mImBleChangeReceiver);
        addTask(mChangeModeTask);
    }
    /**升级固件*/
    public void sendFireWareUpdateRequest(FireWareUpdateInfo mFireWareUpdateInfo, UpdateVerListener mImBleUpDateVerReceiver) {
        // The task enters the queue here. Each later chunk is sent by sendFireWareUpdateDataInfo
        // from the 90005 handler case, using this same task object.
        FireWareUpdateTask mFireWareUpdateTask = new FireWareUpdateTask(application, mFireWareUpdateInfo);
        mFireWareUpdateTask.setResultReceiver(this);
        mFireWareUpdateTask.setImBleUpDateVerReceiver(mImBleUpDateVerReceiver);
        addTask(mFireWareUpdateTask);
    }

    /**升级固件*/
    public void sendFireWareUpdateDataInfo(FireWareUpdateTask mFireWareUpdateTask) {
        // Sends one chunk of at most 16 bytes starting at the stored write offset, then advances
        // the offsets and posts progress. nUpdate is the chunk count, rounded up. Example: 40
        // bytes gives 40 / 16 = 2 remainder 8, so nUpdate = 3, and the chunks cover offsets 0 to
        // 16, 16 to 32 and 32 to 40.
        FireWareUpdateInfo updateInfo = mFireWareUpdateTask.getFireWareUpdateInfo();
        byte[] fw = updateInfo.getFireWareData();
        //写入位置
        int nWriteIndex = updateInfo.getWriteIndex();
        //当前数据包序号
        int nUpdateIndex = updateInfo.getUpdateIndex();
        int nUpdate = 0;
        // getFireWareData must return a non-null array, since its length is read here.
        if (fw.length % 16 == 0) {
            nUpdate = fw.length / 16;
        } else {
            nUpdate = fw.length / 16 + 1;
        }
        // Nothing is sent and no progress is posted once nUpdateIndex exceeds nUpdate or the data
        // is empty.
        if (fw != null && fw.length > 0 && nUpdateIndex <= nUpdate) {
            int left = 16;
            // left becomes the exclusive end offset: the write offset plus 16, capped at the array
            // length. With 40 bytes and writeIndex 32, 48 is not below 40, so left = 40 and the
            // last chunk is 8 bytes.
            if ((nWriteIndex + left) < fw.length) {
                left = (nWriteIndex + left);
            } else {
                left = fw.length;
            }
            byte[] data = BleCommands.sendFireWareUpdateDataOrder(nUpdateIndex, Arrays.copyOfRange(fw, nWriteIndex, left));
            // The task's mark is rewritten in place for each chunk, with a fixed type byte, and a
            // FirmwareVerifyParser handles the reply.
            mFireWareUpdateTask.getBluetoothTaskMark().setValue(data);
            mFireWareUpdateTask.getBluetoothTaskMark().setCurrType((byte) -89);
            mFireWareUpdateTask.setBluetoothInfoParser(new FirmwareVerifyParser());

            LogUtil.error(false, "BLUETOOTH", "发送固件升级包数据指令 ： " + CommonUtils.bytesToHexString(data));
            // Sent directly, not through addTask, so the task stays at the head of runningTasks.
            // executeTask restarts the task timer and sets status 1.
            executeTask(mFireWareUpdateTask);

            // Offsets are advanced only after the chunk is handed over; the next 90005 message
            // reads them to pick the following chunk.
            updateInfo.setWriteIndex(left);
            updateInfo.setWriteIndex(left);
            updateInfo.setUpdateIndex(nUpdateIndex + 1);

            Message msg = Message.obtain();
            msg.what = 90002;
            // arg1 carries the end offset, for example 16 after the first chunk, not a chunk count
            // or a percentage.
            msg.arg1 = left;
            msg.obj = mFireWareUpdateTask.getImBleUpDateVerReceiver();
            handler.sendMessage(msg);

        }

    }

    /*获取运动数据包数*/
    public void getMatchDataCountRequest(MatchDataListener mImBleMatchDataReceiver) {
        // Starts the match data count exchange. A positive count in receiveResult leads to
        // sendSportInfoRequest through 90006.
        BluetoothTask mMatchDataTask = new MatchDataTask(application);
        mMatchDataTask.setResultReceiver(this);
        ((MatchDataTask) mMatchDataTask).setImBleMatchDataReceiver(mImBleMatchDataReceiver);
        addTask(mMatchDataTask);
    }
    /*获取跑步数据包数	*/
    public void getRunDataCountRequest(RunDataListener imBleRunDataReceiver) {
        // Same as getMatchDataCountRequest, for run data, continuing through 90016 and
        // sendRunInfoRequest.
        BluetoothTask mRunDataTask = new RunDataTask(application);
        mRunDataTask.setResultReceiver(this);
        ((RunDataTask) mRunDataTask).setImBleRunDataReceiver(imBleRunDataReceiver);
        addTask(mRunDataTask);
    }

    /* 获取单日计步数据 */
    public void getDailyDataPackageCounts(SyncDailyDataCountListener mImBleSyncDailyDataReceiver, long time) {
        // Queued first step of the single-day step sync; the detail request for the same time
        // follows via 90008.
        SyncDailyCountTask mSyncDailyCountTask = new SyncDailyCountTask(application, time);
        mSyncDailyCountTask.setResultReceiver(this);
        ((SyncDailyCountTask) mSyncDailyCountTask).setImBleSyncDailyDataReceiver(mImBleSyncDailyDataReceiver);
        addTask(mSyncDailyCountTask);
    }

    /**
     * 获取单日计步数据详情
     */
    public void getDailyDatainfos(SyncDailyDataCountListener mImBleSyncDailyDataReceiver, long time, int count) {
        // Executes directly, skipping addTask, because it runs as the continuation of a
        // SyncDailyCountTask still at the head of runningTasks. The count from that task is set as
        // the length of the BluetoothDailyDateInfo handed to the parser.
        SyncDailyInfoTask mSyncDailyInfoTask = new SyncDailyInfoTask(application, time);
        mSyncDailyInfoTask.setResultReceiver(this);
        ((SyncDailyInfoTask) mSyncDailyInfoTask).setImBleSyncDailyDataReceiver(mImBleSyncDailyDataReceiver);
        BluetoothDailyDateInfo dailyCountInfo = new BluetoothDailyDateInfo();
        dailyCountInfo.setLength(count);
        DailyStepDataParser dailyDataParser = new DailyStepDataParser();
        dailyDataParser.setBluetoothDailyTodayInfo(dailyCountInfo);
        mSyncDailyInfoTask.setBluetoothInfoParser(dailyDataParser);
        executeTask(mSyncDailyInfoTask);
    }


    /* 获取多日计步数据 */
    public void getDailyDataPackageCounts(SyncDailyDataInfoListener mImBleSyncDailyDataListReceiver, List<Long> times) {
        // A null or empty list queues nothing and gives no callback.
        if (times != null && times.size() > 0) {
            SyncDailyCountListTask mSyncDailyCountListTask = new SyncDailyCountListTask(application, times);
            mSyncDailyCountListTask.setResultReceiver(this);
            ((SyncDailyCountListTask) mSyncDailyCountListTask).setImBleSyncDailyDataListReceiver(mImBleSyncDailyDataListReceiver);
            addTask(mSyncDailyCountListTask);
        }
    }

    /**
     * Like the public multi-day count request, but executed directly, for rounds started from the
     * 90009 and 90011 handler cases while the first task still holds the running slot. The
     * duplicate check is not applied.
     */
    private void executeDailyListRequest(SyncDailyDataInfoListener mImBleSyncDailyDataListReceiver, List<Long> times) {
        if (times != null && times.size() > 0) {
            SyncDailyCountListTask mSyncDailyCountListTask = new SyncDailyCountListTask(application, times);
            mSyncDailyCountListTask.setResultReceiver(this);
            ((SyncDailyCountListTask) mSyncDailyCountListTask).setImBleSyncDailyDataListReceiver(mImBleSyncDailyDataListReceiver);
            executeTask(mSyncDailyCountListTask);
        }
    }

    /**
     * 获取多日计步数据详情
     */
    public void getDailyListDatainfos(SyncDailyDataInfoListener mImBleSyncDailyDataListReceiver, List<Long> times, int count) {
        // Executed directly as the continuation of a count round; count becomes the length handed
        // to the DailyStepDataParser.
        if (times != null && times.size() > 0) {
            SyncDailyInfoListTask mSyncDailyInfoListTask = new SyncDailyInfoListTask(application, times);
            mSyncDailyInfoListTask.setResultReceiver(this);
            ((SyncDailyInfoListTask) mSyncDailyInfoListTask).setImBleSyncDailyDataListReceiver(mImBleSyncDailyDataListReceiver);
            BluetoothDailyDateInfo dailyCountInfo = new BluetoothDailyDateInfo();
            dailyCountInfo.setLength(count);
            DailyStepDataParser dailyDataParser = new DailyStepDataParser();
            dailyDataParser.setBluetoothDailyTodayInfo(dailyCountInfo);
            mSyncDailyInfoListTask.setBluetoothInfoParser(dailyDataParser);
            executeTask(mSyncDailyInfoListTask);
        }
    }

    /* 获取单日运动数据 */
    public void getSportDataPackageCounts(SyncSportDataCountListener mImBleSyncSportDataReceiver, long time) {
        // Queued first step of the single-day sport sync; 90012 later calls getSportDatainfos with
        // the returned count.
        SportDataCountTask mSportDataCountTask = new SportDataCountTask(application, time);
        mSportDataCountTask.setResultReceiver(this);
        ((SportDataCountTask) mSportDataCountTask).setImBleSyncSportDataReceiver(mImBleSyncSportDataReceiver);
        addTask(mSportDataCountTask);
    }

    /* 获取单日运动数据详情 */
    public void getSportDatainfos(SyncSportDataCountListener mImBleSyncSportDataReceiver, long time, int count) {
        // Direct continuation like getDailyDatainfos, but parsed by a DailyDetailParser.
        SyncSportDataTask mSyncSportDataTask = new SyncSportDataTask(application, time);
        mSyncSportDataTask.setResultReceiver(this);
        ((SyncSportDataTask) mSyncSportDataTask).setImBleSyncSportDataReceiver(mImBleSyncSportDataReceiver);
        BluetoothDailyDateInfo dailyCountInfo = new BluetoothDailyDateInfo();
        dailyCountInfo.setLength(count);
        DailyDetailParser sportDataParser = new DailyDetailParser();
        sportDataParser.setBluetoothSportTodayInfo(dailyCountInfo);
        mSyncSportDataTask.setBluetoothInfoParser(sportDataParser);
        executeTask(mSyncSportDataTask);
    }

    /* 获取多日运动数据 */
    public void getSportDataPackageCounts(SyncSportDataInfoListener mImBleSyncSportDataListReceiver, List<Long> times) {
        // A null or empty list is ignored without any callback.
        if (times != null && times.size() > 0) {
            SportDataPackageCountTask mSportDataPackageCountTask = new SportDataPackageCountTask(application, times);
            mSportDataPackageCountTask.setResultReceiver(this);
            ((SportDataPackageCountTask) mSportDataPackageCountTask).setImBleSyncSportDataListReceiver(mImBleSyncSportDataListReceiver);
            addTask(mSportDataPackageCountTask);
        }
    }

    /**
     * Sport counterpart of executeDailyListRequest, used by the 90013 and 90015 handler cases.
     */
    private void executeSportListRequest(SyncSportDataInfoListener mImBleSyncSportDataListReceiver, List<Long> times) {
        if (times != null && times.size() > 0) {
            SportDataPackageCountTask mSportDataPackageCountTask = new SportDataPackageCountTask(application, times);
            mSportDataPackageCountTask.setResultReceiver(this);
            ((SportDataPackageCountTask) mSportDataPackageCountTask).setImBleSyncSportDataListReceiver(mImBleSyncSportDataListReceiver);
            executeTask(mSportDataPackageCountTask);
        }
    }

    /* 获取多日运动数据详情 */
    public void getSportListDatainfos(SyncSportDataInfoListener mImBleSyncSportDataListReceiver, List<Long> times, int count) {
        // Sport counterpart of getDailyListDatainfos, executed directly with count as the parser's
        // length.
        if (times != null && times.size() > 0) {
            SportDataListTask mSportDataListTask = new SportDataListTask(application, times);
            mSportDataListTask.setResultReceiver(this);
            ((SportDataListTask) mSportDataListTask).setImBleSyncSportDataListReceiver(mImBleSyncSportDataListReceiver);
            BluetoothDailyDateInfo dailyCountInfo = new BluetoothDailyDateInfo();
            dailyCountInfo.setLength(count);
            DailyDetailParser sportDataParser = new DailyDetailParser();
            sportDataParser.setBluetoothSportTodayInfo(dailyCountInfo);
            mSportDataListTask.setBluetoothInfoParser(sportDataParser);
            executeTask(mSportDataListTask);
        }
    }

    /* 发送数据包请求	 */
    public void sendSportInfoRequest(MatchDataListener mImBleMatchDataReceiver, int count) {
        // Each packet request uses a new MatchDataTask whose mark is cast to PacketLengthCommand,
        // so receiveResult routes its results to that branch. The count is stored both on the mark
        // and on the BluetoothInfo given to the parser. The task is executed directly, leaving the
        // original count task at the head of runningTasks. The task timer skips tasks with a
        // MatchDataParser, so this download never times out through it.
        MatchDataTask mMatchDataTask = new MatchDataTask(application);
        byte[] data = BleCommands.getSportInfoRequestValue();
        mMatchDataTask.getBluetoothTaskMark().setCurrType((byte) 4);
        mMatchDataTask.getBluetoothTaskMark().setValue(data);
        ((PacketLengthCommand) mMatchDataTask.getBluetoothTaskMark()).setLength(count);

        MatchDataParser matchDataParser = new MatchDataParser(application);
        BluetoothInfo mBluetoothInfo = new BluetoothInfo();
        mBluetoothInfo.setLength(count);
        matchDataParser.setBluetoothSportInfo(mBluetoothInfo);
        mMatchDataTask.setBluetoothInfoParser(matchDataParser);

        mMatchDataTask.setResultReceiver(this);
        mMatchDataTask.setImBleMatchDataReceiver(mImBleMatchDataReceiver);
        executeTask(mMatchDataTask);
    }

    /* 发送跑步信息请求 */
    public void sendRunInfoRequest(RunDataListener mImBleMatchDataReceiver, int count) {
        // Run data counterpart of sendSportInfoRequest: the mark is a PayloadLengthCommand and the
        // parser a RunningDataParser, which the task timer also skips.
        RunDataTask mRunDataTask = new RunDataTask(application);
        byte[] data = BleCommands.getRunInfoRequestValue();
        mRunDataTask.getBluetoothTaskMark().setCurrType((byte) 58);
        mRunDataTask.getBluetoothTaskMark().setValue(data);
        ((PayloadLengthCommand) mRunDataTask.getBluetoothTaskMark()).setLength(count);

        RunningDataParser matchDataParser = new RunningDataParser(application);
        BluetoothInfo mBluetoothInfo = new BluetoothInfo();
        mBluetoothInfo.setLength(count);
        matchDataParser.setBluetoothSportInfo(mBluetoothInfo);
        mRunDataTask.setBluetoothInfoParser(matchDataParser);

        mRunDataTask.setResultReceiver(this);
        mRunDataTask.setImBleRunDataReceiver(mImBleMatchDataReceiver);
        executeTask(mRunDataTask);
    }

    /** 查找设备位置 */
    public void findEquipment(FindEquipmentListener mBleFindEquipmentReceiver, boolean findType) {
        // true maps to 1 and false to 0 for the FindEquipmentTask. isTaskExist compares mark
        // values for find tasks, so find tasks with different values are not treated as
        // duplicates.
        byte ty = 0;
        if (findType) {
            ty = 1;
        } else {
            ty = 0;
        }
        BluetoothTask mFindEquipmentTask = new FindEquipmentTask(application, ty);
        mFindEquipmentTask.setResultReceiver(this);
        ((FindEquipmentTask) mFindEquipmentTask).setBleFindEquipmentReceiver(mBleFindEquipmentReceiver);
        addTask(mFindEquipmentTask);
    }

    /**
     * 更新星历数据
     */
    public void sendAGPSUpdateRequest(UpdateAGpsListener mImBleUpdateAGpsReceiver, AGpsInfo maGpsUpdateInfo) {
        // The log line reads getaGpsData().size(), so maGpsUpdateInfo and its data list must not
        // be null. After the queued first step, chunks are sent from the 90007 handler case.
        LogUtil.error(false, "BLUETOOTH", "发送星历更新请求 length： " + maGpsUpdateInfo.getaGpsData().size());
        AGpsUpdateTask mAGpsUpdateTask = new AGpsUpdateTask(application, maGpsUpdateInfo);
        mAGpsUpdateTask.setResultReceiver(this);
        mAGpsUpdateTask.setImBleUpdateAGpsReceiver(mImBleUpdateAGpsReceiver);
        addTask(mAGpsUpdateTask);
    }

    /**
     * 更新星历数据
     */
    public void sendAGpsUpdateDataInfo(AGpsUpdateTask aGpsUpdateTask) {
        // Sends one chunk of at most 15 bytes from the data entry at cmdIndex, together with the
        // command index, the entry's chunk count and the chunk index, then advances the offsets.
        // Example: a 31-byte entry gives 31 / 15 = 2 remainder 1, so nUpdate = 3, with chunks 0 to
        // 15, 15 to 30 and 30 to 31. Once updateIndex reaches 3, the test below stops sending.
        AGpsInfo updateInfo = aGpsUpdateTask.getaGpsUpdateInfo();
        int nCmdIndex = updateInfo.getCmdIndex();//命令包序号
        int nUpdateIndex = updateInfo.getUpdateIndex();//当前数据包序号
        int nWriteIndex = updateInfo.getWriteIndex();//写入位置
        // A missing or empty data list is only logged; nothing is sent and the queue is not
        // advanced here.
        if (updateInfo.getaGpsData() == null || updateInfo.getaGpsData().size() == 0) {
            LogUtil.error(false, "BLUETOOTH", "更新星历数据包为空");
        } else {
            // cmdIndex must lie within the data list for this get to succeed.
            byte[] fw = (byte[]) updateInfo.getaGpsData().get(nCmdIndex);//当前命令的星历数据
            int nUpdate = 0;//单个命令总次数
            if (fw.length % 15 == 0) {
                nUpdate = fw.length / 15;
            } else {
                nUpdate = fw.length / 15 + 1;
            }
            // updateIndex must be below nUpdate for a chunk to be sent.
            if (fw != null && fw.length > 0 && nUpdateIndex < nUpdate) {

                LogUtil.error(false, "BLUETOOTH", "更新星历命令数据包序号 " + (nUpdateIndex));

                int left = 15;
                // Same end-offset rule as the firmware path, with a 15-byte step: writeIndex 30 in
                // a 31-byte entry gives 45, which is not below 31, so left = 31.
                if ((nWriteIndex + left) < fw.length) {
                    left = (nWriteIndex + left);
                } else {
                    left = fw.length;
                }
                byte[] data = BleCommands.sendAGpsCMDDataOrder(nCmdIndex, nUpdate, nUpdateIndex, Arrays.copyOfRange(fw, nWriteIndex, left));

                // If the mark is not a SyncCommand, the task is executed with whatever value its
                // mark already holds.
                if (aGpsUpdateTask.getBluetoothTaskMark() instanceof SyncCommand) {
                    aGpsUpdateTask.getBluetoothTaskMark().setValue(data);
                    aGpsUpdateTask.getBluetoothTaskMark().setCurrType((byte) -90);
                }
                LogUtil.error(false, "BLUETOOTH", "发送星历数据包指令 ： " + CommonUtils.bytesToHexString(data));

                // Direct execution keeps the AGpsUpdateTask at the head of runningTasks and
                // restarts the task timer.
                executeTask(aGpsUpdateTask);
                // cross and writeIndex both take the new end offset. cmdIndex is written back
                // unchanged, so any change to it comes from outside this method, such as
                // nextGpsDataInit in the 90007 case.
                updateInfo.setCross(left);
                updateInfo.setCmdIndex(nCmdIndex);
                updateInfo.setWriteIndex(left);
                updateInfo.setUpdateIndex(nUpdateIndex + 1);
            } else {
                // Logged only; nothing more is sent for this entry from here.
                LogUtil.error(false, "BLUETOOTH", "更新星历命令数据包发完");
            }
        }
    }

    /* 获取跑步开始时间 */
    public void runningStartTime(RunningStartTimeListener mImBleRunningTimeReceiver) {

        BluetoothTask mRunningModeStartTimeTask = new RunningModeStartTimeTask(application);

        ((RunningModeStartTimeTask) mRunningModeStartTimeTask).setImBleRunningTimeReceiver(mImBleRunningTimeReceiver);
        mRunningModeStartTimeTask.setResultReceiver(this);
        addTask(mRunningModeStartTimeTask);

    }

    /* 擦除数据 */
    public void eraseFlashDataArea(EraseFlashListener mImBleEraseFlashDataAreaReceiver, byte type) {

        // The type byte is passed to EraseFlashDataAreaTask unchanged.
        BluetoothTask mEraseFlashDataAreaTask = new EraseFlashDataAreaTask(application, type);

        ((EraseFlashDataAreaTask) mEraseFlashDataAreaTask).setImBleEraseFlashDataAreaReceiver(mImBleEraseFlashDataAreaReceiver);
        mEraseFlashDataAreaTask.setResultReceiver(this);
        addTask(mEraseFlashDataAreaTask);
    }

// ------------------------Bluetooth Service/ status---------------------

    /**
     * 设备是否处于已连接状态。
     */
    public boolean isDeviceConnected() {
        // False both before the service is bound and after disConnBluetoothDevice, which makes
        // addTask drop tasks in those states.
        return null == bleService ? false : bleService.isDeviceConnected();
    }

    public boolean isGenerationHardware() {
        // Returns false until the service is available; otherwise it returns the service's answer.
        return null == bleService ? false : bleService.isGenerationHardware();
    }

    private void executeTask(BluetoothTask bluetoothTask) {
        // The timer starts first, and the status is set to 1 before sending, so the timeout check
        // sees 1 unless something has set another status by then. With no service, the task is
        // still marked and timed, but nothing is sent.
        startTaskTimeout(bluetoothTask);

        // 标记任务为执行中
        bluetoothTask.getBluetoothTaskMark().setTaskStatus(1);

        if (null != bleService) {

            bleService.sendRequestbyType(bluetoothTask);

        }
    }

    /**
     * 开始连接超时计时器
     */
    private void startConnectTimer() {

        // Cancelling first keeps a single connect timer. The check runs on the Timer's own thread
        // after CONNECT_TIMEOUT.
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;

        }
        connectTimer = new Timer();
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only a device that is still unconnected triggers the broadcast and teardown;
                // after a successful connection the timer task does nothing.
                if (!isDeviceConnected()) {
                    sendBroadcastAction("com.tgoal.ble.ACTION_ACTION_GATT_CONNECT_TIME_OUT");
                    disConnBluetoothDevice();

                }
            }
        }, CONNECT_TIMEOUT);
    }

    /**
     * 开始任务超时计时器
     */
    private void startTaskTimeout(final BluetoothTask bluetoothTask) {
        // Each call replaces the previous timer, so only the latest executed task is watched,
        // including each chunk or packet of a multi-step transfer.
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer = null;
        }
        LogUtil.error(false, "MBLUETOOTH", "设置任务超时时间   " + CommonUtils.byteToHexString(bluetoothTask.getBluetoothTaskMark().getCurrType())
                + "<" + bluetoothTask.getId() + ">");

        taskTimer = new Timer();
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.error(false, "MBLUETOOTH", "上次任务  " + (bluetoothTask.getBluetoothTaskMark().getTaskStatus() == 1) + "   " + CommonUtils.byteToHexString(bluetoothTask.getBluetoothTaskMark().getCurrType()) + "<" + bluetoothTask.getId() + ">" + "  超时，执行下一条任务");
                // Fires only if the task is still at status 1 and does not use a MatchDataParser
                // or RunningDataParser. Example: a battery request with no answer after 15000 ms
                // posts 90003, so timeOutReceiver runs on the handler's thread, while runNextTask
                // runs here on the timer thread and starts the next pending task.
                if (bluetoothTask.getBluetoothTaskMark().getTaskStatus() == 1 &&
                        !(bluetoothTask.getBluetoothInfoParser() instanceof MatchDataParser) &&
                        !(bluetoothTask.getBluetoothInfoParser() instanceof RunningDataParser)) {
                    Message msg = Message.obtain();
                    msg.what = 90003;
                    msg.obj = bluetoothTask;
                    handler.sendMessage(msg);
                    runNextTask();
                }
            }
        }, TASK_TIMEOUT);
    }

    /**
     * Each broadcast carries only the action string, with no extras.
     */
    private void sendBroadcastAction(String action) {
        Intent i = new Intent(action);
        application.sendBroadcast(i);
        LogUtil.error(false, "MBLUETOOTH", "broadcastUpdate  action  " + action);
    }


    /*设备按钮状态回调*/
    public void setIMBleButtonReceiver(ActionButtonListener iMBleButtonReceiver) {
        // bleService must be non-null, so this must be called after onServiceConnected and before
        // any disconnect.
        bleService.setImBleEquipmentButtonReceiver(iMBleButtonReceiver);
    }
}
