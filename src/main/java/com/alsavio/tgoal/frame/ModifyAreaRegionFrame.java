/*
 * Final step of area editing: lists the regions of the city passed in the intent, lets the user
 * pick one and saves the province, city and region ids to the user profile. The province id and
 * the CityInfo come from intent extras. The region id arrives through message 10104, and only then
 * is the toolbar save button enabled. Saving shows a loading dialog and calls updateUserInfo with
 * this activity as the ResultReceiver, so the server reply comes back through receiveResult.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.RegionInfo;
import com.alsavio.tgoal.task.ValueTaskMark;
import com.alsavio.tgoal.view.area.AreaSelectList;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.ActionException;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.view.LoadingDialog;

public class ModifyAreaRegionFrame extends BackToolBarActivity implements View.OnClickListener, ResultReceiver {

    /**
     * Falls back to 0 when the intent lacks the m_intent_areainfo_pid extra.
     */
    private long provinceId;

    private long cityId;

    /**
     * Stays 0 until message 10104 delivers a region. Because save stays disabled until then, the
     * button never sends this default.
     */
    private long regionId;

    private TextView saveButton;

    private AreaSelectList regionListView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.person_modify_area_frame);

        setupContentView();

        // The m_intent_areainfo extra is required, because its id and its region list are read
        // without a null check.
        CityInfo cityInfo = (CityInfo) getIntent().getSerializableExtra("m_intent_areainfo");
        provinceId = getIntent().getLongExtra("m_intent_areainfo_pid", 0);
        cityId = cityInfo.getId();

        FrameLayout container = (FrameLayout) findViewById(R.id.area_container_frame);
        regionListView = new AreaSelectList<RegionInfo>(this, cityInfo.getRegions());
        regionListView.initLoadableView();
        container.addView(regionListView);
    }

    private void setupContentView() {
        saveButton = (TextView) this.getToolbar().findViewById(R.id.toolbar_edit);
        saveButton.setText(this.getResources().getString(R.string.save));
        saveButton.setVisibility(View.VISIBLE);
        // The greyed colour is set by hand because setEnabled alone does not change it.
        // subHandleMessage switches to the active green when a region is picked.
        saveButton.setTextColor(application.getResources().getColor(R.color.common_unable_green_color));
        saveButton.setOnClickListener(this);
        saveButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_edit:
                // All three ids are set on the current user info, so the update request carries
                // them together with the rest of the profile.
                BaseUserInfo baseUserInfo = application.getSharedPrefManager().getUserInfo();
                baseUserInfo.setProvinceId(provinceId);
                baseUserInfo.setCityId(cityId);
                baseUserInfo.setRegionId(regionId);

                this.creatCustomProgressDialog(getString(R.string.save_loading), LoadingDialog.TYPE_PRIMARY);
                // This task mark is passed with the request, and receiveResult acts only on a
                // ValueTaskMark.
                ValueTaskMark taskMark = application.getTaskMarkPool().creatUpdateUserInfoTaskMark();
                application.getServiceWraper().updateUserInfo(this, taskMark, baseUserInfo);
                break;
        }
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.setting_user_area);
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // A region was selected; saving becomes possible.
        if (msg.what == 10104) {
            RegionInfo regionInfo = (RegionInfo) msg.obj;
            // Only the id is kept. A later message 10104 replaces it, so the last region picked is
            // the one saved.
            regionId = regionInfo.getId();

            saveButton.setTextColor(application.getResources().getColor(R.color.common_green_color));
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException error, Object result) {
        if (taskMark instanceof ValueTaskMark) {
            // The loading dialog closes on any result. Only status 0 counts as success. It broadcasts
            // 10103 so the province screen closes too, then this one finishes. Any other result leaves
            // the screen open; RegionAreaHandler has the application show the error.
            dismissProgressDialog();
            if (taskMark.getTaskStatus() == 0) {
                application.handleMobEmptyMessage(10103);
                finish();
            }
        }
    }
}
