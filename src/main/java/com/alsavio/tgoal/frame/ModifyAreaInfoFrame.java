/*
 * Lets the user drill down through nested areas, one level per activity, by opening a fresh
 * instance of this same screen for each level. The selected path is kept in the application's raw
 * cache and not in the activity, so every new instance shares it. Selecting an area (message
 * 20007) opens the next level when that area has sub-areas. Toolbar navigation and the Back key
 * both drop the last selected entry and reopen the screen for the parent level.
 */
package com.alsavio.tgoal.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.AreaInfo;
import com.alsavio.tgoal.view.user.AreaSelectListView;

public class ModifyAreaInfoFrame extends BackToolBarActivity {
	private AreaSelectListView areaSelectView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.person_modify_area_frame);
		FrameLayout container = (FrameLayout) findViewById(R.id.area_container_frame);
		areaSelectView = new AreaSelectListView(this);

		areaSelectView.initLoadableView();

		container.addView(areaSelectView);
	}

	@Override
	protected String getTitleViewText() {
		return getString(R.string.regist_info_tool_bar_area_title);
	}

	@Override
	protected void onNavigationClick() {
		super.onNavigationClick();
		// Step back one level and reopen the list for the parent area.
		int posLen = application.getPhoRawCache().getSelectAreaId().length();
		application.getPhoRawCache().removeLastSelectAreaInfo();
		if (posLen > 0) {
			Intent intent = new Intent(ModifyAreaInfoFrame.this,
					ModifyAreaInfoFrame.class);
			// The old instance finishes right after starting the new one, so only the reopened
			// level remains.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(getPackageName());
			this.startActivity(intent);
			finish();
		}
	}

	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);
		switch (msg.what) {
		case 20007:
			AreaInfo areaInfo = (AreaInfo) msg.obj;
			// A null or empty sub-area list marks a leaf. No new screen opens, and finish() still
			// ends the current level.
			if (areaInfo.getSubAreaList() != null
					&& areaInfo.getSubAreaList().size() > 0) {
				Log.e("jd", "还有二级列表");
				Intent intent = new Intent(ModifyAreaInfoFrame.this,
						ModifyAreaInfoFrame.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage(getPackageName());
				this.startActivity(intent);
			}
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike onNavigationClick, this always falls through to super.onKeyDown, so the base
		// class still handles the Back press after the screen is reopened.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int posLen = application.getPhoRawCache().getSelectAreaId()
					.length();
			application.getPhoRawCache().removeLastSelectAreaInfo();
			if (posLen > 0) {
				Intent intent = new Intent(ModifyAreaInfoFrame.this,
						ModifyAreaInfoFrame.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage(getPackageName());
				this.startActivity(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
