/*
 * A base class that holds the two listener slots and the logic that calls them. Subclasses supply
 * adapter storage, the selected position and the selected view through the abstract methods. They
 * call fireOnSelected when their selection settles and performItemClick on a tap; these are the
 * only places the listeners are invoked.
 */
package com.alsavio.tgoal.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children come from an adapter, with one selected item, and listeners for
 * item clicks and for selection changes.
 */
public abstract class EcoGalleryAdapterView<T extends Adapter> extends ViewGroup {

	public interface OnItemClickListener {
		void onItemClick(EcoGalleryAdapterView<?> parent, View view, int position, long id);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(EcoGalleryAdapterView<?> parent);
	}

	private OnItemClickListener onItemClickListener;
	private OnItemSelectedListener onItemSelectedListener;

	public EcoGalleryAdapterView(Context context) {
		super(context);
	}

	public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EcoGalleryAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public abstract int getSelectedItemPosition();

	public abstract View getSelectedView();

	public abstract void setSelection(int position);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	/**
	 * Returns whether a listener received the click; with no listener set, nothing happens.
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(this, view, position, id);
			return true;
		}
		return false;
	}

	/**
	 * Tells the selection listener about the current selection, or that there is none.
	 */
	protected void fireOnSelected() {
		if (onItemSelectedListener == null) {
			return;
		}
		int position = getSelectedItemPosition();
		T adapter = getAdapter();
		// Only a position inside the adapter's current count is reported as selected; -1, a null
		// adapter, or a position left over after the data shrank all lead to onNothingSelected.
		if (position >= 0 && adapter != null && position < adapter.getCount()) {
			onItemSelectedListener.onItemSelected(this, getSelectedView(), position, adapter.getItemId(position));
		} else {
			onItemSelectedListener.onNothingSelected(this);
		}
	}
}
