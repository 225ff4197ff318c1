/*
 * Lists formations by name in a vertical list and reports a tapped formation to the surrounding
 * view chain. The owner supplies the data through setFormationInfoList; postTaskMarkUpdate is
 * empty, so this view loads nothing on its own. onBindViewHolder tags each row's text view with
 * its FormationInfo. onItemClick reads that tag back and sends it through dispatchChainMessage in
 * a Message whose what is 5536.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FormationInfo;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.List;

public class TeamFormationListView extends RecyclerViewItemBrowser<PhoApplication> {
    /**
     * Starts as an empty list so getItemCount returns 0 until setFormationInfoList is called.
     */
    private List<FormationInfo> formations = new ArrayList<>();

    public TeamFormationListView(Context context) {
        super(context);
    }

    public TeamFormationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isCustomLayout() {
        return false;
    }

    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it affect
     * getItemCount and binding.
     */
    public void setFormationInfoList(List<FormationInfo> infoList){
        formations = infoList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        FormationAdapter adapter = new FormationAdapter();

        return adapter;
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        ListDividerDecoration decoration = new ListDividerDecoration(app, 1);
        decoration.setPadding(0, 4, 0, 0);
        recyclerView.addItemDecoration(decoration);

        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark mark) {
    }

    private class FormationAdapter extends RecyclerView.Adapter<FormationViewHolder> {
        @Override
        public FormationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.team_formation_item, parent, false);

            return new FormationViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(FormationViewHolder holder, int position) {
            FormationInfo info = formations.get(position);
            holder.typeView.setText(info.getName());
            // The tag is set on the text view, not on the row root, and onItemClick reads it from
            // that same view.
            holder.typeView.setTag(R.id.value_tag, info);
        }

        @Override
        public int getItemCount() {
            return formations.size();
        }
    }

    /**
     * Holds only the formation name view; the row's FormationInfo travels as that view's tag.
     */
    private class FormationViewHolder extends RecyclerView.ViewHolder {
        private TextView typeView;

        public FormationViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.formation_type);

        }
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View childView, int position) {
        super.onItemClick(holder, childView, position);

        // Other holder types get only the base class handling.
        if (holder instanceof FormationViewHolder){
            FormationViewHolder formationViewHolder = (FormationViewHolder)holder;
            FormationInfo formationInfo = (FormationInfo)formationViewHolder.typeView.getTag(R.id.value_tag);

            // Message.obtain reuses a message from the shared pool instead of allocating a new
            // one.
            Message msg = Message.obtain();
            msg.obj = formationInfo;
            msg.what = 5536;

            dispatchChainMessage(msg);
        }
    }
}
