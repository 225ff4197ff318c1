/*
 * Shows a step ranking in a StepRankView chosen by the arguments. rankType picks today, week or
 * month and decides which task mark starts loading, and rankDataType is passed to the view. The
 * view is built once and reused, but every createView gives it a fresh task mark from the pool.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.DailyModeMonthRankTaskMark;
import com.alsavio.tgoal.task.DailyModeTodayRankTaskMark;
import com.alsavio.tgoal.task.DailyModeWeekRankTaskMark;
import com.alsavio.tgoal.view.sport.StepRankView;
import com.t.goalui.fragment.BaseFragment;

public class SportRankFragment extends BaseFragment<PhoApplication>{
	
	//等级 1.周排行  2.月排行  3.今日排行
	private int rankType;
	
	//数据类型
	private int rankDataType;
	
	private StepRankView sportView;
	
	public static final SportRankFragment newInstance(){
		return new SportRankFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before onCreate; missing keys give rankType 1 and rankDataType 3.
		rankType = getArguments().getInt("m_sport_rank_type", 1);
		rankDataType = getArguments().getInt("m_sport_rank_data_type", 3);
	}
	
	@Override
	protected View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if(rankType == 3){
			DailyModeTodayRankTaskMark taskMark = app.getTaskMarkPool().createDailyModeTodayRankTaskMark();
			if(sportView == null){
				sportView = new StepRankView(app, rankType, rankDataType);
			}
			sportView.initLoadableView(taskMark);
		}else if(rankType == 1){
			DailyModeWeekRankTaskMark taskMark = app.getTaskMarkPool().createDailyModeWeekRankTaskMark();
			if(sportView == null){
				sportView = new StepRankView(app, rankType, rankDataType);
			}
			sportView.initLoadableView(taskMark);
		}else if(rankType == 2){
			DailyModeMonthRankTaskMark taskMark = app.getTaskMarkPool().createDailyModeMonthRankTaskMark();
			if(sportView == null){
				sportView = new StepRankView(app, rankType, rankDataType);
			}
			sportView.initLoadableView(taskMark);
		}
		// For a rankType other than 1, 2 or 3 no branch runs, so the first call returns null.
		return sportView;
	}
}
