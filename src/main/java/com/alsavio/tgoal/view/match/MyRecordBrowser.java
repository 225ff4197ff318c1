/*
 * Shows the user's match records as a paged list read from the application's match record cache
 * for this browser's task mark. The adapter asks the base browser to load more as rows near the
 * end are drawn, and loadData requests the next page for the chosen match type. Tapping a record
 * whose status is not 0 opens its detail screen. Long-pressing asks for confirmation and then
 * sends a delete request. A successful export result triggers a refresh of the list.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.frame.MyRecordDetailFrame;
import com.alsavio.tgoal.task.ExportTaskMark;
import com.alsavio.tgoal.task.LogoutTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.t.seldetro.bean.PageInfo;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.ListItemBrowser;
import com.umeng.analytics.MobclickAgent;

/**
 * 战绩查询列表
 */

public class MyRecordBrowser extends ListItemBrowser<PhoApplication> {
	
	/**
	 * Passed unchanged as the match type of every list request, so setMatchType must be called
	 * before data is loaded for the chosen type to take effect.
	 */
	private int matchType = -49;
	
	public MyRecordBrowser(Context context) {
		super(context);
	}
	
	@Override
	protected void setListViewParameters(ListView listView) {
		super.setListViewParameters(listView);
		listView.setDivider(getResources().getDrawable(R.drawable.record_divider));
	}
	
	@Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(app.getMWindowToken(), "Click_Record_Detail");
		// The record was stored on the row by bindItem; status 0 rows are shown as still
		// processing and are not opened.
		MatchInfoItem info = (MatchInfoItem) view.getTag(R.id.value_tag);
		if (info != null && info.getStatus() != 0) {
			Intent intent = new Intent(app, MyRecordDetailFrame.class);
			// NEW_TASK is required because the activity is started from the application context
			// rather than from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("m_match_id", info.getId());
			app.startActivity(intent);
		}
	}
	
	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}
	
	@Override
	protected boolean usesDefaultLayout() {
		return true;
	}
	
	/**
	 * Cached child views of one row, stored on the row under holder_tag so recycled rows skip the
	 * findViewById lookups.
	 */
	private class ItemHolder {
		private RelativeLayout itemLayout;
		private TextView matchName;
		private TextView courtName;
		private TextView matchTime;
		private LinearLayout maskLayout;
		private TextView lineLeft;
		private ImageView processingIcon;
		//赛事类型，0，常规赛 1，拉练赛，2，团队赛
		private TextView typeLabel;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final MatchInfoItem info = (MatchInfoItem) view.getTag(R.id.value_tag);
		if (info != null) {
			final CommonDialog.Builder builder = new CommonDialog.Builder(app.getMWindowToken());
			builder.setTitle(getResources().getString(R.string.my_record_delete_tips));
			builder.setMessage(getResources().getString(R.string.dialog_my_record_del));
			builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Passes this browser and a newly created delete task mark along with the
					// record id.
					dialog.dismiss();
					((PhoApplication) app).getServiceWraper().delMyRecordService(MyRecordBrowser.this,
							((PhoApplication) app).getTaskMarkPool().createDeleteMyRecordTaskMark(), 
							info.getId());
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}
	
	
	@Override
	protected BaseAdapter createAdapter() {
		return new MyRecordAdapter();
	}

	private class MyRecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Count and item both read the same cached list for this browser's task mark, so
			// positions stay consistent between them.
			return ((PhoApplication) app).getMatchRecordCache().getItemInfoList(taskMark).size();
		}

		@Override
		public MatchInfoItem getItem(int position) {
			return (MatchInfoItem) ((PhoApplication) app).getMatchRecordCache().getItemInfoList(taskMark).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Drawing the last row calls loadData with true and drawing the row five from the end
			// calls it with false; with 10 rows, row 9 gives true and row 5 gives false, and with
			// fewer than 5 rows only the last-row case can match.
			if (position == getCount() - 1) {
				loadData(true, 0);
			} else if (position == getCount() - 5) {
				loadData(false, 0);
			}
			View itemView;
			if (convertView == null) {
				itemView = createItemView();
			} else itemView = convertView;
			bindItem(itemView, getItem(position), position);
			return itemView;
		}
		
		private View createItemView() {
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.my_record_item_layout, null);
			ItemHolder itemHolder = new ItemHolder();
			
			itemHolder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
			itemHolder.matchName = (TextView) itemView.findViewById(R.id.matchName);
			itemHolder.courtName = (TextView) itemView.findViewById(R.id.courtName);
			itemHolder.matchTime = (TextView) itemView.findViewById(R.id.match_time);
			itemHolder.maskLayout = (LinearLayout) itemView.findViewById(R.id.mask_layout);
			itemHolder.lineLeft = (TextView) itemView.findViewById(R.id.lineLeft);
			itemHolder.processingIcon = (ImageView) itemView.findViewById(R.id.processing);
			itemHolder.typeLabel = (TextView) itemView.findViewById(R.id.match_type);
			
			// Kept under its own key so it does not clash with the record stored under value_tag.
			itemView.setTag(R.id.holder_tag, itemHolder);
			return itemView;
		}
		
		private void bindItem(View itemView, MatchInfoItem itemData, int position) {
			ItemHolder itemHolder = (ItemHolder) itemView.getTag(R.id.holder_tag);
			itemHolder.matchName.setText(itemData.getMatchName());
			itemHolder.courtName.setText(itemData.getCourtName());
			SpannableString string = new SpannableString(String.valueOf(DateTimeUtils.timeFormatDay(itemData.getMatchTime()) + "\n" + DateTimeUtils.timeFormatYm(itemData.getMatchTime())));
			// The first three characters keep the default size and everything after them,
			// including the newline and the year-month part, is set to 48 pixels; the formatted
			// text must be at least three characters long or setSpan throws.
			string.setSpan(new AbsoluteSizeSpan(48), 3, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemHolder.matchTime.setText(string);
			
			// Alternates row colours, with even positions using the deeper gray.
			if (position % 2 == 0) {
				itemHolder.itemLayout.setBackgroundResource(R.color.match_record_item_background_gray_deep_color);
			} else {
				itemHolder.itemLayout.setBackgroundResource(R.color.match_record_item_background_gray_light_color);
			}
			
			// A type other than 0, 1 or 2 leaves the label with whatever text the recycled view
			// already had.
			if (itemData.getType() == 0) {
				itemHolder.typeLabel.setText(R.string.my_record_match_type_norm);
			} else if (itemData.getType() == 1) {
				itemHolder.typeLabel.setText(R.string.my_record_match_type_interval);
			} else if (itemData.getType() == 2) {
				itemHolder.typeLabel.setText(R.string.my_record_match_type_team);
			}
			
			// Status 0 shows the mask, processing icon and line; any other status hides all three,
			// which also resets views recycled from a processing row.
			if (itemData.getStatus() == 0) {
				itemHolder.maskLayout.setVisibility(View.VISIBLE);
				itemHolder.processingIcon.setVisibility(View.VISIBLE);
				itemHolder.lineLeft.setVisibility(View.VISIBLE);
				String language = ((PhoApplication) app).getSharedPrefManager().getAppLanguage();
				// Only "zh" and "en" choose an image; any other language keeps the icon's current
				// image.
				if (language.equals("zh")) {
					itemHolder.processingIcon.setImageResource(R.drawable.processing_zh);
				} else if (language.equals("en")) {
					itemHolder.processingIcon.setImageResource(R.drawable.processing_en);
				}
			} else {
				itemHolder.maskLayout.setVisibility(View.GONE);
				itemHolder.processingIcon.setVisibility(View.GONE);
				itemHolder.lineLeft.setVisibility(View.GONE);
			}
			
			// Set last so the click handlers always read the record now bound to this row.
			itemView.setTag(R.id.value_tag, itemData);
		}
		
	}
	
	@Override
	protected void loadData(TaskMark taskMark) {
		// The task mark must be a LogoutTaskMark, since its page info supplies the next page index
		// to request.
		PageInfo pageInfo = ((LogoutTaskMark)taskMark).getPageInfo();
		app.getServiceWraper().getMyRecordList(this, taskMark, matchType, pageInfo.getNextPageIndex());
	}

	@Override
	public void receiveResult(TaskMark taskMark, ActionException excepiton, Object result) {
		// The base class handles the result first; the list is refreshed only for an export task
		// whose status is 0.
		super.receiveResult(taskMark, excepiton, result);
		if (taskMark instanceof ExportTaskMark) {
			if (taskMark.getTaskStatus() == 0) {
				handleRefreshLoadItem();
			}
		}
	}
	
}
