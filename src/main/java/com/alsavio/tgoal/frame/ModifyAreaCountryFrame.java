/*
 * Shows the province list taken from the application's cached province data and closes itself when
 * message 10103 arrives. ModifyAreaRegionFrame sends 10103 through the application after a
 * successful save.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.area.AreaCityList;

public class ModifyAreaCountryFrame extends BackToolBarActivity {

    private AreaCityList provinceListView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.person_modify_area_frame);

        FrameLayout container = (FrameLayout) findViewById(R.id.area_container_frame);
        // The list is built straight from the province infos already held in the application's raw
        // cache. It must be initialised before it is added to the container.
        provinceListView = new AreaCityList<>(application, application.getPhoRawCache().getProvinceInfos());
        provinceListView.initLoadableView();
        container.addView(provinceListView);
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // The user info was saved successfully.
        if (msg.what == 10103) {
            finish();
        }
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.setting_user_area);
    }
}
