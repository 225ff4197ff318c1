/*
 * Describes one device record that is Serializable and mapped to JSON through fastjson @JSONField
 * names. Several keys differ from the Java property names: equip_name, hand_equip_name,
 * firmware_vname, hardware_vname and nick_name. The MAC passes through CommonUtils.exChangetoUp
 * both when stored and again when read. rssi carries no annotation, so it is not renamed.
 */
package com.t.goal.ble.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.util.CommonUtils;

import java.io.Serializable;

public class EquipmentInfo implements Serializable {
	private long id;
	private String number;
	private String name;
	private String mac;
	private String handEquipName;
	private String channel;
	private String batch;
	private String firmwareVersion;
	/**
	 * Same "1.00" default as DeviceStatusInfo until JSON or a setter overwrites it.
	 */
	private String hardwareVersion = "1.00";
	private String bindName;
	private int rssi;

	@JSONField(name="id")
	public long getId() {
		return id;
	}
	/**
	 * The getter and setter carry the same name, so reading and writing JSON use one key.
	 */
	@JSONField(name="id")
	public void setId(long id) {
		this.id = id;
	}
	@JSONField(name="number")
	public String getNumber() {
		return number;
	}
	@JSONField(name="number")
	public void setNumber(String number) {
		this.number = number;
	}
	@JSONField(name="equip_name")
	public String getName() {
		return name;
	}
	@JSONField(name="equip_name")
	public void setName(String name) {
		this.name = name;

	}
	/**
	 * The stored value already went through exChangetoUp in setMac and is passed through it again
	 * here.
	 */
	@JSONField(name="mac")
	public String getMac() {
		return CommonUtils.exChangetoUp(mac);
	}
	@JSONField(name="mac")
	public void setMac(String mac) { this.mac = CommonUtils.exChangetoUp(mac); }

	public int getRssi() {
		return rssi;
	}
	public void setRssi(int rssi) {
		this.rssi = rssi;
	}
	@JSONField(name="hand_equip_name")
	public String getHandEquipName() {
		return handEquipName;
	}
	@JSONField(name="hand_equip_name")
	public void setHandEquipName(String handEquipName) {
		this.handEquipName = handEquipName;
	}
	@JSONField(name="channel")
	public String getChannel() { return channel; }
	@JSONField(name="channel")
	public void setChannel(String channel) { this.channel = channel; }
	@JSONField(name="batch")
	public String getBatch() { return batch; }
	@JSONField(name="batch")
	public void setBatch(String batch) { this.batch = batch; }
	@JSONField(name="firmware_vname")
	public String getFirmwareVersion() {
		return firmwareVersion;
	}
	@JSONField(name="firmware_vname")
	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}
	@JSONField(name="hardware_vname")
	public String getHardwareVersion() { return hardwareVersion; }
	@JSONField(name="hardware_vname")
	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}
	@JSONField(name="nick_name")
	public String getBindName() {
		return bindName;
	}
	@JSONField(name="nick_name")
	public void setBindName(String bindName) { this.bindName = bindName; }
	/**
	 * Prints the raw mac field rather than getMac(), and leaves out channel, batch, both versions
	 * and bindName.
	 */
	@Override
	public String toString() {
		return "EquipmentInfo{" +
				"id=" + id +
				", number='" + number + '\'' +
				", name='" + name + '\'' +
				", mac='" + mac + '\'' +
				", handEquipName='" + handEquipName + '\'' +
				", rssi=" + rssi +
				'}';
	}
}
