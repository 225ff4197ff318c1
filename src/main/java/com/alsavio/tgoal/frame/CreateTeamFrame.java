/*
 * Collects a new team's logo, name, founding date, area and introduction, then submits them to the
 * service layer. Each row opens another screen or a date dialog. Results come back through
 * onActivityResult or, for the area, through a shared cache read in onResume, and are copied into
 * a TeamInfo and the row's text view. setupContentView runs after each of these and enables the
 * create button only when the required fields are set. The create request and the optional logo
 * upload report back through receiveResult, which saves the team into the stored user info and
 * closes the screen.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.SaveAndUpdateTeamIconTaskMark;
import com.alsavio.tgoal.task.QueryTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.NumberPickerView;
import com.alsavio.tgoal.view.avatar.AvatarCrop;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.solladex.imageselector.GlideImageLoader;
import com.solladex.imageselector.ImageConfig;
import com.solladex.imageselector.ImageSelectorLauncher;
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreateTeamFrame extends BackToolBarActivity implements View.OnClickListener, NumberPickerView.OnValueChangeListener, ResultReceiver {

    @Bind(R.id.team_logo)
    CommonDraweeView teamLogo;

    @Bind(R.id.team_name)
    TextView teamName;

    @Bind(R.id.team_date)
    TextView teamDate;

    @Bind(R.id.team_area)
    TextView teamArea;

    @Bind(R.id.team_introduce)
    TextView teamIntroduce;

    @Bind(R.id.create_team)
    Button CreateTeam;

    private String[] yearValues;
    private String[] monthValues;
    private String[] dayValues;
    /**
     * These hold the last wheel positions reported by onValueChange; each starts at 0 and is
     * passed to smoothScrollToValue when the dialog is built again.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    /**
     * Built fresh in onCreate and filled in step by step; its ids, name and time are what
     * setupContentView checks and what handleTeamCreateIntent sends.
     */
    private TeamInfo teamInfo;
    private String selectedDate;
    private NumberPickerView yearPicker;
    private NumberPickerView monthPicker;
    private NumberPickerView dayPicker;
    /**
     * Local path of the cropped logo; when it is empty the team is saved without an icon upload.
     */
    String avatarPath;
    private ProgressDialog iconProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_team_frame);
        // Clearing the shared area selection here keeps a value left by an earlier screen from
        // being applied in onResume.
        application.getPhoRawCache().resetSelectAreaInfo("");
        teamInfo = new TeamInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache holds "provinceId,cityId", so "12,345" gives province 12 and city 345. The
        // cache is cleared after use so the same pick is applied only once, and the area name is
        // looked up from the pair just stored.
        if (!CommonUtils.isEmptyString(application.getPhoRawCache().getSelectAreaId())) {
            teamInfo.setCityId(Long.valueOf(application.getPhoRawCache().getSelectAreaId().split(",")[1]));
            teamInfo.setProvinceId(Long.valueOf(application.getPhoRawCache().getSelectAreaId().split(",")[0]));
            application.getPhoRawCache().resetSelectAreaInfo("");
            teamArea.setText(application.getPhoRawCache().getAreaNameByIds(teamInfo.getProvinceId() + "," + teamInfo.getCityId()));
        }
        // Runs on every resume so the create button reflects the latest fields.
        setupContentView();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.create_team_text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_team:
                handleTeamCreateIntent();
                break;
        }
    }

    @OnClick(R.id.team_logo_lay)
    void handleTeamLogoIntent() {
        // The picker opens only after storage write permission is granted; it allows a single
        // image plus the camera, and its result comes back with
        // ImageSelectorLauncher.REQUEST_CODE.
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                ImageConfig imageConfig
                        = new ImageConfig.Builder(new GlideImageLoader()).steepToolBarColor(getResources().getColor(R.color.black))
                        .titleBgColor(getResources().getColor(R.color.black))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white)).singleSelect()
                        .pathList(new ArrayList<String>()).filePath("/ImageSelector/Pictures")
                        .showCamera().build();
                ImageSelectorLauncher.open(CreateTeamFrame.this, imageConfig);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.team_name_lay)
    void handleTeamNameIntent() {
        // Request code 10008 is matched in onActivityResult, which copies the returned name into
        // both the text view and teamInfo.
        Intent intent = new Intent(this, EditTeamNameFrame.class);
        intent.setPackage(getPackageName());
        intent.putExtra("team_name", teamName.getText().toString());
        startActivityForResult(intent, 10008);
    }

    @OnClick(R.id.team_date_lay)
    void handleTeamDateIntent() {
        showDatePicker();
    }

    @OnClick(R.id.team_area_lay)
    void handleTeamAreaIntent() {
        // A failure to load the area data is ignored here, so the area screen still opens.
        try {
            application.initAreaXmlByDepth(false);
        } catch (Exception e) {
        }
        // A zero id means no area has been chosen yet, so the cache is cleared instead of seeded.
        // The area screen is started without a result request, and onResume reads the same cache
        // slot.
        if (teamInfo.getProvinceId() == 0 || teamInfo.getCityId() == 0) {
            application.getPhoRawCache().resetSelectAreaInfo("");
        } else {
            application.getPhoRawCache().resetSelectAreaInfo(teamInfo.getProvinceId() + "," + teamInfo.getCityId());
        }
        Intent intent = new Intent(this, ModifyAreaInfoFrame.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

    @OnClick(R.id.team_introduce_lay)
    void handleTeamIntroduceIntent() {
        Intent intent = new Intent(this, TeamIntroduceFrame.class);
        intent.setPackage(getPackageName());
        intent.putExtra("team_introduce", teamIntroduce.getText().toString());
        // Request code 10009 pairs with the introduction branch of onActivityResult.
        startActivityForResult(intent, 10009);
    }

    @OnClick(R.id.create_team)
    void handleTeamCreateIntent() {
        // The loading dialog stays up until receiveResult dismisses it; the introduction is read
        // from the text view, while the other values come from teamInfo.
        creatCustomProgressDialog(getString(R.string.create_match_loading), LoadingDialog.TYPE_PRIMARY);
        application.getServiceWraper().createTeam(this,
                application.getTaskMarkPool().createTeamTaskMark(),
                teamInfo.getCreateTeamTime(),
                teamInfo.getTeamName(),
                teamInfo.getCityId(),
                teamInfo.getProvinceId(),
                teamIntroduce.getText().toString()
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected path is used, and it goes straight to cropping.
        if (requestCode == ImageSelectorLauncher.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> resultList = data.getStringArrayListExtra("select_result");
            if (!CommonUtils.isEmptyString(resultList.get(0))) {
                cropAvatar(Uri.parse(resultList.get(0)));
            }
        } else if (requestCode == AvatarCrop.REQUEST_CROP) {
            // A cancelled or failed crop is still passed on so that applyAvatarResult can react to
            // its result code; a successful crop with no path is ignored.
            String path = data != null ? data.getStringExtra("avatar_url") : null;
            if (resultCode != RESULT_OK || !CommonUtils.isEmptyString(path)) {
                applyAvatarResult(resultCode, path);
            }
        } else if (requestCode == 10008 && resultCode == RESULT_OK && data != null) {
            teamName.setText(data.getStringExtra("team_name"));
            teamInfo.setTeamName(data.getStringExtra("team_name"));
        } else if (requestCode == 10009 && resultCode == RESULT_OK && data != null) {
            teamIntroduce.setText(data.getStringExtra("team_introduce"));
            teamInfo.setTeamMess(data.getStringExtra("team_introduce"));
        }
        // Runs after every result, matched or not, so the button state follows any change made
        // above.
        setupContentView();
    }

    private void cropAvatar(Uri source) {
        // The crop is written to the app's local avatar file and forced square; its result returns
        // with AvatarCrop.REQUEST_CROP.
        Uri destination = Uri.fromFile(new File(BitmapUtils.getLocalAvatarPath(application)));
        AvatarCrop.of(source, destination).asSquare().start(this);
    }

    private void applyAvatarResult(int resultCode, String path) {
        // The cropped file is only shown as the placeholder and remembered here, then uploaded
        // after the team is created. Result codes other than OK and RESULT_ERROR, such as a
        // cancel, change nothing.
        if (resultCode == RESULT_OK) {
            avatarPath = path;
            teamLogo.getHierarchy().setPlaceholderImage(Drawable.createFromPath(path));
        } else if (resultCode == AvatarCrop.RESULT_ERROR) {
            Toast.makeText(this, R.string.crop__update_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private void setupContentView() {
        // Name, both area ids and the founding time are required, while the introduction and logo
        // are optional. Removing the listener as well as disabling the button keeps it from
        // reaching onClick.
        if (CommonUtils.isEmptyString(teamInfo.getTeamName())
                || teamInfo.getCityId() == 0
                || teamInfo.getProvinceId() == 0
                || teamInfo.getCreateTeamTime() == 0) {
            CreateTeam.setEnabled(false);
            CreateTeam.setOnClickListener(null);
        } else {
            CreateTeam.setEnabled(true);
            CreateTeam.setOnClickListener(this);
        }
    }

    private void showDatePicker() {
        // The dialog starts from the date already shown, or from the current time when none has
        // been picked. The substrings below expect the year at 0-4, the month at 5-7 and the day
        // at 8-10 of that text.
        selectedDate = teamDate.getText().toString();

        if (selectedDate.length() == 0) {
            selectedDate = DateTimeUtils.timeFormat(System.currentTimeMillis() / 1000);
        }

        View view = LayoutInflater.from(CreateTeamFrame.this).inflate(R.layout.pick_birthday_view, null);
        final Dialog dialog = new Dialog(CreateTeamFrame.this, R.style.SelectPicTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(R.string.team_date_title);

        // Years from 1936 up to the current year
        yearPicker = (NumberPickerView) view.findViewById(R.id.wheel_year);
        yearPicker.setOnValueChangedListener(this);
        // Index i holds year 1936 + i, so the list ends at the current year; a year 40 after 1936
        // sits at index 40.
        yearValues = new String[Calendar.getInstance().get(Calendar.YEAR) - 1936 + 1];
        for (int i = 0; i < yearValues.length; i++) {
            yearValues[i] = String.valueOf(i + 1936);
        }

        yearPicker.refreshByNewDisplayedValues(yearValues);
        // The scroll uses the field holding the last reported wheel position, then setValue moves
        // the wheel to the year parsed from selectedDate; the local yearIndex shadows the field.
        yearPicker.smoothScrollToValue(yearIndex, yearIndex, false);
        int yearIndex = Integer.valueOf(selectedDate.substring(0, 4)) - Integer.valueOf(1936);
        yearPicker.setValue(yearIndex);

        monthPicker = (NumberPickerView) view.findViewById(R.id.wheel_month);
        monthPicker.setOnValueChangedListener(this);
        monthValues = new String[12];
        for (int i = 0; i < 12; i++) {
            // Values are zero-padded to two digits, so index 0 shows "01" and the month number is
            // index + 1.
            monthValues[i] = i < 9 ? "0" + String.valueOf(i + 1) : String.valueOf(i + 1);
        }

        monthPicker.refreshByNewDisplayedValues(monthValues);
        monthPicker.smoothScrollToValue(monthIndex, monthIndex, false);
        int monthIndex = Integer.valueOf(selectedDate.substring(5, 7)) - 1;
        monthPicker.setValue(monthIndex);

        dayPicker = (NumberPickerView) view.findViewById(R.id.wheel_day);
        dayPicker.setOnValueChangedListener(this);
        // All 31 days are always listed; a day past the month's end is clamped on confirm.
        dayValues = new String[31];
        for (int i = 0; i < 31; i++) {
            dayValues[i] = i < 9 ? "0" + String.valueOf(i + 1) : String.valueOf(i + 1);
        }

        dayPicker.refreshByNewDisplayedValues(dayValues);
        dayPicker.smoothScrollToValue(dayIndex, dayIndex, false);
        int dayIndex = Integer.valueOf(selectedDate.substring(8, 10)) - 1;
        dayPicker.setValue(dayIndex);

        TextView cancel = (TextView) view.findViewById(R.id.birth_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.birth_confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar monthCal = Calendar.getInstance();
                monthCal.clear();
                // Calendar months are zero-based like the month wheel index, so the picker value
                // is passed unchanged; day 1 is enough to ask for the month's length.
                monthCal.set(Integer.valueOf(yearValues[yearPicker.getValue()]), monthPicker.getValue(), 1);
                // Clamps the day index to the month's last day: February with 28 days and "31"
                // chosen gives min(30, 27) = 27, which shows "28".
                int dayValue = Math.min(dayPicker.getValue(), monthCal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                // The parsed value is divided by 1000 to match the seconds scale passed to
                // timeFormat(long) above, and the shown text is rebuilt from that stored time so
                // the two agree.
                teamInfo.setCreateTeamTime(DateTimeUtils.timeFormat(yearValues[yearPicker.getValue()] + "-" + monthValues[monthPicker.getValue()] + "-" + dayValues[dayValue]) / 1000);
                selectedDate = DateTimeUtils.timeFormat(teamInfo.getCreateTeamTime());
                teamDate.setText(selectedDate);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Only records the new index; confirm reads the pickers' own values.
        if (picker == yearPicker) {
            yearIndex = newVal;
        } else if (picker == monthPicker) {
            monthIndex = newVal;
        } else if (picker == dayPicker) {
            dayIndex = newVal;
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException ex, Object result) {
        // The create request's loading dialog is dismissed before the status check, so it closes
        // on failure too; status 0 means success, and result then holds the new team id.
        if (taskMark instanceof QueryTaskMark) {
            dismissProgressDialog();
            if (taskMark.getTaskStatus() == 0) {
                teamInfo.setId((Long)result);
                teamInfo.setLeaderId(application.getUserId_2());

                BaseUserInfo baseUserInfo = application.getSharedPrefManager().getUserInfo();
                baseUserInfo.setTeamInfo(teamInfo);
                application.getSharedPrefManager().saveUserInfo(baseUserInfo);

                // With no cropped logo the screen closes at once; otherwise it stays open behind a
                // cancelable spinner until the icon upload reports back in the branch below.
                if (CommonUtils.isEmptyString(avatarPath)) {
                    finish();
                } else {
                    iconProgressDialog = new com.t.goalui.widget.LoadingDialog(this, getString(R.string.crop_saving_team_icon));
                    iconProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    iconProgressDialog.setCancelable(true);
                    iconProgressDialog.setCanceledOnTouchOutside(false);
                    iconProgressDialog.show();

                    SaveAndUpdateTeamIconTaskMark taskMark1 = application.getTaskMarkPool().createSaveAndUpdateTeamIconTaskMark();
                    application.getServiceWraper().saveAndUpdateTeamIcon(this, taskMark1, avatarPath);
                }
            } else {
                Toast.makeText(this, ex.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (taskMark instanceof SaveAndUpdateTeamIconTaskMark) {
            if (iconProgressDialog != null) {
                iconProgressDialog.dismiss();
            }

            // On success the returned value is the icon URL, which is shown and saved into the
            // stored user info a second time; on either outcome the screen then closes, since the
            // team already exists.
            if (taskMark.getTaskStatus() == 0) {
                teamLogo.loadImageUrl(result.toString());
                teamInfo.setTeamIcon(result.toString());
                BaseUserInfo baseUserInfo = application.getSharedPrefManager().getUserInfo();
                baseUserInfo.setTeamInfo(teamInfo);
                application.getSharedPrefManager().saveUserInfo(baseUserInfo);
            } else {
                Toast.makeText(this, ex.getExMessage(), Toast.LENGTH_SHORT).show();
            }

            finish();

        }

    }
}
