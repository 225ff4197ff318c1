// Stand-in for the radio between the phone and the T-Goal bracelet: puts a Bracelet (stubs/java) behind
// Robolectric's Bluetooth shadows. The phone's Bluetooth is switched on, the bracelet advertises under its
// name and address to every LE scan, accepts the GATT connection the app opens, offers its service FFF0,
// takes every frame the app writes and sends its replies as notifications, one main-looper turn later as a
// real link would. It lives with the tests because Robolectric's shadows are test-scope.
package com.tgoal.stub.ble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;

public class BraceletLink implements Bracelet.Radio {

    private static final long ADVERTISING_INTERVAL_MS = 500;

    private final Bracelet bracelet;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean connected;
    private boolean notifying;
    private boolean advertising;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!advertising || !bracelet.isPoweredOn()) {
                return;
            }
            for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                cb.onLeScan(device, -60, scanRecord());
            }
            main.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    private BraceletLink(Bracelet bracelet) {
        this.bracelet = bracelet;
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(bracelet.getAddress());
        shadowOf(device).setName(bracelet.getName());
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        bracelet.setRadio(this);
    }

    /** Switches the phone's Bluetooth on and puts the bracelet in range, advertising. */
    public static BraceletLink attach(Bracelet bracelet) {
        BraceletLink link = new BraceletLink(bracelet);
        link.startAdvertising();
        return link;
    }

    /**
     * Android's part when the app binds one of its own services: the service is created and its binder
     * handed to the ServiceConnection (Robolectric alone hands over null).
     */
    public static <S extends Service> S serveOnBind(Application application, Class<S> cls) {
        Intent intent = new Intent(application, cls);
        S service = Robolectric.buildService(cls, intent).create().get();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, cls), service.onBind(intent));
        return service;
    }

    private void startAdvertising() {
        if (!advertising) {
            advertising = true;
            main.post(advertise);
        }
    }

    private byte[] scanRecord() {
        byte[] n = bracelet.getName().getBytes();
        byte[] r = new byte[3 + 2 + n.length];
        r[0] = 2;
        r[1] = 0x01; // flags
        r[2] = 0x06;
        r[3] = (byte) (n.length + 1);
        r[4] = 0x09; // complete local name
        System.arraycopy(n, 0, r, 5, n.length);
        return r;
    }

    /** connectGatt was called on the bracelet's device: the bracelet answers if it is on. */
    private void onNewGatt(final BluetoothGatt g) {
        final ShadowBluetoothGatt sg = shadowOf(g);
        gatt = g;
        app = sg.getGattCallback();
        sg.addDiscoverableService(bracelet.getGattService());
        sg.allowCharacteristicNotification(bracelet.getNotifyCharacteristic());
        sg.setGattCallback(new Relay());
        main.post(() -> {
            if (gatt == g && bracelet.isPoweredOn()) {
                sg.notifyConnection(bracelet.getAddress());
            }
        });
    }

    @Override
    public void send(final byte[] frame) {
        main.post(() -> {
            if (gatt != null && connected && notifying) {
                BluetoothGattCharacteristic c = bracelet.getNotifyCharacteristic();
                c.setValue(frame);
                app.onCharacteristicChanged(gatt, c);
            }
        });
    }

    @Override
    public void dropLink(final boolean comesBack) {
        main.post(() -> {
            if (gatt != null) {
                shadowOf(gatt).notifyDisconnection(bracelet.getAddress());
            }
            if (comesBack) {
                startAdvertising();
            }
        });
    }

    /** Sits between the shadow gatt and the app's callback: what the app writes goes to the bracelet. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (connected) {
                advertising = false;
            } else {
                notifying = false;
                if (bracelet.isPoweredOn()) {
                    startAdvertising();
                }
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (Bracelet.CCCD.equals(d.getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        /**
         * The shadow reports a write as done inside writeCharacteristic; a phone reports it later, from
         * another thread. The app sends its next firmware or A-GPS packet from this callback, so it comes
         * one looper turn later here, ahead of the bracelet's reply to the frame.
         */
        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            byte[] value = c.getValue();
            main.post(() -> app.onCharacteristicWrite(g, c, status));
            if (Bracelet.REQUEST.equals(c.getUuid())) {
                bracelet.receive(value);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorRead(g, d, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            app.onReliableWriteCompleted(g, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }
    }
}
