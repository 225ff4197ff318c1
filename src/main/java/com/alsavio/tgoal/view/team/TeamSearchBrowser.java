/*
 * Shows team search results as a vertical, auto-loading list whose rows come from the
 * application's team search cache, looked up by the current task mark. postTaskMarkUpdate takes
 * the search key and page info from the SearchKeyTask and asks the service wrapper for the next
 * page of matches, sending nothing when the key is empty. Tapping a row opens the team detail
 * screen for the tapped team, and each row shows the team's icon, name and province-and-city
 * label.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.frame.OtherTeamDetailFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.SearchKeyTask;
import com.t.seldetro.bean.PageInfo;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.List;

public class TeamSearchBrowser extends RecyclerViewItemBrowser<PhoApplication> {
	
	public TeamSearchBrowser(Context context) {
		super(context);
	}
	
	@Override
	protected boolean isAutoLoadEnabled() {
		return true;
	}
	
	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
	}
	
	@Override
	protected RecyclerView.Adapter updateLoadState() {
		return new TeamSearchAdapter();
	}
	
	@Override
	protected void configureRecyclerView(RecyclerView recyclerView) {
		ListDividerDecoration listDividerDecoration=new ListDividerDecoration(application,1);
		listDividerDecoration.setPadding(0, 0, 0, 2);
		recyclerView.addItemDecoration(listDividerDecoration);
		super.configureRecyclerView(recyclerView);
	}
	
	@Override
	protected void postTaskMarkUpdate(TaskMark taskMark) {
		// The cast assumes the task mark is a SearchKeyTask; any other type throws
		// ClassCastException.
		SearchKeyTask searchKeyTask = (SearchKeyTask) taskMark;
		String searchKey = searchKeyTask.getSearchKey();
		// When CommonUtils.isEmptyString reports the key empty, no request is made, so no result
		// arrives for this task mark.
		if (!CommonUtils.isEmptyString(searchKey)) {
			PageInfo pageInfo = searchKeyTask.getPageInfo();
			// The next page index from the task's PageInfo lets each auto-load ask for the page
			// after the last one received.
			application.getServiceWraper().getSearchTeamInfoList(
					this,
					taskMark,
					searchKey,
					pageInfo.getNextPageIndex());
		}
	}
	
	@Override
	protected void onItemClick(RecyclerView.ViewHolder viewHolder, View rowView, int position) {
		if (viewHolder instanceof TeamSearchViewHolder) {
			// The team comes from the tag onBindViewHolder set on itemView, which is the same view
			// as rowView since the holder passes rowView to its super constructor.
			TeamInfo teamInfo = (TeamInfo) ((TeamSearchViewHolder) viewHolder).rowView.getTag(R.id.value_tag);
			
			Intent intent = new Intent(application, OtherTeamDetailFrame.class);
			intent.setPackage(application.getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// When the tag is missing, the detail screen is still started, only without the
			// "m_team_id" extra.
			if (teamInfo!=null) {
				intent.putExtra("m_team_id", teamInfo.getId());
			}
			
			application.startActivity(intent);
		}
		
		// The base handler runs after the launch and for every holder type, not just search rows.
		super.onItemClick(viewHolder, rowView, position);
	}
	
	private class TeamSearchViewHolder extends RecyclerView.ViewHolder {
		
		private View rowView;
		
		private CommonDraweeView teamIcon;
		private TextView teamName;
		private TextView teamArea;
		
		public TeamSearchViewHolder(View rowView) {
			super(rowView);
			this.rowView = rowView;
			
			teamIcon = (CommonDraweeView) rowView.findViewById(R.id.team_icon);
			teamName = (TextView) rowView.findViewById(R.id.team_name);
			teamArea = (TextView) rowView.findViewById(R.id.team_area);
		}
		
	}
	
	private class TeamSearchAdapter extends RecyclerView.Adapter<TeamSearchViewHolder> {
		
		@Override
		public TeamSearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View rowView = LayoutInflater.from(getContext())
				.inflate(R.layout.team_search_item, viewGroup, false);
			return new TeamSearchViewHolder(rowView);
		}
		
		@Override
		public void onBindViewHolder(TeamSearchViewHolder teamSearchViewHolder,
				int position) {
			// The cache is read by the current taskMark on every bind, the same list getItemCount
			// sizes, so each position given here is inside it.
			List<?> teamInfos = ((PhoApplication)application)
					.getTeamSearchCache()
					.getItemInfoList(taskMark);
			TeamInfo teamInfo = (TeamInfo) teamInfos.get(position);
			teamSearchViewHolder.teamIcon.loadImageUrl(teamInfo.getTeamIcon(), R.drawable.user_default_icon);
			teamSearchViewHolder.teamName.setText(teamInfo.getTeamName());
			// The label is built as in the recommended list: province name then city name with no
			// separator, the city looked up only in the matched province, and empty when no
			// province matches.
			List<ProvinceInfo> provinceInfos = ((PhoApplication)application).getPhoRawCache().getProvinceInfos();

			StringBuffer stringBuffer = new StringBuffer();
			ProvinceInfo myProvince = null;
			for(int i=0;i<provinceInfos.size();i++) {
				ProvinceInfo provinceInfo = provinceInfos.get(i);
				if (teamInfo.getProvinceId()==provinceInfo.getId()) {
					myProvince = provinceInfo;
					stringBuffer.append(provinceInfo.getName());
					break;
				}
			}
			if (myProvince!=null) {
				List<CityInfo> cityInfos = myProvince.getCitys();
				for(int i=0;i<cityInfos.size();i++) {
					CityInfo cityInfo = cityInfos.get(i);
					if (teamInfo.getCityId()==cityInfo.getId()) {
						stringBuffer.append(cityInfo.getName());
						break;
					}
				}
			}
			teamSearchViewHolder.teamArea.setText(stringBuffer.toString());
			// Read back by onItemClick to find which team was tapped.
			teamSearchViewHolder.itemView.setTag(R.id.value_tag, teamInfo);
		}
		
		
		@Override
		public int getItemCount() {
			List<?> teamInfos = ((PhoApplication)application)
					.getTeamSearchCache()
					.getItemInfoList(taskMark);
			return teamInfos.size();
		}
		
		
	}
	
}
