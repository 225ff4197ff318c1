/*
 * Lets the user pick the app language from three options and saves the choice. The stored language
 * marks its row's check icon and keeps the save button disabled. Each row tap sets
 * selectedLanguage, moves the check icon and, through updateSaveState, enables save only when the
 * pick differs from the stored value. Save writes selectedLanguage to the shared preferences and
 * finishes.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;

public class LanguageListFrame extends BackToolBarActivity implements View.OnClickListener {
    private TextView saveView;
    /**
     * Null until a row is tapped; save stays disabled until then, since updateSaveState only runs
     * at setup with the stored value and on row taps.
     */
    private String selectedLanguage;
    /**
     * Language code read from preferences at setup; updateSaveState compares every pick against
     * it.
     */
    private String currentLanguage;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_list_frame);

        setupContentView();
    }

    private void setupContentView(){
        saveView = (TextView) getToolbar().findViewById(R.id.toolbar_edit);
        saveView.setText(getResources().getString(R.string.save));
        saveView.setVisibility(View.VISIBLE);

        // Save starts disabled and grey; the updateSaveState call below confirms that state for
        // the stored language.
        saveView.setTextColor(application.getResources().getColor(R.color.common_unable_green_color));
        saveView.setOnClickListener(this);
        saveView.setEnabled(false);
        currentLanguage = application.getSharedPrefManager().getAppLanguage();

        updateSaveState(currentLanguage);

        findViewById(R.id.language_zh_lay).setOnClickListener(this);
        findViewById(R.id.language_en_lay).setOnClickListener(this);
        findViewById(R.id.language_tw_lay).setOnClickListener(this);

        zhSelectedIcon = (ImageView)findViewById(R.id.zh_selected);
        enSelectedIcon = (ImageView)findViewById(R.id.en_selected);
        twSelectedIcon = (ImageView)findViewById(R.id.tw_selected);
        // 显示选中按钮
        if(currentLanguage.equals("zh")){
            zhSelectedIcon.setVisibility(View.VISIBLE);
            enSelectedIcon.setVisibility(View.INVISIBLE);
            twSelectedIcon.setVisibility(View.INVISIBLE);
        }else if(currentLanguage.equals("en")){
            zhSelectedIcon.setVisibility(View.INVISIBLE);
            twSelectedIcon.setVisibility(View.INVISIBLE);
            enSelectedIcon.setVisibility(View.VISIBLE);
        }else if(currentLanguage.equals("hk")){
            twSelectedIcon.setVisibility(View.VISIBLE);
            zhSelectedIcon.setVisibility(View.INVISIBLE);
            enSelectedIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.setting_check_language);
    }

    private void updateSaveState(String language){
        // Example: with "zh" stored, tapping the English row passes "en", which differs, so save
        // turns green and enabled. Tapping the Chinese row again passes "zh" and disables it.
        if(!currentLanguage.equals(language)){
            saveView.setTextColor(application.getResources().getColor(R.color.common_green_color));
            saveView.setEnabled(true);
        }else{
            saveView.setTextColor(application.getResources().getColor(R.color.common_unable_green_color));
            saveView.setEnabled(false);
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.language_zh_lay:
                selectedLanguage = "zh";
                updateSaveState(selectedLanguage);
                zhSelectedIcon.setVisibility(View.VISIBLE);
                enSelectedIcon.setVisibility(View.INVISIBLE);
                twSelectedIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.language_en_lay:
                selectedLanguage = "en";
                updateSaveState(selectedLanguage);
                zhSelectedIcon.setVisibility(View.INVISIBLE);
                twSelectedIcon.setVisibility(View.INVISIBLE);
                enSelectedIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.language_tw_lay:
                // The third row stores the code "hk", matching the check in setupContentView.
                selectedLanguage = "hk";
                updateSaveState(selectedLanguage);
                twSelectedIcon.setVisibility(View.VISIBLE);
                zhSelectedIcon.setVisibility(View.INVISIBLE);
                enSelectedIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.toolbar_edit:
                // Save is enabled only after a tap on a row with a different language, so
                // selectedLanguage is set by the time this runs.
                application.getSharedPrefManager().saveAppLanguage(selectedLanguage);
                finish();
                break;
        }
    }




    private ImageView zhSelectedIcon;
    private ImageView enSelectedIcon;
    private ImageView twSelectedIcon;


}
