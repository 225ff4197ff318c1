/*
 * Shows a paged, load-more list of match invites read live from the application's raw cache, each
 * row with name, creator, court address, date and a status button, plus checkboxes in select mode.
 * The base browser drives loading: postTaskMarkUpdate asks the service for the next page, and
 * receiveResult posts the refresh time as message 5521 when a cache task succeeds. Outside select
 * mode, tapping the status of an invite with stat 0 and tmStat other than 2 starts a join request
 * behind a progress dialog. In select mode, row taps toggle selectedMap, which is keyed by invite
 * id and shared by browser and adapter, and post the selected invites as message 5522. A
 * successful match-detail result saves the match id in the stored user info and opens the sync or
 * GPS screen.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.MatchIdInfo;
import com.alsavio.tgoal.bean.MatchInviteInfo;
import com.alsavio.tgoal.frame.MAGpsFrame;
import com.alsavio.tgoal.frame.SyncDataFrame;
import com.alsavio.tgoal.task.CacheTaskMark;
import com.alsavio.tgoal.task.MatchDetailTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MatchInviteBrowser extends RecyclerViewItemBrowser<PhoApplication> {
    
    /**
     * Created by the MatchAdapter constructor, so it is null until createAdapter has run. A
     * missing entry means not selected.
     */
    private android.support.v4.util.LongSparseArray<Boolean> selectedMap;
    
	/**
	 * Controls checkbox visibility in onBindViewHolder, whether row taps toggle selection, and
	 * whether the status button can start a join.
	 */
	private boolean selectMode = false;
	
    public MatchInviteBrowser(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Clears every selection when switching in either direction, then rebinds, so the checkboxes
     * reappear unchecked. No 5522 message is posted for the clear. The cast holds because
     * createAdapter always returns a MatchAdapter.
     */
    public void setSelectMode(boolean mode) {
        selectMode = mode;
        ((MatchAdapter) getMAdapter()).clearSelect();
        notifyDataSetChanged();
    }
    
    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new MatchAdapter();
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        CacheTaskMark cacheTaskMark = (CacheTaskMark) taskMark;
        // The page index comes from the task mark's page info. The result comes back to
        // receiveResult because this browser is passed as the receiver.
        app.getServiceWraper().getMatchInvite(this, taskMark, cacheTaskMark.getPageInfo().getNextPageIndex());
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // Outside select mode, nothing happens beyond the base handling.
        if (holder instanceof MatchViewHolder) {
			if (selectMode) {//选择模式标志
				MatchInviteInfo item = (MatchInviteInfo) view
						.getTag(R.id.value_tag);
				if (item != null) {
					boolean selected = selectedMap.get(item.getId()) == null ? false
							: selectedMap.get(item.getId());
					// selected holds the old value, so the image is chosen from it inverted: a row
					// that was selected gets checkboxmark_x. The holder is updated directly
					// instead of rebinding the list.
					selectedMap.put(item.getId(), !selected);
					((MatchViewHolder) holder).selectView
							.setImageResource(selected ? R.drawable.checkboxmark_x
									: R.drawable.checkboxmark);
					Message msg = new Message();
					// notify that the selected match invites changed
					msg.what = 5522;
					// Rebuilt in cache order from the cached invites. Ids that are selected but no
					// longer in the cache stay in the map but are left out of the message.
					List<MatchInviteInfo> list = new ArrayList<MatchInviteInfo>();
					List<MatchInviteInfo> matchs = app.getPhoRawCache()
							.getMatchInviteInfos();
					for (int i = 0; i < matchs.size(); i++) {
						if (selectedMap.get(matchs.get(i).getId()) != null
								&& selectedMap.get(matchs.get(i).getId())) {
							list.add(matchs.get(i));
						}
					}
					msg.obj = list;
					app.handleMobMessage(msg);
				}

			} 
		}
    }

    /**
     * GPS status 1 opens the sync-data screen with type 0 and finishes the current window. Any
     * other status opens the GPS screen and leaves the window open. Both intents carry the match
     * id, are limited to this app's package and use FLAG_ACTIVITY_NEW_TASK.
     */
    private void enterMatch(long matchId) {
        if (app.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus() == 1) {
            Intent intent = new Intent(getContext(), SyncDataFrame.class);
            intent.setPackage(app.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("m_enter_sync_data_type", 0);
            intent.putExtra("m_match_id", matchId);
            app.startActivity(intent);
            app.getMWindowToken().finish();
        } else {
            Intent intent = new Intent(getContext(), MAGpsFrame.class);
            intent.setPackage(app.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("m_match_id", matchId);
            app.startActivity(intent);
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object attachted) {
        super.receiveResult(taskMark, exception, attachted);
        // Status 0 counts as success. The time is sent in whole seconds; for example, 5999 ms
        // since the epoch gives 5.
        if (taskMark instanceof CacheTaskMark && taskMark.getTaskStatus() == 0) {
            Message message = new Message();
            // notify the refresh time of the match list
            message.what = 5521;
            message.obj = System.currentTimeMillis() / 1000;
            app.handleMobMessage(message);
        } else if (taskMark instanceof MatchDetailTaskMark) {
            // The dialog is dismissed and handleRefreshLoadItem runs whatever the status; only
            // success stores the id and navigates.
            dismissProgressDialog();
            if (taskMark.getTaskStatus() == 0) {
                long matchId = ((MatchDetailTaskMark) taskMark).getMatchId();
                // The match id is saved to the stored user info before enterMatch, so it is kept
                // whichever screen opens next.
                BaseUserInfo userInfo = app.getSharedPrefManager().getUserInfo();
                MatchIdInfo matchInviteInfo = new MatchIdInfo();
                matchInviteInfo.setMatchId(matchId);
                userInfo.setMatchInvite(matchInviteInfo);
                app.getSharedPrefManager().saveUserInfo(userInfo);
                enterMatch(matchId);
            }
            handleRefreshLoadItem();
        }
    }

    /**
     * Reads the cached invite list on every count and bind rather than keeping a copy, so the rows
     * follow the cache contents.
     */
    private class MatchAdapter extends RecyclerView.Adapter<MatchViewHolder> implements View.OnClickListener {

        public MatchAdapter() {
            // Each new adapter replaces the outer map, dropping any earlier selections.
            selectedMap = new android.support.v4.util.LongSparseArray<Boolean>();
        }
        public void clearSelect(){
        	selectedMap.clear();
        }
        @Override
        public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.match_item_layout, parent, false);
            return new MatchViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return ((PhoApplication) app).getPhoRawCache().getMatchInviteInfos().size();
        }

        @Override
        public void onBindViewHolder(MatchViewHolder holder, int position) {
            MatchInviteInfo info = ((PhoApplication) app).getPhoRawCache().getMatchInviteInfos().get(position);

            // Even positions get the deep gray background and odd ones the light gray, striping
            // the list.
            if (position % 2 == 0) {
                holder.container.setBackgroundResource(R.color.match_record_item_background_gray_deep_color);
            } else {
                holder.container.setBackgroundResource(R.color.match_record_item_background_gray_light_color);
            }
            
            holder.nameView.setText(info.getMatchName());
            
            holder.creatorView.setText(getResources().getString(R.string.match_creator, info.getNickName()));
            
            holder.addressView.setText(getResources().getString(R.string.court_address, info.getCourtAddress()));
                        
            long matchTime = info.getCreateTime();
            // Times before the start of the current day use the full format. Later ones use the
            // current-day format inside the affiche_message_time string.
            if (matchTime < DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
                holder.dateView.setText(DateTimeUtils.timeFormat(matchTime));
            } else {
                holder.dateView.setText(getResources().getString(R.string.affiche_message_time, DateTimeUtils.currDayTimeFormat(matchTime)));
            }
            
            // tmStat 0 or 2 shows the compile label on a transparent background. Otherwise, stat 0
            // shows the green join label and any other stat the gray joined label. Each branch
            // sets gravity, text and both colors because holders are reused.
            if (info.getTmStat() == 2 || info.getTmStat() == 0) {
                holder.statView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                holder.statView.setText(R.string.match_compile);
                holder.statView.setTextColor(getResources().getColor(R.color.common_black_color));
                holder.statView.setBackgroundColor(getResources().getColor(R.color.common_transparent));
            } else {
                if (info.getStat() == 0) {
                    holder.statView.setGravity(Gravity.CENTER);
                    holder.statView.setText(R.string.join_match);
                    holder.statView.setTextColor(getResources().getColor(R.color.common_black_color));
                    holder.statView.setBackgroundColor(getResources().getColor(R.color.common_green_color));
                } else {
                    holder.statView.setGravity(Gravity.CENTER);
                    holder.statView.setText(R.string.create_match_invite_joined_text);
                    holder.statView.setTextColor(getResources().getColor(R.color.edit_hint_text_color));
                    holder.statView.setBackgroundColor(getResources().getColor(R.color.join_match_gray_light_color));
                }
            }
            
            // A missing map entry shows the unchecked box.
            holder.selectView.setImageResource(selectedMap.get(info.getId()) == null ? R.drawable.checkboxmark_x:( selectedMap.get(info.getId()) ?R.drawable.checkboxmark : R.drawable.checkboxmark_x));
            holder.selectView.setVisibility(selectMode ? View.VISIBLE:View.GONE);
            
            // The invite is tagged on the status, select and container views so that click
            // handlers can recover it. The container also carries its holder under holder_tag.
            holder.statView.setTag(R.id.value_tag, info);
            holder.selectView.setTag(R.id.value_tag, info);
            
            holder.container.setTag(R.id.value_tag, info);
            holder.container.setTag(R.id.holder_tag, holder);
            holder.statView.setOnClickListener(this);
            
            holder.container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.match_stat:
            	// In select mode, status taps are ignored. A join needs tmStat other than 2 and
            	// stat 0.
            	if (!selectMode) {
            		MatchInviteInfo info = (MatchInviteInfo) view.getTag(R.id.value_tag);
                    if (info != null) {
                        if (info.getTmStat() != 2) {
                            if (info.getStat() == 0) {
                                creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                                ((PhoApplication) app).getServiceWraper().joinMatch(
                                        MatchInviteBrowser.this,
                                        ((PhoApplication) app).getTaskMarkPool().createJoinMatchTaskMark(info.getId()),
                                        info.getId());
                            }
                        }
                    }
				}
                break;
            }
        }

    }
    
    /**
     * Looks up each row view once, so binding only sets values.
     */
    private class MatchViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private RelativeLayout itemLayout;
        private TextView nameView;
        private TextView dateView;
        private TextView creatorView;
        private TextView addressView;
        private TextView statView;
        private ImageView selectView;

        public MatchViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.total_layout);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item);
            nameView = (TextView) itemView.findViewById(R.id.match_name);
            dateView = (TextView) itemView.findViewById(R.id.match_date);
            creatorView = (TextView) itemView.findViewById(R.id.create_name);
            addressView = (TextView) itemView.findViewById(R.id.court_address);
            statView = (TextView) itemView.findViewById(R.id.match_stat);
            selectView = (ImageView)itemView.findViewById(R.id.select);
        }
    }
}
