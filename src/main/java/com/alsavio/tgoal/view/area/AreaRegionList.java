/*
 * Lists the regions under one parent area, whose id is fixed at construction, and opens the region
 * editing screen when a region is tapped. Rows and binding come from AreaListBase. Data loading is
 * empty, so only the areas passed in are shown.
 */
package com.alsavio.tgoal.view.area;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.AreaInfo;
import com.alsavio.tgoal.frame.ModifyAreaRegionFrame;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class AreaRegionList <A extends AreaInfo> extends AreaListBase<A> {
	private long parentId;
	
    public AreaRegionList(Context context, List<A> areas, long parentId) {
        super(context, areas);
        this.parentId = parentId;
    }
    public AreaRegionList(Context context, AttributeSet attrs, List<A> areas, long parentId) {
    	super(context, attrs, areas);
    	this.parentId = parentId;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AreaInfo info = (AreaInfo) view.getTag(R.id.value_tag);
		if (info != null) {
			Intent intent = new Intent(application, ModifyAreaRegionFrame.class);
			intent.setPackage(((PhoApplication) application).getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("m_intent_areainfo", info);
			// The parent id travels with the tapped region so the editing screen receives both; it
			// comes from the constructor, not from the region itself.
			intent.putExtra("m_intent_areainfo_pid", parentId);
			((PhoApplication) application).startActivity(intent);
		}
	}
	@Override
	protected void loadData(TaskMark task) {
		
	}
    
    
}
