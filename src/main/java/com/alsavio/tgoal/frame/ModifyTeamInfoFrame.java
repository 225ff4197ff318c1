/*
 * Shows a team's logo, name, founding date, area and introduction from the TeamInfo passed in the
 * intent. Only the team leader can edit them: the arrow icons and the edit handlers work only when
 * the leader id equals the logged-in user id. Name and introduction come back from child screens
 * under request codes 10008 and 10009. The logo goes through the image selector and AvatarCrop,
 * then saveAndUpdateTeamIcon. The date is picked in a wheel dialog and sent with updateTeamInfo.
 * The area comes back through the shared raw cache, which onResume reads and sends. Server replies
 * reach receiveResult, which dispatches on the task-mark type.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.NoticeTaskMark;
import com.alsavio.tgoal.task.SaveAndUpdateTeamIconTaskMark;
import com.alsavio.tgoal.task.UnitTaskMark;
import com.alsavio.tgoal.task.ViewTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.alsavio.tgoal.view.NumberPickerView;
import com.alsavio.tgoal.view.avatar.AvatarCrop;
import com.solladex.imageselector.GlideImageLoader;
import com.solladex.imageselector.ImageConfig;
import com.solladex.imageselector.ImageSelectorLauncher;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 修改球队信息界面
 */

public class ModifyTeamInfoFrame extends BackToolBarActivity implements View.OnClickListener, NumberPickerView.OnValueChangeListener, ResultReceiver {

    /**
     * Toolbar menu icon, set up in setupToolbar. Its clicks go to onClick, which opens the operate
     * dialog.
     */
    private ImageButton moreButton;
    /**
     * Created anew on each showOperateDialog call. The dialog-button cases in onClick dismiss it,
     * so they rely on it having been shown first.
     */
    private Dialog operateDialog;
    /**
     * These fields are filled by ModifyTeamInfoFrame$$ViewBinder.bind. The *More icons are visible
     * only to the team leader.
     */
    @Bind(R.id.team_logo)
    CommonDraweeView teamLogo;
    @Bind(R.id.logo_more_icon)
    ImageView logoMore;
    @Bind(R.id.team_name)
    TextView teamName;
    @Bind(R.id.name_more_icon)
    ImageView nameMore;
    @Bind(R.id.team_date)
    TextView teamDate;
    @Bind(R.id.date_more_icon)
    ImageView dateMore;
    @Bind(R.id.team_area)
    TextView teamArea;
    @Bind(R.id.area_more_icon)
    ImageView areaMore;
    @Bind(R.id.team_introduce)
    TextView teamIntroduce;
    @Bind(R.id.introduce_more_icon)
    ImageView introduceMore;
    /**
     * Read from the intent extra; when it is null, setupContentView and every edit handler return
     * early. After a successful team update, receiveResult replaces it with the copy held in the
     * stored user info.
     */
    private TeamInfo teamInfo;

    private ProgressDialog iconProgressDialog;
    private NumberPickerView yearPicker;
    private NumberPickerView monthPicker;
    private NumberPickerView dayPicker;
    /**
     * Display labels for the date wheels. A wheel's value is an index into its array, so the label
     * is yearValues[yearPicker.getValue()].
     */
    private String[] yearValues, monthValues, dayValues;
    /**
     * Updated by onValueChange and used as the starting scroll position the next time the date
     * dialog opens.
     */
    private int yearIndex, monthIndex, dayIndex;
    /**
     * Read by position: year at 0–4, month at 5–7, day at 8–10.
     */
    private String dateText;
    /**
     * Founding time in seconds; the parsed value is divided by 1000 before it is stored.
     */
    private long createTeamTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_team_info_frame);
        // When the "m_team_item_info" extra is missing, teamInfo stays null and setupContentView
        // draws nothing.
        teamInfo = (TeamInfo) getIntent().getSerializableExtra("m_team_item_info");
        setupContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The area screen returns its choice through the raw cache as "provinceId,cityId". For
        // example, "11,1101" sets province 11 and city 1101 before updateTeamInfo is sent.
        if (!CommonUtils.isEmptyString(application.getPhoRawCache().getSelectAreaId())) {
            creatCustomProgressDialog(getString(R.string.save_loading), LoadingDialog.TYPE_PRIMARY);
            UnitTaskMark taskMark = application.getTaskMarkPool().creatUpdateTeamInfoTaskMark();
            teamInfo.setCityId(Long.valueOf(application.getPhoRawCache().getSelectAreaId().split(",")[1]));
            teamInfo.setProvinceId(Long.valueOf(application.getPhoRawCache().getSelectAreaId().split(",")[0]));
            application.getServiceWraper().updateTeamInfo(this, taskMark, teamInfo);
            // Clearing the selection stops the next onResume from sending the same update again.
            // handleTeamAreaIntent seeds this value before it opens the area screen, so coming
            // back with a non-empty value always sends an update.
            application.getPhoRawCache().resetSelectAreaInfo("");
        }
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.team_detail_info);
    }

    private void setupContentView() {
        if (teamInfo == null) {
            return;
        }

        // Leadership is decided by comparing the team's leader id with the logged-in user id.
        if (teamInfo.getLeaderId() == application.getLoginUserId()) {
            logoMore.setVisibility(View.VISIBLE);
            nameMore.setVisibility(View.VISIBLE);
            dateMore.setVisibility(View.VISIBLE);
            areaMore.setVisibility(View.VISIBLE);
            introduceMore.setVisibility(View.VISIBLE);
        }else{
            logoMore.setVisibility(View.GONE);
            nameMore.setVisibility(View.GONE);
            dateMore.setVisibility(View.GONE);
            areaMore.setVisibility(View.GONE);
            introduceMore.setVisibility(View.GONE);
        }
        teamLogo.loadImageUrl(teamInfo.getTeamIcon(),R.drawable.user_default_icon);
        teamName.setText(teamInfo.getTeamName());
        // A time of 0 means no founding date, and the label is then left unchanged.
        if(teamInfo.getCreateTeamTime() != 0) teamDate.setText(DateTimeUtils.timeFormat(teamInfo.getCreateTeamTime()));
        // Both ids must be non-zero. The lookup key uses the same "province,city" order as the
        // cache selection.
        if(teamInfo.getCityId() != 0 && teamInfo.getProvinceId() != 0) teamArea.setText(application.getPhoRawCache().getAreaNameByIds(teamInfo.getProvinceId()+","+teamInfo.getCityId()));
        teamIntroduce.setText(teamInfo.getTeamMess());
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        moreButton = (ImageButton) toolbar.findViewById(R.id.toolbar_message_menu_icon);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.more);
        moreButton.setOnClickListener(this);
    }

    @OnClick(R.id.team_logo_lay)
    void handleTeamLogoIntent() {
        if (teamInfo == null) {
            return;
        }
        if (teamInfo.getLeaderId() == application.getLoginUserId()) {
            // Write-storage permission is requested first. Once it is granted, the callback opens
            // a single-select picker with a camera option, and the result returns to
            // onActivityResult under ImageSelectorLauncher.REQUEST_CODE.
            checkPermission(new PermissionActivity.GrantedCallback() {
                @Override
                public void superPermission() {
                    ImageConfig imageConfig = new ImageConfig.Builder(new GlideImageLoader())
                            .steepToolBarColor(getResources().getColor(R.color.black))
                            .titleBgColor(getResources().getColor(R.color.black))
                            .titleSubmitTextColor(getResources().getColor(R.color.white))
                            .titleTextColor(getResources().getColor(R.color.white))
                            .singleSelect()
                            .pathList(new ArrayList<String>())
                            .filePath("/ImageSelector/Pictures")
                            .showCamera()                   // 显示拍照按钮
                            .build();
                    ImageSelectorLauncher.open(ModifyTeamInfoFrame.this, imageConfig);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @OnClick(R.id.team_name_lay)
    void handleTeamNameIntent() {
        if (teamInfo == null) {
            return;
        }
        if (teamInfo.getLeaderId() == application.getLoginUserId()) {
            Intent intent = new Intent(this, EditTeamNameFrame.class);
            intent.setPackage(getPackageName());
            intent.putExtra("team_name", teamName.getText().toString());
            // Request code 10008 is matched in onActivityResult, which copies the returned
            // "team_name" into teamInfo and the label.
            startActivityForResult(intent, 10008);
        }
    }

    @OnClick(R.id.team_date_lay)
    void handleTeamDateIntent() {
        if (teamInfo == null) {
            return;
        }
        if (teamInfo.getLeaderId() == application.getLoginUserId()) {
            showDatePickerDialog();
        }
    }

    @OnClick(R.id.team_area_lay)
    void handleTeamAreaIntent() {
        if (teamInfo == null) {
            return;
        }
        if (teamInfo.getLeaderId() == application.getLoginUserId()) {
            // Any exception while loading the area data is ignored, so the area screen still
            // opens.
            try {
                application.initAreaXmlByDepth(false);
            } catch (Exception e) {
            }
            // Seeds the shared selection with the current ids, or "" when either id is 0, before
            // the area screen starts.
            if(teamInfo.getProvinceId() != 0 && teamInfo.getCityId() != 0){
                application.getPhoRawCache().resetSelectAreaInfo(teamInfo.getProvinceId()+","+teamInfo.getCityId());
            }else{
                application.getPhoRawCache().resetSelectAreaInfo("");
            }

            Intent intent = new Intent(this, ModifyAreaInfoFrame.class);
            // This screen is started with startActivity, so no result reaches onActivityResult.
            // The choice is picked up in onResume.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(getPackageName());
            startActivity(intent);
        }
    }

    @OnClick(R.id.team_introduce)
    void handleTeamIntroduceIntent() {
        if (teamInfo == null) {
            return;
        }
        if (teamInfo.getLeaderId() == application.getLoginUserId()) {
            Intent intent = new Intent(this, TeamIntroduceFrame.class);
            intent.setPackage(getPackageName());
            intent.putExtra("team_introduce", teamIntroduce.getText().toString());
            // Request code 10009 is matched in onActivityResult, which copies the returned
            // "team_introduce" into the label and into teamInfo.
            startActivityForResult(intent, 10009);
        }
    }

    private void showOperateDialog() {
        if (teamInfo == null) {
            return;
        }
        // Reuses a location-selector layout: btn_pick_gps is relabelled as dissolve team and
        // btn_court_peak as quit team. Both send their clicks to this activity's onClick.
        View layout = LayoutInflater.from(this).inflate(R.layout.court_location_selector_layout, null);
        TextView mTextView = (TextView) layout.findViewById(R.id.title);
        mTextView.setText(R.string.select_operate);

        TextView mBtn = (TextView) layout.findViewById(R.id.btn_pick_gps);
        mBtn.setText(R.string.del_team);
        mBtn.setOnClickListener(this);
        // Only the leader sees the dissolve button; the quit button is shown to everyone.
        mBtn.setVisibility(teamInfo.getLeaderId() == application.getLoginUserId() ? View.VISIBLE : View.GONE);

        TextView mBtn2 = (TextView) layout.findViewById(R.id.btn_court_peak);
        mBtn2.setText(R.string.quit_team);
        mBtn2.setOnClickListener(this);

        TextView cancelBtn = (TextView) layout.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);

        operateDialog = new Dialog(this, R.style.BottomDialogTheme);
        operateDialog.setContentView(layout);
        // The dialog can't be cancelled by back or by touching outside, so only its buttons close
        // it.
        operateDialog.setCancelable(false);
        operateDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = operateDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);

        dialogWindow.setGravity(Gravity.BOTTOM);
        operateDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected path is used, and it is passed on to be cropped.
        if (requestCode == ImageSelectorLauncher.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (!CommonUtils.isEmptyString(pathList.get(0))) {
                startAvatarCrop(Uri.parse(pathList.get(0)));
            }
        } else if (requestCode == AvatarCrop.REQUEST_CROP) {
            // data may be null for this request, so url is then null.
            String url = data != null ? data.getStringExtra("avatar_url") : null;
            // handleAvatarUpload runs for any non-OK result, so errors can be reported, or for OK
            // with a non-empty url. An OK result with an empty url is dropped.
            if (resultCode != RESULT_OK || !CommonUtils.isEmptyString(url)) {
                handleAvatarUpload(resultCode, url);
            }
        } else if (requestCode == 10008 && resultCode == RESULT_OK && data != null) {
            // Updates only the local model and the label.
            teamInfo.setTeamName(data.getStringExtra("team_name"));
            teamName.setText(data.getStringExtra("team_name"));
        } else if (requestCode == 10009 && resultCode == RESULT_OK && data != null) {
            teamIntroduce.setText(data.getStringExtra("team_introduce"));
            teamInfo.setTeamMess(data.getStringExtra("team_introduce"));
        }
    }

    private void startAvatarCrop(Uri uri) {
        // The crop is square and written to the local avatar path. Its result returns under
        // AvatarCrop.REQUEST_CROP.
        AvatarCrop.of(uri, Uri.fromFile(new File(BitmapUtils.getLocalAvatarPath(application))))
                .asSquare()
                .start(this);
    }

    /**
     * avatar 保存到服务器以更新其地址
     *
     * @param resultCode 状态码
     * @param url        本地保存的头像url
     */
    private void handleAvatarUpload(int resultCode, String url) {
        if (resultCode == RESULT_OK) {
            // The back key can cancel this dialog, but a touch outside can't. receiveResult
            // dismisses it when the upload reply arrives.
            iconProgressDialog = new com.t.goalui.widget.LoadingDialog(this, getString(R.string.crop_saving_team_icon));
            iconProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            iconProgressDialog.setCancelable(true);
            iconProgressDialog.setCanceledOnTouchOutside(false);
            iconProgressDialog.show();

            // The reply arrives in receiveResult as a SaveAndUpdateTeamIconTaskMark, with the new
            // icon URL as its result object.
            SaveAndUpdateTeamIconTaskMark taskMark = application.getTaskMarkPool().createSaveAndUpdateTeamIconTaskMark();
            application.getServiceWraper().saveAndUpdateTeamIcon(this, taskMark, url);
        } else if (resultCode == AvatarCrop.RESULT_ERROR) {
            Toast.makeText(this, R.string.crop__update_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示球队成立日期选择器
     */
    private void showDatePickerDialog() {
        dateText = teamDate.getText().toString();
        if (dateText.length() == 0) {
            // Current time divided by 1000, because timeFormat here takes seconds, the same unit
            // as getCreateTeamTime.
            dateText = DateTimeUtils.timeFormat(System.currentTimeMillis()/1000);
        }
        View dateView = LayoutInflater.from(this).inflate(R.layout.pick_birthday_view, null);
        final Dialog mDateDialog = new Dialog(this, R.style.SelectPicTheme);
        mDateDialog.setContentView(dateView);
        Window window = mDateDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);

        TextView mTextView = (TextView) dateView.findViewById(R.id.title);
        mTextView.setText(R.string.team_date_title);
        //1.年：
        yearPicker = (NumberPickerView) dateView.findViewById(R.id.wheel_year);
        yearPicker.setOnValueChangedListener(this);
        // One entry per year from 1936 up to the current year, inclusive. Index 0 is "1936" and
        // index 10 is "1946".
        yearValues = new String[Calendar.getInstance().get(Calendar.YEAR) - 1936 + 1];
        for (int i = 0; i < yearValues.length; i++) {
            yearValues[i] = String.valueOf(i + 1936);
        }
        yearPicker.refreshByNewDisplayedValues(yearValues);
        // Scrolls to the remembered index first. setValue then moves the wheel to the year parsed
        // from dateText.
        yearPicker.smoothScrollToValue(yearIndex, yearIndex, false);
        // Year minus 1936 gives the wheel index, for example "1946" → 10.
        int position = Integer.valueOf(dateText.substring(0,4)) - Integer.valueOf(1936);
        yearPicker.setValue(position);

        //2.月：
        monthPicker = (NumberPickerView) dateView.findViewById(R.id.wheel_month);
        monthPicker.setOnValueChangedListener(this);
        // Labels "01" to "12"; index = month − 1, which matches the 0-based month that Calendar
        // takes on confirm.
        monthValues = new String[12];
        for (int i = 0; i < monthValues.length; i++) {
            String value;
            if (i < 9) {
                value = "0" + String.valueOf(i + 1);
            } else {
                value = String.valueOf(i + 1);
            }
            monthValues[i] = value;
        }

        monthPicker.refreshByNewDisplayedValues(monthValues);
        monthPicker.smoothScrollToValue(monthIndex, monthIndex, false);
        int month = Integer.valueOf(dateText.substring(5,7)) - 1;
        monthPicker.setValue(month);
        //3.日：
        dayPicker = (NumberPickerView) dateView.findViewById(R.id.wheel_day);
        dayPicker.setOnValueChangedListener(this);
        // Every month offers 31 days; the confirm handler clamps the day to the chosen month's
        // length.
        dayValues = new String[31];
        for (int i = 0; i < dayValues.length; i++) {
            String value;
            if (i < 9) {
                value = "0" + String.valueOf(i + 1);
            } else {
                value = String.valueOf(i + 1);
            }
            dayValues[i] = value;
        }

        dayPicker.refreshByNewDisplayedValues(dayValues);
        dayPicker.smoothScrollToValue(dayIndex, dayIndex, false);
        int day = Integer.valueOf(dateText.substring(8,10)) - 1;
        dayPicker.setValue(day);
        //确定、取消
        TextView mReturn = (TextView) dateView.findViewById(R.id.birth_confirm);
        TextView mCancel = (TextView) dateView.findViewById(R.id.birth_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDateDialog.dismiss();
            }
        });

        mReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Builds "yyyy-MM-dd" from the displayed labels, e.g. "1950-03-07". The day is
                // limited to the last day of the chosen month.
                Calendar monthCal = Calendar.getInstance();
                monthCal.clear();
                // Day 1 of the chosen month, used only to find that month's length.
                monthCal.set(Integer.valueOf(yearValues[yearPicker.getValue()]), monthPicker.getValue(), 1);
                int dayMax = monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Clamping example: month index 1 (February) in a non-leap year gives dayMax 28. A
                // chosen day index 30 ("31") becomes min(30, 27) = 27, which is "28".
                String d = yearValues[yearPicker.getValue()] + "-" + monthValues[monthPicker.getValue()] + "-" + dayValues[Math.min(dayPicker.getValue(), dayMax - 1)];
                createTeamTime = DateTimeUtils.timeFormat(d)/1000;
                // Formatting the stored seconds back keeps the label in the same text layout that
                // the next dialog opening parses.
                dateText = DateTimeUtils.timeFormat(createTeamTime);
                teamDate.setText(dateText);
                mDateDialog.dismiss();
                // The label changes even without a team. The server update is sent only when
                // teamInfo exists.
                if(teamInfo == null)return;
                creatCustomProgressDialog(getString(R.string.save_loading), LoadingDialog.TYPE_PRIMARY);
                UnitTaskMark taskMark = ((PhoApplication) application).getTaskMarkPool().creatUpdateTeamInfoTaskMark();
                // The reply comes back to receiveResult in the UnitTaskMark branch.
                teamInfo.setCreateTeamTime(createTeamTime);
                ((PhoApplication) application).getServiceWraper().updateTeamInfo(ModifyTeamInfoFrame.this, taskMark, teamInfo);

            }
        });
        mDateDialog.show();
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object o) {
        // The icon mark is tested first, so it never reaches the UnitTaskMark branch below.
        if (taskMark instanceof SaveAndUpdateTeamIconTaskMark) {
            if (iconProgressDialog != null) {
                iconProgressDialog.dismiss();
            }
            // Status 0 means success, and o then holds the new icon URL.
            if (taskMark.getTaskStatus() == 0) {
                teamLogo.loadImageUrl(o.toString());
                teamInfo.setTeamIcon(o.toString());
            } else {
                Toast.makeText(this, R.string.crop__update_fail, Toast.LENGTH_SHORT).show();
            }
        }else if(taskMark instanceof UnitTaskMark){
            dismissProgressDialog();
            if (taskMark.getTaskStatus() == 0) {
                // Reloads the team from the stored user info rather than keeping the object that
                // was sent, then redraws every field.
                teamInfo = application.getSharedPrefManager().getUserInfo().getTeamInfo();
                setupContentView();
            }else{
                Toast.makeText(this, exception.getExMessage(), Toast.LENGTH_SHORT).show();
            }

        }else if(taskMark instanceof ViewTaskMark || taskMark instanceof NoticeTaskMark){
            dismissProgressDialog();
            if (taskMark.getTaskStatus() == 0) {
                BaseUserInfo userInfo = application.getSharedPrefManager().getUserInfo();
                userInfo.setTeamInfo(null);
                application.getSharedPrefManager().saveUserInfo(userInfo);
                finish();
            }else{
                Toast.makeText(this, exception.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Records each wheel's index; showDatePickerDialog reads it only as the starting scroll
        // position.
        if (picker == yearPicker) {
            yearIndex = newVal;
        } else if (picker == monthPicker) {
            monthIndex = newVal;
        } else if (picker == dayPicker) {
            dayIndex = newVal;
        }
    }

    private void showDissolveDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(getString(R.string.agps_dialog_enter_title));
        builder.setMessage(getResources().getString(R.string.team_info_modify_dissolution_dialog_tips));
        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shows a loading dialog and sends delTeam; the reply is handled in
                        // receiveResult.
                        creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                        ((PhoApplication) application).getServiceWraper().delTeam(ModifyTeamInfoFrame.this, ((PhoApplication) application).getTaskMarkPool().createDelTeamTaskMark());
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void showLeaderQuitDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(getString(R.string.agps_dialog_enter_title));
        builder.setMessage(getResources().getString(R.string.team_info_modify_leander_quit_dialog_tips));
        // The leader gets only an explanation with an OK button, and no quit request is sent.
        builder.setNegativeButton(null,
                null);
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void showQuitDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(getString(R.string.agps_dialog_enter_title));
        builder.setMessage(getResources().getString(R.string.team_info_modify_quit_dialog_tips));
        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shows a loading dialog and sends quitTeam; the reply is handled in
                        // receiveResult.
                        creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                        ((PhoApplication) application).getServiceWraper().quitTeam(ModifyTeamInfoFrame.this, ((PhoApplication) application).getTaskMarkPool().createQuitTeamTaskMark());
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Handles the toolbar icon and the three operate-dialog buttons. Each dialog button closes
        // operateDialog before it continues.
        switch (v.getId()) {
            case R.id.toolbar_message_menu_icon:
                showOperateDialog();
                break;
            case R.id.btn_cancel:
                operateDialog.dismiss();
                break;
            case R.id.btn_pick_gps: //解散球队
                operateDialog.dismiss();
                showDissolveDialog();
                break;
            case R.id.btn_court_peak://退出球队
                operateDialog.dismiss();
                // A leader who taps quit sees the leader-quit notice instead of the quit
                // confirmation.
                if (teamInfo.getLeaderId() == application.getLoginUserId()) {
                    showLeaderQuitDialog();
                } else {
                    showQuitDialog();
                }
                break;
            default:
                break;
        }
    }
}
