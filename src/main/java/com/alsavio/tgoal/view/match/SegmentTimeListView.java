/*
 * Shows a list of match segments, each a start and end time in epoch milliseconds, and lets the
 * user fill in or edit them. setMatchMillis must be called first: it installs the segment list,
 * the segment type that picks row titles and analytics events, the editable flag, and the match
 * info loaded from shared preferences. Taps on a row's start or end block are not handled here but
 * sent up the message chain with the row index. handleChangeSegment then either stamps the current
 * minute into an unset (-1) time or opens a bottom-sheet hour/minute picker. Each change is
 * written through saveSegmentTime into the stored match info, and the method then refreshes the
 * adapter and posts message 10102.
 */
package com.alsavio.tgoal.view.match;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MatchMilli;
import com.alsavio.tgoal.view.NumberPickerView;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.ListItemBrowser;
import com.t.goalui.view.CustomFontTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so that bindView can attach this view itself to every row's
 * start and end layouts.
 */
public class SegmentTimeListView extends ListItemBrowser<PhoApplication> implements View.OnClickListener {

	/**
	 * Edit modes for showTimePicker and handleChangeSegment; they choose whether the start picker,
	 * the end picker or both are shown and written back.
	 */
	public static final int TYPE_START=1;
    public static final int TYPE_END=2;
    public static final int TYPE_BOTH=3;
	/**
	 * Selects titles and analytics events: 1 gives up to five segment titles, while 0 or 2 gives
	 * two half titles. Only setMatchMillis sets it.
	 */
	private int segmentType;
	/**
	 * When false, saveSegmentTime persists nothing, and unset times show as blank text instead of
	 * the card view. It stays false until setMatchMillis sets it.
	 */
	private boolean editable;
	
	/**
	 * Row and mode of the open picker. The confirm handler reads these fields rather than the
	 * method arguments. editingIndex starts at 0 and is also the arg1 of every 10102 message.
	 */
	private int editingIndex;
	private int editMode;
	private int pickerResult = 0;
	/**
	 * Loaded in setMatchMillis. saveSegmentTime writes into it, so it must be loaded before any
	 * save with editable true.
	 */
	private MatchInfoItem matchInfo;
	/**
	 * Each entry uses -1 for a start or end time that is not yet set.
	 */
	private List<MatchMilli> segments = new ArrayList<MatchMilli>();
	
	public SegmentTimeListView(Context context) {
		super(context);
	}
	
	public SegmentTimeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onBrowserEvent(TaskMark task) {
	}
	
	@Override
	protected void setListViewParameters(ListView lv) {
		super.setListViewParameters(lv);
		lv.setVerticalFadingEdgeEnabled(false);
		// Top and bottom padding of 20 pixels, with a divider drawable 10 pixels high between
		// rows.
		lv.setPadding(0, 20, 0, 20);
		lv.setDivider(getResources().getDrawable(R.drawable.mui__common_view_bg));
		lv.setDividerHeight(10);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new SegmentTimeAdapter();
	}
	
	/**
	 * Appends a segment and stores it at the new last index. With two segments present, for
	 * example, the new one is index 2 and fills the third start/end pair of the match info.
	 */
	public void addSegment(long startMilli,long endMilli) {
		segments.add(new MatchMilli(startMilli,endMilli));
		saveSegmentTime(segments.size()-1, startMilli, endMilli);
		notifyDataSetChanged();
		Message msg=new Message();
		msg.what=10102;
		msg.arg1=editingIndex;
		dispatchChainMessage(msg);
	}
	
	/**
	 * Removes the last segment and clears its saved slot to 0/0. With three segments, index 2 is
	 * removed and saveSegmentTime(2, 0, 0) runs. On an empty list, remove(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public void delSegment() {
		segments.remove(segments.size()-1);
		saveSegmentTime(segments.size(), 0, 0);
		notifyDataSetChanged();
		Message msg=new Message();
		msg.what=10102;
		msg.arg1=editingIndex;
		dispatchChainMessage(msg);
	}
	
	/**
	 * Keeps the given list itself, not a copy, so edits made here show up in the caller's list and
	 * the reverse. Match info is reloaded from shared preferences on every call.
	 */
	public void setMatchMillis(int type,boolean editable,List<MatchMilli> matchMillis) {
		this.segmentType=type;
		this.editable=editable;
		this.segments=matchMillis;
		matchInfo=app.getSharedPrefManager().getMatchInfo();
		Message msg=new Message();
		msg.what=10102;
		msg.arg1=editingIndex;
		dispatchChainMessage(msg);
		notifyDataSetChanged();
	}
	
	public List<MatchMilli> getMatchMillis() {
		return this.segments;
	}
	
	/**
	 * Opens a full-width dialog anchored to the bottom and preloaded with the segment's current
	 * hour and minute in the device time zone. On confirm, it writes the chosen values back. A
	 * mode other than the three TYPE constants returns before the dialog is shown.
	 */
	private void showTimePicker(final int index,final int mode){
		// Analytics: types 0 and 2 log a per-half event only for rows 0 and 1, while type 1 logs
		// one event for any row.
		if(segmentType==0||segmentType==2){
			if(index==0)
				MobclickAgent.onEvent(app.getMWindowToken(), "Click_Game_FTime");
			else if(index==1)
				MobclickAgent.onEvent(app.getMWindowToken(), "Click_Game_STime");
				
		}else if(segmentType==1)
			MobclickAgent.onEvent(app.getMWindowToken(), "Click_Game_TimeQuar");
		
		editingIndex=index;
		editMode=mode;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.pick_match_time, null);
		LinearLayout startTimeLayout=(LinearLayout) v.findViewById(R.id.start_time_setting);
		LinearLayout endTimeLayout=(LinearLayout) v.findViewById(R.id.end_time_setting);
		View dividingView=v.findViewById(R.id.dividing);
		final Dialog pickDialog = new Dialog(getContext(), R.style.SelectPicTheme);
		pickDialog.setContentView(v);
	
		pickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		Window window = pickDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		// Zero-padded labels "00".."23" and "00".."59", so a picker's index equals the hour or
		// minute it shows; index 7, for example, displays "07".
		String[]sh=new String[24];
		String[]sm=new String[60];
		for (int i = 0; i < 24; i++) {
			if(i<10){
				String number = "0" + String.valueOf(i);
				sh[i]=number;
			}
			else{
				String number = String.valueOf(i);
				sh[i]=number;
			}
		}
		for (int i = 0; i < 60; i++) {
			if(i<10){
				String number = "0" + String.valueOf(i);
				sm[i]=number;
			}
			else{
				String number = String.valueOf(i);
				sm[i]=number;
			}
		}
		
		final NumberPickerView startHourPicker=(NumberPickerView) v.findViewById(R.id.pick_star_hours);
		final NumberPickerView startMinutePicker=(NumberPickerView) v.findViewById(R.id.pick_star_minutes);
		final NumberPickerView endHourPicker=(NumberPickerView) v.findViewById(R.id.pick_end_hours);
		final NumberPickerView endMinutePicker=(NumberPickerView) v.findViewById(R.id.pick_end_minutes);
		startHourPicker.refreshByNewDisplayedValues(sh);
		startMinutePicker.refreshByNewDisplayedValues(sm);
		endHourPicker.refreshByNewDisplayedValues(sh);
		endMinutePicker.refreshByNewDisplayedValues(sm);
		if(mode==TYPE_START){
			startTimeLayout.setVisibility(View.VISIBLE);
			dividingView.setVisibility(View.GONE);
			endTimeLayout.setVisibility(View.GONE);
			// Reads the existing time. Scrolling without animation and then setting the value puts
			// the picker on the saved hour and minute.
			Date d = new Date(segments.get(editingIndex).getStartMilli());
			startHourPicker.smoothScrollToValue(d.getHours(), d.getHours(), false);
			startMinutePicker.smoothScrollToValue(d.getMinutes(), d.getMinutes(), false);
			startHourPicker.setValue(d.getHours());
			startMinutePicker.setValue(d.getMinutes());
		}
		else if(mode==TYPE_END){
			startTimeLayout.setVisibility(View.GONE);
			dividingView.setVisibility(View.GONE);
			endTimeLayout.setVisibility(View.VISIBLE);
			Date d = new Date(segments.get(editingIndex).getEndMilli());
			endHourPicker.smoothScrollToValue(d.getHours(), d.getHours(), false);
			endMinutePicker.smoothScrollToValue(d.getMinutes(), d.getMinutes(), false);
			endHourPicker.setValue(d.getHours());
			endMinutePicker.setValue(d.getMinutes());
		}else if(mode==TYPE_BOTH){
			startTimeLayout.setVisibility(View.VISIBLE);
			dividingView.setVisibility(View.VISIBLE);
			endTimeLayout.setVisibility(View.VISIBLE);
			Date d = new Date(segments.get(editingIndex).getStartMilli());
			startHourPicker.smoothScrollToValue(d.getHours(), d.getHours(), false);
			startMinutePicker.smoothScrollToValue(d.getMinutes(), d.getMinutes(), false);
			startHourPicker.setValue(d.getHours());
			startMinutePicker.setValue(d.getMinutes());

			Date ed = new Date(segments.get(editingIndex).getEndMilli());
			endHourPicker.smoothScrollToValue(ed.getHours(), ed.getHours(), false);
			endMinutePicker.smoothScrollToValue(ed.getMinutes(), ed.getMinutes(), false);
			endHourPicker.setValue(ed.getHours());
			endMinutePicker.setValue(ed.getMinutes());
		}else return;
		
		// Each change callback stores the new value back into its picker, and confirm reads these
		// values with getValue.
		startHourPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPickerView picker,
					int oldVal, int newVal) {
				startHourPicker.setValue(newVal);
			}
		});
		
		startMinutePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPickerView picker,
					int oldVal, int newVal) {
				startMinutePicker.setValue(newVal);
			}
		});
		
		endHourPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPickerView picker,
					int oldVal, int newVal) {
				endHourPicker.setValue(newVal);
			}
		});
		
		endMinutePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPickerView picker,
					int oldVal, int newVal) {
				endMinutePicker.setValue(newVal);
			}
		});
		TextView confirm = (TextView) v.findViewById(R.id.confirm);
		TextView cancel = (TextView) v.findViewById(R.id.cancel);
		// Cancel closes the dialog without touching the segment.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerResult = 0;
				pickDialog.dismiss();
			}
		});
		// Copies the stored Date and replaces only hours and minutes, so day, seconds and
		// milliseconds are kept: 14:05:30 edited to 15:20 becomes 15:20:30 on the same day. It
		// then saves, refreshes and posts 10102 before dismissing.
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickerResult = 1;
				if(editMode==TYPE_START){
					Date d = new Date(segments.get(editingIndex).getStartMilli());
					d.setHours(startHourPicker.getValue());
					d.setMinutes(startMinutePicker.getValue());
					segments.get(editingIndex).setStartMilli(d.getTime());
					saveSegmentTime(editingIndex, segments.get(editingIndex).getStartMilli(), segments.get(editingIndex).getEndMilli());
					notifyDataSetChanged();
					Message msg=new Message();
					msg.what=10102;
					msg.arg1=editingIndex;
					dispatchChainMessage(msg);
				}else if(editMode==TYPE_END){
					Date d = new Date(segments.get(editingIndex).getEndMilli());
					d.setHours(endHourPicker.getValue());
					d.setMinutes(endMinutePicker.getValue());
					segments.get(editingIndex).setEndMilli(d.getTime());
					saveSegmentTime(editingIndex, segments.get(editingIndex).getStartMilli(), segments.get(editingIndex).getEndMilli());
					notifyDataSetChanged();
					Message msg=new Message();
					msg.what=10102;
					msg.arg1=editingIndex;
					dispatchChainMessage(msg);
				}else if(editMode==TYPE_BOTH){
					Date d = new Date(segments.get(editingIndex).getStartMilli());
					d.setHours(startHourPicker.getValue());
					d.setMinutes(startMinutePicker.getValue());
					segments.get(editingIndex).setStartMilli(d.getTime());
					
					Date ed = new Date(segments.get(editingIndex).getEndMilli());
					ed.setHours(endHourPicker.getValue());
					ed.setMinutes(endMinutePicker.getValue());
					segments.get(editingIndex).setEndMilli(ed.getTime());
					saveSegmentTime(editingIndex, segments.get(editingIndex).getStartMilli(), segments.get(editingIndex).getEndMilli());
					notifyDataSetChanged();
					Message msg=new Message();
					msg.what=10102;
					msg.arg1=editingIndex;
					dispatchChainMessage(msg);
				}
				else return;
				pickDialog.dismiss();
			}
		});
		pickDialog.show();
	}
	
	/**
	 * Entry point for editing a row's time. In start or end mode, an unset (-1) time is filled
	 * with the current time rounded down to the whole minute, with no dialog. A time that is
	 * already set, or TYPE_BOTH, opens the picker.
	 */
	public void handleChangeSegment(int index,int mode){
		if(mode==TYPE_START){
			final MatchMilli matchMilli=segments.get(index);
			if(matchMilli.getStartMilli()==-1){
				// Integer division drops the sub-minute part: 1,000,000,123,456 / 60000 =
				// 16,666,668, and times 60000 that gives 1,000,000,080,000.
				matchMilli.setStartMilli(System.currentTimeMillis()/60000*60000);
				
				saveSegmentTime(index, segments.get(index).getStartMilli(), segments.get(index).getEndMilli());
				
				notifyDataSetChanged();
				Message msg=new Message();
				msg.what=10102;
				msg.arg1=editingIndex;
				dispatchChainMessage(msg);
			}
			else
				showTimePicker(index, mode);
		}else if(mode==TYPE_END){
			final MatchMilli matchMilli=segments.get(index);
			if(matchMilli.getEndMilli()==-1){
				matchMilli.setEndMilli(System.currentTimeMillis()/60000*60000);
				
				saveSegmentTime(index, segments.get(index).getStartMilli(), segments.get(index).getEndMilli());
				
				notifyDataSetChanged();
				Message msg=new Message();
				msg.what=10102;
				msg.arg1=editingIndex;
				dispatchChainMessage(msg);
			}
			else
			showTimePicker(index, mode);
		}else if(mode==TYPE_BOTH)
			showTimePicker(index, mode);
	}
	
	/**
	 * Maps index 0 to 4 onto the one..five start/end fields of the match info and saves the whole
	 * object; any other index saves it unchanged. Does nothing unless editable is true.
	 */
	private void saveSegmentTime(int index,long start,long end) {
		if(editable){
			switch (index) {
			case 0:
				matchInfo.setOneStartTime(start);
				matchInfo.setOneEndTime(end);
				break;
			case 1:
				matchInfo.setTwoStartTime(start);
				matchInfo.setTwoEndTime(end); 
				break;
			case 2:
				matchInfo.setThreeStartTime(start);
				matchInfo.setThreeEndTime(end);
				break;
			case 3:
				matchInfo.setFourStartTime(start);
				matchInfo.setFourEndTime(end); 
				break;
			case 4:
				matchInfo.setFiveStartTime(start);
				matchInfo.setFiveEndTime(end);
				break;
			default:
				break;
			}
			app.getSharedPrefManager().saveMatchInfo(matchInfo);
		}
	}
	
	/**
	 * Row views are looked up once in createItemView and kept under the holder_tag key.
	 */
	private class SegmentViewHolder {
		private TextView titleView;
		private CustomFontTextView startHourView,startMinuteView;
		private CustomFontTextView endHourView,endMinuteView;
		private TextView startColonView,endColonView;
		private TextView startCardView,endCardView;
		private LinearLayout startTimeLayout,endTimeLayout;
	}
	
	public class SegmentTimeAdapter extends BaseAdapter {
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
			// Every row reports id 0.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given; bindView rewrites its texts, visibility and
			// tags each time.
			if (convertView == null)
				convertView = createItemView();
			bindView(convertView, getItem(position), position);
			return convertView;
		}
		
		private View createItemView() { 
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View v = inflater.inflate(R.layout.segment_time_item, null);
			SegmentViewHolder holder = new SegmentViewHolder();
			holder.titleView = (TextView) v.findViewById(R.id.title);
			holder.startHourView = (CustomFontTextView) v.findViewById(R.id.startHours);
			holder.startMinuteView = (CustomFontTextView) v.findViewById(R.id.startMinutes);
			holder.startColonView=(TextView) v.findViewById(R.id.start_colon);
			holder.startCardView= (TextView) v.findViewById(R.id.start_card);
			holder.endHourView = (CustomFontTextView) v.findViewById(R.id.endHours);
			holder.endMinuteView = (CustomFontTextView) v.findViewById(R.id.endMinutes);
			holder.endColonView=(TextView) v.findViewById(R.id.end_colon);
			holder.endCardView= (TextView) v.findViewById(R.id.end_card);
			holder.startTimeLayout = (LinearLayout) v.findViewById(R.id.startTime);
			holder.endTimeLayout = (LinearLayout) v.findViewById(R.id.endTime);
			v.setTag(R.id.holder_tag, holder);
			return v;
		}
		
		private void bindView(View v, MatchMilli matchMilli, int position) {
			SegmentViewHolder holder = (SegmentViewHolder) v.getTag(R.id.holder_tag);
			
			// When editable, an unset start shows the card view in place of the time. Otherwise
			// the digits are blanked and their visibility is left as it was.
			if(matchMilli.getStartMilli()==-1){
				if(editable){
					holder.startHourView.setVisibility(View.GONE);
					holder.startColonView.setVisibility(View.GONE);
					holder.startMinuteView.setVisibility(View.GONE);
					holder.startCardView.setVisibility(View.VISIBLE);
				}else{
					holder.startHourView.setText("");
					holder.startMinuteView.setText("");
				}
			}else{
				Date date = new Date(matchMilli.getStartMilli());
				// Pads single digits, so 9 becomes "09" while 10 stays "10".
				holder.startHourView.setText(String.valueOf(date.getHours() > 9 ? date.getHours() : ("0"+ date.getHours())));
				holder.startMinuteView.setText(String.valueOf(date.getMinutes() > 9 ? date.getMinutes() : ("0" + date.getMinutes())));
				holder.startHourView.setVisibility(View.VISIBLE);
				holder.startColonView.setVisibility(View.VISIBLE);
				holder.startMinuteView.setVisibility(View.VISIBLE);
				holder.startCardView.setVisibility(View.GONE);
			}
			
			if(matchMilli.getEndMilli()==-1){
				if(editable){
					holder.endHourView.setVisibility(View.GONE);
					holder.endColonView.setVisibility(View.GONE);
					holder.endMinuteView.setVisibility(View.GONE);
					holder.endCardView.setVisibility(View.VISIBLE);
				}else{
					holder.endHourView.setText("");
					holder.endMinuteView.setText("");
				}
			}else{
				Date date = new Date(matchMilli.getEndMilli());
				holder.endHourView.setText(String.valueOf(date.getHours() > 9 ? date.getHours() : ("0"+ date.getHours())));
				holder.endMinuteView.setText(String.valueOf(date.getMinutes() > 9 ? date.getMinutes() : ("0" + date.getMinutes())));
				holder.endHourView.setVisibility(View.VISIBLE);
				holder.endColonView.setVisibility(View.VISIBLE);
				holder.endMinuteView.setVisibility(View.VISIBLE);
				holder.endCardView.setVisibility(View.GONE);
			}
			
			// Type 1 titles up to five rows, and types 0 and 2 title only the first two. Other
			// positions keep whatever title the reused view already had.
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
			}else if(segmentType == 0 | segmentType == 2) {
				switch (position) {
				case 0:
					holder.titleView.setText(R.string.complete_regular_first_half);
					break;
				case 1:
					holder.titleView.setText(R.string.complete_regular_second_half);
					break;
				}
			}
			
			// The row position is carried in the tag so that onClick can report which row was
			// tapped.
			holder.startTimeLayout.setTag(position);
			holder.startTimeLayout.setOnClickListener(SegmentTimeListView.this);
			holder.endTimeLayout.setTag(position);
			holder.endTimeLayout.setOnClickListener(SegmentTimeListView.this);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		return false;
	}

	/**
	 * Does not open the picker itself. It posts 10100 for a start tap or 10101 for an end tap
	 * through the chain, with the row position in arg1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startTime:
			Message msg=new Message();
			msg.what=10100;
			msg.arg1=(Integer) v.getTag();
			dispatchChainMessage(msg);
			break;
		case R.id.endTime:
			Message msg2=new Message();
			msg2.what=10101;
			msg2.arg1=(Integer) v.getTag();
			dispatchChainMessage(msg2);
			break;
		}
	}
}
