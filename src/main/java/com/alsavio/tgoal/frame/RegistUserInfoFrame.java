/*
 * Collects a user's profile data: avatar, nickname, birthday, sex and area. onCreate reads the
 * stored user info, the cached province tree and the user_update extra, and setupContentView
 * copies that info into the views, again on every resume. Each picker dialog writes its choice
 * into both the shown text and userInfo, then re-checks whether the next button may be enabled.
 * Next either saves the info locally and opens the footballer screen, or sends it to the update
 * service; avatar changes go through image selection, cropping and an upload whose result arrives
 * in receiveResult.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.RegionInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.SaveAndUpdateAvatarTaskMark;
import com.alsavio.tgoal.task.ValueTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.NumberPickerView;
import com.alsavio.tgoal.view.avatar.AvatarCrop;
import com.alsavio.tgoal.view.wheel.OnWheelChangedListener;
import com.alsavio.tgoal.view.wheel.WheelView;
import com.alsavio.tgoal.view.wheel.adapter.ArrayWheelAdapter;
import com.solladex.imageselector.GlideImageLoader;
import com.solladex.imageselector.ImageConfig;
import com.solladex.imageselector.ImageSelectorLauncher;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Listens to both kinds of picker: NumberPickerView for sex and the date parts, WheelView for the
 * three-level area, and receives service task results through ResultReceiver.
 */
public class RegistUserInfoFrame extends BackToolBarActivity implements NumberPickerView.OnValueChangeListener, OnWheelChangedListener, ResultReceiver{

    @Bind(R.id.add_icon)
    ImageView addIcon;

    @Bind(R.id.user_name)
    TextView userName;

    @Bind(R.id.user_birth)
    TextView userBirthday;

    @Bind(R.id.user_sex)
    TextView userSex;

    @Bind(R.id.user_area)
    TextView userArea;

    @Bind(R.id.next_btn)
    Button nextBtn;

    @Bind(R.id.user_icon)
    CommonDraweeView userIcon;

    /**
     * Picker references are replaced each time the matching dialog opens; onValueChange and
     * onChanged compare or read them, so they refer to the latest dialog's views.
     */
    private NumberPickerView sexPicker;
    private NumberPickerView yearPicker;
    private NumberPickerView monthPicker;
    private NumberPickerView dayPicker;
    private WheelView provincePicker;
    private WheelView cityPicker;
    private WheelView countyPicker;

    /**
     * Label arrays of the birthday dialog; a picker's value is an index into them, e.g. year value
     * 0 is 1936.
     */
    private String[] yearValues;
    private String[] monthValues;
    private String[] dayValues;
    /**
     * Last indexes reported by onValueChange; passed to smoothScrollToValue when the birthday
     * dialog opens, before setValue moves the picker to the stored birthday.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    /**
     * 0 is shown as woman and any other value as man, matching the order of the sex picker's
     * labels.
     */
    private int sex;
    private String nickName;
    /**
     * Display text of the chosen area, built from the province, city and region names joined
     * without separators.
     */
    private String area;
    /**
     * Formatted birthday as shown; showBirthdayPicker reads characters 0-3, 5-6 and 8-9 of it as
     * year, month and day, so it must be set and in that layout before the dialog opens.
     */
    private String birthdayText;

    private BaseUserInfo userInfo;

    /**
     * Area ids; 0 means not chosen, and any of them being 0 keeps the next button disabled.
     */
    private long provinceId = 0;
    private long cityId = 0;
    private long regionId = 0;
    /**
     * Holds the DateTimeUtils.timeFormat(String) result divided by 1000, which is the value
     * userInfo.setBirthday receives.
     */
    private long birthdayMillis;

    private ProgressDialog progressDialog;

    private List<ProvinceInfo> provinces;

    /**
     * True turns the next button into an OK button that sends an update instead of continuing
     * registration.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field's own false value is the default, so a missing extra means registration mode.
        isUpdate = getIntent().getBooleanExtra("user_update", isUpdate);
        userInfo = application.getSharedPrefManager().getUserInfo();
        provinces = application.getPhoRawCache().getProvinceInfos();
        setContentView(R.layout.user_base_info_view);
        // Clears the toolbar's navigation icon, so no toolbar back arrow is shown.
        getToolbar().setNavigationIcon(null);
        setupContentView();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.regist_user_info_config);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so on first display the views are filled twice; later resumes
        // reapply userInfo to the views.
        setupContentView();
    }

    private void setupContentView() {
        // When the cached province list is empty, the area data is loaded through the application;
        // any exception is printed and otherwise ignored.
        if (provinces.size() <= 0) {
            try {
                application.initAreaXml();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (userInfo != null) {
            // Without an avatar URL only the add marker is shown; with one the image loads with
            // the default icon as placeholder and the marker is hidden.
            if (CommonUtils.isEmptyString(userInfo.getAvatatUrl())) {
                addIcon.setVisibility(View.VISIBLE);
            } else {
                userIcon.loadImageUrl(userInfo.getAvatatUrl(), R.drawable.user_default_icon);
                addIcon.setVisibility(View.GONE);
            }

            birthdayText = DateTimeUtils.timeFormat(userInfo.getBirthday());
            userBirthday.setText(birthdayText);

            // The nickname is read again from the shared preferences rather than from the cached
            // userInfo, so a nickname saved there while this screen was in the background shows up
            // on resume.
            nickName = application.getSharedPrefManager().getUserInfo().getNickName();
            if (!CommonUtils.isEmptyString(nickName)) {
                userName.setText(nickName);
            }

            userSex.setText(userInfo.getSex() == 0 ? getResources().getString(R.string.user_sex_woman) : getResources().getString(R.string.user_sex_man));
            sex = userInfo.getSex();

            area = userInfo.getArea();
            // The saved ids are copied so the area dialog can preselect them and the button check
            // sees a complete area.
            provinceId = userInfo.getProvinceId();
            cityId = userInfo.getCityId();
            regionId = userInfo.getRegionId();
            if (!CommonUtils.isEmptyString(area)) {
                userArea.setText(userInfo.getArea());
            }
        }
        if (isUpdate) {
            nextBtn.setText(R.string.common_btn_ok);
        } else {
            nextBtn.setText(R.string.common_btn_next);
        }
        updateNextButtonState();
    }

    @OnClick(R.id.user_icon)
    public void onClickUserIcon() {
        // The callback runs once checkPermission reports camera and storage-write access granted;
        // it opens a single-select chooser with a camera entry, whose result returns to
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
                        .showCamera()
                        .build();
                ImageSelectorLauncher.open(RegistUserInfoFrame.this, imageConfig);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.user_name)
    public void onClickUserName() {
        Intent intent = new Intent(this, EditUserNameFrame.class);
        intent.setPackage(application.getPackageName());
        // No branch in onActivityResult handles 10007; on return, onResume reruns
        // setupContentView, which reads the nickname from the shared preferences.
        startActivityForResult(intent, 10007);
    }

    @OnClick(R.id.user_birth)
    public void onClickUserBirth() {
        showBirthdayPicker();
    }

    @OnClick(R.id.user_sex)
    public void onClickUserSex() {
        showSexPicker();
    }

    @OnClick(R.id.user_area)
    public void onClickUserArea() {
        // Passes the current ids so the dialog can preselect them; the dialog also reassigns these
        // fields as the wheels move.
        showAreaPicker(provinceId, cityId, regionId);
    }

    @OnClick(R.id.next_btn)
    public void onClickNextBtn() {
        // An empty name text leaves the stored nickname unchanged.
        nickName = userName.getText().toString();
        if (!CommonUtils.isEmptyString(nickName)) {
            userInfo.setNickName(nickName);
        }
        if (isUpdate) {
            area = userArea.getText().toString();
            if (!CommonUtils.isEmptyString(area)) {
                userInfo.setArea(area);
            }
            // The shown birthday text is parsed back and divided by 1000, the same conversion the
            // birthday dialog uses.
            birthdayMillis = DateTimeUtils.timeFormat(userBirthday.getText().toString()) / 1000;
            userInfo.setBirthday(birthdayMillis);
            userInfo.setSex(sex);
            // The result is not awaited here; subHandleMessage finishes the screen on message
            // 5006.
            ValueTaskMark updateUserInfoTaskMark = application.getTaskMarkPool().getUpdateUserInfoTaskMark();
            application.getServiceWraper().updateUserInfo(application, updateUserInfoTaskMark, userInfo);
        } else {
            // Registration path: userInfo is kept in shared preferences for the next step, and the
            // footballer screen is started through the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            application.getSharedPrefManager().saveUserInfo(userInfo);
            Intent intent = new Intent(this, RegistFootballerInfoFrame.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(application.getPackageName());
            application.startActivity(intent);
        }

    }

    /**
     * The parameters are the saved ids and are only matched against; the fields provinceId, cityId
     * and regionId are reassigned while searching and later by onChanged, and confirm copies them
     * into userInfo.
     */
    private void showAreaPicker(long provinceId1, long cityId1, long regionId1) {
        View view = LayoutInflater.from(this).inflate(R.layout.pick_area_view, null);
        final Dialog dialog = new Dialog(this, R.style.SelectPicTheme);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        provincePicker = (WheelView) view.findViewById(R.id.pick_province);
        cityPicker = (WheelView) view.findViewById(R.id.pick_city);
        countyPicker = (WheelView) view.findViewById(R.id.pick_county);

        provincePicker.addChangingListener(this);
        cityPicker.addChangingListener(this);
        countyPicker.addChangingListener(this);
        // Preselection needs all three saved ids. Each loop stops at the matching entry and sets
        // its id field to every entry it visits. The city search runs in the province where the
        // province loop ended, which is the last province when none matches.
        if (provinceId1 != 0 && cityId1 != 0 && regionId1 != 0) {
            ProvinceInfo provinceInfo = null;
            for (int i = 0; i < provinces.size(); i++) {
                provinceInfo = provinces.get(i);
                provinceId = provinceInfo.getId();
                if (provinceId1 == provinceInfo.getId()) {
                    provincePicker.setViewAdapter(new ArrayWheelAdapter<>(RegistUserInfoFrame.this, provinces));
                    provincePicker.setCurrentItem(i);
                    break;
                }
            }
            CityInfo cityInfo = null;
            if (provinceInfo != null) {
                List<CityInfo> cities = provinceInfo.getCitys();
                for (int i = 0; i < cities.size(); i++) {
                    cityInfo = cities.get(i);
                    cityId = cityInfo.getId();
                    if (cityId1 == cityInfo.getId()) {
                        cityPicker.setViewAdapter(new ArrayWheelAdapter<>(RegistUserInfoFrame.this, cities));
                        cityPicker.setCurrentItem(i);
                        break;
                    }
                }
            }
            if (cityInfo != null) {
                List<RegionInfo> regions = cityInfo.getRegions();
                RegionInfo regionInfo = null;
                for (int i = 0; i < regions.size(); i++) {
                    regionInfo = regions.get(i);
                    regionId = regionInfo.getId();
                    if (regionId1 == regionInfo.getId()) {
                        countyPicker.setViewAdapter(new ArrayWheelAdapter<>(RegistUserInfoFrame.this, regions));
                        countyPicker.setCurrentItem(i);
                        break;
                    }
                }
            }
        } else if (provinces.size() > 0) {
            provincePicker.setViewAdapter(new ArrayWheelAdapter<>(RegistUserInfoFrame.this, provinces));
            provincePicker.setCurrentItem(0);
            provinceId = provinces.get(0).getId();
            List<CityInfo> cities = provinces.get(0).getCitys();
            if (cities != null && cities.size() > 0) {
                cityId = cities.get(0).getId();
                cityPicker.setViewAdapter(new ArrayWheelAdapter<>(RegistUserInfoFrame.this, cities));
                List<RegionInfo> regions = cities.get(0).getRegions();
                if (regions != null && regions.size() > 0) {
                    regionId = regions.get(0).getId();
                    area = provinces.get(0).getName() + cities.get(0).getName() + regions.get(0).getName();
                    countyPicker.setViewAdapter(new ArrayWheelAdapter<>(RegistUserInfoFrame.this, regions));
                }
            }
        }

        TextView confirm = (TextView) view.findViewById(R.id.birth_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.birth_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty area leaves userInfo unchanged, but the dialog still closes and the
                // button state is re-checked.
                if (!CommonUtils.isEmptyString(area)) {
                    userArea.setText(area);
                    userInfo.setArea(area);
                    userInfo.setProvinceId(provinceId);
                    userInfo.setCityId(cityId);
                    userInfo.setRegionId(regionId);
                }
                dialog.dismiss();
                updateNextButtonState();
            }
        });
        dialog.show();
    }


    /**
     * Requires birthdayText, which is filled by setupContentView when userInfo exists and by each
     * confirm of this dialog.
     */
    private void showBirthdayPicker() {
        View view = LayoutInflater.from(this).inflate(R.layout.pick_birthday_view, null);
        final Dialog dialog = new Dialog(this, R.style.SelectPicTheme);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        yearPicker = (NumberPickerView) view.findViewById(R.id.wheel_year);
        yearPicker.setOnValueChangedListener(this);
        // One entry per year from 1936 to the current year: index i holds 1936 + i, so the last
        // index is the current year.
        yearValues = new String[(Calendar.getInstance().get(Calendar.YEAR) - 1936 + 1)];
        for (int i = 0; i < yearValues.length; i++) {
            yearValues[i] = String.valueOf(i + 1936);
        }
        yearPicker.refreshByNewDisplayedValues(yearValues);
        yearPicker.smoothScrollToValue(yearIndex, yearIndex, false);
        // The stored year minus 1936 is the picker index, the inverse of the label table above;
        // setValue then overrides the earlier smoothScrollToValue.
        int year = Integer.valueOf(birthdayText.substring(0, 4));
        int yearPos = year - Integer.valueOf(1936);
        yearPicker.setValue(yearPos);

        monthPicker = (NumberPickerView) view.findViewById(R.id.wheel_month);
        monthPicker.setOnValueChangedListener(this);
        // Labels are zero-padded, with index 0 as 01 and index 11 as 12, so the picker value is
        // the month minus one.
        monthValues = new String[12];
        for (int i = 0; i < monthValues.length; i++) {
            if (i < 9) {
                monthValues[i] = "0" + String.valueOf(i + 1);
            } else {
                monthValues[i] = String.valueOf(i + 1);
            }
        }
        monthPicker.refreshByNewDisplayedValues(monthValues);
        monthPicker.smoothScrollToValue(monthIndex, monthIndex, false);
        int month = Integer.valueOf(birthdayText.substring(5, 7));
        int monthPos = month - 1;
        monthPicker.setValue(monthPos);


        dayPicker = (NumberPickerView) view.findViewById(R.id.wheel_day);
        dayPicker.setOnValueChangedListener(this);
        // Always 31 days; the confirm handler clamps the day to the chosen month's length.
        dayValues = new String[31];
        for (int i = 0; i < dayValues.length; i++) {
            if (i < 9) {
                dayValues[i] = "0" + String.valueOf(i + 1);
            } else {
                dayValues[i] = String.valueOf(i + 1);
            }
        }
        dayPicker.refreshByNewDisplayedValues(dayValues);
        dayPicker.smoothScrollToValue(dayIndex, dayIndex, false);
        int day = Integer.valueOf(birthdayText.substring(8, 10));
        int dayPos = day - 1;
        dayPicker.setValue(dayPos);

        TextView confirm = (TextView) view.findViewById(R.id.birth_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.birth_cancel);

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
                // Calendar months are zero-based, so the month picker index is passed directly,
                // and day 1 only fixes the month so its length can be read. Example: index 1 in a
                // non-leap year gives 28 days, maxDayIndex 27, so a chosen 31 (index 30) becomes
                // 28.
                monthCal.set(Integer.valueOf(yearValues[yearPicker.getValue()]), monthPicker.getValue(), 1);
                int maxDayIndex = monthCal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
                // The text is built from the label arrays, converted to a time value, divided by
                // 1000, then formatted back, so the shown text comes from the stored value.
                String date = yearValues[yearPicker.getValue()] + "-" + monthValues[monthPicker.getValue()] + "-" + dayValues[Math.min(dayPicker.getValue(), maxDayIndex)];
                birthdayMillis = DateTimeUtils.timeFormat(date) / 1000;
                userInfo.setBirthday(birthdayMillis);
                birthdayText = DateTimeUtils.timeFormat(birthdayMillis);
                userBirthday.setText(birthdayText);
                dialog.dismiss();
                updateNextButtonState();
            }
        });
        dialog.show();
    }

    private void showSexPicker() {
        View view = LayoutInflater.from(this).inflate(R.layout.pick_sex_view, null);
        final Dialog dialog = new Dialog(this, R.style.SelectPicTheme);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        sexPicker = (NumberPickerView) view.findViewById(R.id.pick_sex);
        sexPicker.setOnValueChangedListener(this);
        String[] sexs = new String[2];
        for (int i = 0; i < sexs.length; i++) {
            if (i == 0) {
                sexs[i] = getResources().getString(R.string.user_sex_woman);
            } else if (i == 1) {
                sexs[i] = getResources().getString(R.string.user_sex_man);
            }
        }
        sexPicker.refreshByNewDisplayedValues(sexs);
        // Preselects the current sex index; onValueChange updates sex while scrolling, and confirm
        // reads the picker value again.
        sexPicker.smoothScrollToValue(sex, sex, false);

        TextView confirm = (TextView) view.findViewById(R.id.birth_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.birth_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = sexPicker.getValue();
                userInfo.setSex(sex);
                userSex.setText(userInfo.getSex() == 0 ? getResources().getString(R.string.user_sex_woman) : getResources().getString(R.string.user_sex_man));
                dialog.dismiss();
                updateNextButtonState();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The image selector returns paths under select_result; only the first is used, and a
        // non-empty one is parsed to a Uri and sent to the cropper.
        if (requestCode == ImageSelectorLauncher.REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            List<String> list = intent.getStringArrayListExtra("select_result");
            if (!CommonUtils.isEmptyString(list.get(0))) {
                Uri source = Uri.parse(list.get(0));   // 根据imgpath，使用Uri.parse转换成uri
                startAvatarCrop(source);
            }
        } else if (requestCode == AvatarCrop.REQUEST_CROP){
            String url = intent != null ? intent.getStringExtra("avatar_url") : null;
            if (resultCode != RESULT_OK || !CommonUtils.isEmptyString(url)){
                onAvatarCropResult(resultCode, url);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key discards the locally saved form and closes the
        // screen. The account screen opens first when no user id is set (id 0) or registration is
        // still needed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        application.getSharedPrefManager().clearUserInfo();
        if (application.getCurrentUserId() == 0 || userInfo.isNeedRegist()) {
            Intent intent = new Intent(this, AccountFrame.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(getPackageName());
            startActivity(intent);
            finish();
        } else {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The square crop is written to the local avatar path from BitmapUtils, and the result comes
     * back under AvatarCrop.REQUEST_CROP.
     */
    private void startAvatarCrop(Uri source) {
        AvatarCrop.of(source, Uri.fromFile(new File(BitmapUtils.getLocalAvatarPath(application))))
                .asSquare()
                .start(this);
    }

    /**
     * RESULT_OK shows a cancelable spinner and uploads the cropped file, and receiveResult
     * dismisses the spinner. AvatarCrop.RESULT_ERROR only shows a toast; any other code does
     * nothing.
     */
    private void onAvatarCropResult(int resultCode, String url) {
        if (resultCode == RESULT_OK) {
            progressDialog = new LoadingDialog(RegistUserInfoFrame.this, getString(R.string.crop__saving));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            SaveAndUpdateAvatarTaskMark saveAndUpdateAvatarTaskMark =
                    application.getTaskMarkPool().createSaveAndUpdateAvatarTaskMark();
            application.getServiceWraper().saveAndUpdateAvatar(this, saveAndUpdateAvatarTaskMark, url);
        } else if (resultCode == AvatarCrop.RESULT_ERROR) {
            Toast.makeText(this, R.string.crop__update_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Next is enabled only when the name text, area and birthday text are non-empty and all three
     * area ids are non-zero; sex is not checked, since the int field always holds a value.
     */
    private void updateNextButtonState() {
        if (CommonUtils.isEmptyString(userName.getText().toString()) || CommonUtils.isEmptyString(area)
                || CommonUtils.isEmptyString(birthdayText) || provinceId == 0
                || cityId == 0 || regionId == 0) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // Message 5006 closes the screen; other codes are left to the base class call above.
        switch (msg.what) {
            case 5006:
                finish();
                break;
        }
    }

    /**
     * Any wheel change rebuilds the city and region lists from the current province. The city and
     * region indexes are kept as they were, so after a province change they may point past the new
     * lists. In that case they are moved back to the first entry.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (provincePicker.getCurrentItem() < provinces.size()) {
            ProvinceInfo provinceInfo = provinces.get(provincePicker.getCurrentItem());
            List<CityInfo> cities = provinceInfo.getCitys();
            cityPicker.setViewAdapter(new ArrayWheelAdapter<>(RegistUserInfoFrame.this, cities));
            int cityIndex = cityPicker.getCurrentItem();
            if (cityIndex >= cities.size()) {
                cityIndex = 0;
                cityPicker.setCurrentItem(0);
            }
            if (cityIndex < cities.size()) {
                CityInfo cityInfo = cities.get(cityIndex);
                List<RegionInfo> regions = cityInfo.getRegions();
                countyPicker.setViewAdapter(new ArrayWheelAdapter<>(RegistUserInfoFrame.this, regions));
                int regionIndex = countyPicker.getCurrentItem();
                if (regionIndex >= regions.size()) {
                    regionIndex = 0;
                    countyPicker.setCurrentItem(0);
                }
                // The ids and area text change only when a full province, city and region triple
                // exists, so an empty city or region list keeps the previous choice.
                if (regionIndex < regions.size()) {
                    RegionInfo regionInfo = regions.get(regionIndex);
                    provinceId = provinceInfo.getId();
                    cityId = cityInfo.getId();
                    regionId = regionInfo.getId();
                    area = provinceInfo.getName() + cityInfo.getName() + regionInfo.getName();
                }
            }
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Identity comparison picks the field to store; the date indexes are not read on confirm,
        // which uses the pickers' own values.
        if (picker == sexPicker) {
            sex = newVal;
        } else if (picker == yearPicker) {
            yearIndex = newVal;
        } else if (picker == monthPicker) {
            monthIndex = newVal;
        } else if (picker == dayPicker) {
            dayIndex = newVal;
        }
    }

    @Override
    public void receiveResult(TaskMark task, ActionException exception, Object resultData) {
        // Only avatar upload results are handled. Status 0 counts as success, and the string form
        // of resultData is taken as the new avatar URL, shown and stored in userInfo.
        if (task instanceof SaveAndUpdateAvatarTaskMark) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (task.getTaskStatus() == 0) {
                userIcon.loadImageUrl(resultData.toString(), R.drawable.user_default_icon);
                userInfo.setAvatatUrl(resultData.toString());
            } else {
                Toast.makeText(this, R.string.crop__update_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
