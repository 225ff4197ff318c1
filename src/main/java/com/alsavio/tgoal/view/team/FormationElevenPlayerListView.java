/*
 * Shows a football formation's eleven players as an 11-cell grid, laid out row by row from
 * forwards down to the goalkeeper. The formation name is read as single digits at characters 0, 2
 * and 4 (backs, strikers, forwards). Those digits decide each adapter position's row and its width
 * in a 120-span grid. Each position is also mapped to a slot number (goalkeeper 1, then backs,
 * strikers, forwards), which is matched against the PositionInfo ids to fill the cell or show an
 * empty placeholder. The selection, edit-mode and position-list setters each call flushView(-49),
 * and clicks on a cell or its delete button are passed on through sendMessage with codes 5534 and
 * 5535.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.FormationInfo;
import com.alsavio.tgoal.bean.PositionInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.seldetro.FrescoManager;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.List;

public class FormationElevenPlayerListView extends RecyclerViewItemBrowser<PhoApplication> implements View.OnClickListener {
    /**
     * Row levels used as switch labels; being final fields with constant initializers, they are
     * compile-time constants, as those switch statements require.
     */
    private final int levelForward = 0;
    private final int levelStriker = 1;
    private final int levelBack = 2;
    private final int levelGoalkeeper = 3;

    /**
     * Total grid width in spans; a row of n players gives each cell 120 / n spans, which divides
     * evenly for rows of one to six players.
     */
    private int spanCount = 120;
    /**
     * Fixed cell count; every position past forward + striker + back falls into the goalkeeper
     * row, so a formation with ten outfield players leaves exactly one goalkeeper cell.
     */
    private int playerCount = 11;

    private FormationInfo formation;

    /**
     * Holds a slot number as produced by toSlotIndex, not an adapter position; -1 matches no cell
     * because slots start at 1.
     */
    private int selectPos = -1;

    private boolean editMode = false;

    private List<PositionInfo> positionInfoList = new ArrayList<PositionInfo>();

    /**
     * Widens who may select a cell in onItemClick: role 1 or 2 instead of role 1 alone.
     */
    private boolean createMatchMode = false;

    public void setCreateMatchMode(boolean createMatchMode) {
        this.createMatchMode = createMatchMode;
    }

    public FormationElevenPlayerListView(Context context) {
        super(context);
    }

    public FormationElevenPlayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), spanCount, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onLayoutManagerReady(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Unlike getLevel, this reads the formation with no "4-4-2" default, so
                // setFormation must be called before the grid lays out.
                String str = formation.getName();
                int forward = Integer.valueOf(str.substring(4, 5));
                int striker = Integer.valueOf(str.substring(2, 3));
                int back = Integer.valueOf(str.substring(0, 1));

                int count = 0;
                // For "4-4-2": positions 0-1 get 60 spans each (two per row), positions 2-9 get 30
                // each (four per row), and position 10 gets all 120.
                switch (getLevel(position)) {
                    case levelForward:
                        count = spanCount / forward;
                        break;
                    case levelStriker:
                        count = spanCount / striker;
                        break;
                    case levelBack:
                        count = spanCount / back;
                        break;
                    case levelGoalkeeper:
                        count = spanCount;
                        break;
                }

                return count;
            }
        });
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        // Hands the base class a new adapter each time it asks; the adapter reads all its data
        // from this view's fields.
        return new FormationPlayerAdapter();
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        // Adds the divider before the base class's own setup runs.
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(app, 1);
        listDividerDecoration.setPadding(10, 0, 0, 10);
        recyclerView.addItemDecoration(listDividerDecoration);
        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {

    }

    public void setFormation(FormationInfo formationInfo) {
        formation = formationInfo;
    }

    public void setSelectPos(int pos) {
        selectPos = pos;
        // Same refresh call used by every state setter here, so the border highlight and delete
        // buttons are redrawn.
        flushView(-49);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setEdit(boolean b) {
        editMode = b;
        flushView(-49);
    }

    public void setPositionInfoList(List<PositionInfo> infoList) {
        positionInfoList = infoList;

        flushView(-49);
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int pos) {
        if (holder instanceof FormationPlayerViewHolder) {
            BaseUserInfo userInfo = app.getSharedPrefManager().getUserInfo();
            if (createMatchMode) {
                // In create-match mode, role 1 or 2 may select a cell; otherwise only role 1 may.
                // Other users' clicks only reach the base handler.
                if ( userInfo.getRoleId() == 1 || userInfo.getRoleId() == 2) {
                    // Stored as a slot number so onBindViewHolder can compare it with
                    // toSlotIndex(position). Message 5534 carries no payload, so a receiver has to
                    // read getSelectPos.
                    selectPos = toSlotIndex(pos);
                    flushView(-49);
                    Message msg = Message.obtain();
                    msg.what = 5534;
                    sendMessage(msg);
                }
            } else {
                if (userInfo.getRoleId() == 1) {
                    selectPos = toSlotIndex(pos);
                    flushView(-49);
                    Message msg = Message.obtain();
                    msg.what = 5534;
                    sendMessage(msg);
                }
            }

        }
        // Base click handling runs whether or not the click changed the selection.
        super.onItemClick(holder, view, pos);
    }

    /**
     * Adapter positions are ordered forwards first. For "4-4-2": positions 0-1 are forwards, 2-5
     * strikers, 6-9 backs, and 10 onward goalkeeper. Uses "4-4-2" when no formation is set.
     */
    public int getLevel(int pos) {
        String str = "4-4-2";
        if (formation != null) {
            str = formation.getName();
        }

        // Only one character is read per line, so each line must have at most nine players.
        int forward = Integer.valueOf(str.substring(4, 5));
        int striker = Integer.valueOf(str.substring(2, 3));
        int back = Integer.valueOf(str.substring(0, 1));

        if (pos < forward) {
            return levelForward;
        } else if (pos < forward + striker) {
            return levelStriker;
        } else if (pos < forward + striker + back) {
            return levelBack;
        }

        return levelGoalkeeper;
    }

    /**
     * Numbers the slots in reverse row order from the adapter, starting at 1 for the goalkeeper.
     * For "4-4-2": position 0 becomes 0 + 10 = 10, position 2 becomes 0 + 6 = 6, position 6
     * becomes 0 + 2 = 2, and position 10 becomes 0 + 1 = 1. So backs are 2-5, strikers 6-9 and
     * forwards 10-11.
     */
    private int toSlotIndex(int pos) {
        String str = "4-4-2";
        if (formation != null) {
            str = formation.getName();
        }

        int forward = Integer.valueOf(str.substring(4, 5));
        int striker = Integer.valueOf(str.substring(2, 3));
        int back = Integer.valueOf(str.substring(0, 1));

        int index = 0;
        // 1是门将的占位
        switch(getLevel(pos)) {
            case levelForward:
                index = 1 + striker + back + 1;
                break;
            case levelStriker:
                pos -= forward;
                index = 1 + back + 1;
                break;
            case levelBack:
                pos -= forward + striker;
                index = 1 + 1;
                break;
            case levelGoalkeeper:
                pos -= forward + striker + back;
                index = 1;
                break;
        }

        pos += index;

        return pos;
    }

    /**
     * Linear search on the id; returns the first match, or null when no entry has that slot, and
     * the cell then shows as empty.
     */
    private PositionInfo findPositionInfo(int index) {
        for (PositionInfo positionInfo : positionInfoList) {
            if (index == positionInfo.getId()) {
                return positionInfo;
            }
        }
        return null;
    }

    private class FormationPlayerViewHolder extends RecyclerView.ViewHolder {
        private CommonDraweeView iconView;
        private CommonDraweeView borderView;
        private TextView nameView;
        private RelativeLayout deleteView;

        public FormationPlayerViewHolder(View view) {
            super(view);
            this.iconView = (CommonDraweeView) view.findViewById(R.id.icon_player);
            this.borderView = (CommonDraweeView) view.findViewById(R.id.icon_border);
            this.nameView = (TextView) view.findViewById(R.id.player_name);
            this.deleteView = (RelativeLayout) view.findViewById(R.id.del_player);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_player:
                Message msg = Message.obtain();
                msg.what = 5535;
                // The tag is the PositionInfo bound to that cell, so the receiver of 5535 gets the
                // player entry whose delete button was pressed.
                msg.obj = v.getTag();
                sendMessage(msg);
                break;
        }
        super.onClick(v);
    }

    private class FormationPlayerAdapter extends RecyclerView.Adapter<FormationPlayerViewHolder> {

        @Override
        public FormationPlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout parameters from the item's root element are not
            // applied against the grid.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.team_formation_player_item, null);
            FormationPlayerViewHolder holder = new FormationPlayerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(FormationPlayerViewHolder holder, int position) {
            // A cell counts as filled only when an entry with its slot id exists and has player
            // details.
            PositionInfo positionInfo = findPositionInfo(toSlotIndex(position));
            if (positionInfo != null && positionInfo.getPositionMess() != null) {
                holder.nameView.setText(positionInfo.getPositionMess().getNickName());
                holder.iconView.loadImageUrl(positionInfo.getPositionMess().getImageUrl(), R.drawable.user_default_icon);
                // The delete button appears only on filled cells, and only while edit mode is on.
                holder.deleteView.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
                holder.deleteView.setOnClickListener(FormationElevenPlayerListView.this);
                holder.nameView.setBackgroundResource(R.drawable.team_circle_black_bg);
            } else {
                holder.iconView.loadImageUrl(FrescoManager.generateLocalResUri(app, R.drawable.formation_player_add));
                holder.deleteView.setVisibility(View.INVISIBLE);

                switch (getLevel(position)) {
                    case levelForward:
                        holder.nameView.setText(R.string.formation_position_forward);
                        break;
                    case levelStriker:
                        holder.nameView.setText(R.string.formation_position_striker);
                        break;
                    case levelBack:
                        holder.nameView.setText(R.string.formation_position_back);
                        break;
                    default:
                        holder.nameView.setText(R.string.formation_position_goalkeeper);
                        break;
                }

                holder.nameView.setBackgroundResource(R.drawable.team_circle_default_bg);
            }

            // Set on every bind, null for empty cells, so a recycled holder never keeps the
            // previous cell's entry.
            holder.deleteView.setTag(positionInfo);

            // The selected slot gets a green border placeholder and all others gray; both branches
            // set it because holders are reused.
            if (toSlotIndex(position) == selectPos) {
                GenericDraweeHierarchy holder1 = holder.borderView.getHierarchy();
                holder1.setPlaceholderImage(getResources().getDrawable(R.color.common_green_color));
            } else {
                GenericDraweeHierarchy holder1 = holder.borderView.getHierarchy();
                holder1.setPlaceholderImage(getResources().getDrawable(R.color.gray_25));
            }
        }

        @Override
        public int getItemCount() {
            return playerCount;
        }
    }
}
