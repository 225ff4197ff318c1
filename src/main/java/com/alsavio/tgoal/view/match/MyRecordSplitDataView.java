/*
 * Shows one player's split (per-interval) match data: a header with avatar, nickname, team, shirt
 * number and position badge, above a list with one row per split. The constructor only stores the
 * item id and inflates the layout; data is loaded later, when flushView calls init. init reads the
 * cached MatchInfoItem for that id, fills the header and then hands the splits to the list view.
 * Before doing so it flags, for each of five metrics, the split holding the highest value so the
 * row can be highlighted. The two bitmap methods capture the list and the header separately.
 */
package com.alsavio.tgoal.view.match;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.design.widget.AppBarLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.SplitMatchInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.view.CommonInfoView;
import com.t.goalui.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的数据中的分段数据布局
 *
 */

public class MyRecordSplitDataView extends CommonInfoView<PhoApplication>{
		/**
		 * These widgets are set by the matching ViewBinder and stay null until it has run.
		 */
		@Bind(R.id.userIcon)
		CommonDraweeView userIcon;
		//用户昵称
		@Bind(R.id.user_name)
		TextView userName;
		//球队名称
		@Bind(R.id.team_name)
		TextView teamNameText;
		//编号
		@Bind(R.id.num)
		CustomFontTextView num;
		//场上位置
		@Bind(R.id.positionOne)
		CustomFontTextView positionOne;
		//分段数据列表
		@Bind(R.id.data_list)
		MyRecordSplitDataListView intervalDataListView;
		//分段数据列表
		private List<SplitMatchInfo>  splitDataList =  new ArrayList<SplitMatchInfo>();
		/**
		 * Key used by init to look the item up in the application's match info cache.
		 */
		private long itemId;
		//stay_time 是否显示
		private boolean showStayTime = true;
		//用户数据信息
		private MatchInfoItem matchInfoItem;
		
		/**
		 * No data is read here; the item is first looked up on the first flushView.
		 */
		public MyRecordSplitDataView(Activity activity,long itemId) {
			super(activity);
			this.itemId =itemId;
			addView(R.layout.my_record_interval_data_layout);
		}
		/**
		 * 获取分段数据列表的截图
		 */
		public Bitmap getScrollViewBitMap()
		{
			// Relies on intervalDataListView already being bound, and captures its inner
			// recyclerView rather than the list view itself.
			return  BitmapUtils.shotRecyclerView(intervalDataListView.recyclerView);
		}
		
		/**
		 * 获取分段数据头部布局的截图
		 */
		public Bitmap getHeadBitMap()
		{
			// The cast assumes the view with id appbar_layout inside this layout is an
			// AppBarLayout.
			return  BitmapUtils.getBitmapByView((AppBarLayout)findViewById(R.id.appbar_layout));
		}
		/**
		 * 显示或者隐藏stay_time
		 */
		public void setShowStayTime(boolean showStayTime){
			// The flag is stored first so init can apply it later. The null check covers calls
			// made before the list view is bound.
			this.showStayTime = showStayTime;
			if(intervalDataListView!=null)
			{
				intervalDataListView.setShowStayTime(this.showStayTime);
				intervalDataListView.notifyDataSetChanged();
			}
		}
		
		/**
		 * A missing cache item or missing user info returns before anything is added to
		 * splitDataList, so the next flushView tries again.
		 */
		private void init() {
			matchInfoItem = app.getMatchInfoCache().getItemInfoById(itemId);
			if(matchInfoItem==null){
				return;
			}
			BaseUserInfo baseUserInfo = matchInfoItem.getUserInfo();
			if(baseUserInfo==null){
				return;
			}
			userIcon.loadImageUrl(baseUserInfo.getAvatatUrl(), R.drawable.user_default_icon);
			userName.setText(baseUserInfo.getNickName());
			showPosition(baseUserInfo);
			String teamName = baseUserInfo.getTeamName();
			if(CommonUtils.isEmptyString(teamName)){
				teamNameText.setText(R.string.team_name_empty);
			}else {
				teamNameText.setText(teamName);
			}
			// teamNo is shown as a plain number string, so a zero is displayed as "0".
			num.setText(String.valueOf(baseUserInfo.getTeamNo()));
			
			// Only the list part needs this widget, so the header is filled even when the list
			// view is absent.
			if(intervalDataListView==null){
				 return;
			}

			//找出各项数据最大值所在的分段，用于高亮显示
			int pcIndex = 0;
			// Each maximum starts at 0, so only a strictly positive value can move its index. A
			// metric that is zero in every split keeps index 0.
			double maxPc = 0;
			int sprintTimesIndex =0;
			double maxSprintTimes =0;
			int sprintDistanceIndex =0;
			double maxSprintDistance =0;
			int moveDistanceIndex =0;
			double maxMoveDistance =0;
			int maxSpeedIndex =0;
			double maxMaxSpeed =0;
			
			List<SplitMatchInfo>  tempSplitDataList = matchInfoItem.getSplitMatchInfoList();
			if(tempSplitDataList!=null){
				// The strict less-than keeps the first split on ties. For example, pc values 3, 5,
				// 5 give maxPc 5 and pcIndex 1.
				for(int index = 0;index<tempSplitDataList.size();index++){
					SplitMatchInfo splitMatchInfo = tempSplitDataList.get(index);
					if(maxPc<splitMatchInfo.getPc()){
						maxPc = splitMatchInfo.getPc();
						pcIndex = index;
					}
					if(maxSprintTimes<splitMatchInfo.getSprintTimes()){
						maxSprintTimes = splitMatchInfo.getSprintTimes();
						sprintTimesIndex = index;
					}
					if(maxSprintDistance<splitMatchInfo.getSprintDistance()){
						maxSprintDistance = splitMatchInfo.getSprintDistance();
						sprintDistanceIndex = index;
					}
					if(maxMoveDistance<splitMatchInfo.getMoveDistance()){
						maxMoveDistance = splitMatchInfo.getMoveDistance();
						moveDistanceIndex = index;
					}
					if(maxMaxSpeed< splitMatchInfo.getMaxSpeed()){
						maxMaxSpeed =  splitMatchInfo.getMaxSpeed();
						maxSpeedIndex = index;
					}
					
					// Every split is copied in, whatever its values, so list positions match the
					// indexes found above.
					splitDataList.add(splitMatchInfo);
				}
			}
			// Highlighting needs at least two splits, so a single split is never marked. The extra
			// greater-than-zero tests stop an all-zero metric from marking split 0.
			if(splitDataList.size()>1){
				SplitMatchInfo splitMatchInfo = splitDataList.get(pcIndex);
				if(splitMatchInfo.getPc()>0){
					splitMatchInfo.setGreenPc(true);
				}
		         splitMatchInfo = splitDataList.get(sprintTimesIndex);
		        if(splitMatchInfo.getSprintTimes()>0){
		        	splitMatchInfo.setGreenSprintTimes(true);
				}
		        
		         splitMatchInfo = splitDataList.get(sprintDistanceIndex);
		        if(splitMatchInfo.getSprintDistance()>0){
		        	splitMatchInfo.setGreenSprintDistance(true);
				}
		         splitMatchInfo = splitDataList.get(moveDistanceIndex);
		        if(splitMatchInfo.getMoveDistance()>0){
		        	splitMatchInfo.setGreenMoveDistance(true);
				}
		        	
				 splitMatchInfo = splitDataList.get(maxSpeedIndex);
				if(splitMatchInfo.getMaxSpeed()>0){
					splitMatchInfo.setGreenMaxSpeed(true);
				}
			}
			
			// The stay_time flag is passed before the data so the new rows render with it.
			intervalDataListView.setShowStayTime(showStayTime);
			intervalDataListView.updateSplitDataListView(splitDataList);
			intervalDataListView.initLoadableView();
		}
		
		@Override
		public void flushView(int flushingIndex){
			super.flushView(flushingIndex);
			// init runs only while the list is empty, so a successful run is not repeated and rows
			// are not appended twice. If no split was loaded, every flush runs init again.
			if(splitDataList.size()==0){
				init();
			}
		}
		
		/**
		 * 显示场上位置标识
		 */
		private void showPosition(BaseUserInfo baseUserInfo){
			// Only the first comma-separated entry is used, so "4,9" shows the dmf text on the
			// green background. A value outside "0" to "12" leaves the badge unchanged.
			String position = baseUserInfo.getPosition();
			if(!CommonUtils.isEmptyString(position)){
				
				String[] positionArr = position.split(",");
				
				String positionValue = positionArr[0];
				if(positionValue.equals("0")){
					positionOne.setText(app.getString(R.string.gk_english_text));
					positionOne.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
				}else if(positionValue.equals("1")){
					positionOne.setText(app.getString(R.string.lb_english_text));
					positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
				}else if(positionValue.equals("2")){
					positionOne.setText(app.getString(R.string.cb_english_text));
					positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
				}else if(positionValue.equals("3")){
					positionOne.setText(app.getString(R.string.rb_english_text));	
					positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
				}else if(positionValue.equals("4")){
					positionOne.setText(app.getString(R.string.dmf_english_text));
					positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
				}else if(positionValue.equals("5")){
					positionOne.setText(app.getString(R.string.lmf_english_text));	
					positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
				}else if(positionValue.equals("6")){
					positionOne.setText(app.getString(R.string.cmf_english_text));	
					positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
				}else if(positionValue.equals("7")){
					positionOne.setText(app.getString(R.string.rmf_english_text));	
					positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
				}else if(positionValue.equals("8")){
					positionOne.setText(app.getString(R.string.amf_english_text));	
					positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
				}else if(positionValue.equals("9")){
					positionOne.setText(app.getString(R.string.lwf_english_text));
					positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
				}else if(positionValue.equals("10")){
					positionOne.setText(app.getString(R.string.ss_english_text));	
					positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
				}else if(positionValue.equals("11")){
					positionOne.setText(app.getString(R.string.rwf_english_text));
					positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
				}else if(positionValue.equals("12")){
					positionOne.setText(app.getString(R.string.cf_english_text));
					positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
				}
			}
		}
		
}
