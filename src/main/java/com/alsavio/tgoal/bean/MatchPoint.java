/*
 * Serializable holder of two lists of Vector2D points.
 */
package com.alsavio.tgoal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchPoint implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized copies readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = -6130257212059538806L;

	/**
	 * Both lists start as empty ArrayLists, so reads never see null unless a setter stores null.
	 */
	private List<Vector2D> firstData = new ArrayList<Vector2D>();
	private List<Vector2D> secondData = new ArrayList<Vector2D>();

	public List<Vector2D> getFirstData() {
		return firstData;
	}

	public void setFirstData(List<Vector2D> firstData) {
		this.firstData = firstData;
	}

	public List<Vector2D> getSecondData() {
		return secondData;
	}

	public void setSecondData(List<Vector2D> secondData) {
		this.secondData = secondData;
	}

}
