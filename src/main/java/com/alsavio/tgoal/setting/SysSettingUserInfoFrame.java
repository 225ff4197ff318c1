/*
 * Shows the signed-in user's avatar, nickname, birthday, sex and area, read from the
 * shared-preference user info, and lets each row be edited. onResume rebuilds the rows from shared
 * preferences every time, so the screen shows what is stored whenever it comes back to the front
 * after the nickname, sex, area or player-info screens. The avatar path runs from the
 * storage-permission check to the image selector, then to a square crop started in
 * onActivityResult, then to an upload through the service wrapper. The birthday is edited in a
 * bottom dialog of three number pickers. Both the upload and the birthday save report back through
 * receiveResult, which dismisses progress and refreshes the view.
 */
package com.alsavio.tgoal.setting;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.frame.EditUserNameFrame;
import com.alsavio.tgoal.frame.EditUserSexFrame;
import com.alsavio.tgoal.frame.ModifyAreaCountryFrame;
import com.alsavio.tgoal.frame.RegistFootballerInfoFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.SaveAndUpdateAvatarTaskMark;
import com.alsavio.tgoal.task.ValueTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.NumberPickerView;
import com.alsavio.tgoal.view.avatar.AvatarCrop;
import com.alsavio.tgoal.view.wheel.OnWheelChangedListener;
import com.alsavio.tgoal.view.wheel.WheelView;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.solladex.imageselector.GlideImageLoader;
import com.solladex.imageselector.ImageConfig;
import com.solladex.imageselector.ImageSelectorLauncher;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * onChanged from the wheel listener is left empty, so the picker selections reach this class only
 * through onValueChange. Service results reach it through receiveResult, because this activity is
 * passed as the receiver.
 */
public class SysSettingUserInfoFrame extends BackToolBarActivity implements NumberPickerView.OnValueChangeListener, OnWheelChangedListener, ResultReceiver {

    @Bind(R.id.user_icon)
    CommonDraweeView userIcon;
    @Bind(R.id.user_nick)
    TextView userNick;
    @Bind(R.id.user_bir)
    TextView userBirthday;
    @Bind(R.id.user_sex)
    TextView userSex;
    @Bind(R.id.user_area)
    TextView userArea;

    private BaseUserInfo userInfo;
    private long birthdayMillis;// 生日的秒数
    /**
     * showBirthdayPicker cuts this text at fixed offsets: the year at 0 to 4, the month at 5 to 7
     * and the day at 8 to 10. It must therefore keep a four-digit year and two-digit month and day
     * at those positions.
     */
    private String birthdayText;// 格式化之后的生日字符串
    private ProgressDialog avatarProgressDialog;


    private NumberPickerView yearPicker;
    private NumberPickerView monthPicker;
    private NumberPickerView dayPicker;

    /**
     * onValueChange keeps these in step with the pickers. The confirm handler reads the pickers'
     * own getValue, not these fields.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;

    /**
     * These are kept as fields so the confirm listener can turn picker positions back into display
     * strings after showBirthdayPicker returns.
     */
    private String yearValues[];
    private String monthValues[];
    private String dayValues[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sys_setting_userinfo_frame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleView.setText(getTitleViewText());
        // The rows are filled here rather than in onCreate so that edits made on the screens
        // opened from onClickItem appear on return.
        setupContentView();
    }

    private void setupContentView() {
        userInfo = application.getSharedPrefManager().getUserInfo();
        // An empty avatar URL skips the load, so the view keeps whatever image it already shows.
        if (!CommonUtils.isEmptyString(userInfo.getAvatatUrl())) {
            userIcon.loadImageUrl(userInfo.getAvatatUrl(), R.drawable.user_default_icon);
        }
        userNick.setText(userInfo.getNickName());
        // birthdayText is set only here and on birthday confirm, so the picker depends on onResume
        // having run this first.
        birthdayText = DateTimeUtils.timeFormat(userInfo.getBirthday());
        userBirthday.setText(birthdayText);
        // Only 0 shows the woman string. Any other value, including an unset one, shows the man
        // string.
        userSex.setText(userInfo.getSex() == 0 ? getResources().getString(R.string.user_sex_woman) : getResources().getString(R.string.user_sex_man));
        userArea.setText(userInfo.getArea());
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.setting_user_info);
    }


    /**
     * Every case returns immediately after acting. The edit screens are started with this app's
     * package and FLAG_ACTIVITY_NEW_TASK, and their results are not read here. Changes show up
     * only through the onResume reload.
     */
    @OnClick({R.id.user_icon_lay, R.id.user_nick_lay, R.id.user_area_lay, R.id.user_sex_lay, R.id.user_bir_lay, R.id.player_info})
    public void onClickItem(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.user_icon_lay:
                // The selector opens only inside the granted callback. Its result comes back to
                // onActivityResult under ImageSelectorLauncher.REQUEST_CODE.
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        ImageConfig imageConfig = new ImageConfig.Builder(new GlideImageLoader())
                                // 标题栏空格部分的背景色
                                .steepToolBarColor(getResources().getColor(R.color.black))
                                // 标题栏背景色
                                .titleBgColor(getResources().getColor(R.color.black))
                                // 提交按钮文字颜色
                                .titleSubmitTextColor(getResources().getColor(R.color.white))
                                // 标题颜色
                                .titleTextColor(getResources().getColor(R.color.white))
                                .singleSelect()
                                .pathList(new ArrayList<String>())


                                .filePath("/ImageSelector/Pictures")          // 图片存放路径

                                .showCamera()
                                .build();

                        ImageSelectorLauncher.open(SysSettingUserInfoFrame.this, imageConfig);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            case R.id.user_nick_lay:
                intent = new Intent(this, EditUserNameFrame.class);
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            case R.id.user_bir_lay:
                showBirthdayPicker();
                return;
            case R.id.user_sex_lay:
                intent = new Intent(this, EditUserSexFrame.class);
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            case R.id.user_area_lay:
                intent = new Intent(this, ModifyAreaCountryFrame.class);
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            case R.id.player_info:
                intent = new Intent(this, RegistFootballerInfoFrame.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(application.getPackageName());
                // Only the player-info row carries this boolean extra.
                intent.putExtra("user_update", true);
                startActivity(intent);
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002: 选择图片返回, 6709: 裁剪头像返回
        if (requestCode == ImageSelectorLauncher.REQUEST_CODE && resultCode == RESULT_OK
                && data != null) {
            // The config uses singleSelect, so only the first returned path is used. It is passed
            // to the crop step as a Uri.
            List<String> imagePaths = data.getStringArrayListExtra("select_result");
            if (!CommonUtils.isEmptyString(imagePaths.get(0))) {
                startAvatarCrop(Uri.parse(imagePaths.get(0)));
            }
        } else if (requestCode == AvatarCrop.REQUEST_CROP) {
            String avatarUrl = data != null ? data.getStringExtra("avatar_url") : null;
            // The handler runs when the crop did not return RESULT_OK, or when it did and also
            // carried a non-empty avatar_url. An OK result with no URL is dropped. A cancelled
            // result reaches the handler but matches neither of its branches.
            if (resultCode != RESULT_OK || !CommonUtils.isEmptyString(avatarUrl)) {
                handleAvatarCropResult(resultCode, avatarUrl);
            }
        }
    }

    /**
     * The cropped square image is written to the local avatar file. The result returns under
     * AvatarCrop.REQUEST_CROP.
     */
    private void startAvatarCrop(Uri sourceUri) {
        AvatarCrop.of(sourceUri,
                Uri.fromFile(new File(BitmapUtils.getLocalAvatarPath(application)))).asSquare()
                .start(this);
    }


    /**
     * On success a spinner is shown that a back press can cancel but an outside touch cannot. The
     * avatar upload is then started with this activity as receiver, and receiveResult dismisses
     * the spinner. RESULT_ERROR only shows a toast.
     */
    private void handleAvatarCropResult(int resultCode, String avatarUrl) {
        if (resultCode == RESULT_OK) {
            avatarProgressDialog = new com.t.goalui.widget.LoadingDialog(this, getString(R.string.crop__saving));
            avatarProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            avatarProgressDialog.setCancelable(true);
            avatarProgressDialog.setCanceledOnTouchOutside(false);
            avatarProgressDialog.show();
            SaveAndUpdateAvatarTaskMark saveAndUpdateAvatarTaskMark = application.getTaskMarkPool().createSaveAndUpdateAvatarTaskMark();
            application.getServiceWraper().saveAndUpdateAvatar(this, saveAndUpdateAvatarTaskMark, avatarUrl);
        } else if (resultCode == AvatarCrop.RESULT_ERROR) {
            Toast.makeText(this, R.string.crop__update_fail, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The dialog fills the width at the bottom of the screen. Each picker is filled with its
     * strings and then set to the index taken from birthdayText.
     */
    private void showBirthdayPicker() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.pick_birthday_view, null);
        final Dialog dialog = new Dialog(this, R.style.SelectPicTheme);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
// 设置对话框的宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
// 对话框显示在底部
        window.setGravity(Gravity.BOTTOM);

        yearPicker = (NumberPickerView) inflate.findViewById(R.id.wheel_year);
        yearPicker.setOnValueChangedListener(this);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Index i shows year 1936 + i, up to and including the current year. A stored year of 1936
        // + n therefore selects index n.
        yearValues = new String[currentYear - 1936 + 1];
        for (int i = 0; i < yearValues.length; i++) {
            yearValues[i] = String.valueOf(i + 1936);
        }
        yearPicker.refreshByNewDisplayedValues(yearValues);
        yearPicker.smoothScrollToValue(yearIndex, yearIndex, false);
        int yearIndex = Integer.valueOf(birthdayText.substring(0, 4)) - Integer.valueOf(1936);
        yearPicker.setValue(yearIndex);


        monthPicker = (NumberPickerView) inflate.findViewById(R.id.wheel_month);
        monthPicker.setOnValueChangedListener(this);
        monthValues = new String[12];
        for (int i = 0; i < 12; i++) {
            String value = "";
            // Values are zero-padded from "01" to "12" so the confirmed string keeps the two-digit
            // month layout that birthdayText is parsed with.
            if (i < 9) {
                value = "0" + String.valueOf(i + 1);
            } else {
                value = String.valueOf(i + 1);
            }
            monthValues[i] = value;

        }
        monthPicker.refreshByNewDisplayedValues(monthValues);
        monthPicker.smoothScrollToValue(monthIndex, monthIndex, false);
        // The month text is 1-based and the picker is 0-based, so "07" selects index 6.
        int monthIndex = Integer.valueOf(birthdayText.substring(5, 7)) - 1;
        monthPicker.setValue(monthIndex);

        dayPicker = (NumberPickerView) inflate.findViewById(R.id.wheel_day);
        dayPicker.setOnValueChangedListener(this);
        // The day picker always offers 31 days. The confirm handler clamps the choice to the
        // length of the picked month.
        dayValues = new String[31];

        for (int i = 0; i < 31; i++) {
            String value = "";
            if (i < 9) {
                value = "0" + String.valueOf(i + 1);
            } else {
                value = String.valueOf(i + 1);
            }
            dayValues[i] = value;

        }
        dayPicker.refreshByNewDisplayedValues(dayValues);
        dayPicker.smoothScrollToValue(dayIndex, dayIndex, false);
        int dayIndex = Integer.valueOf(birthdayText.substring(8, 10)) - 1;
        dayPicker.setValue(dayIndex);

        TextView birthCancel = (TextView) inflate.findViewById(R.id.birth_cancel);
        TextView birthConfirm = (TextView) inflate.findViewById(R.id.birth_confirm);
        birthCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        birthConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar monthCal = Calendar.getInstance();
                // clear drops the current time fields so that only year, month and day 1 are set.
                // Day 1 is valid in every month before getActualMaximum is queried.
                monthCal.clear();
                // The picker's 0-based month index matches Calendar's 0-based month field, with 0
                // meaning January.
                monthCal.set(Integer.valueOf(yearValues[yearPicker.getValue()]), monthPicker.getValue(), 1);
                // For a 30-day month this is 29, so a picked 31 at index 30 is saved as day 30.
                // For a 28-day February a picked 31 becomes 28.
                int maxDayIndex = monthCal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
                String birth = yearValues[yearPicker.getValue()] + "-" + monthValues[monthPicker.getValue()] + "-" + dayValues[Math.min(dayPicker.getValue(), maxDayIndex)];
                // The "yyyy-MM-dd" string is parsed to milliseconds and divided by 1000. The
                // result is stored in userInfo and formatted back to refresh birthdayText.
                birthdayMillis = DateTimeUtils.timeFormat(birth) / 1000;
                userInfo.setBirthday(birthdayMillis);
                birthdayText = DateTimeUtils.timeFormat(birthdayMillis);
                userBirthday.setText(birthdayText);
                dialog.dismiss();
                // The update uses a ValueTaskMark, so its result lands in the first branch of
                // receiveResult, which dismisses this dialog.
                creatCustomProgressDialog(getString(R.string.save_loading), LoadingDialog.TYPE_PRIMARY);
                ValueTaskMark valueTaskMark = ((PhoApplication) application).getTaskMarkPool().creatUpdateUserInfoTaskMark();
                ((PhoApplication) application).getServiceWraper().updateUserInfo(SysSettingUserInfoFrame.this, valueTaskMark, userInfo);
            }
        });
        dialog.show();
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // The pickers are told apart by reference, so the three fields must hold the instances
        // created by the latest showBirthdayPicker.
        if (picker == yearPicker) {
            yearIndex = newVal;
        } else if (picker == monthPicker) {
            monthIndex = newVal;
        } else if (picker == dayPicker) {
            dayIndex = newVal;
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object data) {
        // After a birthday save, success or failure, the rows are rebuilt from shared preferences,
        // and failure also shows a toast.
        if (taskMark instanceof ValueTaskMark) {
            dismissProgressDialog();
            if (e != null) {
                Toast.makeText(this, R.string.crop__update_fail, Toast.LENGTH_SHORT).show();
            }
            setupContentView();
        } else if (taskMark instanceof SaveAndUpdateAvatarTaskMark) {
            if (avatarProgressDialog != null) {
                avatarProgressDialog.dismiss();
            }
            // A status of 0 counts as success. The data's string form is taken as the new avatar
            // URL, which is loaded into the icon and set on the in-memory userInfo.
            if (taskMark.getTaskStatus() == 0) {
                userIcon.loadImageUrl(data.toString(), R.drawable.user_default_icon);
                userInfo.setAvatatUrl(data.toString());
            } else {
                Toast.makeText(this, R.string.crop__update_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
