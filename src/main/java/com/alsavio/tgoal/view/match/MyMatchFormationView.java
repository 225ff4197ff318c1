/*
 * Shows an 11-slot football lineup as a vertical grid whose rows follow a formation name such as
 * "4-4-2". The name is read as defenders, midfielders and forwards, taken from the single digits
 * at offsets 0, 2 and 4. List positions run from the forward row at the top down to one goalkeeper
 * cell last. getLevel maps a position to its row, the span lookup divides the grid columns evenly
 * among that row's cells, and toSlotIndex turns a position into the slot id looked up in the list
 * passed to setPositionInfoList. setFormation should run before the grid lays out, since the span
 * lookup reads the formation without the "4-4-2" fallback that getLevel and toSlotIndex use.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FormationInfo;
import com.alsavio.tgoal.bean.PositionInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.seldetro.FrescoManager;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.List;

public class MyMatchFormationView extends RecyclerViewItemBrowser<PhoApplication> implements View.OnClickListener {
    
    /**
     * Supplies the formation name; while it is null, getLevel and toSlotIndex read "4-4-2"
     * instead.
     */
    private FormationInfo formation;
    //各行人数的公倍数，作为总列数
    private int spanCount = 120;
    /**
     * Fixed item count of ten outfield cells plus the goalkeeper, so the three digits of the
     * formation name are expected to sum to 10.
     */
    private int playerCount = 11;
    /**
     * Row codes returned by getLevel, numbered in the order the rows appear from top to bottom.
     */
    private final int levelForward = 0;
    private final int levelStriker = 1;
    private final int levelBack = 2;
    private final int levelGoalkeeper = 3;
    
    /**
     * Players already placed, matched to cells by id through findPositionInfo.
     */
    private List<PositionInfo> positionInfoList = new ArrayList<PositionInfo>();
    
    public MyMatchFormationView(Context context) {
        super(context);
    }
    
    public MyMatchFormationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }
    
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
    }
    
    @Override
    protected void onLayoutManagerReady(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            
            @Override
            public int getSpanSize(int position) {
                String formationName = formation.getName();
                // Each row's span is spanCount divided by its cell count, so with "4-3-3" forwards
                // and midfielders span 40 and defenders 30, filling the width exactly, while the
                // goalkeeper spans all 120 and sits alone.
                int count = Integer.valueOf(formationName.substring(4, 5));
                int striker = Integer.valueOf(formationName.substring(2, 3));
                int back = Integer.valueOf(formationName.substring(0, 1));
                int spanSize = spanCount;
                switch (getLevel(position)) {
                    case levelForward:
                        spanSize = spanCount / count;
                        break;
                    case levelStriker:
                        spanSize = spanCount / striker;
                        break;
                    case levelBack:
                        spanSize = spanCount / back;
                        break;
                    case levelGoalkeeper:
                        spanSize = spanCount;
                        break;
                }
                return spanSize;
            }
        });
    }
    
    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new FormationAdapter();
    }
    
    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        ListDividerDecoration divider = new ListDividerDecoration(app, 1);
        divider.setPadding(0, 0, 0, 0);
        recyclerView.addItemDecoration(divider);
        super.configureRecyclerView(recyclerView);
    }
    
    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
    }
    
    public void setFormation(FormationInfo formation) {
        this.formation = formation;
    }
    
    public void setPositionInfoList(List<PositionInfo> positionInfoList) {
        this.positionInfoList = positionInfoList;
        // Rebinds every cell against the new list; the reference is stored as given, so cells read
        // this same list on later binds.
        flushView(-49);
    }
    
    @Override
    protected void onItemClick(RecyclerView.ViewHolder viewHolder, View itemView, int position) {
        super.onItemClick(viewHolder, itemView, position);
    }
    
    /**
     * Walks the rows from the top: with "4-4-2", positions 0–1 are forwards, 2–5 midfielders, 6–9
     * defenders, and anything from 10 on is the goalkeeper.
     */
    public int getLevel(int index) {
        String formationName = "4-4-2";
        if (formation != null) {
            formationName = formation.getName();
        }
        int back = Integer.valueOf(formationName.substring(0, 1));
        int striker = Integer.valueOf(formationName.substring(2, 3));
        int forward = Integer.valueOf(formationName.substring(4, 5));
        if (index < forward) {
            return levelForward;
        } else if (index < forward + striker) {
            return levelStriker;
        } else if (index < forward + striker + back) {
            return levelBack;
        } else {
            // 守门员放在最后的位置
            return levelGoalkeeper;
        }
    }
    
    // 将列表位置换算为阵型中的位置编号
    private int toSlotIndex(int index) {
        String formationName = "4-4-2";
        if (formation != null) {
            formationName = formation.getName();
        }
        int back = Integer.valueOf(formationName.substring(0, 1));
        int striker = Integer.valueOf(formationName.substring(2, 3));
        int forward = Integer.valueOf(formationName.substring(4, 5));
        int row = 2;
        // Ids count up from the goalkeeper's 1: defenders take 2 onward, then midfielders, then
        // forwards, each offset by the cell's place within its own row.
        switch (getLevel(index)) {
            case levelForward:
                row = back + striker + 1 + 1;
                break;
            case levelStriker:
                row = back + 1 + 1;
                index = index - forward;
                break;
            case levelBack:
                row = 2;
                index = index - forward - striker;
                break;
            case levelGoalkeeper:
                row = 1;
                index = index - forward - striker - back;
                break;
        }
        // Worked for "4-4-2": position 0 (first forward) gives 4+4+1+1+0 = 10, position 6 (first
        // defender) gives 2+0 = 2, and position 10 gives 1+0 = 1.
        return row + index;
    }
    
    /**
     * Linear search returning the first entry whose id matches, or null when none does, which
     * makes the cell bind as an empty slot.
     */
    private PositionInfo findPositionInfo(int id) {
        PositionInfo positionInfo = null;
        for (PositionInfo info : positionInfoList) {
            if (id == info.getId()) {
                positionInfo = info;
                break;
            }
        }
        return positionInfo;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_player:
                // The button's tag holds the PositionInfo bound to that cell, so the handler up
                // the chain learns which player the tap refers to, under message code 5535.
                Message msg = Message.obtain();
                msg.what = 5535;
                msg.obj = view.getTag();
                dispatchChainMessage(msg);
                break;
        }
        // Base handling runs for every click, after the delete message when there is one.
        super.onClick(view);
    }
    
    private class PlayerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout deleteButton;
        private CommonDraweeView border;
        private CommonDraweeView icon;
        private TextView nameText;
        
        public PlayerViewHolder(View itemView) {
            super(itemView);
            
            icon = (CommonDraweeView) itemView.findViewById(R.id.icon_player);
            border = (CommonDraweeView) itemView.findViewById(R.id.icon_border);
            nameText = (TextView) itemView.findViewById(R.id.player_name);
            deleteButton = (RelativeLayout) itemView.findViewById(R.id.del_player);
        }
    }
    
    private class FormationAdapter extends RecyclerView.Adapter<PlayerViewHolder> {
        
        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout parameters from the XML are not
            // applied here.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.team_formation_player_item, null);
            return new PlayerViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            // The list position is first converted to a slot id, because the grid orders rows from
            // forwards down while ids count up from the goalkeeper.
            PositionInfo positionInfo = findPositionInfo(toSlotIndex(position));
            if (positionInfo != null && positionInfo.getPositionMess() != null) {
                holder.nameText.setText(positionInfo.getPositionMess().getNickName());
                holder.icon.loadImageUrl(positionInfo.getPositionMess().getImageUrl(), R.drawable.user_default_icon);
                // The click listener is attached only for filled cells, whose tag below carries a
                // player.
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.deleteButton.setOnClickListener(MyMatchFormationView.this);
                holder.nameText.setBackgroundResource(R.drawable.team_circle_black_bg);
            } else {
                // Empty slot: default picture plus a label naming the role of the row the cell
                // sits in.
                holder.icon.loadImageUrl(FrescoManager.generateLocalResUri(app, R.drawable.user_default_icon));
                holder.deleteButton.setVisibility(View.INVISIBLE);
                switch (getLevel(position)) {
                    case levelForward:
                        holder.nameText.setText(R.string.formation_position_forward);
                        break;
                    case levelStriker:
                        holder.nameText.setText(R.string.formation_position_striker);
                        break;
                    case levelBack:
                        holder.nameText.setText(R.string.formation_position_back);
                        break;
                    case levelGoalkeeper:
                        holder.nameText.setText(R.string.formation_position_goalkeeper);
                        break;
                }
                holder.nameText.setBackgroundResource(R.drawable.team_circle_default_bg);
            }
            // Set in both branches, so a recycled holder never keeps the previous cell's player;
            // empty cells get null.
            holder.deleteButton.setTag(positionInfo);
            com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = (com.facebook.drawee.generic.GenericDraweeHierarchy) holder.border.getHierarchy();
            hierarchy.setPlaceholderImage(getResources().getDrawable(R.color.gray_25));
        }
        
        @Override
        public int getItemCount() {
            // Always 11 cells regardless of formation; getLevel sends every position past the
            // outfield rows to the goalkeeper row.
            return playerCount;
        }
        
    }
}
