/*
 * Lists courts of the type carried by the task mark in a RecyclerView, with section titles drawn
 * by SectionListDecoration, a search box and a jump-to-letter call. A successful TypeTaskMark
 * result stores the grouped map in allCourts. showEmptyState then sets displayedCourts to the full
 * map, to a cached filter result, or to a newly filtered map. showErrorState flattens
 * displayedCourts into the parallel arrays sectionKeys and sectionPositions, plus letterIndex. The
 * adapter, the click handlers, the section callbacks and the letter jump all turn a flat position
 * into a court through those arrays, so the arrays must be rebuilt whenever displayedCourts
 * changes. Courts of type 1 whose flag is not 1 can be deleted with a long press.
 */
package com.alsavio.tgoal.view.court;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.task.TypeTaskMark;
import com.alsavio.tgoal.task.WalletTaskMark;
import com.alsavio.tgoal.view.CommonDialog;
import com.alsavio.tgoal.view.running.SectionListDecoration;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SystemCourtListView extends RecyclerViewItemBrowser<PhoApplication>
        implements SectionListDecoration.SectionCallback, ResultReceiver {

    private LinearLayout searchLayout;
    private EditText searchEdit;

    /**
     * Grouped courts from the last successful TypeTaskMark result; null until one arrives.
     */
    private Map<String, List<CourtInfoItem>> allCourts;
    /**
     * Either allCourts itself or a filtered map; sectionKeys, sectionPositions, letterIndex and
     * itemCount are all derived from it.
     */
    private Map<String, List<CourtInfoItem>> displayedCourts;

    /**
     * Filter results keyed by keyword. The cache is cleared whenever new court data arrives, so
     * results from older data are never reused.
     */
    private Map<String, Map<String, List<CourtInfoItem>>> filterCache = new HashMap<>();
    private String keyword = "";
    /**
     * Set on each request; long-press deletion is offered only when it is 1.
     */
    private int courtType;

    /**
     * Flat row i belongs to section sectionKeys[i] at index sectionPositions[i] in that section's
     * list. For example, sections A (2 courts) and B (1 court) give keys [A, A, B] and positions
     * [0, 1, 0].
     */
    private String[] sectionKeys;
    private int[] sectionPositions;
    /**
     * One entry per displayed section: the upper-cased first character of its key, paired with the
     * flat index of its first row.
     */
    private List<Pair<Character, Integer>> letterIndex = new ArrayList<>();
    private int itemCount = 0;


    public SystemCourtListView(Context context) {
        super(context);
    }

    public SystemCourtListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isEmptyCheckRequired() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        // Passes this view as the SectionCallback, so the decoration reads titles through
        // getGroupKey and getGroupFirstLine.
        SectionListDecoration sectionListDecoration = new SectionListDecoration(app, this,
                getResources().getDimensionPixelSize(R.dimen.system_court_group_title_height),
                getResources().getDimensionPixelSize(R.dimen.system_court_group_title_left),
                getResources().getDimensionPixelSize(R.dimen.system_court_group_title_text_size),
                getResources().getColor(R.color.common_white_color), getResources().getColor(R.color.common_black_color));
        recyclerView.addItemDecoration(sectionListDecoration);
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(app, 0);
        listDividerDecoration.setPadding(0, 3, 0, 0);
        recyclerView.addItemDecoration(listDividerDecoration);
        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        return new SystemCourtAdapter();
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        TypeTaskMark taskMark1 = (TypeTaskMark) taskMark;
        courtType = taskMark1.getType();
        // Type 0 requests are limited to the cached city name; every other type sends an empty
        // city.
        String cityName = courtType == 0 ? ((PhoApplication) app).getPhoRawCache().getCityName() : "";
        app.getServiceWraper().getCourtList(this, taskMark, taskMark1.getType(), "", cityName);
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // Base handling runs before the court is sent out with code 20003.
        super.onItemClick(holder, view, position);
        if (holder instanceof SystemCourtViewHolder) {
            // Turns the flat position into a court through the two parallel arrays.
            CourtInfoItem item = displayedCourts.get(sectionKeys[position]).get(sectionPositions[position]);
            Message msg = Message.obtain();
            msg.what = 20003;
            msg.obj = item;
            notifyMessage(msg);
        }
    }

    @Override
    protected boolean onItemLongClick(RecyclerView.ViewHolder holder, View view, int position) {
        // Only type 1 lists offer deletion.
        if (courtType == 1 && holder instanceof SystemCourtViewHolder) {
            final CourtInfoItem courtItem = displayedCourts.get(sectionKeys[position]).get(sectionPositions[position]);
            // 标记为1的球场不可删除
            if (courtItem.getCourtFlag() != 1) {
                CommonDialog.Builder customBuilder = new CommonDialog.Builder(app.getMWindowToken());
                customBuilder.setTitle(getResources().getString(R.string.delete_custom_court_tips));
                customBuilder.setMessage(getResources().getString(R.string.dialog_self_court_del));
                customBuilder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ((PhoApplication) app).getServiceWraper().delDeleteMyCourt(SystemCourtListView.this,
                                        ((PhoApplication) app).getTaskMarkPool().createDeleteMyCourtTaskMark(),
                                        courtItem.getId());
                            }
                        });
                customBuilder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                customBuilder.create().show();
            }
        }
        // Every long press is consumed, whether or not a dialog was shown.
        return true;
    }

    @Override
    public String getGroupKey(int position) {
        // Both callbacks return the section key, so the group key and the title text drawn for it
        // are the same string.
        return sectionKeys[position];
    }

    @Override
    public String getGroupFirstLine(int position) {
        return sectionKeys[position];
    }

    @Override
    protected View createHeaderView(Context context) {
        View searchView = LayoutInflater.from(getContext()).inflate(R.layout.search_view, null);
        searchLayout = (LinearLayout) searchView.findViewById(R.id.search);
        searchLayout.setBackgroundResource(R.drawable.common_item_mask);
        searchLayout.setOnClickListener(this);

        searchEdit = (EditText) searchView.findViewById(R.id.searchEdt);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = searchEdit.getText().toString().trim();
                // Each edit refilters at once; a keyword seen before is served from filterCache.
                showEmptyState();
            }
        });
        return searchView;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.search:
                // A tap on the search bar reapplies the stored keyword.
                showEmptyState();
                break;
        }
    }

    /**
     * Picks displayedCourts for the current keyword, then rebuilds the flat arrays and refreshes
     * the list.
     */
    private void showEmptyState() {
        // 数据尚未加载时无可过滤的内容
        if (allCourts == null) {
            return;
        }
        if (CommonUtils.isEmptyString(keyword)) {
            // An empty keyword shows allCourts itself, with every section.
            displayedCourts = allCourts;
        } else if (filterCache.containsKey(keyword)) {
            displayedCourts = filterCache.get(keyword);
        } else {
            // LinkedHashMap keeps the sections in allCourts' iteration order.
            displayedCourts = new LinkedHashMap<>();
            for (String key : allCourts.keySet()) {
                List<CourtInfoItem> itemList = allCourts.get(key);
                List<CourtInfoItem> filterItemList = new ArrayList<>();
                for (CourtInfoItem item : itemList) {
                    // Case-sensitive substring match on name or address. Sections without matches
                    // are not added.
                    if (item.getCourtName().contains(keyword) || item.getCourtAddr().contains(keyword)) {
                        filterItemList.add(item);
                    }
                }
                if (filterItemList.size() > 0) {
                    displayedCourts.put(key, filterItemList);
                }
            }
            // The result is cached even when no court matches, so repeating that keyword skips the
            // scan.
            filterCache.put(keyword, displayedCourts);
        }
        // The arrays and itemCount are rebuilt before the notify, so the adapter never reads sizes
        // from the previous data.
        showErrorState();
        notifyDataSetChanged();
    }

    /**
     * Expects a non-empty letterKey, since its first character is read without a check. Given
     * letterIndex [(A,0), (C,2), (D,5)]: 'C' moves to 2, and 'B' stops at C and moves to the last
     * earlier section, A at 0. 'E' runs off the end and keeps the last position seen, 5. A target
     * outside A to Z moves to 0.
     */
    public void handleSeekBarSearch(String letterKey) {
        if (displayedCourts != null && displayedCourts.size() > 0) {
            letterKey = letterKey.toUpperCase();
            char targetChar = letterKey.charAt(0);
            int targetPos = 0;
            Pair<Character, Integer> lastChar = null;
            if (targetChar >= 'A' && targetChar <= 'Z') {
                for (Pair<Character, Integer> indexPoint : letterIndex) {
                    char indexChar = indexPoint.first;
                    if (indexChar >= 'A' && indexChar <= 'Z') {
                        if (indexChar == targetChar) {
                            targetPos = indexPoint.second;
                            break;
                        } else if (indexChar > targetChar) {
                            if (lastChar != null) {
                                targetPos = lastChar.second;
                            }
                            break;
                        }
                    }
                    // Entries whose character is not a letter are skipped in the comparison, but
                    // they still become the fallback position.
                    lastChar = indexPoint;
                    targetPos = indexPoint.second;
                }
            }
            moveToPosition(targetPos);
        }
    }

    /**
     * Flattens displayedCourts in two passes: the first sums the list sizes to size the arrays,
     * and the second fills them in map order. For example, A with 2 courts and B with 3 gives
     * itemCount 5 and letterIndex [(A,0), (B,2)].
     */
    private void showErrorState() {
        int sum = 0;
        for (Map.Entry<String, List<CourtInfoItem>> entry : displayedCourts.entrySet()) {
            sum += entry.getValue().size();
        }
        itemCount = sum;
        sectionKeys = new String[sum];
        sectionPositions = new int[sum];

        letterIndex.clear();
        int finalIndex = 0;
        for (Map.Entry<String, List<CourtInfoItem>> entry : displayedCourts.entrySet()) {
            // Each section key must be non-empty, because its first character is indexed.
            letterIndex.add(new Pair<>(entry.getKey().toUpperCase().charAt(0), finalIndex));
            for (int j = 0; j < entry.getValue().size(); j++) {
                sectionKeys[finalIndex] = entry.getKey();
                sectionPositions[finalIndex] = j;
                finalIndex++;
            }
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object messageInfo) {
        // Status 0 counts as success here. messageInfo is assumed to be the grouped court map, and
        // the filter cache is dropped before refiltering with the current keyword.
        if (taskMark instanceof TypeTaskMark && taskMark.getTaskStatus() == 0) {
            allCourts = (Map<String, List<CourtInfoItem>>) messageInfo;
            filterCache.clear();
            showEmptyState();
        } else if (taskMark instanceof WalletTaskMark && taskMark.getTaskStatus() == 0) {
            // A successful WalletTaskMark result, such as a delete, triggers a refresh of the
            // loaded items.
            handleRefreshLoadItem();
        }
        // The base handling runs last, so it sees the rebuilt arrays.
        super.receiveResult(taskMark, exception, messageInfo);
    }

    private class SystemCourtViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView courtNameView;
        private TextView courtAttrView;

        public SystemCourtViewHolder(View itemView) {
            super(itemView);
            // Keeps its own reference in a field that hides the inherited itemView.
            this.itemView = itemView;
            courtNameView = (TextView) itemView.findViewById(R.id.courtName);
            courtAttrView = (TextView) itemView.findViewById(R.id.courtAttr);
        }
    }

    private class SystemCourtAdapter extends RecyclerView.Adapter<SystemCourtViewHolder> {

        @Override
        public SystemCourtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.court_item_layout, parent, false);
            return new SystemCourtViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SystemCourtViewHolder holder, int position) {
            // Binding is skipped when there is no data, leaving the row's text as it was.
            if (displayedCourts != null && displayedCourts.size() > 0) {
                CourtInfoItem item = displayedCourts.get(sectionKeys[position]).get(sectionPositions[position]);
                holder.courtNameView.setText(item.getCourtName());
                holder.courtAttrView.setText(item.getCourtAddr());
            }
        }

        @Override
        public int getItemCount() {
            // Taken from the count set by showErrorState rather than from the map, so it matches
            // the arrays' length.
            return itemCount;
        }
    }
}
