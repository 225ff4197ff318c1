/*
 * Shows a vertical list of activity entries that loads page by page, with a divider between rows.
 * Each load asks the service wrapper for the next page index held in the task mark's page info.
 * The adapter reads rows from the application's activity list cache for this view's taskMark.
 * Binding stores each row's ActivityInfo on the row view, and the click handler reads it back from
 * there. A tap on an entry with operate type 1 opens WebShopFrame with a WebItemInfo built from
 * that entry.
 */
package com.alsavio.tgoal.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.ActivityInfo;
import com.alsavio.tgoal.bean.WebItemInfo;
import com.alsavio.tgoal.frame.WebShopFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.GenericTaskMark;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

public class ActivityListView extends RecyclerViewItemBrowser<PhoApplication> {

    public ActivityListView(Context context) {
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
        // Returns the row adapter. It holds no data of its own: both the count and the bound items
        // come from the cache list for taskMark.
        return new ActivityAdapter();
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        ListDividerDecoration decoration = new ListDividerDecoration(app, LinearLayoutManager.VERTICAL);
        decoration.setPadding(0, 0, 0, 36);
        recyclerView.addItemDecoration(decoration);
        // The divider is added before the base configuration runs, so it is in place before the
        // base class sets anything else up.
        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        // The cast assumes this view is always driven by a GenericTaskMark; any other TaskMark
        // type throws ClassCastException here.
        GenericTaskMark genericTaskMark = (GenericTaskMark) taskMark;
        // Passes this view as the receiver, so the next page's result comes back to this browser
        // for the same taskMark.
        app.getServiceWraper().getActivityInfoList(this, taskMark, genericTaskMark.getPageInfo().getNextPageIndex());
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        if (holder instanceof ActivityViewHolder) {
            // Reads the ActivityInfo that onBindViewHolder stored under value_tag on this row.
            ActivityInfo activityInfo = (ActivityInfo) ((ActivityViewHolder) holder).itemView.getTag(R.id.value_tag);
            // Only operate type 1 opens a web page; any other type only gets the base click
            // handling.
            if (activityInfo.getOperateType() == 1) {
                WebItemInfo webShopInfo = new WebItemInfo();
                webShopInfo.setId(activityInfo.getId());
                webShopInfo.setTitle(activityInfo.getTitle());
                webShopInfo.setContent(activityInfo.getContent());
                webShopInfo.setUrl(activityInfo.getParamUrl());
                webShopInfo.setImageUrl(activityInfo.getBannerUrl());
                // The WebItemInfo carries the entry's id, title, content, parameter URL as the
                // page URL, and banner URL as the image.
                Intent intent = new Intent(app, WebShopFrame.class);
                // setPackage keeps the intent inside this app, and FLAG_ACTIVITY_NEW_TASK is
                // needed because the activity is started from the application context rather than
                // from an Activity.
                intent.setPackage(app.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("m_shop_intent", webShopInfo);
                app.startActivity(intent);
            }
        }
        // The base click handling runs for every row, after any launch above.
        super.onItemClick(holder, view, position);
    }

    private class ActivityAdapter extends RecyclerView.Adapter<ActivityViewHolder> {

        @Override
        public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.activity_item_layout, parent, false);
            return new ActivityViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ActivityViewHolder holder, int position) {
            // Looks up the entry by adapter position in the same cached list whose size
            // getItemCount returns, so the two stay in step.
            ActivityInfo activityInfo = (ActivityInfo) ((PhoApplication) app).getActivityInfoListCache().getItemInfoList(taskMark).get(position);
            if (activityInfo != null) {
                holder.bannerView.loadImageUrl(activityInfo.getBannerUrl(), R.color.common_black_color);
                holder.titleView.setText(activityInfo.getTitle());
                // Status 1 shows the ended badge; every other status shows the hot badge.
                if (activityInfo.getStatus() == 1) {
                    holder.statusView.setImageResource(R.drawable.activity_show_end);
                } else {
                    holder.statusView.setImageResource(R.drawable.activity_show_hot);
                }
                holder.itemView.setTag(R.id.value_tag, activityInfo);
            }
        }

        @Override
        public int getItemCount() {
            return ((PhoApplication) app).getActivityInfoListCache().getItemInfoList(taskMark).size();
        }
    }

    /**
     * Finds the banner, title and status views once, so binding does not repeat the lookups.
     */
    private class ActivityViewHolder extends RecyclerView.ViewHolder {

        private CommonDraweeView bannerView;
        private TextView titleView;
        private ImageView statusView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            bannerView = (CommonDraweeView) itemView.findViewById(R.id.activity_banner);
            titleView = (TextView) itemView.findViewById(R.id.activity_title);
            statusView = (ImageView) itemView.findViewById(R.id.activity_status);
        }
    }
}
