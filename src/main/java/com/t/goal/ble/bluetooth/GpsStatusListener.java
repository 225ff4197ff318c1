package com.t.goal.ble.bluetooth;

// Gps状态接收
public interface GpsStatusListener {
    // GPS状态接收
    public void gpsStatueReceiveResult(byte status);
}
