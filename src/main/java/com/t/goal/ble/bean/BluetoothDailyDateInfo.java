/*
 * Collects one day's records read from the device into list slots. setLength pre-fills data and
 * originData with one empty array per expected record. addData and addOriginData insert at an
 * index, and addData also counts reads in readCount. Parsed step records live in dailyDataInfos,
 * which SportDataInfo.parserHardwearInfo reads, alongside month, day and date.
 */
package com.t.goal.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BluetoothDailyDateInfo implements Serializable{
	private int length;
	private int interval;
	private int readCount;
	private List<int[]> data=new ArrayList<>();
	private List<byte[]> originData=new ArrayList<>();
	private int month,day;
	private List<BluetoothDailyStepDataInfo> dailyDataInfos= new ArrayList<>();
    private long date;

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getMonth() {
		return month;
	}


	public void setMonth(int month) {
		this.month = month;
	}


	public int getDay() {
		return day;
	}


	public void setDay(int day) {
		this.day = day;
	}


	public int getLength() {
		return length;
	}
	/**
	 * Placeholders are appended without clearing first, so a second call adds another set; zero or
	 * a negative length adds none.
	 */
	public void setLength(int length) {
 		for (long i = 0 ; i < length; i++) {
			data.add(new int[]{});
			originData.add(new byte[]{});
		}
		this.length = length;
	}
	/**
	 * The int field is widened to long on return.
	 */
	public long getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public List<int[]> getData() {
		return data;
	}

	public void clearData() {
		data.clear();
	}

	 /**
	  * The whole list counts as one read, however many arrays it holds.
	  */
	 public void addData(List<int[]> data) {
	    readCount++;
		this.data.addAll(data);
	}

	/**
	 * add(index, ...) inserts and shifts the existing placeholders right rather than replacing
	 * one, so data grows past length; an index above the current size throws
	 * IndexOutOfBoundsException.
	 */
	public void addData(int index, int[] data) {	
   		readCount++;
		this.data.add(index, data);
	}
	
	/**
	 * An out-of-range index returns a new empty array instead of throwing.
	 */
	public int[] getDataByIndex(int index){
		return index < data.size() && index>=0 ? data.get(index) : new int[]{} ;
	}

	public List<byte[]> getOriginData() {
		return originData;
	}

	public void setOriginData(List<byte[]> originData) {
		this.originData = originData;
	}
	
	public void addOriginData(int index,byte[] originData) {
		this.originData.add(index,originData);
	}
	
	public void clearOriginDataCache() {
		originData.clear();
	}

	public List<BluetoothDailyStepDataInfo> getDailyDataInfos() {
		return dailyDataInfos;
	}

	public void setDailyDataInfos(List<BluetoothDailyStepDataInfo> dailyDataInfos) {
		this.dailyDataInfos = dailyDataInfos;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
