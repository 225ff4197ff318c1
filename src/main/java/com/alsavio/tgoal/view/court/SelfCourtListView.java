/*
 * Lists the user's own courts in sections keyed by string, with pinned section headers, a search
 * box and a jump-to-letter call. reloadCache takes the grouped map from the raw cache, sorts its
 * keys into sortedKeys, and resets the filtered map and key list to the full data. applyKeyword
 * rebuilds the filtered map and key list from the current keyword. The adapter and the letter jump
 * read only the filtered copies. A tap sends the court out through notifyMessage. A long press
 * asks for confirmation and then requests deletion. After a WalletTaskMark result with status 0
 * the list reloads through handleRefreshLoadItem.
 */
package com.alsavio.tgoal.view.court;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.task.TypeTaskMark;
import com.alsavio.tgoal.task.WalletTaskMark;
import com.alsavio.tgoal.view.CommonDialog;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListItemBrowser;
import com.t.goalui.browser.PinnedHeaderListView;
import com.t.goalui.browser.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自建球场
 */
public class SelfCourtListView extends ListItemBrowser<PhoApplication> implements View.OnClickListener {

    private LinearLayout searchLayout;
    private EditText searchEdit;

    private PinnedHeaderListView sectionList;

    /**
     * Grouped courts taken straight from the raw cache, one list per section key. This stays null
     * until reloadCache first runs.
     */
    private Map<String, List<CourtInfoItem>> allCourts;
    /**
     * The keys of allCourts in natural String order; they set the section order whenever no
     * keyword is applied.
     */
    private List<String> sortedKeys = new ArrayList<String>();

    /**
     * What the adapter shows. With no keyword it holds the same list objects as allCourts; with a
     * keyword it holds only the matching courts.
     */
    private Map<String, List<CourtInfoItem>> filteredCourts = new HashMap<String, List<CourtInfoItem>>();
    private List<String> filteredKeys = new ArrayList<String>();
    /**
     * Trimmed search text, so leading and trailing spaces never affect matching. It is null until
     * the search box is first edited.
     */
    private String keyword;

    public SelfCourtListView(Context context) {
        super(context);
    }

    public SelfCourtListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.search:
                // A tap on the search bar reapplies the stored keyword without reading the edit
                // box again.
                applyKeyword();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows bound by bindItemView carry a value tag; section header views never get one,
        // so taps on headers are ignored.
        CourtInfoItem courtItem = (CourtInfoItem) view.getTag(R.id.value_tag);
        if (courtItem != null) {
            Message msg = Message.obtain();
            // The tapped court goes to listeners as the message object, under code 20003.
            msg.what = 20003;
            msg.obj = courtItem;
            notifyMessage(msg);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Must be final because the confirm button's listener reads it later, after this method
        // has returned.
        final CourtInfoItem courtItem = (CourtInfoItem) view.getTag(R.id.value_tag);
        if (courtItem != null) {
            CommonDialog.Builder customBuilder = new CommonDialog.Builder(app.getMWindowToken());
            customBuilder.setTitle(getResources().getString(R.string.delete_custom_court_tips));
            customBuilder.setMessage(getResources().getString(R.string.dialog_self_court_del));
            customBuilder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the dialog first, then sends the delete request with a fresh
                            // task mark from the pool; the outcome arrives in receiveResult.
                            dialog.dismiss();
                            ((PhoApplication) app).getServiceWraper().delDeleteMyCourt(SelfCourtListView.this,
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
        // Always reports the long press as consumed, even on rows without a court.
        return true;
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
                applyKeyword();
                // Rebuilds the filtered data on each text change.
                notifyDataSetChanged();
            }
        });
        return searchView;
    }

    @Override
    protected AdapterView createAdapterView() {
        sectionList = new PinnedHeaderListView(getContext());
        // The list is configured before it is handed to the base class.
        configureAdapterView(sectionList);
        return sectionList;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SelfCourtAdapter();
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        TypeTaskMark mark = (TypeTaskMark) taskMark;
        // The court type comes from the TypeTaskMark, and both extra string arguments are empty.
        app.getServiceWraper().getCourtList(this, taskMark, mark.getType(), "", "");
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object messageInfo) {
        // Reloads before the base handling so it sees fresh data. Reloading resets the filter to
        // the full data even if a keyword is still stored, until the next edit or search tap.
        reloadCache();
        super.receiveResult(taskMark, exception, messageInfo);
        // Any successful WalletTaskMark result, such as one for a delete, triggers a refresh of
        // the loaded items.
        if (taskMark instanceof WalletTaskMark && taskMark.getTaskStatus() == 0) {
            handleRefreshLoadItem();
        }
    }

    private void reloadCache() {
        // Keeps the cache's own map rather than a copy.
        allCourts = app.getPhoRawCache().getSelfCourtCache();
        sortedKeys.clear();
        sortedKeys.addAll(allCourts.keySet());
        Collections.sort(sortedKeys);

        filteredCourts.clear();
        // Both filtered collections are cleared before the refill, so no sections from an older
        // filter remain.
        filteredKeys.clear();
        filteredCourts.putAll(allCourts);
        filteredKeys.addAll(sortedKeys);
    }

    private void applyKeyword() {
        // With no loaded data the filter is skipped, but the list is still refreshed below.
        if (allCourts != null && allCourts.size() > 0) {
            if (!CommonUtils.isEmptyString(keyword)) {
                filteredCourts.clear();
                filteredKeys.clear();
                // Keys here follow the map's own iteration order, not sortedKeys.
                for (String key : allCourts.keySet()) {
                    List<CourtInfoItem> itemList = allCourts.get(key);
                    List<CourtInfoItem> filterItemList = new ArrayList<CourtInfoItem>();
                    for (CourtInfoItem item : itemList) {
                        // Case-sensitive substring match on name or address. For example, "Park"
                        // matches "Central Park" but not "park lane".
                        if (item.getCourtName().contains(keyword) || item.getCourtAddr().contains(keyword)) {
                            filterItemList.add(item);
                        }
                    }
                    // Sections with no matches are left out, so no empty header is shown.
                    if (filterItemList.size() > 0) {
                        filteredKeys.add(key);
                        filteredCourts.put(key, filterItemList);
                    }
                }
            } else {
                filteredCourts.clear();
                filteredKeys.clear();
                filteredCourts.putAll(allCourts);
                filteredKeys.addAll(sortedKeys);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scrolls the pinned list to the displayed section whose key equals letterKey. It does nothing
     * when there is no data, letterKey is empty, or no section matches.
     */
    public void handleSeekBarSearch(String letterKey) {
        if (allCourts != null && allCourts.size() > 0) {
            if (!CommonUtils.isEmptyString(letterKey)) {
                String sectionKey = "";
                int indexPoint = 0;
                // Position starts at 1, and each section before the matched one adds its size plus
                // one. With sections A (2 items) and B (3 items), asking for "b" gives 1 + 3 = 4.
                int position = 1;
                // Walks the displayed keys in their shown order, and matches the letter
                // case-insensitively.
                for (String key : filteredKeys) {
                    if (CommonUtils.equalsIgnoreCase(letterKey, key)) {
                        indexPoint = position;
                        sectionKey = key;
                        break;
                    }
                    position = position + filteredCourts.get(key).size() + 1;
                }
                // Scrolls only if a section matched and that section has items in the full data.
                if (!CommonUtils.isEmptyString(sectionKey) && allCourts.get(sectionKey).size() > 0) {
                    sectionList.requestPositionToScreen(indexPoint, true);
                }
            }
        }
    }

    @Override
    public void flushView(int mode) {
        super.flushView(mode);
        // The cache is reloaded after the base flush, which also drops any active filter as
        // described for receiveResult.
        reloadCache();
    }

    /**
     * Maps section and row indexes onto the filtered data: section i is filteredKeys[i], and its
     * rows are that key's list in filteredCourts.
     */
    public class SelfCourtAdapter extends SectionedBaseAdapter {

        @Override
        public CourtInfoItem getItem(int section, int position) {
            String sectionKey = filteredKeys.get(section);
            return filteredCourts.get(sectionKey).get(position);
        }

        @Override
        public long getItemId(int section, int position) {
            // Every item has id 0.
            return 0;
        }

        @Override
        public int getSectionCount() {
            return filteredKeys.size();
        }

        @Override
        public int getCountForSection(int section) {
            String sectionKey = filteredKeys.get(section);
            return filteredCourts.get(sectionKey).size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row, whose holder is stored under holder_tag, and creates a new
            // one only when none is given.
            if (convertView == null) {
                view = createItemView();
            }
            CourtInfoItem item = getItem(section, position);
            bindItemView(view, item, position);
            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.court_section_layout, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.sectionText);
            textView.setText(filteredKeys.get(section));
            return view;
        }

        private View createItemView() {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.court_item_layout, null);
            SelfCourtViewHolder holder = new SelfCourtViewHolder();
            holder.courtName = (TextView) view.findViewById(R.id.courtName);
            holder.courtAttr = (TextView) view.findViewById(R.id.courtAttr);
            view.setTag(R.id.holder_tag, holder);
            return view;
        }

        private void bindItemView(View view, CourtInfoItem item, int position) {
            SelfCourtViewHolder holder = (SelfCourtViewHolder) view.getTag(R.id.holder_tag);
            holder.courtName.setText(item.getCourtName());
            holder.courtAttr.setText(item.getCourtAddr());
            // The bound court is stored for onItemClick and onItemLongClick.
            view.setTag(R.id.value_tag, item);
        }
    }

    private class SelfCourtViewHolder {
        private TextView courtName;
        private TextView courtAttr;
    }
}
