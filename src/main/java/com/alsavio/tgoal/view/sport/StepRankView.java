/*
 * Shows a paged ranking of users' step counts for one period, read from per-period rank caches on
 * the application object. requestData asks the service wrapper for a page, and when receiveResult
 * sees a task status of 0, bindHeaderData fills a header row with the signed-in user's avatar,
 * name, position badge, step count and place. The header texts are then copied into the empty and
 * error views, so those states show the same summary. bindHeaderData also stores the ids of the
 * first three ranked users in fields that the adapter reads again to colour each row's rank
 * number. Tapping a row opens that user's friend center screen.
 */
package com.alsavio.tgoal.view.sport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.UserRankInfo;
import com.alsavio.tgoal.frame.UserFriendCenterFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class StepRankView extends ListItemBrowser<PhoApplication> {
	// 3: today, 1: week, 2: month
	private int rankPeriod;
	/**
	 * Stored unchanged and only passed on to the service call in requestData.
	 */
	private int rankCategory;
	/**
	 * Set by addListHeader and read by bindHeaderData, fillEmptyView and fillErrorView, so the
	 * header must be added before the first successful result arrives.
	 */
	private CommonDraweeView headerUserIcon;
	private TextView headerUserName;
	private TextView headerDataType;
	private TextView headerRankType;
	private CustomFontTextView headerRankNum;
	private CustomFontTextView headerRankData;
	private CustomFontTextView headerDataUnit;
	private CustomFontTextView headerPosition;

	/**
	 * Set only once getEmptyView has inflated the empty layout; fillEmptyView and bindHeaderData
	 * write to these fields.
	 */
	private CommonDraweeView emptyUserIcon;
	private TextView emptyUserName;
	private TextView emptyDataType;
	private TextView emptyRankType;
	private CustomFontTextView emptyRankNum;
	private CustomFontTextView emptyRankData;
	private CustomFontTextView emptyDataUnit;
	private CustomFontTextView emptyPosition;

	/**
	 * Set only once getErrorView has inflated the error layout; fillErrorView and bindHeaderData
	 * write to these fields.
	 */
	private CommonDraweeView errorUserIcon;
	private TextView errorUserName;
	private TextView errorDataType;
	private TextView errorRankType;
	private CustomFontTextView errorRankNum;
	private CustomFontTextView errorRankData;
	private CustomFontTextView errorDataUnit;
	private CustomFontTextView errorPosition;

	/**
	 * Ids of list entries 0, 1 and 2 from the last successful load, default 0. With a list of two
	 * users, thirdUserId keeps whatever it held before (0 on the first load).
	 */
	private long firstUserId;
	private long secondUserId;
	private long thirdUserId;

	/**
	 * rankPeriod selects the cache in bindHeaderData and RankAdapter; a value other than 3, 1 or 2
	 * gives an empty list and no data-type text.
	 */
	public StepRankView(Context context, int rankPeriod, int rankCategory) {
		super(context);
		this.rankPeriod = rankPeriod;
		this.rankCategory = rankCategory;

	}

	@Override
	protected boolean isPagingEnabled() {
		return true;
	}

	@Override
	protected View getEmptyView() {
		// Inflated once and cached, so the field lookups below also run once and later calls
		// return the same view.
		if (emptyView == null) {
			emptyView = LayoutInflater.from(getContext()).inflate(R.layout.rank_empty_layout, null);
			emptyUserIcon = (CommonDraweeView) emptyView.findViewById(R.id.user_icon);
			emptyUserName = (TextView) emptyView.findViewById(R.id.user_name);
			emptyDataType = (TextView) emptyView.findViewById(R.id.data_type);
			emptyRankType = (TextView) emptyView.findViewById(R.id.rank_type);
			emptyRankNum = (CustomFontTextView) emptyView.findViewById(R.id.rankNum);
			emptyRankData = (CustomFontTextView) emptyView.findViewById(R.id.rankData);
			emptyDataUnit = (CustomFontTextView) emptyView.findViewById(R.id.data_unit);
			emptyPosition = (CustomFontTextView) emptyView.findViewById(R.id.positionOne);
		}

		return emptyView;
	}

	@Override
	protected View getErrorView() {
		// Same lazy, one-time inflation as getEmptyView, for the error layout.
		if (errorView == null) {
			errorView = LayoutInflater.from(getContext()).inflate(R.layout.rank_error_layout, null);
			errorUserIcon = (CommonDraweeView) errorView.findViewById(R.id.user_icon);
			errorUserName = (TextView) errorView.findViewById(R.id.user_name);
			errorDataType = (TextView) errorView.findViewById(R.id.data_type);
			errorRankType = (TextView) errorView.findViewById(R.id.rank_type);
			errorRankNum = (CustomFontTextView) errorView.findViewById(R.id.rankNum);
			errorRankData = (CustomFontTextView) errorView.findViewById(R.id.rankData);
			errorDataUnit = (CustomFontTextView) errorView.findViewById(R.id.data_unit);
			errorPosition = (CustomFontTextView) errorView.findViewById(R.id.positionOne);
		}
		return errorView;
	}

	@Override
	protected void addListHeader(ListView listView) {
		// A new header is inflated on each call, and the header fields point at the most recent
		// one.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.rank_head_layout, null);

		headerUserIcon = (CommonDraweeView) v.findViewById(R.id.user_icon);
		headerUserName = (TextView) v.findViewById(R.id.user_name);
		headerDataType = (TextView) v.findViewById(R.id.data_type);
		headerRankType = (TextView) v.findViewById(R.id.rank_type);
		headerRankNum = (CustomFontTextView) v.findViewById(R.id.rankNum);
		headerRankData = (CustomFontTextView) v.findViewById(R.id.rankData);
		headerDataUnit = (CustomFontTextView) v.findViewById(R.id.data_unit);
		headerPosition = (CustomFontTextView) v.findViewById(R.id.positionOne);
		// The header takes list position 0, so ListView click positions are one ahead of adapter
		// positions; onItemClick therefore reads the row's tag instead of using the position.
		listView.addHeaderView(v);
	}

	@Override
	protected void setListViewParameters(ListView listView) {
		super.setListViewParameters(listView);
		// Removes the separator line between rank rows.
		listView.setDivider(null);
	}

	/**
	 * Copies the header's rank texts so the empty state shows the same rank summary; the user icon
	 * and name are set separately in bindHeaderData.
	 */
	private void fillEmptyView() {
		emptyDataType.setText(headerDataType.getText());
		emptyRankType.setText(headerRankType.getText());
		emptyRankNum.setText(headerRankNum.getText());
		emptyRankData.setText(headerRankData.getText());
		emptyDataUnit.setText(headerDataUnit.getText());
		emptyPosition.setText(headerPosition.getText());
	}

	private void fillErrorView() {
		errorDataType.setText(headerDataType.getText());
		errorRankType.setText(headerRankType.getText());
		errorRankNum.setText(headerRankNum.getText());
		errorRankData.setText(headerRankData.getText());
		errorDataUnit.setText(headerDataUnit.getText());
		errorPosition.setText(headerPosition.getText());
	}

	@Override
	public void receiveResult(TaskMark taskMark, ActionException e, Object assist) {
		// The base class handles the result first, then the header is refreshed only on status 0;
		// any other status leaves the header and the copies unchanged.
		super.receiveResult(taskMark, e, assist);
		if (taskMark.getTaskStatus() == 0) {
			bindHeaderData(taskMark);
			fillEmptyView();
			fillErrorView();
		}
	}

	/**
	 * Uses only the first comma-separated code, e.g. "4,7" gives "4", which sets that code's
	 * string and the green background. Code 0 is yellow, 1 to 3 blue, 4 to 8 green and 9 to 12
	 * red; an empty string or any other code leaves the badge as it was.
	 */
	private void showPosition(BaseUserInfo u) {
		String position = u.getPosition();
		if (!(CommonUtils.isEmptyString(position))) {
			String[] atts = position.split(",");
			String pst = atts[0];
			if (pst.equals("0")) {
				headerPosition.setText(R.string.gk_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
			} else if (pst.equals("1")) {
				headerPosition.setText(R.string.lb_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
			} else if (pst.equals("2")) {
				headerPosition.setText(R.string.cb_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
			} else if (pst.equals("3")) {
				headerPosition.setText(R.string.rb_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
			} else if (pst.equals("4")) {
				headerPosition.setText(R.string.dmf_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			} else if (pst.equals("5")) {
				headerPosition.setText(R.string.lmf_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			} else if (pst.equals("6")) {
				headerPosition.setText(R.string.cmf_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			} else if (pst.equals("7")) {
				headerPosition.setText(R.string.rmf_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			} else if (pst.equals("8")) {
				headerPosition.setText(R.string.amf_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			} else if (pst.equals("9")) {
				headerPosition.setText(R.string.lwf_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
			} else if (pst.equals("10")) {
				headerPosition.setText(R.string.ss_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
			} else if (pst.equals("11")) {
				headerPosition.setText(R.string.rwf_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
			} else if (pst.equals("12")) {
				headerPosition.setText(R.string.cf_english_text);
				headerPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
			}
		}
	}

	private void bindHeaderData(TaskMark taskMark) {
		// When no user info is stored, the avatar and name in all three views keep their previous
		// contents.
		BaseUserInfo baseUserInfo = app.getSharedPrefManager().getUserInfo();
		if (baseUserInfo != null) {
			showPosition(baseUserInfo);
			headerUserIcon.loadImageUrl(baseUserInfo.getAvatatUrl(), R.drawable.user_default_icon);
			headerUserName.setText(baseUserInfo.getNickName());
			emptyUserIcon.loadImageUrl(baseUserInfo.getAvatatUrl(), R.drawable.user_default_icon);
			emptyUserName.setText(baseUserInfo.getNickName());

			errorUserIcon.loadImageUrl(baseUserInfo.getAvatatUrl(), R.drawable.user_default_icon);
			errorUserName.setText(baseUserInfo.getNickName());
		}

		// 设置页面上方头部文字
		headerDataUnit.setText(getResources().getString(R.string.sport_step_unit));
		// The rank-type label uses the daily string whatever the period.
		headerRankType.setText(getResources().getString(R.string.sport_rank_top_view_rank_type_daily));

		if (rankPeriod == 3) {
			headerDataType.setText(getResources().getString(R.string.sport_rank_today_step_number));
		} else if (rankPeriod == 1) {
			headerDataType.setText(getResources().getString(R.string.sport_rank_week_step_number));
		} else if (rankPeriod == 2) {
			headerDataType.setText(getResources().getString(R.string.sport_rank_month_step_number));
		}
		// Starts as an empty list so that an unmatched rankPeriod skips both loops below.
		List<UserRankInfo> list = new ArrayList<UserRankInfo>();
		if (rankPeriod == 3) {
			list = ((PhoApplication) app).getDailyModeTodayRankCache().getItemInfoList(taskMark);
		} else if (rankPeriod == 1) {
			list = ((PhoApplication) app).getDailyModeWeekRankCache().getItemInfoList(taskMark);
		} else if (rankPeriod == 2) {
			list = ((PhoApplication) app).getDailyModeMonthRankCache().getItemInfoList(taskMark);
		}
		if (list.size() > 0) {
			// Records the ids of at most the first three entries; the break at index 2 stops the
			// scan there.
			for (int i = 0; i < list.size(); i++) {
				UserRankInfo userRankInfo = list.get(i);
				if (i == 0) {
					firstUserId = userRankInfo.getId();
				} else if (i == 1) {
					secondUserId = userRankInfo.getId();
				} else if (i == 2) {
					thirdUserId = userRankInfo.getId();
					break;
				}
			}
			// Finds the signed-in user; the place shown is index + 1, e.g. index 4 shows "5" in
			// red. If the user is absent, the rank number and step count keep their old text.
			for (int j = 0; j < list.size(); j++) {
				UserRankInfo userRankInfo = list.get(j);
				if (userRankInfo.getId() == app.getCurrentUserId()) {
					headerRankData.setText(String.valueOf(userRankInfo.getStepNumber()));
					headerRankNum.setText(String.valueOf(j + 1));
					// Colours are chosen by matching the stored top-three ids, not by index, in
					// the same order that bindItemView uses.
					if (firstUserId == userRankInfo.getId()) {
						headerRankNum.setTextColor(getResources().getColor(R.color.common_green_color));
					} else if (secondUserId == userRankInfo.getId()) {
						headerRankNum.setTextColor(getResources().getColor(R.color.rank_number_yellow_color));
					} else if (thirdUserId == userRankInfo.getId()) {
						headerRankNum.setTextColor(getResources().getColor(R.color.rank_number_blue_color));
					} else {
						headerRankNum.setTextColor(getResources().getColor(R.color.rank_number_red_color));
					}
					break;
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the tag set in bindItemView; the header row has no value_tag set
		// here, so a tap on it does nothing.
		UserRankInfo rankItem = (UserRankInfo) view.getTag(R.id.value_tag);
		if (rankItem != null) {
			Intent intent = new Intent(app, UserFriendCenterFrame.class);
			// FLAG_ACTIVITY_NEW_TASK is added because the activity is started from app rather than
			// from an Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The friend screen reads the selected user's id under this extra key.
			intent.putExtra("m_friend_user_id", rankItem.getId());
			// Limits the intent to this app's own package.
			intent.setPackage(app.getPackageName());
			app.startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves long presses unconsumed.
		return false;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new RankAdapter();
	}

	@Override
	protected void requestData(TaskMark taskMark) {
		// The rank is requested for the stored period and category with this view as the receiver,
		// so the reply comes back through receiveResult.
		app.getServiceWraper().getUserSportRank(this, taskMark, rankPeriod, rankCategory);
	}

	/**
	 * Holds no list of its own. Each call reads the cache picked by rankPeriod for the current
	 * taskMark, so its count and items always match what bindHeaderData read.
	 */
	private class RankAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Stays 0 when rankPeriod is not 3, 1 or 2, so the list shows no rows.
			int count = 0;
			if (rankPeriod == 3) {
				count = ((PhoApplication) app).getDailyModeTodayRankCache().getItemInfoCount(taskMark);
			} else if (rankPeriod == 1) {
				count = ((PhoApplication) app).getDailyModeWeekRankCache().getItemInfoCount(taskMark);
			} else if (rankPeriod == 2) {
				count = ((PhoApplication) app).getDailyModeMonthRankCache().getItemInfoCount(taskMark);
			}
			return count;
		}

		@Override
		public UserRankInfo getItem(int position) {
			// The position must lie within getCount for the same cache; for an unmatched
			// rankPeriod this returns null.
			UserRankInfo newRankItem = null;
			if (rankPeriod == 3) {
				newRankItem = (UserRankInfo) ((PhoApplication) app).getDailyModeTodayRankCache().getItemInfoList(taskMark).get(position);
			} else if (rankPeriod == 1) {
				newRankItem = (UserRankInfo) ((PhoApplication) app).getDailyModeWeekRankCache().getItemInfoList(taskMark).get(position);
			} else if (rankPeriod == 2) {
				newRankItem = (UserRankInfo) ((PhoApplication) app).getDailyModeMonthRankCache().getItemInfoList(taskMark).get(position);
			}
			return newRankItem;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = null;
			// A recycled row already holds an ItemHolder under holder_tag, so only new rows are
			// inflated.
			if (convertView == null) {
				itemView = createItemView();
			} else {
				itemView = convertView;
			}
			bindItemView(itemView, getItem(position), position);
			return itemView;
		}

		private View createItemView() {
			// Inflated without a parent; the holder stored under holder_tag saves repeated
			// findViewById calls when rows are recycled.
			View v = LayoutInflater.from(getContext()).inflate(R.layout.rank_item_layout, null);
			ItemHolder itemHolder = new ItemHolder();
			itemHolder.avatar = (CommonDraweeView) v.findViewById(R.id.user_icon);
			itemHolder.nickName = (TextView) v.findViewById(R.id.user_name);
			itemHolder.stepCount = (CustomFontTextView) v.findViewById(R.id.rank_data);
			itemHolder.unitText = (CustomFontTextView) v.findViewById(R.id.data_unit);
			itemHolder.rankNumber = (CustomFontTextView) v.findViewById(R.id.rankNum);
			v.setTag(R.id.holder_tag, itemHolder);
			return v;
		}

		private void bindItemView(View v, UserRankInfo rankItem, int position) {
			// Stored so that onItemClick can recover the user behind the tapped row.
			v.setTag(R.id.value_tag, rankItem);
			ItemHolder itemHolder = (ItemHolder) v.getTag(R.id.holder_tag);
			itemHolder.avatar.loadImageUrl(rankItem.getImageUrl(), R.drawable.user_default_icon);
			itemHolder.nickName.setText(rankItem.getNickName());
			itemHolder.unitText.setText(getResources().getString(R.string.sport_step));
			itemHolder.stepCount.setText(String.valueOf(rankItem.getStepNumber()));
			// The first three users get green, yellow and blue rank text. Any row belonging to the
			// signed-in user gets a black background, and the other rows get rank_number_bg. Below
			// the top three, the signed-in user's number is red and everyone else's is white.
			if (rankItem.getId() == firstUserId) {
				itemHolder.rankNumber.setTextColor(getResources().getColor(R.color.common_green_color));
				if (rankItem.getId() == app.getCurrentUserId()) {
					itemHolder.rankNumber.setBackgroundColor(getResources().getColor(R.color.common_black_color));
				} else {
					itemHolder.rankNumber.setBackgroundResource(R.drawable.rank_number_bg);
				}
			} else if (rankItem.getId() == secondUserId) {
				itemHolder.rankNumber.setTextColor(getResources().getColor(R.color.rank_number_yellow_color));
				if (rankItem.getId() == app.getCurrentUserId()) {
					itemHolder.rankNumber.setBackgroundColor(getResources().getColor(R.color.common_black_color));
				} else {
					itemHolder.rankNumber.setBackgroundResource(R.drawable.rank_number_bg);
				}
			} else if (rankItem.getId() == thirdUserId) {
				itemHolder.rankNumber.setTextColor(getResources().getColor(R.color.rank_number_blue_color));
				if (rankItem.getId() == app.getCurrentUserId()) {
					itemHolder.rankNumber.setBackgroundColor(getResources().getColor(R.color.common_black_color));
				} else {
					itemHolder.rankNumber.setBackgroundResource(R.drawable.rank_number_bg);
				}
			} else {
				if (rankItem.getId() == app.getCurrentUserId()) {
					itemHolder.rankNumber.setTextColor(getResources().getColor(R.color.rank_number_red_color));
					itemHolder.rankNumber.setBackgroundColor(getResources().getColor(R.color.common_black_color));
				} else {
					itemHolder.rankNumber.setTextColor(getResources().getColor(R.color.common_white_color));
					itemHolder.rankNumber.setBackgroundResource(R.drawable.rank_number_bg);
				}
			}
			// Adapter positions exclude the header, so the first row shows 1.
			itemHolder.rankNumber.setText(String.valueOf(position + 1));
		}
	}

	/**
	 * Caches a rank row's child views, stored on the row under holder_tag.
	 */
	private class ItemHolder {
		public CommonDraweeView avatar;
		public TextView nickName;
		public CustomFontTextView stepCount;
		public CustomFontTextView unitText;
		public CustomFontTextView rankNumber;
	}
}
