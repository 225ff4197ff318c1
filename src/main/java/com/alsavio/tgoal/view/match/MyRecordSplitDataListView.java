/*
 * Shows a player's match splits as a vertical RecyclerView list. Each row holds the split's stats
 * and one court image that can be switched between three views: heat map, sprint image and a
 * coverage grid. The list is filled through updateSplitDataListView, and the base browser gets the
 * adapter from updateLoadState and the footer from createFooterView. Per-row choices (selected
 * image, rotation, block count) are stored on each SplitMatchInfo, so they survive view recycling:
 * onBindViewHolder reads them and onClick writes them. Two fields are shared across rows: the
 * footer's expanded flag and coverHeight, which is measured from a laid-out heat map.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CoverBlockInfo;
import com.alsavio.tgoal.bean.SplitMatchInfo;
import com.alsavio.tgoal.bean.TimeRateInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.util.AnimationUtils;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyRecordSplitDataListView extends RecyclerViewItemBrowser<PhoApplication> {

    /**
     * Backing data for the adapter, read by position in onBindViewHolder and getItemCount. It is
     * only replaced through updateSplitDataListView.
     */
    private List<SplitMatchInfo> splitDataList = new ArrayList<SplitMatchInfo>();
    /**
     * Usable height of the coverage grid: heat map height minus the cover view's vertical padding.
     * It is one field shared by all rows, so the last row to finish layout sets it. It stays 0
     * until the first layout pass, and bindCoverArea copies it into the cover view's viewWidth.
     */
    private int coverHeight;
    /**
     * Footer toggle, assigned in createFooterView. It must exist before the last row is bound,
     * because onBindViewHolder dereferences it without a null check.
     */
    private LinearLayout expandLayout;
    /**
     * When true, every row shows its expandableView; when false, each row hides it. The footer
     * click flips it, and a new data set resets it to true.
     */
    private boolean expanded = true;
    /**
     * Passed to each row's cover view in bindCoverArea. A change takes effect the next time a
     * row's coverage grid is bound.
     */
    private boolean showStayTime = true;

    public MyRecordSplitDataListView(Context context) {
        super(context);
    }

    public MyRecordSplitDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Vertical, non-reversed list, so splits appear in the order they have in splitDataList.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected boolean usesDefaultLayout() {
        // Returning false makes the base browser use this class's layout manager, adapter and
        // footer instead of its default layout.
        return false;
    }

    /**
     * Intentionally empty: this list gets its data only from updateSplitDataListView, not from
     * task updates.
     */
    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {

    }

    /**
     * Returns a fresh adapter on each call. Any row state that must outlive a new adapter is kept
     * on the SplitMatchInfo objects, not in the adapter.
     */
    @Override
    protected RecyclerView.Adapter updateLoadState() {
        return new SplitDataAdapter();
    }

    /**
     * Replaces the list contents but does not notify the adapter, so the caller must trigger a
     * refresh afterwards. A null argument throws from addAll after the list has already been
     * cleared.
     */
    public void updateSplitDataListView(List<SplitMatchInfo> splitInfos) {
        splitDataList.clear();
        // Hides the footer toggle again; binding the new last row makes it visible. The null check
        // covers calls made before the footer has been created.
        if (expandLayout != null) expandLayout.setVisibility(View.GONE);
        // Restores the expanded state for the new data, so the footer's arrow and text may no
        // longer match until the user toggles it again.
        expanded = true;
        splitDataList.addAll(splitInfos);
    }

    /**
     * Only stores the flag; rows already bound keep their old setting until bindCoverArea runs for
     * them again.
     */
    public void setShowStayTime(boolean showStayTime) {
        this.showStayTime = showStayTime;
    }

    @Override
    protected View createFooterView(Context context) {
        // Inflated without a parent, so layout params from the XML root are not applied here; the
        // base browser attaches the view as the list footer.
        View bottomView = LayoutInflater.from(context).inflate(R.layout.split_data_bottom_view, null);
        expandLayout = (LinearLayout) bottomView.findViewById(R.id.expand_layout);
        // Starts hidden and stays hidden until the last data row is bound, so an empty list shows
        // no toggle.
        expandLayout.setVisibility(View.GONE);
        final ImageView expandIcon = (ImageView) bottomView.findViewById(R.id.expand_icon);
        final TextView expandText = (TextView) bottomView.findViewById(R.id.expand_text);
        // One listener on the whole toggle layout. The switch on the id therefore only ever
        // matches expand_layout.
        expandLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.expand_layout:
                        // Flips the shared flag, then updates the arrow and label to match it:
                        // when expanded, the arrow is un-rotated and the label offers to pack up;
                        // when collapsed, the arrow is rotated and the label offers to expand.
                        expanded = !expanded;
                        if (expanded) {
                            AnimationUtils.rotateArrow(expandIcon, false);
                            expandText.setText(application.getResources().getString(R.string.my_record_split_pack_up));
                        } else {
                            AnimationUtils.rotateArrow(expandIcon, true);
                            expandText.setText(application.getResources().getString(R.string.my_record_split_expand));
                        }
                        // Rebinds every row so onBindViewHolder can apply the new expanded value
                        // to each row's expandableView.
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        return bottomView;
    }

    /**
     * The adapter is also the click listener for all row controls. It tells rows apart through the
     * holder and SplitMatchInfo tags set during binding, not through adapter positions.
     */
    private class SplitDataAdapter extends RecyclerView.Adapter<SplitViewHolder> implements View.OnClickListener {

        @Override
        public SplitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.match_interval_data_item, parent, false);
            return new SplitViewHolder(view);
        }

        /**
         * Configures a recycled row entirely from its SplitMatchInfo: which image is selected (0
         * heat, 1 sprint, 2 cover), the rotation, the stats and their highlight colours. It also
         * arranges for the coverage grid to be sized after layout.
         */
        @Override
        public void onBindViewHolder(final SplitViewHolder holder, int position) {
            // The same object is stored in the view tags below, so later clicks change this exact
            // element of splitDataList.
            final SplitMatchInfo splitMatchInfo = splitDataList.get(position);
            // Listeners are set on every bind, but each call assigns the same adapter instance, so
            // nothing accumulates.
            holder.switchHeatMap.setOnClickListener(this);
            holder.rotateHeatMap.setOnClickListener(this);
            holder.switchSprintImage.setOnClickListener(this);
            holder.switchCoverImage.setOnClickListener(this);
            holder.block3.setOnClickListener(this);
            holder.block6.setOnClickListener(this);
            holder.block9.setOnClickListener(this);
            // A null entry skips all content binding, so the row keeps whatever a previous bind
            // left in it; only the footer and expandable steps below still run.
            if (splitMatchInfo != null) {
                // Exactly one of the three switches is selected for index 0, 1 or 2. Any other
                // index leaves all three unselected and falls back to the half-court image below.
                holder.switchHeatMap.setSelected(splitMatchInfo.getSelectCourtImageIndex() == 0);
                holder.switchSprintImage.setSelected(splitMatchInfo.getSelectCourtImageIndex() == 1);
                holder.switchCoverImage.setSelected(splitMatchInfo.getSelectCourtImageIndex() == 2);
                holder.rotateHeatMap.setVisibility(splitMatchInfo.getSelectCourtImageIndex() == 0 ? View.VISIBLE : View.INVISIBLE);
                // Only index 2 shows the coverage grid, its block switch and its arrow. The grid
                // is hidden with INVISIBLE so it keeps its space, while the switch and arrow use
                // GONE.
                if (splitMatchInfo.getSelectCourtImageIndex() == 2) {
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.coverSwitchLayout.setVisibility(View.VISIBLE);
                    holder.coverArrow.setVisibility(View.VISIBLE);
                } else {
                    holder.coverView.setVisibility(View.INVISIBLE);
                    holder.coverSwitchLayout.setVisibility(View.GONE);
                    holder.coverArrow.setVisibility(View.GONE);
                }
                // The split id and the start–end times are placed into string resources, with the
                // times formatted by DateTimeUtils.currDayTimeFormat.
                holder.intervalNumber.setText(application.getResources().getString(R.string.my_record_split_number, String.valueOf(splitMatchInfo.getSplitId())));
                String startTime = DateTimeUtils.currDayTimeFormat(splitMatchInfo.getStartTime());
                String endTime = DateTimeUtils.currDayTimeFormat(splitMatchInfo.getEndTime());
                holder.intervalTime.setText(application.getResources().getString(R.string.my_record_split_time, startTime, endTime));
                holder.sprintTimes.setText(String.valueOf(splitMatchInfo.getSprintTimes()));
                // String.format without a Locale uses the device default locale, so the decimal
                // separator can be a comma.
                holder.energyExpenditure.setText(String.format("%.1f", splitMatchInfo.getPc()));
                holder.sprintDistance.setText(String.format("%.1f", splitMatchInfo.getSprintDistance()));
                // Before dividing by 1000, any distance that is not a multiple of 10 gets 10
                // added. For example, 1234 becomes 1244, then 1.244, shown as "1.24"; 1236 becomes
                // 1.246, shown as "1.25"; 1230 is unchanged and shown as "1.23".
                double moveWithTime = splitMatchInfo.getMoveDistance();
                // The test is false for exact multiples of 10 and for negative values, whose
                // remainder is not positive.
                if (moveWithTime % 10 > 0) {
                    moveWithTime = moveWithTime + 10;
                }
                holder.moveDistance.setText(String.format("%.2f", moveWithTime / 1000));
                holder.fastSpeed.setText(String.format("%.1f", splitMatchInfo.getMaxSpeed()));
                int imageIndex = splitMatchInfo.getSelectCourtImageIndex();
                // Picks the image by index: 1 loads the sprint URL, 2 the cover-area URL, and
                // anything else, including 0, the half-court heat URL. A transparent colour is
                // passed along with the URL.
                holder.heatMap.loadImageUrl(imageIndex == 1 ? splitMatchInfo.getSprintUrl() : imageIndex == 2 ? splitMatchInfo.getSplitCoverAreaUrl() : splitMatchInfo.getHalfUrl(), getResources().getColor(R.color.common_transparent));
                // Re-applies the stored orientation, because a recycled view may still carry the
                // other row's rotation.
                if (splitMatchInfo.isTransHeatMap()) {
                    holder.heatMap.setRotation(180);
                } else {
                    holder.heatMap.setRotation(0);
                }
                // The span is the end time minus the start time, divided by 60. The resulting text
                // is both inserted into the resource string and passed as the part to style.
                String minter = String.valueOf(((splitMatchInfo.getEndTime() - splitMatchInfo.getStartTime()) / 60));
                String totalTimeString = application.getResources().getString(R.string.my_record_split_time_min, minter);
                holder.intervalMinute.setVisibility(View.VISIBLE);
                // The full string, the minute text, the green colour and the value 16 are handed
                // to CommonUtils.renderSpecifyColorAndSize to build the displayed text.
                holder.intervalMinute.setText(CommonUtils.renderSpecifyColorAndSize(totalTimeString, minter, getResources().getColor(R.color.common_green_color), 16));
                // The cover view size depends on the laid-out heat map height
                holder.heatMap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first so it runs once. Every bind registers a new
                        // listener, so without this the listeners would pile up on the heat map's
                        // tree observer.
                        holder.heatMap.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int heatViewHeight = holder.heatMap.getHeight();
                        int paddingTop = holder.coverView.getPaddingTop();
                        int paddingBottom = holder.coverView.getPaddingBottom();
                        // For example, a 300 px heat map with 10 px top and bottom padding gives
                        // coverHeight 280. This value is written to the shared field before any
                        // grid is bound.
                        coverHeight = heatViewHeight - (paddingTop + paddingBottom);
                        // Checks the switch's selected state rather than the index, because a
                        // click between bind and layout may have changed the selection.
                        if (holder.switchCoverImage.isSelected())
                            bindCoverArea(holder, splitMatchInfo, splitMatchInfo.getBlockNum());
                    }
                });
                // Each clickable view carries its holder and its data under separate keys.
                // setTag(int, Object) needs these keys to be resource ids, as R.id values are.
                holder.rotateHeatMap.setTag(R.id.holder_tag, holder);
                holder.switchHeatMap.setTag(R.id.holder_tag, holder);
                holder.switchSprintImage.setTag(R.id.holder_tag, holder);
                holder.switchCoverImage.setTag(R.id.holder_tag, holder);
                holder.block3.setTag(R.id.holder_tag, holder);
                holder.block6.setTag(R.id.holder_tag, holder);
                holder.block9.setTag(R.id.holder_tag, holder);
                holder.rotateHeatMap.setTag(R.id.value_tag, splitMatchInfo);
                holder.switchHeatMap.setTag(R.id.value_tag, splitMatchInfo);
                holder.switchSprintImage.setTag(R.id.value_tag, splitMatchInfo);
                holder.switchCoverImage.setTag(R.id.value_tag, splitMatchInfo);
                holder.block3.setTag(R.id.value_tag, splitMatchInfo);
                holder.block6.setTag(R.id.value_tag, splitMatchInfo);
                holder.block9.setTag(R.id.value_tag, splitMatchInfo);
                // Each stat is green when its flag on the data is set and white otherwise. Both
                // branches set a colour, so a recycled row cannot keep a stale one.
                if (splitMatchInfo.isGreenPc()) {
                    holder.energyExpenditure.setTextColor(application.getResources().getColor(R.color.common_green_color));
                } else {
                    holder.energyExpenditure.setTextColor(application.getResources().getColor(R.color.common_white_color));
                }
                if (splitMatchInfo.isGreenSprintTimes()) {
                    holder.sprintTimes.setTextColor(application.getResources().getColor(R.color.common_green_color));
                } else {
                    holder.sprintTimes.setTextColor(application.getResources().getColor(R.color.common_white_color));
                }
                if (splitMatchInfo.isGreenSprintDistance()) {
                    holder.sprintDistance.setTextColor(application.getResources().getColor(R.color.common_green_color));
                } else {
                    holder.sprintDistance.setTextColor(application.getResources().getColor(R.color.common_white_color));
                }
                if (splitMatchInfo.isGreenMoveDistance()) {
                    holder.moveDistance.setTextColor(application.getResources().getColor(R.color.common_green_color));
                } else {
                    holder.moveDistance.setTextColor(application.getResources().getColor(R.color.common_white_color));
                }
                if (splitMatchInfo.isGreenMaxSpeed()) {
                    holder.fastSpeed.setTextColor(application.getResources().getColor(R.color.common_green_color));
                } else {
                    holder.fastSpeed.setTextColor(application.getResources().getColor(R.color.common_white_color));
                }
            }
            // Only the last row shows the footer toggle, which means a list with at least one
            // split shows it once that row is bound.
            if (position == getItemCount() - 1) {
                expandLayout.setVisibility(View.VISIBLE);
            }
            // Applied for every position, including null entries, so the footer toggle collapses
            // or expands all rows.
            holder.expandableView.setVisibility(!expanded ? View.GONE : View.VISIBLE);
        }

        /**
         * Uses the position as the id. The adapter never calls setHasStableIds, so this id does
         * not drive any stable-id behaviour.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * An empty list gives zero rows, so onBindViewHolder never runs and the footer toggle
         * stays hidden.
         */
        @Override
        public int getItemCount() {
            return splitDataList.size();
        }

        /**
         * Reads the row's data and holder from the clicked view's tags, then updates the data
         * first and the views second, so the next bind shows the same state.
         */
        @Override
        public void onClick(View v) {
            // Null for a row whose entry was null, because the tags are only set when data exists.
            SplitMatchInfo splitMatchInfo = (SplitMatchInfo) v.getTag(R.id.value_tag);
            SplitViewHolder holder = (SplitViewHolder) v.getTag(R.id.holder_tag);
            switch (v.getId()) {
                // Toggles the stored orientation and rotates the image by 0 or 180 degrees to
                // match it.
                case R.id.rotate_heat_map:
                    if (splitMatchInfo.isTransHeatMap()) {
                        splitMatchInfo.setTransHeatMap(false);
                        holder.heatMap.setRotation(0);
                    } else {
                        splitMatchInfo.setTransHeatMap(true);
                        holder.heatMap.setRotation(180);
                    }
                    // The 3, 6 and 9 block lists for coverage and stay time are reversed in place,
                    // so toggling twice restores their order. The cover view is not rebound here;
                    // the new order appears at the next bindCoverArea.
                    if (splitMatchInfo.getSplitCoverAreaInfo() != null) {
                        Collections.reverse(splitMatchInfo.getSplitCoverAreaInfo().getBlock3());
                        Collections.reverse(splitMatchInfo.getSplitCoverAreaInfo().getBlock6());
                        Collections.reverse(splitMatchInfo.getSplitCoverAreaInfo().getBlock9());
                    }
                    // Stay-time lists are reversed separately because they can be present when
                    // coverage data is absent, and the reverse.
                    if (splitMatchInfo.getSplitStayTimeInfo() != null) {
                        Collections.reverse(splitMatchInfo.getSplitStayTimeInfo().getBlock3());
                        Collections.reverse(splitMatchInfo.getSplitStayTimeInfo().getBlock6());
                        Collections.reverse(splitMatchInfo.getSplitStayTimeInfo().getBlock9());
                    }
                    break;
                // Selecting the heat map logs an analytics event, hides the coverage controls and
                // shows the rotate button, the only image type that offers it.
                case R.id.switch_heat_map:
                    MobclickAgent.onEvent(((PhoApplication) application).getMWindowToken(), "Click_Record_Heat");
                    holder.switchHeatMap.setSelected(true);
                    holder.switchSprintImage.setSelected(false);
                    holder.switchCoverImage.setSelected(false);
                    holder.rotateHeatMap.setVisibility(View.VISIBLE);
                    holder.coverView.setVisibility(View.INVISIBLE);
                    holder.coverSwitchLayout.setVisibility(View.GONE);
                    holder.coverArrow.setVisibility(View.GONE);
                    // Stores the index so that later rebinding of this row restores the heat map
                    // view.
                    splitMatchInfo.setSelectCourtImageIndex(0);
                    holder.heatMap.loadImageUrl(splitMatchInfo.getHalfUrl(), getResources().getColor(R.color.common_transparent));
                    break;
                case R.id.switch_sprint_image:
                    MobclickAgent.onEvent(((PhoApplication) application).getMWindowToken(), "Click_Record_Sprint");
                    holder.switchSprintImage.setSelected(true);
                    holder.switchHeatMap.setSelected(false);
                    holder.switchCoverImage.setSelected(false);
                    holder.rotateHeatMap.setVisibility(View.INVISIBLE);
                    holder.coverView.setVisibility(View.INVISIBLE);
                    holder.coverSwitchLayout.setVisibility(View.GONE);
                    holder.coverArrow.setVisibility(View.GONE);
                    splitMatchInfo.setSelectCourtImageIndex(1);
                    holder.heatMap.loadImageUrl(splitMatchInfo.getSprintUrl(), getResources().getColor(R.color.common_transparent));
                    break;
                // Selecting the coverage view rebuilds the grid with the block count saved on the
                // data, then loads the cover-area image behind it.
                case R.id.switch_cover_image:
                    MobclickAgent.onEvent(((PhoApplication) application).getMWindowToken(), "Click_Record_cover");
                    holder.switchCoverImage.setSelected(true);
                    holder.switchHeatMap.setSelected(false);
                    holder.switchSprintImage.setSelected(false);
                    holder.rotateHeatMap.setVisibility(View.INVISIBLE);
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.coverSwitchLayout.setVisibility(View.VISIBLE);
                    holder.coverArrow.setVisibility(View.VISIBLE);
                    splitMatchInfo.setSelectCourtImageIndex(2);
                    // Uses the current coverHeight, which may still be 0 if no heat map has been
                    // laid out yet.
                    bindCoverArea(holder, splitMatchInfo, splitMatchInfo.getBlockNum());
                    holder.heatMap.loadImageUrl(splitMatchInfo.getSplitCoverAreaUrl(), getResources().getColor(R.color.common_transparent));
                    break;
                // The three block buttons only switch the grid to 3, 6 or 9 blocks. The image and
                // the selected court view stay as they are.
                case R.id.block3:
                    MobclickAgent.onEvent(((PhoApplication) application).getMWindowToken(), "Click_Record_3Area");
                    bindCoverArea(holder, splitMatchInfo, 3);
                    break;
                case R.id.block6:
                    MobclickAgent.onEvent(((PhoApplication) application).getMWindowToken(), "Click_Record_6Area");
                    bindCoverArea(holder, splitMatchInfo, 6);
                    break;
                case R.id.block9:
                    MobclickAgent.onEvent(((PhoApplication) application).getMWindowToken(), "Click_Record_9Area");
                    bindCoverArea(holder, splitMatchInfo, 9);
                    break;
            }
        }

        /**
         * Builds the coverage grid for blockNum 3, 6 or 9 as 3 columns by 1, 2 or 3 rows, feeding
         * it the matching lists and the span. Any other blockNum only sets visibility, the
         * stay-time flag, the match time and the stored count, and leaves the grid and block
         * buttons unchanged.
         */
        private void bindCoverArea(SplitViewHolder holder, SplitMatchInfo splitData, int blockNum) {
            // Copies the list-wide flag on every call, so all rows follow the current
            // setShowStayTime value when their grid is built.
            holder.coverView.setShowStayTime(showStayTime);
            holder.coverView.setVisibility(View.VISIBLE);
            holder.coverSwitchLayout.setVisibility(View.VISIBLE);
            holder.coverArrow.setVisibility(View.VISIBLE);
            CoverBlockInfo splitCoverAreaInfo = splitData.getSplitCoverAreaInfo();
            TimeRateInfo stayTimeInfo = splitData.getSplitStayTimeInfo();
            // Saved on the data before the switch, so a later bind or cover click reuses this
            // count.
            splitData.setBlockNum(blockNum);
            // The grid receives the split's span, end minus start, undivided.
            holder.coverView.setMatchTime((splitData.getEndTime() - splitData.getStartTime()));
            // Each case sets the grid shape, width and lists, then calls initLoadableView, and
            // after that marks only its own block button as selected.
            switch (blockNum) {
                case 3:
                    holder.coverView.columns = 3;
                    holder.coverView.rows = 1;
                    // The grid's width is set from coverHeight.
                    holder.coverView.viewWidth = coverHeight;
                    // When the data has no coverage or stay-time info, the matching setter is
                    // simply not called.
                    if (splitCoverAreaInfo != null) {
                        holder.coverView.setCoverAreaInfoList(splitCoverAreaInfo.getBlock3());
                    }
                    if (stayTimeInfo != null)
                        holder.coverView.setStayTimeRateList(stayTimeInfo.getBlock3());
                    // Called after columns, rows, width and lists are assigned, so the grid is
                    // built from the new configuration.
                    holder.coverView.initLoadableView();
                    holder.block3.setSelected(true);
                    holder.block6.setSelected(false);
                    holder.block9.setSelected(false);
                    break;
                case 6:
                    holder.coverView.columns = 3;
                    holder.coverView.rows = 2;
                    holder.coverView.viewWidth = coverHeight;
                    if (splitCoverAreaInfo != null) {
                        holder.coverView.setCoverAreaInfoList(splitCoverAreaInfo.getBlock6());
                    }
                    if (stayTimeInfo != null)
                        holder.coverView.setStayTimeRateList(stayTimeInfo.getBlock6());
                    holder.coverView.initLoadableView();
                    holder.block6.setSelected(true);
                    holder.block3.setSelected(false);
                    holder.block9.setSelected(false);
                    break;
                case 9:
                    holder.coverView.columns = 3;
                    holder.coverView.rows = 3;
                    holder.coverView.viewWidth = coverHeight;
                    if (splitCoverAreaInfo != null) {
                        holder.coverView.setCoverAreaInfoList(splitCoverAreaInfo.getBlock9());
                    }
                    if (stayTimeInfo != null)
                        holder.coverView.setStayTimeRateList(stayTimeInfo.getBlock9());
                    holder.coverView.initLoadableView();
                    holder.block9.setSelected(true);
                    holder.block3.setSelected(false);
                    holder.block6.setSelected(false);
                    break;
            }
        }
    }

    /**
     * Holds one row's views, looked up once when it is created. The adapter stores this holder in
     * the tags of the clickable views.
     */
    private class SplitViewHolder extends RecyclerView.ViewHolder {

        private TextView intervalNumber;
        private TextView intervalTime;
        private CustomFontTextView intervalMinute;
        private CustomFontTextView energyExpenditure;
        private CustomFontTextView sprintTimes;
        private CustomFontTextView sprintDistance;
        private CustomFontTextView fastSpeed;
        private CustomFontTextView moveDistance;
        private CommonDraweeView heatMap;
        private RelativeLayout expandableView;
        private ImageView rotateHeatMap;
        private MyRecordMatchCoverView coverView;
        private LinearLayout coverSwitchLayout;
        private RelativeLayout coverArrow;
        private TextView switchHeatMap;
        private TextView switchSprintImage;
        private TextView switchCoverImage;
        private TextView block3;
        private TextView block6;
        private TextView block9;

        public SplitViewHolder(View itemView) {
            super(itemView);
            intervalNumber = (TextView) itemView.findViewById(R.id.interval_number);
            intervalTime = (TextView) itemView.findViewById(R.id.interval_time);
            intervalMinute = (CustomFontTextView) itemView.findViewById(R.id.interval_minuter);
            energyExpenditure = (CustomFontTextView) itemView.findViewById(R.id.energy_expenditure);
            sprintTimes = (CustomFontTextView) itemView.findViewById(R.id.sprint_times);
            sprintDistance = (CustomFontTextView) itemView.findViewById(R.id.sprint_distance);
            fastSpeed = (CustomFontTextView) itemView.findViewById(R.id.fast_speed);
            moveDistance = (CustomFontTextView) itemView.findViewById(R.id.move_distance);
            heatMap = (CommonDraweeView) itemView.findViewById(R.id.heat_map);
            expandableView = (RelativeLayout) itemView.findViewById(R.id.expandable_view);
            rotateHeatMap = (ImageView) itemView.findViewById(R.id.rotate_heat_map);
            coverView = (MyRecordMatchCoverView) itemView.findViewById(R.id.cover_view);
            // Starts hidden; binding shows it only for index 2.
            coverView.setVisibility(View.INVISIBLE);
            coverSwitchLayout = (LinearLayout) itemView.findViewById(R.id.cover_switch_layout);
            coverArrow = (RelativeLayout) itemView.findViewById(R.id.cover_arrow);
            switchHeatMap = (TextView) itemView.findViewById(R.id.switch_heat_map);
            switchSprintImage = (TextView) itemView.findViewById(R.id.switch_sprint_image);
            switchCoverImage = (TextView) itemView.findViewById(R.id.switch_cover_image);
            block3 = (TextView) itemView.findViewById(R.id.block3);
            block6 = (TextView) itemView.findViewById(R.id.block6);
            block9 = (TextView) itemView.findViewById(R.id.block9);
            // These defaults apply until the first bind. Binding overrides the three image
            // switches, but the block buttons change only when bindCoverArea runs.
            switchHeatMap.setSelected(true);
            switchSprintImage.setSelected(false);
            switchCoverImage.setSelected(false);
            // Block 3 is preselected so that a new row shows a chosen block count before any
            // coverage grid is built.
            block3.setSelected(true);
            block6.setSelected(false);
            block9.setSelected(false);
        }
    }

}
