/*
 * Mutable holder of device and client values, set field by field through setters and read back
 * through getters. Nothing is validated or converted: strings are stored as given, null included.
 * Fields never set keep the Java defaults, 0 for the int fields and false for emulator, so a
 * reader cannot tell an unset versionCode or sdkVersion from a real 0.
 */
package com.t.seldetro.bean;

/**
 * ClassName: DeviceConfig
 * 
 * 设备与客户端信息, filled by the splash and settings screens and sent in every request header.
 */
public class DeviceConfig {

    private String imei;
    private String mac;
    private String model;
    /**
     * A free-form string, kept apart from the numeric versionCode; neither is derived from the
     * other here.
     */
    private String version;
    private int versionCode;
    private String desKey;
    private boolean emulator;
    private String firmware;
    private int sdkVersion;
    private String abi;
    /**
     * Stored as a string, and density too, so any formatting is the caller's choice; no parsing
     * happens in this class.
     */
    private String resolution;
    private String density;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDesKey(String desKey) {
        this.desKey = desKey;
    }

    public void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAbi() {
        return abi;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }
}
