/*
 * Shows the half data of one match in a MyRecordHalfDataView, taking the match id from the
 * "m_match_id" argument (0 when absent). The view is built on the first createView and reused
 * after that. The other methods forward to it, so they act only once createView has run.
 */
package com.alsavio.tgoal.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.match.MyRecordHalfDataView;
import com.t.goalui.fragment.BaseFragment;

public class MatchRecordHalfDataFragment extends BaseFragment<PhoApplication> {

    private long matchId;

    private MyRecordHalfDataView recordView;

    public static final MatchRecordHalfDataFragment newInstance(){
        return new MatchRecordHalfDataFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced here, so an arguments bundle must be set on an instance
        // from newInstance before onCreate runs.
        matchId = getArguments().getLong("m_match_id", 0);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(recordView == null){
            recordView = new MyRecordHalfDataView(activity,matchId);
        }
        return recordView;
    }

    public Bitmap getScrollViewBitMap(){
        return recordView.getScrollViewBitMap();
    }

    public void setShowStayTime(boolean isShow){
        if(recordView != null){
            recordView.setShowStayTime(isShow);
        }
    }

    @Override
    public void flushView(int typeTag) {
        super.flushView(typeTag);
        if(recordView != null){
            recordView.flushView(typeTag);
        }
    }
}
