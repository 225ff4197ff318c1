/*
 * Shows the user's avatar photo list in a PhotoList that is built once and reused. Every
 * createView hands it the pool's photo task mark again, so recreating the view restarts its
 * loading. flushView forwards each typeTag and needs createView to have run.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.PhotoTaskMark;
import com.alsavio.tgoal.view.avatar.PhotoList;
import com.t.goalui.fragment.BaseFragment;

public class PhotoListFragment extends BaseFragment<PhoApplication> {

    /**
     * 用户头像列表
     */
    private PhotoList photoList;

    public static final PhotoListFragment newInstance(){
        return new PhotoListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoTaskMark taskMark = app.getTaskMarkPool().getPhotoTaskMark();
        if(photoList == null){
            photoList = new PhotoList(activity);
        }
        // Runs on every createView, not only when the list is first built.
        photoList.initLoadableView(taskMark);
        return photoList;
    }

    @Override
    public void flushView(int typeTag) {
        super.flushView(typeTag);
        photoList.flushView(typeTag);
    }
}
