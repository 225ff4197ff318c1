/*
 * Lays out a grid of month cells, four per row, from a list of SportCalendar entries supplied
 * through setSportCalendarList. MonthAdapter binds each cell's label and highlight from the shared
 * calendarList and stores the entry on the cell as a tag. Tapping a cell reads that tag, moves the
 * selection flag in calendarList to the tapped month, asks for a refresh and dispatches a chain
 * message carrying the entry. A cell must therefore be bound before its click can be handled.
 */
package com.alsavio.tgoal.view.sport;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.SportCalendar;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.GridSpacingItemDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:月份视图
 */
public class SportMonthView extends RecyclerViewItemBrowser<PhoApplication> {

    /**
     * Empty until setSportCalendarList runs, giving a grid with no cells; both the adapter and the
     * click handler read this field.
     */
    private List<SportCalendar> calendarList = new ArrayList<SportCalendar>();

    public SportMonthView(Context context) {
        super(context);
    }

    public SportMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four columns, so twelve entries fill three rows.
        return new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration showListState() {
        // The decoration's column count of 4 has to match the layout manager's span count above.
        return new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.sport_month_grid_spacing_size), true);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark mark) {

    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        return new MonthAdapter();
    }

    /**
     * Stored by reference with no notification, so the selection changes made on click write
     * straight into the caller's list.
     */
    public void setSportCalendarList(List<SportCalendar> calendarList) {
        this.calendarList = calendarList;
    }


    private class MonthItemViewHolder extends RecyclerView.ViewHolder {
        private TextView monthText;

        public MonthItemViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.month_item);
            // The listener is attached once per holder and reads the entry from the tag at click
            // time, so it follows whichever row the recycled holder was last bound to.
            monthText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SportCalendar calendar = (SportCalendar) monthText.getTag(R.id.value_tag);
                    // Every entry whose month equals the tapped one is selected and all others are
                    // cleared, so entries sharing a month value are highlighted together.
                    for (SportCalendar data : calendarList) {
                        if (calendar.getMonth() == data.getMonth()) {
                            data.setSelectMonth(true);
                        } else {
                            data.setSelectMonth(false);
                        }
                    }
                    // Selection flags are updated before the refresh, so rebound cells show the
                    // new highlight, and before the message goes out, so the list already reflects
                    // it.
                    notifyDataSetChanged();
                    Message message = Message.obtain();
                    // The message carries the code 20005 and the tapped SportCalendar as its
                    // object.
                    message.what = 20005;
                    message.obj = calendar;
                    dispatchChainMessage(message);
                }
            });
        }
    }

    private class MonthAdapter extends RecyclerView.Adapter<MonthItemViewHolder> {

        @Override
        public MonthItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View monthItemView = LayoutInflater.from(getContext()).inflate(R.layout.sport_month_item, parent, false);
            MonthItemViewHolder viewHolder = new MonthItemViewHolder(monthItemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MonthItemViewHolder holder, int position) {
            SportCalendar calendar = calendarList.get(position);
            //判断是否为选中的月份
            if (calendar.getSelectMonth()) {
                holder.monthText.setBackgroundColor(getResources().getColor(R.color.sport_calendar_select_item_bg_color));
                holder.monthText.setTextColor(getResources().getColor(R.color.common_green_color));
            } else {
                holder.monthText.setBackgroundColor(getResources().getColor(R.color.mui__transparent));
                holder.monthText.setTextColor(getResources().getColor(R.color.common_white_color));
            }
            // The label comes from the position, not from the entry's month: positions 0 to 11 map
            // to January through December, and any other position keeps its previous text.
            switch (position) {
                case 0:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_jan));
                    break;
                case 1:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_feb));
                    break;
                case 2:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_mar));
                    break;
                case 3:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_apr));
                    break;
                case 4:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_may));
                    break;
                case 5:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_jun));
                    break;
                case 6:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_jul));
                    break;
                case 7:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_aug));
                    break;
                case 8:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_sep));
                    break;
                case 9:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_oct));
                    break;
                case 10:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_nov));
                    break;
                case 11:
                    holder.monthText.setText(getResources().getString(R.string.sport_calendar_label_dec));
                    break;
            }
            // The click handler reads the tag written here, which ties the cell to this entry
            // until it is rebound.
            holder.monthText.setTag(R.id.value_tag, calendar);
        }

        @Override
        public int getItemCount() {
            return calendarList.size();
        }
    }

}
