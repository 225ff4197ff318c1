package com.alsavio.tgoal.view.wheel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.bean.AreaInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Items of a WheelView taken from an array or a list. Each row is the item resource (a plain
 * TextView when none is set) with the item's text in the item text view: an area shows its name,
 * anything else its toString().
 */
public class ArrayWheelAdapter<T> {

	private final Context context;
	private final List<T> items;
	private int itemResource;
	private int itemTextResource;

	public ArrayWheelAdapter(Context context, T[] items) {
		this(context, Arrays.asList(items));
	}

	public ArrayWheelAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		T item = items.get(index);
		if (item instanceof CharSequence) {
			return (CharSequence) item;
		}
		if (item instanceof AreaInfo) {
			return ((AreaInfo) item).getName();
		}
		return item == null ? "" : item.toString();
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			if (itemResource != 0) {
				view = LayoutInflater.from(context).inflate(itemResource, parent, false);
			} else {
				TextView textView = new TextView(context);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(16);
				textView.setTextColor(0xFF333333);
				view = textView;
			}
		}
		TextView textView = null;
		if (itemTextResource != 0) {
			textView = (TextView) view.findViewById(itemTextResource);
		} else if (view instanceof TextView) {
			textView = (TextView) view;
		}
		if (textView != null) {
			textView.setText(getItemText(index));
		}
		return view;
	}
}
