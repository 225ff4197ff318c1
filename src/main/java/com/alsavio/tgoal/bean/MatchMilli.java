/*
 * Serializable pair of start and end millisecond values, set through the constructor or the
 * setters; nothing checks that the end is not before the start.
 */
package com.alsavio.tgoal.bean;

import java.io.Serializable;

public class MatchMilli implements Serializable{
	
	private long startMilli;
	private long endMilli;
	
	public MatchMilli(long startMilli,long endMilli){
		this.startMilli=startMilli;
		this.endMilli=endMilli;
	}
	public void setStartMilli(long startMilli){
		this.startMilli=startMilli;
	}
	public long getStartMilli(){
		return this.startMilli;
	}
	public void setEndMilli(long endMilli){
		this.endMilli=endMilli;
	}
	public long getEndMilli(){
		return this.endMilli;
	}
}
