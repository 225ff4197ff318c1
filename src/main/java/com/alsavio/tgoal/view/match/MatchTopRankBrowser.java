/*
 * Shows a ranking of users for one match statistic, chosen by rankMode, with a header row that
 * repeats the signed-in user's own rank, value, name, avatar and field position. loadData asks the
 * service wrapper for the ranking. The inner adapter reads rows directly from the app's
 * match-top-rank cache keyed by taskMark, so both the list and the header depend on that cache
 * having been filled. When a result arrives with task status 0, or when flushView runs,
 * bindHeaderData fills the header and records the ids of the first three entries, which the header
 * and every row use to colour rank numbers. The empty and error views reuse the header's
 * structure, and their texts are copied from the header after each result with status 0.
 */
package com.alsavio.tgoal.view.match;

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
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.util.List;

@SuppressWarnings({
		"unchecked",
		"rawtypes"
})
public class MatchTopRankBrowser extends ListItemBrowser<PhoApplication>{
	
	// Header widgets, assigned in setupHeader and written by bindHeaderData and bindPosition;
	// fillEmptyView and fillErrorView read their text back out.
	private CustomFontTextView rankNum;
	private TextView headDataType;
	private CustomFontTextView rankData;
	private CustomFontTextView dataUnit;
	private TextView headRankType;
	private CustomFontTextView positionOne;
	private CommonDraweeView userIcon;
	private TextView userName;
	// Ids of the first, second and third entries in the cached ranking, set in bindHeaderData;
	// they start at 0 and keep their previous value when the list has fewer entries.
	private long top1Id;
	private long top2Id;
	private long top3Id;
	// 1: move distance, 2: average speed, 3: top speed
	private int rankMode;
	
	// Widgets inside the empty view, assigned only when createEmptyView first inflates it;
	// bindHeaderData and fillEmptyView write to them without null checks.
	private CommonDraweeView emptyUserIcon;
	private TextView emptyUserName;
	private TextView emptyDataType;
	private TextView emptyRankType;
	private CustomFontTextView emptyRankNum;
	private CustomFontTextView emptyRankData;
	private CustomFontTextView emptyDataUnit;
	private CustomFontTextView emptyPosition;
	
	// Widgets inside the error view, assigned only when createErrorView first inflates it, and
	// written the same way as the empty-view fields.
	private CommonDraweeView errorUserIcon;
	private TextView errorUserName;
	private TextView errorDataType;
	private TextView errorRankType;
	private CustomFontTextView errorRankNum;
	private CustomFontTextView errorRankData;
	private CustomFontTextView errorDataUnit;
	private CustomFontTextView errorPosition;

	// rankMode is kept for the whole life of the browser: loadData sends it with the request, and
	// the binding code picks the value, unit and label from it.
	public MatchTopRankBrowser(Context context,int rankMode){
		super(context);
		this.rankMode=rankMode;
	}

	@Override
	protected boolean isEmptyViewEnabled() {
		return true;
	}

	@Override
	protected View createEmptyView() {
		// The view is inflated only once, so later calls return the same instance and the cached
		// widget fields stay valid.
		if(emptyView==null){
			emptyView=LayoutInflater.from(getContext()).inflate(R.layout.rank_empty_layout,null);
			emptyUserIcon=(CommonDraweeView)emptyView.findViewById(R.id.user_icon);
			emptyUserName=(TextView)emptyView.findViewById(R.id.user_name);
			emptyDataType=(TextView)emptyView.findViewById(R.id.data_type);
			emptyRankType=(TextView)emptyView.findViewById(R.id.rank_type);
			emptyRankNum=(CustomFontTextView)emptyView.findViewById(R.id.rankNum);
			emptyRankData=(CustomFontTextView)emptyView.findViewById(R.id.rankData);
			emptyDataUnit=(CustomFontTextView)emptyView.findViewById(R.id.data_unit);
			emptyPosition=(CustomFontTextView)emptyView.findViewById(R.id.positionOne);
		}
		return emptyView;
	}
	
	@Override
	protected View createErrorView() {
		// Inflated once and cached like the empty view; the same view ids are looked up, so
		// fillErrorView can mirror the header field by field.
		if(errorView==null){
			errorView=LayoutInflater.from(getContext()).inflate(R.layout.rank_error_layout,null);
			errorUserIcon=(CommonDraweeView)errorView.findViewById(R.id.user_icon);
			errorUserName=(TextView)errorView.findViewById(R.id.user_name);
			errorDataType=(TextView)errorView.findViewById(R.id.data_type);
			errorRankType=(TextView)errorView.findViewById(R.id.rank_type);
			errorRankNum=(CustomFontTextView)errorView.findViewById(R.id.rankNum);
			errorRankData=(CustomFontTextView)errorView.findViewById(R.id.rankData);
			errorDataUnit=(CustomFontTextView)errorView.findViewById(R.id.data_unit);
			errorPosition=(CustomFontTextView)errorView.findViewById(R.id.positionOne);
		}
		return errorView;
	}

	@Override
	protected void setupHeader(ListView listView) {
		// The header's widgets are kept in fields because bindHeaderData dereferences them
		// directly, so this must have run before a result is bound.
		View headerView=LayoutInflater.from(getContext())
				.inflate(R.layout.rank_head_layout,null);
		userIcon=(CommonDraweeView)headerView.findViewById(R.id.user_icon);
		userName=(TextView)headerView.findViewById(R.id.user_name);
		headDataType=(TextView)headerView.findViewById(R.id.data_type);
		headRankType=(TextView)headerView.findViewById(R.id.rank_type);
		rankNum=(CustomFontTextView)headerView.findViewById(R.id.rankNum);
		rankData=(CustomFontTextView)headerView.findViewById(R.id.rankData);
		dataUnit=(CustomFontTextView)headerView.findViewById(R.id.data_unit);
		positionOne=(CustomFontTextView)headerView.findViewById(R.id.positionOne);
		listView.addHeaderView(headerView);
		
		super.setupHeader(listView);
	}
	
	@Override
	protected void setListViewParameters(ListView listView) {
		super.setListViewParameters(listView);
		// A null divider removes the separator lines between rows.
		listView.setDivider(null);
	}
	
	// Mirrors the header's current texts into the empty view, so the user's own rank is still
	// shown when the list is empty; the user name and icon are set separately in bindHeaderData.
	private void fillEmptyView(){
		emptyDataType.setText(headDataType.getText());
		emptyRankType.setText(headRankType.getText());
		emptyRankNum.setText(rankNum.getText());
		emptyRankData.setText(rankData.getText());
		emptyDataUnit.setText(dataUnit.getText());
		emptyPosition.setText(positionOne.getText());
	}
	
	// Same mirroring as fillEmptyView, aimed at the error view.
	private void fillErrorView(){
		errorDataType.setText(headDataType.getText());
		errorRankType.setText(headRankType.getText());
		errorRankNum.setText(rankNum.getText());
		errorRankData.setText(rankData.getText());
		errorDataUnit.setText(dataUnit.getText());
		errorPosition.setText(positionOne.getText());
	}
	
	@Override
	public void receiveResult(TaskMark taskMark,ActionException actionException,Object paramObject) {
		super.receiveResult(taskMark, actionException, paramObject);
		// Only a task status of 0 triggers a rebind; the header is filled first so that the copies
		// into the empty and error views pick up the new texts.
		if(taskMark.getTaskStatus()==0){
			bindHeaderData();
			fillEmptyView();
			fillErrorView();
		}
			
	}
	
	private void bindHeaderData(){
		// With no stored user info, the name, avatar and position are left as they were, but the
		// labels and the rank lookup below still run.
		BaseUserInfo baseUserInfo=app.getSharedPrefManager().getUserInfo();
		if(baseUserInfo!=null){
			bindPosition(baseUserInfo);
			userIcon.loadImageUrl(baseUserInfo.getAvatatUrl(),R.drawable.user_default_icon);
			userName.setText(baseUserInfo.getNickName());
			
			emptyUserIcon.loadImageUrl(baseUserInfo.getAvatatUrl(),R.drawable.user_default_icon);
			emptyUserName.setText(baseUserInfo.getNickName());
			
			errorUserIcon.loadImageUrl(baseUserInfo.getAvatatUrl(),R.drawable.user_default_icon);
			errorUserName.setText(baseUserInfo.getNickName());
		}
		// The rank-type label is the same in every mode; the data-type label and the default unit
		// depend on rankMode and may be replaced below once the user's own entry is found.
		headRankType.setText(getResources().getString(R.string.sport_rank_top_view_rank_type_history));
			
		if(rankMode==1){
			dataUnit.setText(R.string.sport_rank_move_distance_unit);
			headDataType.setText(app.getResources().getString(R.string.sport_rank_data_type_distance));
		}else if(rankMode==2){
			dataUnit.setText(R.string.sport_rank_speed_unit);
			headDataType.setText(app.getResources().getString(R.string.sport_rank_data_type_avg_speed));
		}else if(rankMode==3){
			headDataType.setText(app.getResources().getString(R.string.sport_rank_data_type_fast_speed));
			dataUnit.setText(R.string.sport_rank_speed_unit);
		}
		// The first loop records the ids of up to three leading entries and stops at the third;
		// the second loop finds the signed-in user's entry by comparing against app.getUserId_2().
		List<UserRankInfo> userRankInfos=app.getMatchTopRankCache().getItemInfoList(taskMark);
		if(userRankInfos.size()>0){
			for(int j=0;j<userRankInfos.size();j++){
				UserRankInfo userRankInfo=userRankInfos.get(j);
				if(j==0){
					top1Id=userRankInfo.getId();
				}else if(j==1){
					top2Id=userRankInfo.getId();
				}else if(j==2){
					top3Id=userRankInfo.getId();
					break;
				}
			}
			for(int i=0;i<userRankInfos.size();i++){
				UserRankInfo userRankInfo=userRankInfos.get(i);
				if(userRankInfo.getId()==app.getUserId_2()){
					if(rankMode==1){
						// Distances below 1000 are shown as they are with the meter unit, and
						// otherwise divided by 1000 with the move-distance unit; for example, 2350
						// is passed to the formatter as 2.35. In the small case the formatter gets
						// 0.0 when the total move distance is not positive, even if the single
						// maximum is not.
						if(userRankInfo.getSingleMaxMoveDistance()<1000.0d){
							if(userRankInfo.getMoveDistance()>0.0d){
								rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(userRankInfo.getSingleMaxMoveDistance())));
							}else{
								rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0.0d)));
							}
							dataUnit.setText(R.string.sport_rank_move_distance_meter_unit);
						}else{
							rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(userRankInfo.getSingleMaxMoveDistance()/1000.0d)));
							dataUnit.setText(R.string.sport_rank_move_distance_unit);
						}
					}else if(rankMode==2){
						if(userRankInfo.getSingleMaxAvgSpeed()>0.0d){
							rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(userRankInfo.getSingleMaxAvgSpeed())));
						}else{
							rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0.0d)));
						}
						dataUnit.setText(R.string.sport_rank_speed_unit);
					}else if(rankMode==3){
						if(userRankInfo.getSingleMaxHighSpeed()>0.0d){
							rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(userRankInfo.getSingleMaxHighSpeed())));
						}else{
							rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0.0d)));
						}
					}
					// The rank shown is the 1-based index in the cached list, so the header and
					// the row for this user show the same number; if the user is not in the list,
					// the previous rank and value text remain.
					rankNum.setText(String.valueOf(i+1));
					// Colours match the row colouring in bindItemView: green, yellow and blue for
					// the first three entries, and red for any other place.
					if(top1Id==userRankInfo.getId()){
						rankNum.setTextColor(getResources().getColor(R.color.common_green_color));
					}else if(top2Id==userRankInfo.getId()){
						rankNum.setTextColor(getResources().getColor(R.color.rank_number_yellow_color));
					}else if(top3Id==userRankInfo.getId()){
						rankNum.setTextColor(getResources().getColor(R.color.rank_number_blue_color));
					}else{
						rankNum.setTextColor(getResources().getColor(R.color.rank_number_red_color));
					}
					break;
				}
			}
		}
		
	}
	
	// View holder stored on each row under R.id.holder_tag, so rebinding a recycled row skips the
	// findViewById calls.
	private class ItemHolder{
		public CommonDraweeView icon;
		public TextView userName;
		public CustomFontTextView rankNum;
		public CustomFontTextView rankData;
		public CustomFontTextView dataUnit;		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View paramView,
			int position, long paramLong) {
		// Only adapter rows carry R.id.value_tag, so taps on the header yield null and are
		// ignored.
		UserRankInfo userRankInfo=(UserRankInfo)paramView.getTag(R.id.value_tag);
		if(userRankInfo!=null){
			Intent i=new Intent(app,UserFriendCenterFrame.class);
			// The activity is started from app, so NEW_TASK is set, which Android needs whenever
			// the starting context is not an activity; setPackage keeps the intent inside this
			// application.
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("m_friend_user_id",userRankInfo.getId());
			i.setPackage(app.getPackageName());
			app.startActivity(i);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		return false;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new RankAdapter();
	}
	
	private class RankAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Count and items come straight from the cache for the current taskMark, so getItem
			// assumes the position is within that list.
			return app.getMatchTopRankCache().getItemInfoCount(taskMark);
		}

		@Override
		public UserRankInfo getItem(int position) {
			return (UserRankInfo)app.getMatchTopRankCache().getItemInfoList(taskMark).get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; rows have no other stable id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		    // A recycled convertView already holds its ItemHolder, so only new rows are inflated;
		    // bindItemView then overwrites every styled field.
		    if(convertView==null){
		    	convertView=createItemView();
		    }
		    bindItemView(convertView,getItem(position),position);
			return convertView;
		}
		
		private View createItemView(){
			View itemView=LayoutInflater.from(getContext()).inflate(R.layout.rank_item_layout,null);
			ItemHolder itemHolder=new ItemHolder();
			itemHolder.icon=(CommonDraweeView)itemView.findViewById(R.id.user_icon);
			itemHolder.userName=(TextView)itemView.findViewById(R.id.user_name);
			itemHolder.rankData=(CustomFontTextView)itemView.findViewById(R.id.rank_data);
			itemHolder.dataUnit=(CustomFontTextView)itemView.findViewById(R.id.data_unit);
			itemHolder.rankNum=(CustomFontTextView)itemView.findViewById(R.id.rankNum);
			itemView.setTag(R.id.holder_tag,itemHolder);
			return itemView;
		}
		
		private void bindItemView(View itemView,UserRankInfo userRankInfo,int position){
			// The entry is attached to the row so that onItemClick can recover it without going
			// back to the adapter.
			itemView.setTag(R.id.value_tag,userRankInfo);
			ItemHolder itemHolder=(ItemHolder)itemView.getTag(R.id.holder_tag);
			itemHolder.icon.loadImageUrl(userRankInfo.getImageUrl(),R.drawable.user_default_icon);
			itemHolder.userName.setText(userRankInfo.getNickName());
			// The value and unit rules are the same as for the header in bindHeaderData, for
			// example a 1000-meter-or-longer distance is divided by 1000.
			if(rankMode==1){
				if(userRankInfo.getSingleMaxMoveDistance()<1000.0d){
					if(userRankInfo.getMoveDistance()>0.0d){
						itemHolder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(userRankInfo.getSingleMaxMoveDistance())));
					}else{
						itemHolder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0.0d)));
					}
					itemHolder.dataUnit.setText(R.string.sport_rank_move_distance_meter_unit);
				}else{
					itemHolder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(userRankInfo.getSingleMaxMoveDistance()/1000.0d)));
					itemHolder.dataUnit.setText(R.string.sport_rank_move_distance_unit);
				}
			}else if(rankMode==2){
				if(userRankInfo.getSingleMaxAvgSpeed()>0.0d){
					itemHolder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(userRankInfo.getSingleMaxAvgSpeed())));
				}else{
					itemHolder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0.0d)));
				}
				itemHolder.dataUnit.setText(R.string.sport_rank_speed_unit);
			}else if(rankMode==3){
				if(userRankInfo.getSingleMaxHighSpeed()>0.0d){
					itemHolder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(userRankInfo.getSingleMaxHighSpeed())));
				}else{
					itemHolder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0.0d)));
				}
				itemHolder.dataUnit.setText(R.string.sport_rank_speed_unit);
			}
			
			// Each branch sets both the text colour and the background, because rows are recycled
			// and a style left over from a previous entry would otherwise remain. The first three
			// entries get green, yellow and blue text; other rows get white text, or red for the
			// signed-in user. The signed-in user's row always gets a black background instead of
			// the rank_number_bg drawable.
			if(userRankInfo.getId()==top1Id){
				itemHolder.rankNum.setTextColor(getResources().getColor(R.color.common_green_color));
				if(userRankInfo.getId()==app.getUserId_2()){
					itemHolder.rankNum.setBackgroundColor(getResources().getColor(R.color.common_black_color));
				}else{
					itemHolder.rankNum.setBackgroundResource(R.drawable.rank_number_bg);
				}
			}else if(userRankInfo.getId()==top2Id){
				itemHolder.rankNum.setTextColor(getResources().getColor(R.color.rank_number_yellow_color));
				if(userRankInfo.getId()==app.getUserId_2()){
					itemHolder.rankNum.setBackgroundColor(getResources().getColor(R.color.common_black_color));
				}else{
					itemHolder.rankNum.setBackgroundResource(R.drawable.rank_number_bg);
				}
			}else if(userRankInfo.getId()==top3Id){
				itemHolder.rankNum.setTextColor(getResources().getColor(R.color.rank_number_blue_color));
				if(userRankInfo.getId()==app.getUserId_2()){
					itemHolder.rankNum.setBackgroundColor(getResources().getColor(R.color.common_black_color));
				}else{
					itemHolder.rankNum.setBackgroundResource(R.drawable.rank_number_bg);
				}
			}else{
				if(userRankInfo.getId()==app.getUserId_2()){
					itemHolder.rankNum.setTextColor(getResources().getColor(R.color.rank_number_red_color));
					itemHolder.rankNum.setBackgroundColor(getResources().getColor(R.color.common_black_color));
				}else{
					itemHolder.rankNum.setTextColor(getResources().getColor(R.color.common_white_color));
					itemHolder.rankNum.setBackgroundResource(R.drawable.rank_number_bg);
				}
			}
			// The rank is the row position plus one, because row 0 holds the first entry.
			itemHolder.rankNum.setText(String.valueOf(position+1));
		}
		
	}

	@Override
	protected void loadData(TaskMark taskMark) {
		// Passes this browser as the callback, so the reply comes back through receiveResult.
		app.getServiceWraper().getMatchTopRank(MatchTopRankBrowser.this,taskMark,rankMode);
	}
	
	@Override
	public void flushView(int focuslayId) {
		// The header is rebound on every flush, and the adapter is then notified so rows pick up
		// any new top-three ids; the empty and error views are not refreshed here.
		super.flushView(focuslayId);
		bindHeaderData();
		notifyDataSetChanged();
	}

	private void bindPosition(BaseUserInfo baseUserInfo) {
		// Only the first comma-separated field is used; for example, "6,2" selects code 6, which
		// shows the CMF label on the green background. Codes 0, 1 to 3, 4 to 8 and 9 to 12 map to
		// yellow, blue, green and red backgrounds, and any other code leaves the view unchanged.
		String devicePosition=baseUserInfo.getPosition();
		if(CommonUtils.isEmptyString(devicePosition)==false){
			String[] strs=devicePosition.split(",");
			if(strs[0].equals("0")){
				positionOne.setText(R.string.gk_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
			}else if(strs[0].equals("1")){
				positionOne.setText(R.string.lb_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
			}else if(strs[0].equals("2")){
				positionOne.setText(R.string.cb_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
			}else if(strs[0].equals("3")){
				positionOne.setText(R.string.rb_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
			}else if(strs[0].equals("4")){
				positionOne.setText(R.string.dmf_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			}else if(strs[0].equals("5")){
				positionOne.setText(R.string.lmf_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			}else if(strs[0].equals("6")){
				positionOne.setText(R.string.cmf_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			}else if(strs[0].equals("7")){
				positionOne.setText(R.string.rmf_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			}else if(strs[0].equals("8")){
				positionOne.setText(R.string.amf_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
			}else if(strs[0].equals("9")){
				positionOne.setText(R.string.lwf_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
			}else if(strs[0].equals("10")){
				positionOne.setText(R.string.ss_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
			}else if(strs[0].equals("11")){
				positionOne.setText(R.string.rwf_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
			}else if(strs[0].equals("12")){
				positionOne.setText(R.string.cf_english_text);
				positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
			}
		}
	}
	
	
}
