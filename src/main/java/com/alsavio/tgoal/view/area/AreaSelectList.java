/*
 * Shows areas as a single-choice list: tapping a row posts the chosen AreaInfo in a message and
 * marks that area with a check icon. selectedId links the click handler and the adapter. The click
 * sets it and refreshes, and the rebind shows the icon only on the matching row.
 */
package com.alsavio.tgoal.view.area;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.AreaInfo;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class AreaSelectList <A extends AreaInfo> extends AreaListBase<A> {
	/**
	 * -1 means no area is chosen yet, so no row shows the icon.
	 */
	private long selectedId = -1;
    public AreaSelectList(Context context, AttributeSet attrs, List<A> areas) {
        super(context, attrs, areas);
    }

    public AreaSelectList(Context context, List<A> areas) {
    	super(context, areas);
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AreaInfo info = (AreaInfo) view.getTag(R.id.value_tag);
		if (info != null) {
			Message msg = Message.obtain();
			msg.what = 10104;
	        msg.obj = info;
	        sendMessage(msg);
	        // Example: tapping the area with id 7 sets selectedId to 7, and the refresh shows the
	        // icon on that row and hides it on the rest.
	        selectedId = info.getId();
	        notifyDataSetChanged();
		}
	}
	@Override
	protected void loadData(TaskMark task) {
		
	}
    
    
	@Override
    protected BaseAdapter createAdapter() {
        return new SelectableAreaAdapter();
    }

    private class SelectableAreaAdapter extends AreaAdapter {
        @Override
        public void updateItemView(View itemView, int position, AreaInfo area) {
            itemView.setTag(R.id.value_tag, area);

            AreaItemHolder holder = (AreaItemHolder)itemView.getTag();
            holder.nameText.setText(area.getName());
            if(area != null && selectedId != -1 && selectedId == area.getId()) {
                holder.arrowImage.setImageResource(R.drawable.selected_icon);
                holder.arrowImage.setVisibility(View.VISIBLE);
            }
            else {
            	// A recycled row may still show the icon from an earlier selection, so it is
            	// hidden explicitly here.
            	holder.arrowImage.setVisibility(View.GONE);
            }
        }
    }

}
