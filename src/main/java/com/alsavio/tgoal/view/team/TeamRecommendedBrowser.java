/*
 * Lists recommended teams in a vertical, auto-loading list and opens a team's detail screen when a
 * row is tapped. postTaskMarkUpdate asks the service wrapper for the recommended list; when a
 * SimpleTaskMark completes with status 0, receiveResult replaces the teamInfos field, which the
 * adapter reads for both item count and binding. Each row shows the team icon, name and a place
 * label built from the cached province and city lists.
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
import com.alsavio.tgoal.task.SimpleTaskMark;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.List;

public class TeamRecommendedBrowser extends RecyclerViewItemBrowser<PhoApplication> {
	
	/**
	 * Starts empty so the adapter reports zero rows before the first result; it is replaced as a
	 * whole, never appended to, so each successful load shows only its own teams.
	 */
	private List<TeamInfo> teamInfos = new ArrayList<TeamInfo>();
	
	public TeamRecommendedBrowser(Context context) {
		super(context);
	}
	
	@Override
	protected boolean isAutoLoadEnabled() {
		return true;
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
	}

	@Override
	protected RecyclerView.Adapter updateLoadState() {
		return new TeamAdapter();
	}
	
	@Override
	protected void configureRecyclerView(RecyclerView recyclerView) {
		ListDividerDecoration listDividerDecoration = new ListDividerDecoration(
				application, 
				1);
		listDividerDecoration.setPadding(0, 0, 0, 2);
		recyclerView.addItemDecoration(listDividerDecoration);
		super.configureRecyclerView(recyclerView);
	}
	
	@Override
	protected void onItemClick(RecyclerView.ViewHolder viewHolder, View rowView, int position) {
		// The team is read back from the tag that onBindViewHolder stored on the row.
		TeamInfo teamInfo = (TeamInfo) ((TeamViewHolder)viewHolder).rowView.getTag(R.id.value_tag);
		Intent intent = new Intent(application, OtherTeamDetailFrame.class);
		intent.setPackage(application.getPackageName());
		// NEW_TASK is needed because the activity is started from the application context;
		// SINGLE_TOP reuses the detail screen if it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("m_team_id", teamInfo.getId());
		application.startActivity(intent);
		super.onItemClick(viewHolder, rowView, position);
	}
	
	@Override
	protected void postTaskMarkUpdate(TaskMark taskMark) {
		// Unlike the paged team lists, no page index is sent; only the task mark goes with the
		// request.
		application.getServiceWraper().getTeamRecommendedList(
				this, 
				taskMark);
	}
	
	@Override
	public void receiveResult(TaskMark taskMark, ActionException actionException,
			Object result) {
		super.receiveResult(taskMark, actionException, result);
		// status 0: succeeded
		if(taskMark instanceof SimpleTaskMark && 
				taskMark.getTaskStatus()==0) {
			// A null result keeps the previous list instead of clearing it.
			if(result!=null) {
				teamInfos = (List<TeamInfo>) result;
			}
		}
	}
	
	private class TeamViewHolder extends RecyclerView.ViewHolder {
		
		private View rowView;
		
		private CommonDraweeView teamIcon;
		private TextView teamName;
		private TextView teamArea;
		
		public TeamViewHolder(View rowView) {
			super(rowView);
			this.rowView = rowView;
			
			teamIcon = (CommonDraweeView) rowView.findViewById(R.id.team_icon);
			teamName = (TextView) rowView.findViewById(R.id.team_name);
			teamArea = (TextView) rowView.findViewById(R.id.team_area);
		}
		
	}
	
	private class TeamAdapter extends RecyclerView.Adapter<TeamViewHolder> {
		
		@Override
		public TeamViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View rowView = LayoutInflater.from(getContext())
				.inflate(R.layout.team_search_item, viewGroup, false);
			return new TeamViewHolder(rowView);
		}

		@Override
		public void onBindViewHolder(TeamViewHolder teamViewHolder, int position) {
			TeamInfo teamInfo = teamInfos.get(position);
			teamViewHolder.teamIcon.loadImageUrl(teamInfo.getTeamIcon(), 
					R.drawable.user_default_icon);
			teamViewHolder.teamName.setText(teamInfo.getTeamName());
			
			// The area label is the province name followed directly by the city name, with no
			// separator, and the city is searched only inside the matched province; for a team
			// with province id 3 and city id 7 the label is province 3's name plus city 7's name,
			// and with no province match it stays empty even if the city id exists elsewhere.
			List<ProvinceInfo> provinceInfos = ((PhoApplication)application).getPhoRawCache().getProvinceInfos();
			StringBuffer stringBuffer = new StringBuffer();
			ProvinceInfo myProvince = null;
			
			for(int i=0;i<provinceInfos.size();i++) {
				ProvinceInfo provinceInfo = provinceInfos.get(i);
				if(teamInfo.getProvinceId() == provinceInfo.getId()) {
					myProvince = provinceInfo;
					stringBuffer.append(provinceInfo.getName());
					break;
				}
			}
			if(myProvince!=null) {
				List<CityInfo> cityInfos = myProvince.getCitys();
				for(int i=0;i<cityInfos.size();i++) {
					CityInfo cityInfo = cityInfos.get(i);
					if(teamInfo.getCityId() == cityInfo.getId()) {
						stringBuffer.append(cityInfo.getName());
						break;
					}
				}
			}
			teamViewHolder.teamArea.setText(stringBuffer.toString());
			// Read back by onItemClick to find which team was tapped.
			teamViewHolder.rowView.setTag(R.id.value_tag, teamInfo);
		}

		@Override
		public int getItemCount() {
			return teamInfos.size();
		}
	}

}
