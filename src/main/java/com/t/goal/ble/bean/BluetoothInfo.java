/*
 * Uses the same slot scheme as BluetoothDailyDateInfo for a single device read. It adds a
 * string-keyed result map and a string list, originlist, next to the raw byte arrays.
 * MatchDataListener and RunDataListener hand this object to their callers.
 */
package com.t.goal.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothInfo implements Serializable {
	private int length;
	private int readCount;
	private List<int[]> data = new ArrayList<>();
	private Map<String,Object> result=new HashMap<>();
	private List<String> originlist=new ArrayList<>();
	private List<byte[]> originData=new ArrayList<>();

	public int getLength() {
		return length;
	}
	/**
	 * originlist is cleared here, but data and originData only receive extra placeholders on top
	 * of what they already hold.
	 */
	public void setLength(int length) {
 		for (long i = 0 ; i < length; i++) {
			data.add(new int[]{});
			originData.add(new byte[]{});
		}
		originlist.clear();
		this.length = length;
	}
	public int getReadCount() {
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
	 * Inserts at index, shifting placeholders right; readCount rises by one per call.
	 */
	public void addData(int index, int[] data) {	
   		readCount++;
		this.data.add(index, data);
	}
	
	public int[] getDataByIndex(int index){
		return index < data.size() && index>=0 ? data.get(index) : new int[]{} ;
	}
	
	public void putResult(String key,Object value){
		result.put(key,value);
	}
	public Map<String, Object> getResult(){
		return result;
	}

	public List<byte[]> getOriginData() {
		return originData;
	}

	public List<String> getOriginlist() {
		return originlist;
	}

	/**
	 * Empties both raw caches; data and result keep their contents.
	 */
	public void clearOriginDataCache() {
		originData.clear();
		originlist.clear();
	}
}
