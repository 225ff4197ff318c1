/*
 * Shows a ranking for one player data type, with a header holding the stored user's own rank and
 * value. postTaskMarkUpdate reads the rank type from the PlayerRankInfoTaskMark and requests the
 * ranking. receiveResult stores the PlayerRankInfo, refills the header through showErrorState and
 * swaps in the content list. updateLoadState inflates the header, sets the header view fields and
 * wraps the rank adapter, so showErrorState relies on it having run first. Tapping a ranked player
 * opens that player's friend centre screen, and tapping the rank type opens a rules dialog.
 */
package com.alsavio.tgoal.view.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.PlayerRankContentInfo;
import com.alsavio.tgoal.bean.RankHeadInfo;
import com.alsavio.tgoal.bean.PlayerRankInfo;
import com.alsavio.tgoal.frame.UserFriendCenterFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.PlayerRankInfoTaskMark;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.HeaderFooterAdapter;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class PlayerDataRankListView extends RecyclerViewItemBrowser<PhoApplication>{


    /**
     * Set from the task mark before each request. Values 1 to 7 pick the header label, and 1 also
     * selects integer display.
     */
    private int rankType;
    private CommonDraweeView userIcon;
    private TextView userNameView;
    private TextView dataTypeView;
    private CustomFontTextView rankDataView;
    private CustomFontTextView rankNumView;
    private TextView notRankingView;
    /**
     * Starts as an empty PlayerRankInfo and is replaced by each successful result. The header
     * values are filled only when it has head info.
     */
    private PlayerRankInfo rankResult = new PlayerRankInfo();
    /**
     * The rows shown by the adapter, replaced as a whole by the result's list.
     */
    private List<PlayerRankContentInfo> contentList = new ArrayList<>();
    /**
     * Holds the header wrapper returned to the base class, so receiveResult can notify it.
     */
    private RecyclerView.Adapter rankAdapter;

    public PlayerDataRankListView(Context context) {
        super(context);
    }

    public PlayerDataRankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        PlayerRankAdapter adapter = new PlayerRankAdapter();
        // The wrapper gets its own vertical LinearLayoutManager and puts the header row above the
        // player rows.
        PlayerRankHeaderWrapper headerWrapper = new PlayerRankHeaderWrapper(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false),adapter);

        View headView = LayoutInflater.from(application).inflate(R.layout.player_data_rank_head_layout,null);
        // Tapping the rank type opens the ranking rules dialog through showEmptyState.
        headView.findViewById(R.id.rank_type).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyState();
            }
        });
        userIcon = (CommonDraweeView) headView.findViewById(R.id.user_icon);
        userNameView = (TextView) headView.findViewById(R.id.user_name);
        dataTypeView = (TextView) headView.findViewById(R.id.data_type);
        rankDataView = (CustomFontTextView) headView.findViewById(R.id.rankData);
        rankNumView = (CustomFontTextView) headView.findViewById(R.id.rankNum);
        notRankingView = (TextView) headView.findViewById(R.id.not_ranking);
        // The first fill runs before any result arrives. If no request has set rankType yet, it is
        // still 0, so no label is chosen.
        showErrorState();
        headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerWrapper.addHeader(headView);
        rankAdapter = headerWrapper;
        return headerWrapper;
    }

    private void showEmptyState(){
        // The dialog is built on the application's window token with no negative button, and the
        // positive button only dismisses it.
        CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());
        builder.setTitle(application.getString(R.string.player_data_rank_rule_dialog_title));
        builder.setMessage(getResources().getString(R.string.player_data_rank_rule_dialog_content));
        builder.setNegativeButton(null,null);
        builder.setPositiveButton(getResources().getString(R.string.already), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void showErrorState(){
        // Types 1 to 7 each set a label. Any other value leaves the current label unchanged.
        switch (rankType){
            case 1:
                dataTypeView.setText(getResources().getString(R.string.player_data_rank_type_score));
                break;
            case 2:
                dataTypeView.setText(getResources().getString(R.string.player_data_rank_type_speed));
                break;
            case 3:
                dataTypeView.setText(getResources().getString(R.string.player_data_rank_type_endurance));
                break;
            case 4:
                dataTypeView.setText(getResources().getString(R.string.player_data_rank_type_power));
                break;
            case 5:
                dataTypeView.setText(getResources().getString(R.string.player_data_rank_type_sprint));
                break;
            case 6:
                dataTypeView.setText(getResources().getString(R.string.player_data_rank_type_distance));
                break;
            case 7:
                dataTypeView.setText(getResources().getString(R.string.player_data_rank_type_cover));
                break;
            default:
                break;
        }

        if(rankResult != null) {
            RankHeadInfo headInfo = rankResult.getPlayerRankHeadInfo();
            if(headInfo != null) {
                // The avatar and nickname always come from the user in shared preferences, while
                // the rank and value come from the result's head info.
                BaseUserInfo userInfo = application.getSharedPrefManager().getUserInfo();
                userIcon.loadImageUrl(userInfo.getAvatatUrl(), R.drawable.user_default_icon);
                userNameView.setText(userInfo.getNickName());
                // A rank of zero or below shows the not-ranking text. INVISIBLE keeps the rank
                // number's space in the layout.
                if (headInfo.getRank() <= 0) {
                    notRankingView.setVisibility(VISIBLE);
                    rankNumView.setVisibility(INVISIBLE);
                } else {
                    notRankingView.setVisibility(INVISIBLE);
                    rankNumView.setVisibility(VISIBLE);
                    rankNumView.setText(String.valueOf(headInfo.getRank()));
                }

                double doubleValue = headInfo.getValue();
                String dataValue;
                // score is shown as an integer, the other rank types are clamped to 20-100
                if(rankType == 1) {
                    // The cast truncates, so 87.9 shows as "87".
                    dataValue = String.valueOf((int) doubleValue);
                }else{
                    // For example, 15.3 shows 20.0, 130.0 shows 100.0, and 66.66 is passed through
                    // doubleDigitOne.
                    if (doubleValue < 20.0) {
                        dataValue = "20.0";
                    } else if (doubleValue > 100.0) {
                        dataValue = "100.0";
                    } else {
                        dataValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(doubleValue));
                    }
                }
                rankDataView.setText(dataValue);
            }
        }
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark tm) {
        // The cast requires every task mark given to this view to be a PlayerRankInfoTaskMark.
        // rankType is stored before the request so the result is formatted for the same type.
        PlayerRankInfoTaskMark rankInfoTaskMark = (PlayerRankInfoTaskMark) tm;
        rankType = rankInfoTaskMark.getRankType();
        application.getServiceWraper().getPlayerInfoRank(PlayerDataRankListView.this,rankInfoTaskMark,rankType);
    }

    @SuppressWarnings("all")
    @Override
    protected void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        // Only player rows carry a PlayerRankContentInfo under value_tag, and other holder types
        // are skipped.
        if (viewHolder instanceof PlayerRankViewHolder) {
            final PlayerRankContentInfo info = (PlayerRankContentInfo) ((PlayerRankViewHolder) viewHolder).rootView.getTag(R.id.value_tag);
            Intent intent = new Intent(application, UserFriendCenterFrame.class);
            // NEW_TASK is required to start an activity from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("m_friend_user_id", info.getId());
            intent.setPackage(application.getPackageName());
            application.startActivity(intent);
        }
        // Here the base click handling runs after the navigation, not before it as in
        // TeammateListView.
        super.onItemClick(viewHolder, view, position);
    }

    @Override
    protected boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position) {

        return super.onItemLongClick(viewHolder, view, position);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException aException, Object obj) {
        super.receiveResult(taskMark, aException, obj);
        // Only a PlayerRankInfoTaskMark with status 0 is handled, and every other task gets only
        // the base handling.
        if(taskMark instanceof PlayerRankInfoTaskMark && taskMark.getTaskStatus() == 0){
            rankResult = (PlayerRankInfo) obj;
            // The header is refreshed as soon as the result is stored and again after the list is
            // swapped. A null result leaves the previous contentList in place.
            showErrorState();
            if (rankResult != null) {
                contentList = rankResult.getRankContentInfoList();
                if (rankAdapter != null) {
                    // This notifies the header wrapper so the header and the player rows are
                    // rebound together.
                    rankAdapter.notifyDataSetChanged();
                }
                showErrorState();
            }
        }
    }

    private class PlayerRankViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rootView;
        private CommonDraweeView iconView;
        private TextView nameView;
        private CustomFontTextView rankNumberView;
        private CustomFontTextView scoreView;

        public PlayerRankViewHolder(View layout) {
            super(layout);

            // rootView is the player_item layout inside the row, not the row itself, and the bound
            // entry is tagged on it.
            rootView = (RelativeLayout) layout.findViewById(R.id.player_item);
            iconView = (CommonDraweeView) layout.findViewById(R.id.player_icon);
            nameView = (TextView) layout.findViewById(R.id.player_name);
            rankNumberView = (CustomFontTextView) layout.findViewById(R.id.rank_number);
            scoreView = (CustomFontTextView) layout.findViewById(R.id.rankData);
        }

    }

    private class PlayerRankAdapter extends RecyclerView.Adapter<PlayerRankViewHolder>{

        @Override
        public PlayerRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.player_data_rank_item,parent,false);
            return new PlayerRankViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PlayerRankViewHolder holder, int position) {
            // Skips binding entirely while the list is empty.
            if (contentList.size() > 0) {
                final PlayerRankContentInfo info = contentList.get(position);
                holder.iconView.loadImageUrl(info.getImageUrl(), R.drawable.user_default_icon);
                holder.nameView.setText(info.getNickName());

                double doubleValue = info.getValue();
                String dataValue;
                if (rankType == 1) {
                    dataValue = String.valueOf((int) doubleValue);
                } else {
                    if (doubleValue < 20.0) {
                        dataValue = "20.0";
                    } else if (doubleValue > 100.0) {
                        dataValue = "100.0";
                    } else {
                        dataValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(doubleValue));
                    }
                }
                holder.scoreView.setText(dataValue);
                holder.rootView.setTag(R.id.value_tag, info);

                int rank = info.getRank();
                // Ranks 1 to 3 get a medal background with empty text on the #202020 row color.
                // Other ranks show the number with no background on #0e0e0d. Each branch sets the
                // text, background and row color, so a recycled holder never keeps a medal from an
                // earlier row.
                if (rank == 1) {
                    holder.rootView.setBackgroundColor(Color.parseColor("#202020"));
                    holder.rankNumberView.setText("");
                    holder.rankNumberView.setBackground(getResources().getDrawable(R.drawable.gold_medal_icon));
                } else if (rank == 2) {
                    holder.rootView.setBackgroundColor(Color.parseColor("#202020"));
                    holder.rankNumberView.setText("");
                    holder.rankNumberView.setBackground(getResources().getDrawable(R.drawable.silver_medal_icon));
                } else if (rank == 3) {
                    holder.rootView.setBackgroundColor(Color.parseColor("#202020"));
                    holder.rankNumberView.setText("");
                    holder.rankNumberView.setBackground(getResources().getDrawable(R.drawable.copper_medal_icon));
                } else {
                    holder.rootView.setBackgroundColor(Color.parseColor("#0e0e0d"));
                    holder.rankNumberView.setText(String.valueOf(rank));
                    holder.rankNumberView.setBackground(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            return contentList.size();
        }
    }

    /**
     * Adds nothing to HeaderFooterAdapter beyond passing the layout manager and the wrapped
     * adapter to it.
     */
    private class PlayerRankHeaderWrapper extends HeaderFooterAdapter{

        public PlayerRankHeaderWrapper(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter wrapped) {
            super(layoutManager, wrapped);
        }
    }
}
