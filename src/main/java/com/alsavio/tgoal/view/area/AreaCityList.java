/*
 * Lists city areas under a header that shows the user's current area, and opens an editing screen
 * for the tapped city. The rows and the adapter come from AreaListBase; this class adds the header
 * and the click handling. Its data load does nothing, so the rows are only the areas the
 * constructor received.
 */
package com.alsavio.tgoal.view.area;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.AreaInfo;
import com.alsavio.tgoal.frame.ModifyAreaCityFrame;
import com.t.goalui.widget.AutoSizeTextView;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class AreaCityList <A extends AreaInfo> extends AreaListBase<A> {
    public AreaCityList(Context context, List<A> areas) {
        super(context, areas);
    }
    public AreaCityList(Context context, AttributeSet attrs, List<A> areas) {
    	super(context, attrs, areas);
    }
    @Override
    protected void initHeaderView(ListView listView) {
    	View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.area_home_header_layout, null);
    	AutoSizeTextView currentArea = (AutoSizeTextView) headerView.findViewById(R.id.current_area);
    	// The stored user area is read only here, when the header is built, and this class does
    	// not refresh it afterwards.
    	currentArea.setText(((PhoApplication)application).getSharedPrefManager().getUserInfo().getArea());
    	listView.addHeaderView(headerView);
    	super.initHeaderView(listView);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
    		int position, long id) {
    	// A tap on the header also arrives here; the header has no value_tag, so info is null and
    	// nothing starts.
    	AreaInfo info = (AreaInfo) view.getTag(R.id.value_tag);
    	if (info != null) {
    		Intent intent = new Intent(application, ModifyAreaCityFrame.class);
    		intent.setPackage(((PhoApplication) application).getPackageName());
    		// NEW_TASK is needed because the activity is started from the application context
    		// rather than from an activity.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.putExtra("m_intent_areainfo", info);
    		((PhoApplication) application).startActivity(intent);
    	}
    }
    @Override
	protected void loadData(TaskMark task) {
		
	}
    
    
}
