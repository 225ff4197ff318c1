/*
 * Read-only list of match segments that shows each start and end as HH:mm, with a title per row.
 * setMatchMillis stores the segment type and the list itself, not a copy. It does not call
 * notifyDataSetChanged, so the rows only change when the adapter is next refreshed. Row views are
 * built once, kept in a holder and rebound on each getView.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.MatchMilli;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.ListItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShowSegmentTimeListView extends ListItemBrowser<PhoApplication> {


	/**
	 * 1 gives segment titles for up to five rows and 0 gives two half titles; other values set no
	 * title.
	 */
	private int segmentType;
	private List<MatchMilli> segments = new ArrayList<MatchMilli>();
	
	public ShowSegmentTimeListView(Context context) {
		super(context);
	}
	
	public ShowSegmentTimeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onBrowserEvent(TaskMark task) {
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new ShowSegmentTimeAdapter();
	}

	public void setMatchMillis(int type,List<MatchMilli> matchMillis) {
		this.segmentType=type;
		this.segments=matchMillis;
	}
	
	
	private class ShowSegmentViewHolder {
		private TextView titleView;
		private CustomFontTextView startTimeView;
		private CustomFontTextView endTimeView;
	}

	public class ShowSegmentTimeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return segments.size();
		}

		@Override
		public MatchMilli getItem(int position) {
			return segments.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// All rows report id 0.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = createItemView();
			bindView(convertView, getItem(position), position);
			return convertView;
		}
		
		private View createItemView() { 
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View v = inflater.inflate(R.layout.show_segment_time_item, null);
			ShowSegmentViewHolder holder = new ShowSegmentViewHolder();
			holder.titleView = (TextView) v.findViewById(R.id.title);
			holder.startTimeView = (CustomFontTextView) v.findViewById(R.id.startTime);
			holder.endTimeView = (CustomFontTextView) v.findViewById(R.id.endTime);
			v.setTag(R.id.holder_tag, holder);
			return v;
		}
		
		private void bindView(View view, MatchMilli matchMilli, int position) {
			ShowSegmentViewHolder holder = (ShowSegmentViewHolder) view.getTag(R.id.holder_tag);
			
				// Each time goes into a single view as zero-padded hours, a colon and zero-padded
				// minutes in the device time zone, so 9:05 shows as "09:05".
				Date d1 = new Date(matchMilli.getStartMilli());
				Date d2=new Date(matchMilli.getEndMilli());
				holder.startTimeView.setText(String.valueOf(d1.getHours() > 9 ? d1.getHours() : ("0"+ d1.getHours()))+":"+String.valueOf(d1.getMinutes() > 9 ? d1.getMinutes() : ("0" + d1.getMinutes())));
				holder.endTimeView.setText(String.valueOf(d2.getHours() > 9 ? d2.getHours() : ("0"+ d2.getHours()))+":"+String.valueOf(d2.getMinutes() > 9 ? d2.getMinutes() : ("0" + d2.getMinutes())));
			
			// Only types 1 and 0 set titles. Unlike the editable list, type 2 gets none.
			if (segmentType == 1) {
				switch (position) {
				case 0:
					holder.titleView.setText(R.string.segment_first);
					break;
				case 1:
					holder.titleView.setText(R.string.segment_second);
					break;
				case 2:
					holder.titleView.setText(R.string.segment_third);
					break;
				case 3:
					holder.titleView.setText(R.string.segment_fourth);
					break;
				case 4:
					holder.titleView.setText(R.string.segment_fifth);
					break;
				}
			}else if(segmentType == 0) {
				switch (position) {
				case 0:
					holder.titleView.setText(R.string.complete_regular_first_half);
					break;
				case 1:
					holder.titleView.setText(R.string.complete_regular_second_half);
					break;
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void setListViewParameters(ListView lv) {
		// Removes dividers between rows.
		lv.setDivider(null);
		lv.setDividerHeight(0);
		super.setListViewParameters(lv);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		return false;
	}
}
