/*
 * Shows the cities of one province so the user can pick a new area. onCreate reads the
 * ProvinceInfo from the "m_intent_areainfo" extra, builds an AreaRegionList from its cities and
 * id, loads it and adds it to the container. subHandleMessage closes the screen on message code
 * 10103.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.view.area.AreaRegionList;

public class ModifyAreaCityFrame extends BackToolBarActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_modify_area_frame);

        ProvinceInfo provinceInfo = (ProvinceInfo) getIntent().getSerializableExtra("m_intent_areainfo");
        FrameLayout areaCityFrame = (FrameLayout) findViewById(R.id.area_container_frame);
        // The extra is required, since provinceInfo is dereferenced here without a null check.
        areaView = new AreaRegionList<>(this, provinceInfo.getCitys(), provinceInfo.getId());
        areaView.initLoadableView();
        areaCityFrame.addView(areaView);
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);

        switch (msg.what){
            case 10103:
                finish();
                break;
        }
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.setting_user_area);
    }


    private AreaRegionList areaView;
}
