/*
 * Shows team players ranked by one chosen match metric in a black vertical list, with medals for
 * the top three. setPlayerMatchInfoList copies that metric from each TeamPlayerMatchInfo into
 * rankedEntries as (user name, (player id, value)) and sorts the list highest first. The adapter,
 * the header and the click handler all read that list and the metricType, displayLabel,
 * singleMatchMode and matchId fields it stores. The header wording and each row's value format are
 * chosen by metricType. Tapping a row opens MyRecordDetailFrame for that player in matchId, unless
 * matchId is -49.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeamPlayerMatchInfo;
import com.alsavio.tgoal.frame.MyRecordDetailFrame;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 展示球队阵容球员比赛数据的Browser
 */
public class TeamPlayerDataBrowser extends RecyclerViewItemBrowser<PhoApplication> {
    /**
     * Each entry is (user name, (player id, metric value)). The value is boxed as Object because
     * its type depends on the metric. List order is the display rank.
     */
    private List<Pair<String,Pair<Long,Object>>> rankedEntries = new ArrayList<>();
    /**
     * Metric code read by getter: 0 getMatchCount, 1 getSprintTime, 2 getPower, 3 getRunDistance,
     * 4 getMaxSpeed, 5 getDistanceCount, 7 getCoverRate. It selects the copied field, the header
     * string and the row formatting.
     */
    private int metricType;
    private String displayLabel;
    /**
     * Switches the header to its single-match wording for every metric code except 0.
     */
    private boolean singleMatchMode;
    /**
     * Passed to the detail screen when a row is tapped; the value -49 turns the tap action off.
     */
    private long matchId;

    public TeamPlayerDataBrowser(Context context) {
        super(context);
    }

    @Override
    protected void setRecyclerViewParameters(RecyclerView recyclerView) {
        recyclerView.setBackgroundColor(Color.BLACK);
        super.setRecyclerViewParameters(recyclerView);
    }

    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }

    /**
     * Stores the display parameters, rebuilds rankedEntries for one metric and then sorts it. Each
     * case clears the list first, so repeated calls replace the rows instead of appending. A
     * metricType outside 0–5 and 7 skips the rebuild and only re-sorts whatever the list already
     * holds.
     */
    public void setPlayerMatchInfoList(List<TeamPlayerMatchInfo> playerMatchInfoList
            ,int metricType, String displayLabel, long matchId, boolean singleMatchMode) {
        this.metricType = metricType;
        this.displayLabel = displayLabel;
        this.singleMatchMode = singleMatchMode;
        this.matchId = matchId;
        switch (metricType) {
            case 0:
                rankedEntries.clear();
                for (TeamPlayerMatchInfo pmInfo : playerMatchInfoList) {
                    rankedEntries.add(new Pair<>(pmInfo.getUserName(),new Pair<Long, Object>(pmInfo.getId(),pmInfo.getMatchCount())));
                }
                break;
            case 1:
                rankedEntries.clear();
                for (TeamPlayerMatchInfo pmInfo : playerMatchInfoList) {
                    rankedEntries.add(new Pair<>(pmInfo.getUserName(),new Pair<Long, Object>(pmInfo.getId(),pmInfo.getSprintTime())));
                }
                break;
            case 2:
                rankedEntries.clear();
                for (TeamPlayerMatchInfo pmInfo : playerMatchInfoList) {
                    rankedEntries.add(new Pair<>(pmInfo.getUserName(),new Pair<Long, Object>(pmInfo.getId(),pmInfo.getPower())));
                }
                break;
            case 3:
                rankedEntries.clear();
                for (TeamPlayerMatchInfo pmInfo : playerMatchInfoList) {
                    rankedEntries.add(new Pair<>(pmInfo.getUserName(),new Pair<Long, Object>(pmInfo.getId(),pmInfo.getRunDistance())));
                }
                break;
            case 4:
                rankedEntries.clear();
                for (TeamPlayerMatchInfo pmInfo : playerMatchInfoList) {
                    rankedEntries.add(new Pair<>(pmInfo.getUserName(),new Pair<Long, Object>(pmInfo.getId(),pmInfo.getMaxSpeed())));
                }
                break;
            case 5:
                rankedEntries.clear();
                for (TeamPlayerMatchInfo pmInfo : playerMatchInfoList) {
                    rankedEntries.add(new Pair<>(pmInfo.getUserName(),new Pair<Long, Object>(pmInfo.getId(),pmInfo.getDistanceCount())));
                }
                break;
            case 7:
                rankedEntries.clear();
                for (TeamPlayerMatchInfo pmInfo : playerMatchInfoList) {
                    rankedEntries.add(new Pair<>(pmInfo.getUserName(),new Pair<Long, Object>(pmInfo.getId(),pmInfo.getCoverRate())));
                }
        }

        // Sorts highest value first. The value type is tested on e1 only, and e2 is cast to that
        // same type, so all values in one list must share one boxed type or a ClassCastException
        // follows. For example, Doubles 3.2, 5.0 and 4.1 become 5.0, 4.1, 3.2. Collections.sort is
        // stable, so equal values keep their input order.
        Collections.sort(rankedEntries, new Comparator<Pair<String,Pair<Long,Object>>>() {
            @Override
            public int compare(Pair<String,Pair<Long,Object>> e1, Pair<String,Pair<Long,Object>> e2) {
                if (e1.second.second instanceof Double) {
                    if ((Double)e2.second.second > (Double)e1.second.second) {
                        return 1;
                    } else if ((Double)e2.second.second < (Double)e1.second.second) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else if (e1.second.second instanceof Integer) {
                    if ((Integer)e2.second.second > (Integer)e1.second.second) {
                        return 1;
                    } else if ((Integer)e2.second.second < (Integer)e1.second.second) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else if (e1.second.second instanceof Float) {
                    if ((Float)e2.second.second > (Float)e1.second.second) {
                        return 1;
                    } else if ((Float)e2.second.second < (Float)e1.second.second) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
                // Values that are null or are not a Double, Integer or Float compare as equal, so
                // a list of them keeps its input order.
                return 0;
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new PlayerDataAdapter();
    }

    @Override
    protected View createHeaderView(Context context) {
        View topView = LayoutInflater.from(context).inflate(R.layout.team_detail_top_view,null);
        TextView dataTypeText = (TextView)topView.findViewById(R.id.data_type);
        // The header reads metricType, singleMatchMode and displayLabel, so it reflects them only
        // if setPlayerMatchInfoList ran before the header was built. With an empty label, the
        // data_type text stays as inflated.
        if (!CommonUtils.isEmptyString(displayLabel)) {
            switch (metricType) {
                // Match count has only one wording. Every other metric picks a single-match or an
                // overall string by singleMatchMode, and each string is formatted with
                // displayLabel.
                case 0:
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_session_value_text,displayLabel));
                    break;
                case 1:
                    if (singleMatchMode) {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_single_sprint_value_text,displayLabel));
                    } else {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_sprint_value_text,displayLabel));
                    }
                    break;
                case 2:
                    if (singleMatchMode) {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_single_erupt_value_text,displayLabel));
                    } else {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_erupt_value_text,displayLabel));
                    }
                    break;
                case 3:
                    if (singleMatchMode) {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_single_endurance_value_text,displayLabel));
                    } else {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_endurance_value_text,displayLabel));
                    }
                    break;
                case 4:
                    if (singleMatchMode) {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_single_speed_value_text,displayLabel));
                    } else {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_speed_value_text,displayLabel));
                    }
                    break;
                case 5:
                    if (singleMatchMode) {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_single_distance_value_text,displayLabel));
                    } else {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_distance_value_text,displayLabel));
                    }
                    break;
                case 7:
                    if (singleMatchMode) {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_single_cover_value_text,displayLabel));
                    } else {
                        dataTypeText.setText(getResources().getString(R.string.team_match_data_cover_value_text,displayLabel));
                    }
                    break;
            }
        }

        return topView;
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        // Adds a vertical divider with a bottom padding of 5 before the base class finishes its
        // configuration.
        ListDividerDecoration itemDecoration = new ListDividerDecoration(app, LinearLayoutManager.VERTICAL);
        itemDecoration.setPadding(0,0,0,5);
        recyclerView.addItemDecoration(itemDecoration);
        super.configureRecyclerView(recyclerView);
    }

    /**
     * Binds rankedEntries by position, so the on-screen row order is the sorted rank order.
     */
    private class PlayerDataAdapter extends RecyclerView.Adapter<PlayerDataViewHolder> {
        @Override
        public PlayerDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.team_player_data_item, parent, false);
            return new PlayerDataViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PlayerDataViewHolder holder, int position) {
            Pair<String, Pair<Long, Object>> entry = rankedEntries.get(position);
            // Recycled rows can arrive with either view showing, so every branch sets both the
            // medal and the rank visibility. Positions 0–2 get gold, silver and copper medals.
            // From position 3 on, the rank text shows position + 1, so position 3 shows 4.
            if (position == 0) {
                holder.medalIcon.setVisibility(View.VISIBLE);
                holder.medalIcon.setImageResource(R.drawable.gold_medal_icon);
                holder.rankText.setVisibility(View.GONE);
            } else if (position == 1) {
                holder.medalIcon.setVisibility(View.VISIBLE);
                holder.medalIcon.setImageResource(R.drawable.silver_medal_icon);
                holder.rankText.setVisibility(View.GONE);
            } else if (position == 2) {
                holder.medalIcon.setVisibility(View.VISIBLE);
                holder.medalIcon.setImageResource(R.drawable.copper_medal_icon);
                holder.rankText.setVisibility(View.GONE);
            } else {
                holder.medalIcon.setVisibility(View.GONE);
                holder.rankText.setVisibility(View.VISIBLE);
                holder.rankText.setText(String.valueOf((position+1)));
            }
            holder.nameText.setText(entry.first);
            holder.itemView.setTag(position);

            // Each cast must match the boxed type stored for the metric: codes 0 and 1 unbox an
            // Integer, and the others unbox a Double. For codes not listed, valueText keeps
            // whatever text the recycled row had.
            switch (metricType) {
                case 0:
                    int matchIndexValue = (int)(entry.second.second);
                    holder.valueText.setText(String.valueOf(matchIndexValue));
                    break;
                case 1:
                    int sprintTimeValue = (int)(entry.second.second);
                    holder.valueText.setText(String.valueOf(sprintTimeValue));
                    break;
                case 2:
                    double powerValue = (double)(entry.second.second);
                    holder.valueText.setText(DecimalFormatUtils.doubleDigitOne(powerValue));
                    break;
                case 3:
                    double runDistanceValue = (double)(entry.second.second);
                    holder.valueText.setText(DecimalFormatUtils.doubleDigitOne(runDistanceValue));
                    break;
                case 4:
                    double maxSpeedValue = (double)(entry.second.second);
                    // The formatted speed fills the team_match_speed_value_text template. The M/S
                    // unit part is passed to renderSpecifyColorAndSize with the gray text colour
                    // and size 18.
                    String fullSpeedInfo = getResources().getString(R.string.team_match_speed_value_text
                            , DecimalFormatUtils.doubleDigitOne(maxSpeedValue));
                    CharSequence maxSpeedValueStr = CommonUtils.renderSpecifyColorAndSize(
                            fullSpeedInfo,"M/S",getResources().getColor(R.color.common_text_gray_color),18);
                    holder.valueText.setText(maxSpeedValueStr);
                    break;
                case 5:
                    // The value is handled as metres. Both a kilometre string (value / 1000) and a
                    // metre string are built, and 1000 is the switch point. For example, 1530 goes
                    // through doubleDigitOne(1.53) into the KM string, while 850 uses the M
                    // string.
                    double distanceCountValue = (double)(entry.second.second);
                    String kmUnit = String.valueOf(DecimalFormatUtils.doubleDigitOne(distanceCountValue / 1000));
                    String fullKmUnitInfo = getResources().getString(R.string.sport_kilometer_english_unit,kmUnit);
                    String mUnit = String.valueOf(DecimalFormatUtils.doubleDigitOne(distanceCountValue));
                    String fullMUnitInfo = getResources().getString(R.string.sport_meter_english_unit,mUnit);
                    if (distanceCountValue >= 1000) {
                        CharSequence distanceInfoStr = CommonUtils.renderSpecifyColorAndSize(
                                fullKmUnitInfo,"KM",getResources().getColor(R.color.common_text_gray_color),18);
                        holder.valueText.setText(distanceInfoStr);
                    } else {
                        CharSequence powerValueStr = CommonUtils.renderSpecifyColorAndSize(
                                fullMUnitInfo,"M",getResources().getColor(R.color.common_text_gray_color),18);
                        holder.valueText.setText(powerValueStr);
                    }
                    break;
                case 7:
                    // Math.round on a double returns a long, so 72.6 is shown as 73%.
                    holder.valueText.setText(String.valueOf(Math.round((double)entry.second.second)) + "%");
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return rankedEntries.size();
        }
    }

    private class PlayerDataViewHolder extends RecyclerView.ViewHolder {
        private ImageView medalIcon;
        private CustomFontTextView rankText;
        private TextView nameText;
        private CustomFontTextView valueText;

        public PlayerDataViewHolder(View itemView) {
            super(itemView);
            medalIcon = (ImageView) itemView.findViewById(R.id.medal);
            rankText = (CustomFontTextView) itemView.findViewById(R.id.rank);
            nameText = (TextView) itemView.findViewById(R.id.player_name);
            valueText = (CustomFontTextView) itemView.findViewById(R.id.match_value);
        }
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
        super.onItemClick(vh, v, position);

        // Only rows bound by PlayerDataViewHolder open the detail screen, and the base class has
        // already handled the click by this point.
        if (vh instanceof PlayerDataViewHolder) {
            // matchId 为 -49 时不打开比赛详情
            if (matchId != -49) {
                Pair<String, Pair<Long, Object>> entry = rankedEntries.get(position);
                // The activity is started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is set. SINGLE_TOP reuses an instance that is already at
                // the top.
                Intent intent = new Intent(app, MyRecordDetailFrame.class);
                intent.setPackage(app.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isOtherPlayerMatchInfo", true);
                intent.putExtra("m_match_id", matchId);
                // entry.second.first is the boxed Long player id, which is cast so putExtra stores
                // it as a Serializable.
                intent.putExtra("m_other_player_id", (Serializable) entry.second.first);
                app.startActivity(intent);
            }
        }
    }

    /**
     * Does nothing. This list's rows change only through setPlayerMatchInfoList, not through task
     * results.
     */
    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {

    }
}
