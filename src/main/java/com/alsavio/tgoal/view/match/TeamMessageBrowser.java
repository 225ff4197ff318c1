/*
 * Shows a vertical, paged list of team messages, read from the application's raw cache, with
 * per-type coloured text and action buttons for accepting or refusing requests and invites.
 * Loading goes through postTaskMarkUpdate, which asks the service wrapper for the next page, and
 * receiveResult reacts to the finished task kinds by reporting the load time, refreshing, or
 * opening MyTeamFrame. The inner adapter binds each row by position in the cache list, and the
 * view holder caches the row's child views. A select mode, shared through selectMode and
 * selectedMap, shows checkboxes and sends the checked messages to the app on every item click,
 * while the action buttons ignore clicks in that mode.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeamMessageInfo;
import com.alsavio.tgoal.frame.MyTeamFrame;
import com.alsavio.tgoal.task.SignTaskMark;
import com.alsavio.tgoal.task.HandleTeamApplyTaskMark;
import com.alsavio.tgoal.task.TeamIdKeyTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TeamMessageBrowser extends RecyclerViewItemBrowser<PhoApplication> {

    /**
     * Checked state per message id; a missing key counts as unchecked. It stays null until a
     * TeamMessageAdapter is built, and each new adapter replaces it with an empty map.
     */
    private android.support.v4.util.LongSparseArray<Boolean> selectedMap;

    /**
     * Decides whether rows show a checkbox, whether item clicks toggle selection, and whether the
     * action buttons respond.
     */
    private boolean selectMode = false;

    public TeamMessageBrowser(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Rows run top to bottom, not reversed.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Switching mode in either direction drops all checks, then rebinds so the checkbox visibility
     * matches. It casts getMAdapter(), so the current adapter must be the one from
     * updateLoadState.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        ((TeamMessageAdapter) getMAdapter()).clearSelect();
        notifyDataSetChanged();
    }

    @Override
    protected boolean init() {
        // No setup is needed before loading, so this always reports success.
        return true;
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        // Supplies the list's adapter; each call also resets selectedMap through the adapter's
        // constructor.
        return new TeamMessageAdapter();
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        // The mark must be a SignTaskMark, because its page info gives the index of the next page
        // to request.
        SignTaskMark signTaskMark = (SignTaskMark) taskMark;
        // Passes this browser as the receiver, so the result comes back through receiveResult.
        app.getServiceWraper().getTeamMessage(this, taskMark, signTaskMark.getPageInfo()
                .getNextPageIndex());
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        super.onItemClick(holder, v, position);
        if (holder instanceof TeamMessageViewHolder) {
            // Outside select mode an item click only does what the superclass does.
            if (selectMode) {
                // onBindViewHolder tags totalLayout, the select image and both stat texts with the
                // row's message, so the clicked view yields the current item even after the holder
                // is reused.
                TeamMessageInfo info = (TeamMessageInfo) v.getTag(R.id.value_tag);
                if (info != null) {
                    // A missing entry reads as false, so the first click on a message marks it
                    // checked.
                    boolean selected = selectedMap.get(info.getId()) == null ? false :
                            selectedMap.get(info.getId());
                    // Flips the stored state; the image below uses the old value, so a row that
                    // was unchecked now shows checkboxmark, matching what onBindViewHolder shows
                    // for a checked row.
                    selectedMap.put(info.getId(), !selected);
                    ((TeamMessageViewHolder) holder).selectImage.setImageResource(selected ?
                            R.drawable.checkboxmark_x : R.drawable.checkboxmark);
                    // Pass the currently selected messages on to the page
                    Message message = new Message();
                    message.what = 5539;
                    // Rebuilds the whole checked list on every click instead of sending only the
                    // change, in cache order rather than click order. With cache [A, B, C] and A
                    // and C checked, the list is [A, C].
                    ArrayList<TeamMessageInfo> infors = new ArrayList<>();
                    List<TeamMessageInfo> inforList = ((PhoApplication) app).getPhoRawCache().getTeamMessageInfos();
                    for (int i = 0; i < inforList.size(); i++) {
                        // Both checks are needed: get returns a null Boolean for unknown ids, and
                        // unboxing that would throw.
                        if (selectedMap.get(inforList.get(i).getId()) != null)
                            if (selectedMap.get(inforList.get(i).getId())) {
                                infors.add(inforList.get(i));
                            }
                    }
                    message.obj = infors;
                    app.handleMobMessage(message);
                }

            }
        }
    }

    @Override
    public void receiveResult(TaskMark task, ActionException error, Object value) {
        // The superclass handles the result first, so the later refresh and dialog steps see its
        // updated state.
        super.receiveResult(task, error, value);
        // Only a SignTaskMark whose status is 0 reports a time; any other status for a page load
        // sends nothing.
        if (task instanceof SignTaskMark && task.getTaskStatus() == 0) {
            // Report the time of the last successful load in seconds
            Message message = new Message();
            message.what = 5538;
            // Integer division drops the milliseconds, so 12,345,678 ms is sent as 12,345.
            message.obj = System.currentTimeMillis() / 1000;
            app.handleMobMessage(message);
        } else if (task instanceof HandleTeamApplyTaskMark) {
            // The dialog was opened in onClick before handleTeamApply was called, so it is closed
            // here once that task's result arrives.
            dismissProgressDialog();
            handleRefreshLoadItem();
        } else if (task instanceof TeamIdKeyTaskMark) {
            dismissProgressDialog();
            handleRefreshLoadItem();
            // After this refresh the app moves on to MyTeamFrame.
            showEmptyState();
        }
    }

    private void showEmptyState() {
        Intent intent = new Intent(app, MyTeamFrame.class);
        // app is the context used to start the activity; outside an Activity, Android needs
        // FLAG_ACTIVITY_NEW_TASK for that, and SINGLE_TOP reuses MyTeamFrame if it is already on
        // top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Limits the intent to this app's own package.
        intent.setPackage(app.getPackageName());
        app.startActivity(intent);
    }

    private class TeamMessageAdapter extends RecyclerView.Adapter<TeamMessageViewHolder> implements
            View
                    .OnClickListener {

        public TeamMessageAdapter() {
            // Creating the adapter is what gives the browser a fresh, empty selection map.
            selectedMap = new android.support.v4.util.LongSparseArray<>();
        }

        public void clearSelect() {
            selectedMap.clear();
        }

        @Override
        public TeamMessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout
                    .team_message_item_layout, viewGroup, false);
            return new TeamMessageViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // The row count follows the cached list directly, so the cache must be updated before
            // the list is notified.
            return ((PhoApplication) app).getPhoRawCache().getTeamMessageInfos().size();
        }

        // Joins the texts and colours each part with its own colour
        private SpannableString buildContentSpan(List<Pair<String, Integer>>
                                                         spannableInfor) {
            // Empty input yields an empty string and no spans.
            String totalString = "";
            for (Pair<String, Integer> obj : spannableInfor) {
                totalString += obj.first;
            }
            SpannableString spannableString = new SpannableString(totalString);
            // start tracks where the current part begins. For ("Tom", white) and (" applied",
            // gray) the text is "Tom applied" with white on 0 to 3 and gray on 3 to 11.
            int start = 0;
            for (Pair<String, Integer> obj : spannableInfor) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(obj.second);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at a part's edges from taking on its
                // colour.
                spannableString.setSpan(colorSpan,
                        start,
                        start + obj.first.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += obj.first.length();
            }
            return spannableString;
        }


        @Override
        public void onBindViewHolder(TeamMessageViewHolder teamMessageViewHolder, int i) {
            // Rows are bound by position in the cached list, the same list getItemCount measures.
            TeamMessageInfo info = ((PhoApplication) app).getPhoRawCache()
                    .getTeamMessageInfos().get(i);
            // Even positions get the light background and odd ones the deep one, giving
            // alternating stripes.
            if (i % 2 == 0) {
                teamMessageViewHolder.totalLayout.setBackgroundResource(R.color
                        .match_record_item_background_gray_light_color);
            } else {
                teamMessageViewHolder.totalLayout.setBackgroundResource(R.color
                        .match_record_item_background_gray_deep_color);
            }
            long time = info.getCreateTime();
            // Items older than DateTimeUtils' start time for the current moment get the full date
            // format. Newer ones get the shorter time format inside the affiche_message_time
            // string.
            if (time < DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
                teamMessageViewHolder.dateText.setText(DateTimeUtils.timeFormat(time));
            } else {
                teamMessageViewHolder.dateText.setText(
                        getResources().getString(R.string.affiche_message_time,
                                DateTimeUtils.currDayTimeFormat(time)));
            }
            // Parts are added in display order; buildContentSpan joins them in that order.
            List<Pair<String, Integer>> spannableInfor = new ArrayList<Pair<String, Integer>>();
            // Type 1 rows get nickname and tip1, type 2 rows nickname, tip2 and team name, and
            // type 3 rows a text chosen by status. For a type or status not listed here, the stat
            // texts are not touched, so a recycled holder keeps what its last row set.
            switch (info.getType()) {
                case 1:
                    spannableInfor.add(new Pair<String, Integer>(info.getNickName(),
                            getResources().getColor(R.color.common_white_color)));
                    spannableInfor.add(new Pair<String, Integer>(
                            getResources().getString(R.string.team_message_tip1),
                            getResources().getColor(R.color.common_text_gray_color)));
                    // Status 0 shows both choices, refuse on the left and agree on the right;
                    // statuses 1 and 2 keep only the right text as a gray label of the outcome.
                    switch (info.getStatus()) {
                        case 0:
                            teamMessageViewHolder.statLeftText.setText(R.string
                                    .team_teammate_refuse);
                            // The left button uses a fixed ARGB colour rather than a colour
                            // resource.
                            teamMessageViewHolder.statLeftText.setBackgroundColor(0xFF171717);
                            teamMessageViewHolder.statLeftText.setVisibility(View.VISIBLE);
                            teamMessageViewHolder.statRightText.setText(R.string
                                    .team_teammate_agree);
                            teamMessageViewHolder.statRightText.setBackgroundColor(
                                    getResources().getColor(R.color.common_green_color));
                            teamMessageViewHolder.statRightText.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            teamMessageViewHolder.statLeftText.setVisibility(View
                                    .GONE);
                            teamMessageViewHolder.statRightText.setText(R.string
                                    .team_teammate_agreed);
                            teamMessageViewHolder.statRightText.setBackgroundColor(
                                    getResources().getColor(R
                                            .color.join_match_gray_light_color));
                            teamMessageViewHolder.statRightText.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            teamMessageViewHolder.statLeftText.setVisibility(View
                                    .GONE);
                            teamMessageViewHolder.statRightText.setText(R.string
                                    .team_teammate_refused);
                            teamMessageViewHolder.statRightText.setBackgroundColor(
                                    getResources().getColor(R
                                            .color.join_match_gray_light_color));
                            teamMessageViewHolder.statRightText.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 2:
                    spannableInfor.add(new Pair<String, Integer>(info.getNickName(),
                            getResources().getColor(R.color.common_white_color)));
                    spannableInfor.add(new Pair<String, Integer>(
                            getResources().getString(R.string.team_message_tip2),
                            getResources().getColor(R.color.common_text_gray_color)));
                    spannableInfor.add(new Pair<String, Integer>(info.getTeamName(),
                            getResources().getColor(R.color.common_green_color)));
                    // Type 2 never uses the left text, so it is hidden before the status decides
                    // the right one.
                    teamMessageViewHolder.statLeftText.setVisibility(View.GONE);
                    // Status 0 offers joining on the right; status 1 shows a gray joined label.
                    switch (info.getStatus()) {
                        case 0:
                            teamMessageViewHolder.statRightText.setText(R.string.team_join);
                            teamMessageViewHolder.statRightText.setBackgroundColor(
                                    getResources().getColor(R.color.common_green_color));
                            teamMessageViewHolder.statRightText.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            teamMessageViewHolder.statRightText.setText(R.string.team_joined);
                            teamMessageViewHolder.statRightText.setBackgroundColor(
                                    getResources().getColor(R
                                            .color.join_match_gray_light_color));
                            teamMessageViewHolder.statRightText.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 3:
                    // Type 3 rows carry no buttons; the status only picks which texts make up the
                    // content.
                    teamMessageViewHolder.statLeftText.setVisibility(View.GONE);
                    teamMessageViewHolder.statRightText.setVisibility(View.GONE);
                    switch (info.getStatus()) {
                        case 1:
                            spannableInfor.add(new Pair<String, Integer>(info.getNickName(),
                                    getResources().getColor(R.color.common_white_color)));
                            spannableInfor.add(new Pair<String, Integer>(
                                    getResources().getString(R.string.team_message_tip3),
                                    getResources().getColor(R.color.common_text_gray_color)));
                            spannableInfor.add(new Pair<String, Integer>(info.getTeamName(),
                                    getResources().getColor(R.color.common_green_color)));
                            break;
                        case 2:
                            spannableInfor.add(new Pair<String, Integer>(info.getNickName(),
                                    getResources().getColor(R.color.common_white_color)));
                            spannableInfor.add(new Pair<String, Integer>(
                                    getResources().getString(R.string.team_message_tip4),
                                    getResources().getColor(R.color.common_text_gray_color)));
                            break;
                        case 3:
                            // Status 3 is the only case that starts with a fixed tip and shows the
                            // team name in white rather than green.
                            spannableInfor.add(new Pair<String, Integer>(
                                    getResources().getString(R.string.team_message_tip5),
                                    getResources().getColor(R.color.common_text_gray_color)));
                            spannableInfor.add(new Pair<String, Integer>(info.getTeamName(),
                                    getResources().getColor(R.color.common_white_color)));
                            spannableInfor.add(new Pair<String, Integer>(
                                    getResources().getString(R.string.team_message_tip6),
                                    getResources().getColor(R.color.common_text_gray_color)));
                            break;
                        case 4:
                            spannableInfor.add(new Pair<String, Integer>(info.getNickName(),
                                    getResources().getColor(R.color.common_white_color)));
                            spannableInfor.add(new Pair<String, Integer>(
                                    getResources().getString(R.string.team_message_tip7),
                                    getResources().getColor(R.color.common_text_gray_color)));
                            spannableInfor.add(new Pair<String, Integer>(info.getTeamName(),
                                    getResources().getColor(R.color.common_green_color)));
                            spannableInfor.add(new Pair<String, Integer>(
                                    getResources().getString(R.string.team_message_tip8),
                                    getResources().getColor(R.color.common_text_gray_color)));
                            break;
                    }
                    break;
            }
            teamMessageViewHolder.contentText.setText(buildContentSpan(spannableInfor));
            // A null entry counts as unchecked, matching how onItemClick reads the map.
            teamMessageViewHolder.selectImage.setImageResource(selectedMap.get(info.getId()) !=
                    null
                    && selectedMap.get(info.getId()) ? R.drawable.checkboxmark :
                    R.drawable
                            .checkboxmark_x);
            // Checkboxes appear only in select mode; the checked image is still set while hidden.
            teamMessageViewHolder.selectImage.setVisibility(selectMode ? View.VISIBLE : View
                    .GONE);
            // Tags are rewritten on every bind because holders are reused for different rows.
            teamMessageViewHolder.statLeftText.setTag(R.id.value_tag, info);
            teamMessageViewHolder.statRightText.setTag(R.id.value_tag, info);
            teamMessageViewHolder.selectImage.setTag(R.id.value_tag, info);
            teamMessageViewHolder.totalLayout.setTag(R.id.value_tag, info);
            // Only totalLayout also carries its holder.
            teamMessageViewHolder.totalLayout.setTag(R.id.holder_tag,
                    teamMessageViewHolder);
            // The adapter serves as the click listener for all rows; onClick tells the buttons
            // apart by view id.
            teamMessageViewHolder.statLeftText.setOnClickListener(this);
            teamMessageViewHolder.statRightText.setOnClickListener(this);
            teamMessageViewHolder.totalLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both buttons act only outside select mode and only on rows still in status 0. A
            // click on totalLayout matches neither case and does nothing here.
            switch (v.getId()) {
                case R.id.message_stat_left:
                    if (!selectMode) {
                        TeamMessageInfo info = (TeamMessageInfo) v.getTag(R.id.value_tag);
                        // The left button is shown as an action only for type 1 rows in status 0,
                        // the refuse choice.
                        if (info.getType() == 1
                                && info.getStatus()
                                == 0) {
                            // The dialog stays up until receiveResult sees the
                            // HandleTeamApplyTaskMark result.
                            creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                            // Sends the applicant's user id with 2 as the last argument, where the
                            // right button sends 1.
                            app.getServiceWraper().handleTeamApply(TeamMessageBrowser.this,
                                    app.getTaskMarkPool()
                                            .createHandleTeamApplyTaskMark(info.getUserId(),
                                                    2),
                                    info.getUserId(),
                                    2);
                        }
                    }
                    break;
                case R.id.message_stat_right:
                    if (!selectMode) {
                        TeamMessageInfo info = (TeamMessageInfo) v.getTag(R.id.value_tag);
                        // The right button serves two row kinds: type 1 sends 1 for the applicant,
                        // type 2 accepts the team invite by team id.
                        if (info.getType() == 1
                                && info.getStatus()
                                == 0) {
                            creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                            app.getServiceWraper().handleTeamApply(TeamMessageBrowser.this,
                                    app.getTaskMarkPool()
                                            .createHandleTeamApplyTaskMark(info.getUserId(),
                                                    2),
                                    info.getUserId(),
                                    1);
                        }
                        if (info.getType() == 2
                                && info.getStatus()
                                == 0) {
                            creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                            // This call's result goes back through receiveResult like the others.
                            app.getServiceWraper().teamInvitePass(TeamMessageBrowser.this,
                                    app.getTaskMarkPool().createTeamInvitePassTaskMark(info
                                            .getTeamId()),
                                    info.getTeamId());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the layout again.
     */
    private class TeamMessageViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout totalLayout;

        private ImageView selectImage;

        private RelativeLayout itemLayout;

        private TextView dateText;

        private TextView contentText;

        private TextView statLeftText;

        private TextView statRightText;

        public TeamMessageViewHolder(View itemView) {
            super(itemView);
            // The ids here must exist in team_message_item_layout, and onClick relies on
            // message_stat_left and message_stat_right to tell the two buttons apart.
            totalLayout = (LinearLayout) itemView.findViewById(R.id.total_layout);
            selectImage = (ImageView) itemView.findViewById(R.id.select);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item);
            dateText = (TextView) itemView.findViewById(R.id.message_date);
            contentText = (TextView) itemView.findViewById(R.id.message_content);
            statLeftText = (TextView) itemView.findViewById(R.id.message_stat_left);
            statRightText = (TextView) itemView.findViewById(R.id.message_stat_right);
        }
    }
}
