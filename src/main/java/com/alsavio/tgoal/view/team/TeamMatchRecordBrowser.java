/*
 * Shows a team's match records as a vertical, auto-loading list whose rows come from the
 * application's team match record cache, looked up by the browser's current task mark. Loading
 * goes through postTaskMarkUpdate, which asks the service wrapper for the next page of the team
 * named in the TeamRefBaseTaskMark; results come back through receiveResult. Tapping a row opens
 * the match detail screen for that match's id. A long press lets a user whose role id is 1 delete
 * the record after confirming in a dialog, and a successful delete reloads the list.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeamMatchInfo;
import com.alsavio.tgoal.frame.TeamSingleMatchDetailFrame;
import com.alsavio.tgoal.task.DeleteTeamRecordTaskMark;
import com.alsavio.tgoal.task.TeamRefBaseTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.t.seldetro.bean.PageInfo;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.util.List;

/**
 * 球队比赛列表
 */
public class TeamMatchRecordBrowser extends RecyclerViewItemBrowser<PhoApplication> {
	
	@Override
	protected boolean isAutoLoadEnabled() {
		return true;
	}
	
	public TeamMatchRecordBrowser(Context context) {
		super(context);
	}
	
	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		// Vertical and not reversed, so the first cached record is drawn at the top.
		return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
	}
	
	
	@Override
	protected void onItemClick(RecyclerView.ViewHolder viewHolder, View rowView, int position) {
		super.onItemClick(viewHolder, rowView, position);
		if(viewHolder instanceof MatchViewHolder) {
			// The tag was stored by onBindViewHolder on rowView, which is the same view as
			// itemView because MatchViewHolder passes rowView to its super constructor.
			TeamMatchInfo teamMatchInfo = (TeamMatchInfo) viewHolder.itemView.getTag(R.id.value_tag);
			//launch match detail frame
			Intent intent = new Intent(application, TeamSingleMatchDetailFrame.class);
			intent.setPackage(application.getPackageName());
			// The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
			// start an activity from it; SINGLE_TOP reuses the detail screen if it is already on
			// top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("m_match_id", teamMatchInfo.getId());
			application.startActivity(intent);
		}
	}
	
	@Override
	protected boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, View rowView, int position) {
		if(viewHolder instanceof MatchViewHolder) {
			// Only users whose stored role id equals 1 get the delete dialog; for everyone else
			// the long press falls straight through to the base class.
			if(application.getSharedPrefManager().getUserInfo().getRoleId()==1) {
				final TeamMatchInfo teamMatchInfo = (TeamMatchInfo) viewHolder.itemView.getTag(R.id.value_tag);
				if(teamMatchInfo != null) {
					CommonDialog.Builder builder=new CommonDialog.Builder(application.getMWindowToken());
					builder.setTitle(this.getResources().getString(R.string.my_record_delete_tips));
					builder.setMessage(this.getResources().getString(R.string.dialog_my_record_del));
					builder.setPositiveButton(
							this.getResources().getString(R.string.dialog_btn_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The dialog is dismissed before the delete is sent; the
									// outcome arrives asynchronously in receiveResult, which
									// recognises it by its DeleteTeamRecordTaskMark type.
									dialog.dismiss();
									application.getServiceWraper().deleteTeamMatchRecord(TeamMatchRecordBrowser.this, 
											application.getTaskMarkPool().createDeleteTeamRecordTaskMark(), 
											teamMatchInfo.getId());
								}
							});
					builder.setNegativeButton(
							this.getResources().getString(R.string.dialog_btn_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		}
		// The base class result is returned whether or not the dialog was shown, so showing the
		// dialog does not by itself consume the long press.
		return super.onItemLongClick(viewHolder, rowView, position);
	}
	
	@Override
	protected RecyclerView.Adapter updateLoadState() {
		// Each call returns a fresh adapter that holds no list of its own and reads the cache on
		// demand.
		return new MatchAdapter();
	}
	
	@Override
	protected void configureRecyclerView(RecyclerView recyclerView) {
		ListDividerDecoration listDividerDecoration=new ListDividerDecoration(application, 1);
		listDividerDecoration.setPadding(0, 0, 0, 20);
		// addItemDecoration adds rather than replaces, so calling this method more than once on
		// the same RecyclerView would stack dividers.
		recyclerView.addItemDecoration(listDividerDecoration);
		super.configureRecyclerView(recyclerView);
	}
	
	@Override
	protected void postTaskMarkUpdate(TaskMark taskMark) {
		// The cast assumes every task mark loaded here is a TeamRefBaseTaskMark; any other type
		// throws ClassCastException.
		TeamRefBaseTaskMark teamRefBaseTaskMark = (TeamRefBaseTaskMark) taskMark;
		PageInfo pageInfo = teamRefBaseTaskMark.getPageInfo();
		// Sending the next page index from the task mark's PageInfo lets each auto-load fetch the
		// page after the last one received.
		application.getServiceWraper().getTeamMatchRecordList(
				this, 
				taskMark, 
				teamRefBaseTaskMark.getTeamId(), 
				pageInfo.getNextPageIndex());
	}
	
	@Override
	public void receiveResult(TaskMark taskMark, ActionException actionException,
			Object result) {
		super.receiveResult(taskMark, actionException, result);
		// The base class handles the result first; after that, a DeleteTeamRecordTaskMark that succeeded
		// triggers a reload of the list.
		if(taskMark instanceof DeleteTeamRecordTaskMark) {
			// status 0: succeeded, status 2: failed
			if(taskMark.getTaskStatus()==0) {
				handleRefreshLoadItem();
			} else if(taskMark.getTaskStatus()==2) {
				// On failure the exception's message is shown as a short toast and the list is
				// left as it was.
				Toast.makeText(application, actionException.getExMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Looks up the row's child views once when the row is created, so binding a recycled row does
	 * not search the layout again.
	 */
	private class MatchViewHolder extends RecyclerView.ViewHolder {
		
		private View rowView;
		
		private TextView matchName;
		private TextView homeTeamName;
		private TextView guestTeamName;
		private CustomFontTextView homeScore;
		private CustomFontTextView guestScore;
		private TextView matchArea;
		private CustomFontTextView matchTime;
		private TextView matchDate;
		private TextView homeTeamFormation;
		
		public MatchViewHolder(View rowView) {
			super(rowView);
			this.rowView = rowView;
			
			matchName = (TextView) rowView.findViewById(R.id.match_name);
			homeTeamName = (TextView) rowView.findViewById(R.id.home_team_name);
			guestTeamName = (TextView) rowView.findViewById(R.id.guest_team_name);
			homeScore = (CustomFontTextView) rowView.findViewById(R.id.home_score);
			guestScore = (CustomFontTextView) rowView.findViewById(R.id.guest_score);
			matchArea = (TextView) rowView.findViewById(R.id.match_area);
			matchTime = (CustomFontTextView) rowView.findViewById(R.id.match_time);
			matchDate = (TextView) rowView.findViewById(R.id.match_date);
			homeTeamFormation = (TextView) rowView.findViewById(R.id.home_team_formation);
		}
		
	}
	
	private class MatchAdapter extends RecyclerView.Adapter<MatchViewHolder> {
		
		@Override
		public MatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View rowView = LayoutInflater.from(getContext())
					.inflate(R.layout.team_match_item, viewGroup, false);
			return new MatchViewHolder(rowView);
		}
		
		@Override
		public void onBindViewHolder(MatchViewHolder matchViewHolder, int position) {
			// The list is fetched from the cache by the current taskMark on every bind, the same
			// list getItemCount sizes, so the adapter always shows what that task mark has loaded
			// so far and positions stay in range.
			List<?> matchInfos = ((PhoApplication)application)
					.getTeamMatchRecordCache()
					.getItemInfoList(taskMark);
			TeamMatchInfo matchInfo = (TeamMatchInfo) matchInfos.get(position);
			matchViewHolder.matchName.setText(matchInfo.getMatchName());
			
			matchViewHolder.matchArea.setText(getResources().getString(R.string.team_match_record_area, matchInfo.getCourtName()));
			// Integer division by 60 drops the remainder, so a match time of 5430 shows as 90.
			matchViewHolder.matchTime.setText(getResources().getString(R.string.match_result_total_time_text, String.valueOf(matchInfo.getMatchTime()/60L)));
			String date = DateTimeUtils.timeFormat(matchInfo.getMatchDate());
			matchViewHolder.matchDate.setText(getResources().getString(R.string.team_match_record_date, date));
			
			matchViewHolder.homeTeamName.setText(matchInfo.getHostTeam());
			matchViewHolder.guestTeamName.setText(matchInfo.getFollowTeam());
			matchViewHolder.homeTeamFormation.setText(CommonUtils.getFormationName(matchInfo.getFormation()));
			
			int homeScoreValue = matchInfo.getHomeScore();
			int guestScoreValue = matchInfo.getGuestScore();
			// The higher score is drawn in the winner colour and the other in white, and a draw
			// leaves both white; every branch sets both views because recycled holders keep the
			// colours of their previous row.
			if (homeScoreValue > guestScoreValue) {
				matchViewHolder.homeScore.setTextColor(getResources().getColor(R.color.team_match_winner_text_color));
				matchViewHolder.guestScore.setTextColor(getResources().getColor(R.color.common_white_color));
			} else if(guestScoreValue > homeScoreValue) {
				matchViewHolder.homeScore.setTextColor(getResources().getColor(R.color.common_white_color));
				matchViewHolder.guestScore.setTextColor(getResources().getColor(R.color.team_match_winner_text_color));
			} else {
				matchViewHolder.homeScore.setTextColor(getResources().getColor(R.color.common_white_color));
				matchViewHolder.guestScore.setTextColor(getResources().getColor(R.color.common_white_color));
			}
			// Scores under 10 get a leading zero, so 7 shows as "07" while 12 stays "12".
			matchViewHolder.homeScore.setText(homeScoreValue < 10 ? "0"+homeScoreValue : String.valueOf(homeScoreValue));
			matchViewHolder.guestScore.setText(guestScoreValue < 10 ? "0"+guestScoreValue : String.valueOf(guestScoreValue));
			// Keeping the match on the row lets both click handlers reach it without going back to
			// the cache.
			matchViewHolder.rowView.setTag(R.id.value_tag, matchInfo);
			
		}
		
		@Override
		public int getItemCount() {
			List<?> matchInfos = ((PhoApplication)application)
					.getTeamMatchRecordCache()
					.getItemInfoList(taskMark);
			return matchInfos.size();
		}
		
	}
	
}
