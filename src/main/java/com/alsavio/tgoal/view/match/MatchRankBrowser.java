/*
 * Shows a match ranking as a list with a header row for the signed-in user, one row per ranked
 * user, and empty and error views that repeat the header. postTaskMarkUpdate asks for the ranking
 * for dataMode, and when receiveResult sees a task status of 0 it runs refreshData and then copies
 * the header text into the empty and error views. refreshData reads the user from shared
 * preferences and the ranked list from the match rank cache, and stores the ids of the first three
 * entries in fields that RankAdapter reads to colour each row's rank number. dataMode 1, 2 and 3
 * pick distance, average speed or top speed for the header and the rows alike. Tapping a row opens
 * the friend center for that row's user.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.UserRankInfo;
import com.alsavio.tgoal.frame.UserFriendCenterFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.util.List;

/**
 * 比赛排行榜列表展示
 */
public class MatchRankBrowser extends ListItemBrowser<PhoApplication> implements ResultReceiver {

    //header view
    private CommonDraweeView headUserIcon;
    /**
     * Header views, bound once in setupHeader; refreshData writes the user's rank into them, and
     * the empty and error views copy their text from here.
     */
    private TextView headUserName;
    private TextView headDataType;
    private TextView headRankType;
    private CustomFontTextView headRankNum;
    private CustomFontTextView headRankData;
    private CustomFontTextView headDataUnit;
    private CustomFontTextView headPosition;

    //empty view
    private CommonDraweeView emptyUserIcon;
    /**
     * Empty-view children, null until createEmptyView has run, yet refreshData writes to them
     * whenever user info exists, so that view must be created first.
     */
    private TextView emptyUserName;
    private TextView emptyDataType;
    private TextView emptyRankType;
    private CustomFontTextView emptyRankNum;
    private CustomFontTextView emptyRankData;
    private CustomFontTextView emptyDataUnit;
    private CustomFontTextView emptyPosition;

    //error view
    private CommonDraweeView errorUserIcon;
    /**
     * Error-view children, with the same null-until-created rule as the empty-view fields, tied to
     * createErrorView.
     */
    private TextView errorUserName;
    private TextView errorDataType;
    private TextView errorRankType;
    private CustomFontTextView errorRankNum;
    private CustomFontTextView errorRankData;
    private CustomFontTextView errorDataUnit;
    private CustomFontTextView errorPosition;

    // 排行组别
    private int dataMode;

    // 第一名id
    private long firstUserId;
    // 第二名id
    private long secondUserId;
    // 第三名id
    private long thirdUserId;

    /**
     * dataMode is fixed for the life of the browser and is sent with every ranking request as well
     * as choosing the metric and unit shown.
     */
    public MatchRankBrowser(Context context, int dataMode) {
        super(context);
        this.dataMode = dataMode;
    }

    @Override
    protected boolean isEmptyViewEnabled() {
        return true;
    }

    @Override
    protected View createEmptyView() {
        // Inflated only on the first call; later calls return the cached view, so the child fields
        // are bound once and stay valid for fillEmptyView and refreshData.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.rank_empty_layout, null);
            emptyUserIcon = (CommonDraweeView) emptyView.findViewById(R.id.user_icon);
            emptyUserName = (TextView) emptyView.findViewById(R.id.user_name);
            emptyDataType = (TextView) emptyView.findViewById(R.id.data_type);
            emptyRankType = (TextView) emptyView.findViewById(R.id.rank_type);
            emptyRankNum = (CustomFontTextView) emptyView.findViewById(R.id.rankNum);
            emptyRankData = (CustomFontTextView) emptyView.findViewById(R.id.rankData);
            emptyDataUnit = (CustomFontTextView) emptyView.findViewById(R.id.data_unit);
            emptyPosition = (CustomFontTextView) emptyView.findViewById(R.id.positionOne);
        }
        return emptyView;
    }

    @Override
    protected View createErrorView() {
        // Same lazy pattern as createEmptyView: the layout is inflated once and its children kept
        // for fillErrorView and refreshData.
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.rank_error_layout, null);
            errorUserIcon = (CommonDraweeView) errorView.findViewById(R.id.user_icon);
            errorUserName = (TextView) errorView.findViewById(R.id.user_name);
            errorDataType = (TextView) errorView.findViewById(R.id.data_type);
            errorRankType = (TextView) errorView.findViewById(R.id.rank_type);
            errorRankNum = (CustomFontTextView) errorView.findViewById(R.id.rankNum);
            errorRankData = (CustomFontTextView) errorView.findViewById(R.id.rankData);
            errorDataUnit = (CustomFontTextView) errorView.findViewById(R.id.data_unit);
            errorPosition = (CustomFontTextView) errorView.findViewById(R.id.positionOne);
        }
        return errorView;
    }

    @Override
    protected void setupHeader(ListView listView) {
        // The header reuses the same child ids as the empty and error layouts, so all three show
        // the same kind of summary for the signed-in user.
        final View match_header_parent = LayoutInflater.from(getContext()).inflate(R.layout.rank_head_layout, null);
        headUserIcon = (CommonDraweeView) match_header_parent.findViewById(R.id.user_icon);
        headUserName = (TextView) match_header_parent.findViewById(R.id.user_name);
        headDataType = (TextView) match_header_parent.findViewById(R.id.data_type);
        headRankType = (TextView) match_header_parent.findViewById(R.id.rank_type);
        headRankData = (CustomFontTextView) match_header_parent.findViewById(R.id.rankData);
        headDataUnit = (CustomFontTextView) match_header_parent.findViewById(R.id.data_unit);
        headRankNum = (CustomFontTextView) match_header_parent.findViewById(R.id.rankNum);
        headPosition = (CustomFontTextView) match_header_parent.findViewById(R.id.positionOne);
        // The header is attached before the base class finishes its own setup in
        // super.setupHeader.
        listView.addHeaderView(match_header_parent);
        super.setupHeader(listView);
    }

    @Override
    protected void setListViewParameters(ListView listView) {
        // The divider is cleared after super runs, so settings from the base class cannot bring it
        // back.
        super.setListViewParameters(listView);
        listView.setDivider(null);
    }

    private void fillEmptyView() {
        // Copies text, not state: it only reflects the header after refreshData has filled it, and
        // the avatar and name are set directly in refreshData instead of here.
        emptyDataType.setText(headDataType.getText());
        emptyRankType.setText(headRankType.getText());
        emptyRankNum.setText(headRankNum.getText());
        emptyRankData.setText(headRankData.getText());
        emptyDataUnit.setText(headDataUnit.getText());
        emptyPosition.setText(headPosition.getText());
    }

    private void fillErrorView() {
        // Mirrors fillEmptyView for the error layout, with the same dependency on refreshData
        // having run first.
        errorDataType.setText(headDataType.getText());
        errorRankType.setText(headRankType.getText());
        errorRankNum.setText(headRankNum.getText());
        errorRankData.setText(headRankData.getText());
        errorDataUnit.setText(headDataUnit.getText());
        errorPosition.setText(headPosition.getText());
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object resultData) {
        // The base class handles the result first, so the cache read by refreshData is expected to
        // be up to date when the status check passes.
        super.receiveResult(taskMark, exception, resultData);
        // Only a task status of 0 refreshes the header; any other status leaves the header, empty
        // and error views as they were.
        if (taskMark.getTaskStatus() == 0) {
            refreshData();
            // Runs after refreshData because the copies read the header text that refreshData has
            // just written.
            fillEmptyView();
            fillErrorView();
        }
    }

    private void showPosition(BaseUserInfo userInfo) {
        String positionStr = userInfo.getPosition();
        // Empty or missing positions leave headPosition untouched, keeping whatever text and
        // background it had before.
        if (!CommonUtils.isEmptyString(positionStr)) {
            // The position string is a comma-separated list; only the first code picks the label,
            // so "6,9" shows the cmf label on a green background.
            String[] positions = positionStr.split(",");
            // 球员图标显示-这边只取第一位置
            if (positions[0].equals("0")) {
                // Code 0 is the only one with a yellow background; codes 1 to 3 use blue, 4 to 8
                // green, and 9 to 12 red.
                headPosition.setText(R.string.gk_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
            } else if (positions[0].equals("1")) {
                headPosition.setText(R.string.lb_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (positions[0].equals("2")) {
                headPosition.setText(R.string.cb_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (positions[0].equals("3")) {
                headPosition.setText(R.string.rb_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (positions[0].equals("4")) {
                headPosition.setText(R.string.dmf_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positions[0].equals("5")) {
                headPosition.setText(R.string.lmf_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positions[0].equals("6")) {
                headPosition.setText(R.string.cmf_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positions[0].equals("7")) {
                headPosition.setText(R.string.rmf_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positions[0].equals("8")) {
                headPosition.setText(R.string.amf_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positions[0].equals("9")) {
                headPosition.setText(R.string.lwf_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (positions[0].equals("10")) {
                headPosition.setText(R.string.ss_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (positions[0].equals("11")) {
                headPosition.setText(R.string.rwf_english_text);
                headPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (positions[0].equals("12")) {
                headPosition.setText(R.string.cf_english_text);
                // A first code outside "0" to "12" matches no branch and leaves the previous label
                // in place.
                headPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            }
        }
    }

    private void refreshData() {
        // Without stored user info the avatar, name and position are skipped, but the rank type,
        // metric and list lookup below still run.
        BaseUserInfo userInfo = app.getSharedPrefManager().getUserInfo();
        if (userInfo != null) {
            showPosition(userInfo);
            headUserIcon.loadImageUrl(userInfo.getAvatatUrl(), R.drawable.user_default_icon);
            headUserName.setText(userInfo.getNickName());

            emptyUserIcon.loadImageUrl(userInfo.getAvatatUrl(), R.drawable.user_default_icon);
            emptyUserName.setText(userInfo.getNickName());

            errorUserIcon.loadImageUrl(userInfo.getAvatatUrl(), R.drawable.user_default_icon);
            errorUserName.setText(userInfo.getNickName());
        }
        // The unit and type set here serve as defaults; if the signed-in user is found in the
        // list, the distance branch below may swap the unit to meters.
        headRankType.setText(getResources().getString(R.string.sport_rank_top_view_rank_number));
        // 设置组别
        if (dataMode == 1) {
            // 距离
            headDataUnit.setText(R.string.sport_rank_move_distance_unit);
            headDataType.setText(app.getResources().getString(R.string.sport_rank_data_type_distance));
        } else if (dataMode == 2) {
            // 平均速度
            headDataUnit.setText(R.string.sport_rank_speed_unit);
            headDataType.setText(app.getResources().getString(R.string.sport_rank_data_type_avg_speed));
        } else if (dataMode == 3) {
            // 最快
            headDataUnit.setText(R.string.sport_rank_speed_unit);
            headDataType.setText(app.getResources().getString(R.string.sport_rank_data_type_fast_speed));
        }
        // The list comes from the shared cache under this browser's taskMark, the same source
        // RankAdapter reads, so header and rows agree on order.
        List allList = app.getMatchLastRankCache().getItemInfoList(taskMark);
        if (allList.size() > 0) {

            // Records the ids of the first three entries and stops at the third; with fewer than
            // three entries the remaining id fields keep whatever values they held from an earlier
            // refresh, starting at 0.
            for (int i = 0; i < allList.size(); i++) {
                UserRankInfo model = (UserRankInfo) allList.get(i);
                if (i == 0) {
                    // 第一名
                    this.firstUserId = model.getId();
                } else if (i == 1) {
                    // 第二名
                    this.secondUserId = model.getId();
                } else if (i == 2) {
                    // 第三名
                    this.thirdUserId = model.getId();
                    break;
                }
            }

            // Labelled so that each podium branch can leave the outer loop once the signed-in
            // user's entry has been handled.
            ForEach:
            for (int i = 0; i < allList.size(); i++) {
                UserRankInfo model = (UserRankInfo) allList.get(i);
                // Matches the entry whose id equals app.getUserId_2(); if no entry matches, the
                // rank number and rank data keep their earlier text.
                if (model.getId() == app.getUserId_2()) {
                    if (dataMode == 1) {
                        // 距离
                        if (model.getMoveDistance() < 1000) {
                            // Zero or negative distances are shown as a formatted 0, so a negative
                            // reading never reaches the header.
                            if (model.getMoveDistance() > 0) {
                                headRankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(model.getMoveDistance())));
                            } else {
                                headRankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0)));
                            }
                            headDataUnit.setText(R.string.sport_rank_move_distance_meter_unit);
                        } else {
                            headRankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(model.getMoveDistance() / 1000)));
                            headDataUnit.setText(R.string.sport_rank_move_distance_unit);
                        }
                    } else if (dataMode == 2) {
                        // 平均速度
                        if (model.getAvgSpeed() > 0) {
                            headRankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(model.getAvgSpeed())));
                        } else {
                            headRankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0)));
                        }
                        headDataUnit.setText(R.string.sport_rank_speed_unit);
                    } else if (dataMode == 3) {
                        // 最快
                        if (model.getMaxSpeed() > 0) {
                            headRankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(model.getMaxSpeed())));
                        } else {
                            headRankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0)));
                        }
                    }
                    // The rank shown is the 1-based list index, so the fourth entry reads "4".
                    headRankNum.setText(String.valueOf(i + 1));
                    // 判断是第几名
                    if (firstUserId == model.getId()) {
                        // 第一名
                        headRankNum.setTextColor(getResources().getColor(R.color.common_green_color));
                        break ForEach;
                    } else if (secondUserId == model.getId()) {
                        // 第二名
                        headRankNum.setTextColor(getResources().getColor(R.color.rank_number_yellow_color));
                        break ForEach;
                    } else if (thirdUserId == model.getId()) {
                        // 第三名
                        headRankNum.setTextColor(getResources().getColor(R.color.rank_number_blue_color));
                        break ForEach;
                    } else {
                        headRankNum.setTextColor(getResources().getColor(R.color.rank_number_red_color));
                        break ForEach;
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The model comes from the value tag set in bindItemView; views without that tag, such as
        // the header, give null and are ignored.
        final UserRankInfo model = (UserRankInfo) view.getTag(R.id.value_tag);
        if (model != null) {
            Intent intent = new Intent(app, UserFriendCenterFrame.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The friend center receives the clicked user's id under the "m_friend_user_id" extra.
            intent.putExtra("m_friend_user_id", model.getId());
            intent.setPackage(app.getPackageName());
            app.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new RankAdapter();
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        // Passes this browser as the ResultReceiver together with taskMark and dataMode, so the
        // request is tied to the cache entry that refreshData and RankAdapter read.
        app.getServiceWraper().getMatchLastRank(this, taskMark, dataMode);
    }

    @Override
    public void flushView(int flushMode) {
        super.flushView(flushMode);
        // Runs after the base flush so the header reflects the cache state the flush leaves
        // behind.
        refreshData();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every data change also rebuilds the header, keeping the user's rank and the podium ids
        // in step with the list.
        refreshData();
    }

    private class RankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes from the cache for the current taskMark, so it changes whenever that
            // cache entry does.
            return app.getMatchLastRankCache().getItemInfoCount(taskMark);
        }

        @Override
        public UserRankInfo getItem(int position) {
            // Reads through the shared list on each call; a position outside the list would fail
            // here, so getCount and the list must agree.
            List allList = app.getMatchLastRankCache().getItemInfoList(taskMark);
            return (UserRankInfo) allList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because the entries carry no separate row id for the
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep their holder, so only new views are inflated; bindItemView then
            // overwrites every field it uses.
            if (convertView == null) {
                convertView = createItemView();
            }
            bindItemView(convertView, getItem(position), position);

            return convertView;
        }

        private View createItemView() {
            View item_layout_view = LayoutInflater.from(getContext()).inflate(R.layout.rank_item_layout, null);
            RankItemHolder holder = new RankItemHolder();
            holder.icon = (CommonDraweeView) item_layout_view.findViewById(R.id.user_icon);
            holder.userName = (TextView) item_layout_view.findViewById(R.id.user_name);
            // 数据
            holder.rankData = (CustomFontTextView) item_layout_view.findViewById(R.id.rank_data);
            // 数据单位
            holder.dataUnit = (CustomFontTextView) item_layout_view.findViewById(R.id.data_unit);
            holder.rankNum = (CustomFontTextView) item_layout_view.findViewById(R.id.rankNum);
            // The holder is stored under its own tag so that the value tag can carry the row's
            // model without clashing with it.
            item_layout_view.setTag(R.id.holder_tag, holder);
            return item_layout_view;
        }

        private void bindItemView(View item_layout_view, UserRankInfo model, int position) {
            // Refreshed on every bind so a recycled view always points at the model it currently
            // shows, which onItemClick depends on.
            item_layout_view.setTag(R.id.value_tag, model);

            RankItemHolder holder = (RankItemHolder) item_layout_view.getTag(R.id.holder_tag);
            holder.icon.loadImageUrl(model.getImageUrl(), R.drawable.user_default_icon);
            holder.userName.setText(model.getNickName());
            // Applies the same metric rules as the header: meters below 1000, divided by 1000
            // above that, and any value at or below 0 shown as a formatted 0.
            if (dataMode == 1) {
                // 距离
                if (model.getMoveDistance() < 1000) {
                    if (model.getMoveDistance() > 0) {
                        holder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(model.getMoveDistance())));
                    } else {
                        holder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0)));
                    }
                    holder.dataUnit.setText(R.string.sport_rank_move_distance_meter_unit);
                } else {
                    holder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(model.getMoveDistance() / 1000)));
                    holder.dataUnit.setText(R.string.sport_rank_move_distance_unit);
                }
            } else if (dataMode == 2) {
                // 平均速度
                if (model.getAvgSpeed() > 0) {
                    holder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(model.getAvgSpeed())));
                } else {
                    holder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0)));
                }
                holder.dataUnit.setText(R.string.sport_rank_speed_unit);
            } else if (dataMode == 3) {
                // 最快
                if (model.getMaxSpeed() > 0) {
                    holder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(model.getMaxSpeed())));
                } else {
                    holder.rankData.setText(String.valueOf(DecimalFormatUtils.doubleDigitOne(0)));
                }
                holder.dataUnit.setText(R.string.sport_rank_speed_unit);
            }

            // 排行榜中判断是否自己
            if (model.getId() == firstUserId) {
                // 第一名
                holder.rankNum.setTextColor(getResources().getColor(R.color.common_green_color));
                if (model.getId() == app.getUserId_2()) {
                    // 自己
                    holder.rankNum.setBackgroundColor(getResources().getColor(R.color.common_black_color));
                } else {
                    // 其他人员
                    holder.rankNum.setBackgroundResource(R.drawable.rank_number_bg);
                }
            } else if (model.getId() == secondUserId) {
                // 第二名
                holder.rankNum.setTextColor(getResources().getColor(R.color.rank_number_yellow_color));
                if (model.getId() == app.getUserId_2()) {
                    // 自己
                    holder.rankNum.setBackgroundColor(getResources().getColor(R.color.common_black_color));
                } else {
                    // 其他人员
                    holder.rankNum.setBackgroundResource(R.drawable.rank_number_bg);
                }
            } else if (model.getId() == thirdUserId) {
                // 第三名
                holder.rankNum.setTextColor(getResources().getColor(R.color.rank_number_blue_color));
                if (model.getId() == app.getUserId_2()) {
                    // 自己
                    holder.rankNum.setBackgroundColor(getResources().getColor(R.color.common_black_color));
                } else {
                    // 其他人员
                    holder.rankNum.setBackgroundResource(R.drawable.rank_number_bg);
                }
            } else {
                // Outside the top three the signed-in user gets red text on black, while everyone
                // else gets white text on rank_number_bg.
                if (model.getId() == app.getUserId_2()) {
                    // 自己
                    holder.rankNum.setTextColor(getResources().getColor(R.color.rank_number_red_color));
                    holder.rankNum.setBackgroundColor(getResources().getColor(R.color.common_black_color));
                } else {
                    holder.rankNum.setTextColor(getResources().getColor(R.color.common_white_color));
                    holder.rankNum.setBackgroundResource(R.drawable.rank_number_bg);
                }
            }
            // 名次
            holder.rankNum.setText(String.valueOf(position + 1));
        }
    }

    /**
     * Caches the row's child views so getView can rebind a recycled row without looking the
     * children up again.
     */
    private class RankItemHolder {
        public CommonDraweeView icon;
        public TextView userName;
        public CustomFontTextView rankData;
        public CustomFontTextView dataUnit;
        public CustomFontTextView rankNum;
    }
}
