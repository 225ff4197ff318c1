/*
 * Shows the user's running records as a paged vertical list grouped by the day each run started,
 * reading every row from the application's running-record cache under the base class's
 * listTaskMark. As the SectionCallback it feeds SectionListDecoration a per-day key and header
 * text, so both decoration and adapter read the same cached list by position. Loading the next
 * page goes through postTaskMarkUpdate, which asks the service wrapper for the page after the one
 * in the task mark's PageInfo and passes this view as the ResultReceiver. Binding a row stores its
 * RunningInfo on the row view, and a click reads it back to open the detail screen.
 */
package com.alsavio.tgoal.view.running;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.RunningInfo;
import com.alsavio.tgoal.frame.RunningDetailFrame;
import com.alsavio.tgoal.task.StatsTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.bean.PageInfo;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RunningRecordListView extends RecyclerViewItemBrowser<PhoApplication> implements SectionListDecoration.SectionCallback, ResultReceiver{


    public RunningRecordListView(Context context) {
        super(context);
    }

    public RunningRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Adds the day-header decoration first, sized and coloured from resources, so the header band
     * sits in the top offset it reserves at the first row of each day; the divider decoration is
     * added after it.
     */
    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new SectionListDecoration(app, this,
                getResources().getDimensionPixelSize(R.dimen.running_group_title_height),
                getResources().getDimensionPixelSize(R.dimen.running_group_title_left),
                getResources().getDimensionPixelSize(R.dimen.running_group_title_text_size),
                getResources().getColor(R.color.running_record_item_gray_color),
                getResources().getColor(R.color.common_background_color)));
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(app, 0);
        dividerDecoration.setPadding(0, 20, 0, 0);
        recyclerView.addItemDecoration(dividerDecoration);
        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        return new RecordAdapter();
    }

    /**
     * Assumes the task mark is a StatsTaskMark, otherwise the cast throws; the request asks for
     * the page after the last one recorded in its PageInfo.
     */
    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        PageInfo pageInfo = ((StatsTaskMark)taskMark).getPageInfo();
        app.getServiceWraper().getRunningRecordList(this, taskMark, pageInfo.getNextPageIndex());
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        if(holder instanceof RecordViewHolder) {
            RecordViewHolder recordViewHolder = (RecordViewHolder)holder;
            // The RunningInfo is the one onBindViewHolder stored under R.id.value_tag, so it
            // matches the row as last bound rather than a fresh cache lookup.
            RunningInfo runningInfo = (RunningInfo)recordViewHolder.rootView.getTag(R.id.value_tag);
            Intent intent = new Intent(app.getMWindowToken(), RunningDetailFrame.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(app.getPackageName());
            // The run's id is passed as its start time; this class treats the id as epoch seconds,
            // as the multiplication by 1000 in getGroupKey shows.
            intent.putExtra("m_running_start_time", runningInfo.getId());
            app.startActivity(intent);
        }
    }

    @Override
    public String getGroupKey(int position) {
        // Rows with the same key share one header, since SectionListDecoration starts a new group
        // wherever neighbouring keys differ.
        List<RunningInfo> infoList = app.getRunningRecordListsCache().getItemInfoList(listTaskMark);
        // With an empty cache the key is "0", not an empty string, so the decoration's empty-key
        // checks do not fire for it.
        long time = 0;
        if(infoList.size() > 0) {
            RunningInfo runningInfo = infoList.get(position);
            // Group by the start of the day the run started
            Date date = new Date(runningInfo.getId()*1000L);
            date.setSeconds(0);
            date.setMinutes(0);
            date.setHours(0);
            time = date.getTime();
        }
        return String.valueOf(time);
    }

    @Override
    public String getGroupFirstLine(int position) {
        List<RunningInfo> infoList = app.getRunningRecordListsCache().getItemInfoList(listTaskMark);
        String s = "";
        if(infoList.size() > 0) {
            RunningInfo runningInfo = infoList.get(position);
            long time = runningInfo.getId();
            // The date pattern comes from a string resource and a new formatter is built on each
            // call, so header text follows the app's locale strings.
            SimpleDateFormat dateFormat = new SimpleDateFormat(app.getString(R.string.running_record_group_date_format));
            s = dateFormat.format(new Date(time*1000L));
        }
        return s;
    }

    /**
     * Caches the row's child views once per inflated layout so binding does not repeat the
     * findViewById lookups.
     */
    private class RecordViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private CustomFontTextView distanceText;
        private TextView timeText;
        private TextView consumeTimeText;
        private TextView caloriesText;
        private TextView speedText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            distanceText = (CustomFontTextView)itemView.findViewById(R.id.run_distance);
            timeText = (TextView)itemView.findViewById(R.id.run_time);
            consumeTimeText = (TextView)itemView.findViewById(R.id.consume_time_value);
            caloriesText = (TextView)itemView.findViewById(R.id.calories_value);
            speedText = (TextView)itemView.findViewById(R.id.constant_speed_value);
        }
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordViewHolder> {

        @Override
        public RecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.running_record_item_layout, viewGroup, false);
            return new RecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecordViewHolder recordViewHolder, int i) {
            // Same cached list that getGroupKey and getItemCount read, so position i indexes the
            // same RunningInfo in all three.
            List<RunningInfo> infoList = ((PhoApplication)app).getRunningRecordListsCache().getItemInfoList(RunningRecordListView.this.listTaskMark);
            if (infoList != null && infoList.size() > 0) {
                RunningInfo runningInfo = infoList.get(i);

                double meter = runningInfo.getDistance();

                // Both the kilometre and metre strings are built, and the 1000 m threshold picks
                // one: 850 m is shown in metres, while exactly 1000 m or more is shown in
                // kilometres.
                String kilometerVal = String.valueOf(DecimalFormatUtils.doubleDigitOne(meter / 1000));
                String kilometerStr = getResources().getString(R.string.running_record_distance_kilometer, kilometerVal);

                String meterVal = String.valueOf(DecimalFormatUtils.doubleDigitOne(meter));
                String meterStr = getResources().getString(R.string.running_record_distance_meter, meterVal);

                if (meter >= 1000) {
                    // The whole string and its numeric part are passed with white and 38 so the
                    // helper can style the number apart from its unit text.
                    recordViewHolder.distanceText.setText(CommonUtils.renderSpecifyColorAndSize(kilometerStr, kilometerVal, getResources().getColor(R.color.common_white_color), 38));
                } else {
                    recordViewHolder.distanceText.setText(CommonUtils.renderSpecifyColorAndSize(meterStr, meterVal, getResources().getColor(R.color.common_white_color), 38));
                }

                // The run's start time is formatted from its id.
                String timeStr = ((PhoApplication) app).getResources().getString(R.string.running_record_time, DateTimeUtils.currDayTimeFormat(runningInfo.getId()));
                recordViewHolder.timeText.setText(timeStr);

                recordViewHolder.consumeTimeText.setText(DateTimeUtils.formatChronometerTime(runningInfo.getConsumeTime()));

                recordViewHolder.caloriesText.setText(((PhoApplication) app).getResources().getString(R.string.running_record_calorie_value,
                        String.valueOf(DecimalFormatUtils.doubleDigitOne(runningInfo.getPc()))));

                // Pace in seconds per kilometer, capped at display as ">60'00"
                final double avgSpeed = runningInfo.getAvgSpeed();
                // With avgSpeed in metres per second, 2.5 gives 400 seconds, shown as 6 minutes
                // 40; a speed of zero divides to infinity, which the long cast turns into
                // Long.MAX_VALUE and so falls into the capped branch.
                double speedSecond = 1000 / avgSpeed;
                long second = (long)speedSecond;
                String speedStr;
                // The test is strictly greater, so a pace of exactly 3600 seconds is still
                // formatted normally as minutes and seconds.
                if(second > 3600L) {
                    speedStr = ">" + ((PhoApplication)app).getString(R.string.running_record_detail_speed_value, new String[] {"60", "00"});
                } else {
                    String minuteStr = DateTimeUtils.formatChronometerMinute(second);
                    String secondStr = DateTimeUtils.formatChronometerSecond(second);
                    speedStr = ((PhoApplication)app).getString(R.string.running_record_detail_speed_value, new String[] {minuteStr, secondStr});
                }
                recordViewHolder.speedText.setText(speedStr);

                // Read back by onItemClick to find which run was tapped.
                recordViewHolder.rootView.setTag(R.id.value_tag, runningInfo);
            }
        }

        @Override
        public int getItemCount() {
            return ((PhoApplication)app).getRunningRecordListsCache().getItemInfoList(RunningRecordListView.this.listTaskMark).size();
        }
    }
}
