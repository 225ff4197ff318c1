/*
 * Shows a vertical list of daily sport totals, one row per SportDataInfo, inside the
 * RecyclerViewItemBrowser framework. A caller hands in the records through setSportDataInfoList,
 * and the nested HistoryAdapter reads that shared dataList on every bind, while
 * HistoryItemViewHolder caches each row's four text views. Binding turns a record's id into a
 * month/day label and sums its walk and run figures. It adds match figures when the user's config
 * says so and picks meter or kilometer text for the distance.
 */
package com.alsavio.tgoal.view.sport;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.t.goal.ble.bean.SportDataInfo;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:运动数据列表视图
 */
public class SportHistoryDataListView extends RecyclerViewItemBrowser<PhoApplication> {
    /**
     * Starts empty, so getItemCount reports zero until a list is supplied; the adapter reads this
     * field directly instead of keeping its own copy.
     */
    private List<SportDataInfo> dataList = new ArrayList<SportDataInfo>();

    public SportHistoryDataListView(Context context) {
        super(context);
    }

    public SportHistoryDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the caller's list by reference and notifies nothing; the list must not be null, since
     * getItemCount calls size on it.
     */
    public void setSportDataInfoList(List<SportDataInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        // Each call builds a fresh HistoryAdapter, and all of them share the outer dataList.
        return new HistoryAdapter();
    }

    @Override
    protected void setRecyclerViewParameters(RecyclerView recyclerView) {
        super.setRecyclerViewParameters(recyclerView);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark mark) {

    }

    /**
     * Looks up the date, distance, step and calorie views once per inflated row so each bind can
     * reuse them.
     */
    private class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private CustomFontTextView distanceText;
        private CustomFontTextView stepText;
        private CustomFontTextView kcalText;

        public HistoryItemViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.history_date);
            distanceText = (CustomFontTextView) itemView.findViewById(R.id.history_distance);
            stepText = (CustomFontTextView) itemView.findViewById(R.id.history_step);
            kcalText = (CustomFontTextView) itemView.findViewById(R.id.history_kcal);

        }
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryItemViewHolder> {

        @Override
        public HistoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View historyItemView = LayoutInflater.from(getContext()).inflate(R.layout.sport_history_item, parent, false);
            HistoryItemViewHolder itemViewHolder = new HistoryItemViewHolder(historyItemView);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(HistoryItemViewHolder holder, int position) {
            SportDataInfo info = dataList.get(position);
            // The id is read as seconds since the epoch and multiplied by 1000 for the millisecond
            // value format expects; an id of 86400 becomes 86400000 ms, shown as month/day in the
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            long date = (long) info.getId();
            holder.dateText.setText(sdf.format(date * 1000));

            // Walk and run values are always summed, and match values join them only when isAdd is
            // true: 800 m walked, 300 m run and 200 m in matches give 1100 m, or 1300 m with
            // isAdd.
            double distance = info.getDistance() + info.getRunDistance();
            int step = info.getStepNumber() + info.getRunStep();
            double kcal = info.getPc() + info.getRunPc();
            if (app.getSharedPrefManager().getUserInfo().getUserConfig().isAdd()) {
                distance += info.getMatchDistance();
                step += info.getMatchStep();
                kcal += info.getMatchPc();
            }
            // Below 1000 the distance stays in meters; from 1000 up it is divided by 1000 for the
            // kilometer string, so 1300 m becomes 1.3 before formatting.
            if (distance < 1000) {
                String sourceDistanceText = app.getResources().getString(R.string.sport_history_meter_unit_text, String.valueOf(DecimalFormatUtils.doubleDigitOne(distance)));
                // The full string and the bare value are both passed to renderSpecifyColorAndSize
                // with white and 20, the same pattern used for steps and calories below.
                holder.distanceText.setText(CommonUtils.renderSpecifyColorAndSize(sourceDistanceText, String.valueOf(DecimalFormatUtils.doubleDigitOne(distance)), getResources().getColor(R.color.common_white_color), 20));
            } else {
                String sourceDistanceText = app.getResources().getString(R.string.sport_history_kilometer_unit_text, String.valueOf(DecimalFormatUtils.doubleDigitOne(distance / 1000)));
                holder.distanceText.setText(CommonUtils.renderSpecifyColorAndSize(sourceDistanceText, String.valueOf(DecimalFormatUtils.doubleDigitOne(distance / 1000)), getResources().getColor(R.color.common_white_color), 20));
            }

            String stepValue = String.valueOf(step);
            String sourceStepText = app.getResources().getString(R.string.sport_history_step_unit_text, stepValue);
            holder.stepText.setText(CommonUtils.renderSpecifyColorAndSize(sourceStepText, stepValue, getResources().getColor(R.color.common_white_color), 20));

            String kcalValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(kcal));
            String sourceKcalText = app.getResources().getString(R.string.sport_history_kcal_unit_text, kcalValue);
            holder.kcalText.setText(CommonUtils.renderSpecifyColorAndSize(sourceKcalText, kcalValue, getResources().getColor(R.color.common_white_color), 20));
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the item id, so an id follows its position rather than its
            // record.
            return position;
        }


        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
