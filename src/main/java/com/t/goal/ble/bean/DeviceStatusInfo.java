/*
 * Holds device status values for a caller: name, charge percent, status code, firmware and
 * hardware version strings, a date string, and two raw status bytes. It has no logic; each getter
 * returns what its setter stored, or the field's initial value. BatteryListener passes one of
 * these to its callback.
 */
package com.t.goal.ble.bean;

public class DeviceStatusInfo {
    private String name;
    private int percent;
    private int status;
    private String firmwareVersion;
    /**
     * Reads as "1.00" until setHardwareVersion is called.
     */
    private String hardwareVersion = "1.00";
    private String date;
    /**
     * Starts at 0x02, while the mode byte starts at 0x00; both bytes are stored and returned
     * as-is, with no mapping applied here.
     */
    private byte currGpsStatus = (byte) 0x02; //Gps信息的状态
    private byte currModeType = (byte) 0x00;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public byte getCurrGpsStatus() {
        return currGpsStatus;
    }

    public void setCurrGpsStatus(byte currGpsStatus) {
        this.currGpsStatus = currGpsStatus;
    }

    public byte getCurrModeType() {
        return currModeType;
    }

    public void setCurrModeType(byte currModeType) {
        this.currModeType = currModeType;
    }
}
