/*
 * Shows the split data of one match in a MyRecordSplitDataView, built once from the "m_match_id"
 * argument, which defaults to 0. flushView, setShowStayTime and the two bitmap getters forward to
 * that view. The null checks skip the first two before createView, while the getters need
 * createView to have run.
 */
package com.alsavio.tgoal.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.match.MyRecordSplitDataView;
import com.t.goalui.fragment.BaseFragment;

public class MatchRecordSplitDataFragment extends BaseFragment<PhoApplication> {

    private long matchId;

    private MyRecordSplitDataView recordView;

    public static final MatchRecordSplitDataFragment newInstance(){
        return new MatchRecordSplitDataFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, as newInstance sets none.
        matchId = getArguments().getLong("m_match_id", 0);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(recordView == null){
            recordView = new MyRecordSplitDataView(activity,matchId);
        }
        return recordView;
    }

    /**
     * The view is only flushed once createView has run.
     */
    @Override
    public void flushView(int typeTag) {
        super.flushView(typeTag);
        if(recordView != null){
            recordView.flushView(typeTag);
        }
    }

    public void setShowStayTime(boolean isShow){
        if(recordView != null){
            recordView.setShowStayTime(isShow);
        }
    }

    public Bitmap getScrollViewBitMap(){
        return recordView.getScrollViewBitMap();
    }

    public Bitmap getHeadBitMap(){
        return recordView.getHeadBitMap();
    }
}
