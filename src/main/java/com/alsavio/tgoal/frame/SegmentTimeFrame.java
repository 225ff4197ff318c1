/*
 * Lets the user edit a match's segment times, with at most five segments. setupContentView reads
 * the stored match info, turns each used segment into a start/end pair and hands the list to
 * SegmentTimeListView. The add and delete buttons call into the list view, and handler messages
 * from it either change one segment or re-evaluate which buttons can be used. Page start and end
 * are reported to MobclickAgent on resume and pause.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MatchMilli;
import com.alsavio.tgoal.view.match.SegmentTimeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SegmentTimeFrame extends BackToolBarActivity implements View.OnClickListener {

    @Bind(R.id.segment_add)
    Button segmentAdd;
    @Bind(R.id.segment_del)
    Button segmentDel;
    @Bind(R.id.segment_time_list_view)
    SegmentTimeListView segmentTimeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_time_layout);
        setupContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Create_Quarter");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Create_Quarter");
    }

    private void setupContentView(){
        MatchMilli matchMilli;
        ArrayList<MatchMilli> matchMillis = new ArrayList<>();
        // Segments one to five come from fixed getter pairs. A start of zero marks the segment as
        // unused, and it is skipped whatever its end holds.
        MatchInfoItem matchInfoItem = application.getSharedPrefManager().getMatchInfo();
        if (matchInfoItem.getOneStartTime() != 0){
            matchMilli = new MatchMilli(matchInfoItem.getOneStartTime(), matchInfoItem.getOneEndTime());
            matchMillis.add(matchMilli);
        }
        if (matchInfoItem.getTwoStartTime() != 0){
            matchMilli = new MatchMilli(matchInfoItem.getTwoStartTime(), matchInfoItem.getTwoEndTime());
            matchMillis.add(matchMilli);
        }
        if (matchInfoItem.getThreeStartTime() != 0){
            matchMilli = new MatchMilli(matchInfoItem.getThreeStartTime(), matchInfoItem.getThreeEndTime());
            matchMillis.add(matchMilli);
        }
        if (matchInfoItem.getFourStartTime() != 0){
            matchMilli = new MatchMilli(matchInfoItem.getFourStartTime(), matchInfoItem.getFourEndTime());
            matchMillis.add(matchMilli);
        }
        if (matchInfoItem.getFiveStartTime() != 0){
            matchMilli = new MatchMilli(matchInfoItem.getFiveStartTime(), matchInfoItem.getFiveEndTime());
            matchMillis.add(matchMilli);
        }
        // With no stored segment the list still starts with one blank pair, where -1 marks an
        // unset time. For example, a fresh match shows a single empty segment.
        if (matchMillis.size() == 0){
            matchMillis.add(new MatchMilli(-1, -1));
        }
        segmentAdd.setOnClickListener(this);
        segmentDel.setOnClickListener(this);
        // The data and the fixed-height flag are set before initLoadableView, which is called
        // last.
        segmentTimeListView.setMatchMillis(1, true, matchMillis);
        segmentTimeListView.setFixHeight(true);
        segmentTimeListView.initLoadableView();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.segment_time_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.segment_del:
                MobclickAgent.onEvent(this, "Click_Game_PDelQuar");
                // Removal goes through the list view. Button alpha and listeners are not touched
                // here.
                segmentTimeListView.delSegment();
                break;
            case R.id.segment_add:
                MobclickAgent.onEvent(this, "Click_Game_PAddQuar");
                // The new segment has both times unset (-1), the same form as the blank segment
                // built in setupContentView.
                segmentTimeListView.addSegment(-1, -1);
                break;
        }
    }

    @Override
    public void subHandleMessage(Message msg) {
        switch (msg.what){
            case 10100:
                // arg1 carries the segment position. Codes 10100 and 10101 differ only in the
                // second argument, 1 or 2, passed to handleChangeSegment.
                int position = msg.arg1;
                segmentTimeListView.handleChangeSegment(position, 1);
                break;
            case 10101:
                position = msg.arg1;
                segmentTimeListView.handleChangeSegment(position, 2);
                break;
            // At zero segments delete is turned off and add on, and at five add is turned off. Otherwise add
            // works only when the last segment has both times set, and delete works. Each branch
            // touches only the buttons it names, so the others keep their previous state.
            case 10102:
                // Example: with three segments whose last end is -1, add is dimmed to 0.2 alpha
                // with no listener, while delete goes to full alpha with a listener.
                if (segmentTimeListView.getMatchMillis().size() == 0){
                    segmentDel.setAlpha(0.2f);
                    segmentDel.setOnClickListener(null);
                    segmentAdd.setAlpha(1.0f);
                    segmentAdd.setOnClickListener(this);
                } else if (segmentTimeListView.getMatchMillis().size() == 5){
                    segmentAdd.setAlpha(0.2f);
                    segmentAdd.setOnClickListener(null);
                } else {
                    // Only the last pair decides the add button; earlier segments are not checked.
                    MatchMilli matchMilli = segmentTimeListView.getMatchMillis().get(segmentTimeListView.getMatchMillis().size()-1);
                    if (matchMilli.getStartMilli() == -1 || matchMilli.getEndMilli() == -1){
                        segmentAdd.setAlpha(0.2f);
                        segmentAdd.setOnClickListener(null);
                    } else {
                        segmentAdd.setAlpha(1.0f);
                        segmentAdd.setOnClickListener(this);
                    }
                    segmentDel.setAlpha(1.0f);
                    segmentDel.setOnClickListener(this);
                }
                break;
        }
    }
}
