/*
 * Shows a rows-by-columns grid of pitch areas, 2 by 3 by default, each cell giving a coverage
 * percentage and optionally the time spent there. Callers fill the coverage list, stay-time rates
 * and match time through the setters before cells bind, and both lists are matched to cells by
 * position. A cell's stay time is its rate times the match time, or is taken from the coverage
 * text when the rate is 0. Cell height is derived from viewWidth, and grid lines come from a
 * divider of the same stroke size.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CoverRateInfo;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.GridDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class MyRecordMatchCoverView extends RecyclerViewItemBrowser<PhoApplication> {
    
    /**
     * Cell heights are computed from this when holders are created, so it must hold the width
     * before the adapter first creates cells.
     */
    protected int viewWidth = 0;
    
    protected int rows = 2;
    protected int columns = 3;
    /**
     * Divider thickness, also subtracted from the width when cell heights are computed.
     */
    private int gridLineStrokeSize = getResources().getDimensionPixelSize(R.dimen.default_gridLinesStrokeSize);
    
    private boolean useFixedTextSize = false;
    private List<CoverRateInfo> coverAreaInfoList = new ArrayList<CoverRateInfo>();
    private List<Float> stayTimeRateList = new ArrayList<Float>();
    private long matchTime;
    
    private boolean showStayTime = true;
    
    public MyRecordMatchCoverView(Context context) {
        super(context);
    }
    
    public MyRecordMatchCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyRecordMatchCoverView(Context context, boolean useFixedTextSize) {
        super(context);
        this.useFixedTextSize = useFixedTextSize;
    }
    
    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }
    
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // One span per column, so each cell takes exactly one grid column.
        return new GridLayoutManager(getContext(), columns, GridLayoutManager.VERTICAL, false);
    }
    
    @Override
    protected RecyclerView.ItemDecoration showListState() {
        // Uses the same stroke size that the cell height calculation subtracts, so lines and cells
        // fit the width together.
        GridDividerDecoration divider = new GridDividerDecoration(gridLineStrokeSize, Color.parseColor("#bee44b"));
        return divider;
    }
    
    /**
     * Once non-empty, it must hold at least rows times columns entries, since each bound cell
     * reads the entry at its own position.
     */
    public void setCoverAreaInfoList(List<CoverRateInfo> coverAreaInfoList) {
        this.coverAreaInfoList = coverAreaInfoList;
    }
    
    public void setStayTimeRateList(List<Float> list) {
        this.stayTimeRateList = list;
    }
    
    public void setMatchTime(long time) {
        this.matchTime = time;
    }
    
    public void setShowStayTime(boolean showStayTime) {
        this.showStayTime = showStayTime;
    }
    
    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CoverAdapter();
    }
    
    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
    }
    
    private class CoverViewHolder extends RecyclerView.ViewHolder {
        private CustomFontTextView coverText;
        private TextView stayTimeText;
        
        public CoverViewHolder(View itemView) {
            super(itemView);
            coverText = (CustomFontTextView) itemView.findViewById(R.id.cover_item);
            stayTimeText = (TextView) itemView.findViewById(R.id.stay_time);
        }
        
    }
    
    private class CoverAdapter extends RecyclerView.Adapter<CoverViewHolder> {
        
        @Override
        public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.match_cover_item, parent, false);
            // Height splits viewWidth, less one stroke per row, among the rows; e.g. viewWidth
            // 600, stroke 2 and 2 rows give (600 - 4) / 2 = 298.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (viewWidth - gridLineStrokeSize * rows) / rows));
            return new CoverViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(CoverViewHolder holder, int position) {
            if (coverAreaInfoList.size() > 0) {
                CoverRateInfo info = coverAreaInfoList.get(position);
                // Fixed sizes shrink as columns grow; column counts without a case keep the
                // layout's own size.
                if (useFixedTextSize) {
                    if (columns == 2) {
                        holder.coverText.setTextSize(22);
                    } else if (columns == 3) {
                        holder.coverText.setTextSize(18);
                    }
                }
                // desc is shown as text with a percent sign appended, so it may be a number or a
                // string such as "<1".
                holder.coverText.setText(info.getDesc() + "%");
                if (showStayTime) {
                    if (useFixedTextSize) {
                        if (columns == 1) {
                            holder.stayTimeText.setTextSize(11);
                        } else if (columns == 2) {
                            holder.stayTimeText.setTextSize(10);
                        } else if (columns == 3) {
                            holder.stayTimeText.setTextSize(9);
                        }
                    }
                    holder.stayTimeText.setVisibility(View.VISIBLE);
                    // Rates line up with cells by position, like the coverage list, and need an
                    // entry for every cell once non-empty.
                    if (stayTimeRateList.size() > 0) {
                        float rate = stayTimeRateList.get(position);
                        // A zero rate falls back to desc: "<1" becomes 1, and any other desc is
                        // parsed as a whole number, so a non-numeric desc throws
                        // NumberFormatException here.
                        if (rate == 0) {
                            if (info.getDesc().equals("<1")) {
                                holder.stayTimeText.setText(DateTimeUtils.formatChronometerMSTime(1));
                            } else {
                                holder.stayTimeText.setText(DateTimeUtils.formatChronometerMSTime(Long.valueOf(info.getDesc())));
                            }
                        } else {
                            // The rate scales the match time; e.g. rate 0.25 and matchTime 5400
                            // pass 1350 to the formatter, with the cast truncating any fraction.
                            holder.stayTimeText.setText(DateTimeUtils.formatChronometerMSTime((long) (rate * matchTime)));
                        }
                    } else {
                        // Without rates, every visible stay time reads as zero.
                        holder.stayTimeText.setText(DateTimeUtils.formatChronometerMSTime(0));
                    }
                } else {
                    holder.stayTimeText.setVisibility(View.GONE);
                }
            } else {
                // With no coverage data, the percentage text stays as inflated and only the stay
                // time is reset.
                if (showStayTime) {
                    holder.stayTimeText.setVisibility(View.VISIBLE);
                    holder.stayTimeText.setText(DateTimeUtils.formatChronometerMSTime(0));
                } else {
                    holder.stayTimeText.setVisibility(View.GONE);
                }
            }
        }
        
        @Override
        public int getItemCount() {
            // Set by the grid shape rather than by the lists' sizes.
            return rows * columns;
        }
        
    }
}
