/*
 * Lets the user set weight, height, shirt number and position, starting from the stored user info,
 * and then submits them. Each of the three galleries holds a NumberGalleryAdapter; its selection
 * listener parses the chosen item's text into a field. Position is picked in
 * RegistUserPositionFrame under request 10005 as a comma-separated code string, and only its first
 * code drives the label. The OK button is enabled only while position is non-empty. On success,
 * update mode finishes the screen; otherwise it opens MainFrame.
 */
package com.alsavio.tgoal.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.ValueTaskMark;
import com.alsavio.tgoal.view.account.NumberGalleryAdapter;
import com.alsavio.tgoal.view.main.EcoGalleryAdapterView;
import com.alsavio.tgoal.view.main.MainGallery;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.view.CustomFontTextView;

public class RegistFootballerInfoFrame extends BackToolBarActivity implements ResultReceiver{
    @Bind(R.id.user_weight)
    MainGallery userWeight;
    @Bind(R.id.user_number)
    MainGallery userNumber;
    @Bind(R.id.position_layout)
    RelativeLayout positionLayout;
    @Bind(R.id.ok_btn)
    Button okBtn;
    @Bind(R.id.positionOne)
    CustomFontTextView positionOne;

    private BaseUserInfo userInfo;

    /**
     * These hold the values last reported by each gallery listener; onClickOkBtn writes them to
     * userInfo as they are.
     */
    private int weight;
    private int stature;
    private int teamNo;
    private String position;
    private String[] positionArray;

    /**
     * Set from the "user_update" extra; receiveResult uses it to choose between finishing and
     * opening MainFrame.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUpdate = getIntent().getBooleanExtra("user_update", false);
        setContentView(R.layout.user_footballer_info_view);
        setupContentView();
    }

    private void setupContentView()
    {
        userInfo = app.getSharedPrefManager().getUserInfo();

        final NumberGalleryAdapter weightAdapter = new NumberGalleryAdapter(app, 3, 15, 126);
        userWeight.setAdapter(weightAdapter);
        userWeight.setSelected(true);
        int userWidth;
        // A stored weight of zero or less counts as unset. The index is the weight minus 15, so a
        // stored 70 selects index 55; an unset weight uses index 65.
        if (userInfo.getWeight()>0) {
            userWidth = userInfo.getWeight()-15;
        } else {
            userWidth = 65;
        }
        userWeight.setSelection(userWidth);

        userWeight.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                weightAdapter.notifyDataSetChanged(position);
                CustomFontTextView weight = (CustomFontTextView) view.findViewById(R.id.horizontal_item);

                // The saved value comes from the item's displayed text, not from the index;
                // parseInt throws NumberFormatException if that text is not a plain integer.
                RegistFootballerInfoFrame.this.weight = Integer.parseInt(weight.getText().toString());
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

            }
        });

        MainGallery userStature = (MainGallery)findViewById(R.id.user_stature);

        final NumberGalleryAdapter statureAdapter = new NumberGalleryAdapter(app, 2, 50, 251);
        userStature.setAdapter(statureAdapter);
        userStature.setSelected(true);
        int width;
        // The same offset scheme with a base of 50: a stored height of 180 selects index 130, and
        // an unset height uses index 125.
        if (userInfo.getStature()>0) {
            width = userInfo.getStature()-50;
        } else {
            width = 125;
        }
        userStature.setSelection(width);

        userStature.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                statureAdapter.notifyDataSetChanged(position);
                CustomFontTextView stature = (CustomFontTextView) view
                        .findViewById(R.id.horizontal_item);

                RegistFootballerInfoFrame.this.stature = Integer.parseInt(stature.getText().toString());
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

            }
        });

        final NumberGalleryAdapter teamNoAdapter = new NumberGalleryAdapter(app, 1, 1, 100);
        userNumber.setAdapter(teamNoAdapter);
        userNumber.setSelected(true);
        int number;
        // The base here is 1: a stored number 10 selects index 9, and an unset number also uses
        // index 9.
        if (userInfo.getTeamNo()>0) {
            number = userInfo.getTeamNo()-1;
        } else {
            number = 9;
        }
        userNumber.setSelection(number);

        userNumber.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                teamNoAdapter.notifyDataSetChanged(position);
                CustomFontTextView number = (CustomFontTextView) view
                        .findViewById(R.id.horizontal_item);

                RegistFootballerInfoFrame.this.teamNo = Integer.parseInt(number.getText().toString());
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

            }
        });

        position = userInfo.getPosition();
        // An empty stored position leaves positionArray null and the label untouched, and
        // updateOkButtonState below keeps OK disabled.
        if (!CommonUtils.isEmptyString(position)) {
            positionArray = position.split(",");
            showPositionLabel(positionArray);
        }

        updateOkButtonState();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.regist_user_info_config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the previous position, but the button state is still recomputed
        // after this block.
        if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
            position = data.getStringExtra("user_update_pos");
            if (!CommonUtils.isEmptyString(position)) {
                positionArray = position.split(",");
                showPositionLabel(positionArray);
            }
        }
        updateOkButtonState();
    }

    private void updateOkButtonState()
    {
        if (CommonUtils.isEmptyString(position))
        {
            okBtn.setEnabled(false);
        } else {
            okBtn.setEnabled(true);
        }

    }

    /**
     * Only the first code is shown. Code 0 uses the yellow background, 1 to 3 blue, 4 to 8 green
     * and 9 to 12 red; any other code leaves the label as it was.
     */
    private void showPositionLabel(String[] positionArray)
    {
        String positionOneStr = positionArray[0];

        if (positionOneStr.equals("0")){
            positionOne.setText(getString(R.string.gk_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);

        } else if (positionOneStr.equals("1")){
            positionOne.setText(getString(R.string.lb_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);

        } else if (positionOneStr.equals("2")){
            positionOne.setText(getString(R.string.cb_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);

        } else if (positionOneStr.equals("3")){
            positionOne.setText(getString(R.string.rb_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);

        } else if (positionOneStr.equals("4")){
            positionOne.setText(getString(R.string.dmf_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);

        } else if (positionOneStr.equals("5")){
            positionOne.setText(getString(R.string.lmf_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);

        } else if (positionOneStr.equals("6")){
            positionOne.setText(getString(R.string.cmf_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);

        } else if (positionOneStr.equals("7")){
            positionOne.setText(getString(R.string.rmf_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);

        } else if (positionOneStr.equals("8")){
            positionOne.setText(getString(R.string.amf_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);

        } else if (positionOneStr.equals("9")){
            positionOne.setText(getString(R.string.lwf_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);

        } else if (positionOneStr.equals("10")){
            positionOne.setText(getString(R.string.ss_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);

        } else if (positionOneStr.equals("11")){
            positionOne.setText(getString(R.string.rwf_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);

        } else if (positionOneStr.equals("12")){
            positionOne.setText(getString(R.string.cf_english_text));
            positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);

        }
    }

    @OnClick(R.id.position_layout)
    public void onClickPositionLayout()
    {
        Intent intent = new Intent(this, RegistUserPositionFrame.class);
        intent.setPackage(this.getPackageName());
        // Sends the current code string under the same key the picker's result is read from in
        // onActivityResult.
        intent.putExtra("user_update_pos", position);
        startActivityForResult(intent, 10005);
    }

    @OnClick(R.id.ok_btn)
    public void onClickOkBtn()
    {
        // Overwrites the fields of the userInfo object read from the shared preferences in
        // setupContentView before it is sent.
        userInfo.setWeight(weight);
        userInfo.setStature(stature);
        userInfo.setPosition(position);
        userInfo.setTeamNo(teamNo);


        ValueTaskMark postTaskMark = app.getTaskMarkPool().getUpdateUserInfoTaskMark();
        app.getServiceWraper().updateUserInfo(this, postTaskMark, userInfo);
    }


    @Override
    public void receiveResult(TaskMark taskMark, ActionException ex, Object obj) {
        // Status 0 is treated as success, and ex is not checked. In the non-update path this
        // activity is not finished; MainFrame is started with SINGLE_TOP and NEW_TASK.
        if (taskMark instanceof ValueTaskMark && taskMark.getTaskStatus() == 0){
            if (isUpdate) {
                finish();
            } else {
                Intent i = new Intent(this, MainFrame.class);
                i.setPackage(this.getPackageName());
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("m_activity_intent", true);
                this.startActivity(i);
            }
        }
    }
}
