/*
 * Wraps six private SharedPreferences files, each opened once in the constructor. The language is
 * stored in main_config_pref, and the session and user id in user_info_pref. Each save method uses
 * commit, so it writes to disk on the calling thread before returning. Each read returns a
 * fallback when its key was never saved: a locale-derived code for the language, an empty string
 * for the session and 0 for the user id.
 */
package com.seldetro.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static final String MAIN_CONFIG_PREF = "main_config_pref";
    public static final String USER_INFO_PREF = "user_info_pref";
    public static final String LOCATION_PREF = "location_pref";
    public static final String ADINFO_PREF = "adinfo_pref";
    public static final String CLIENT_CONFIG_PREF = "client_config_pref";

    private static final String TUTORIAL_PREF = "tutorial_pref";

    private static final String KEY_LANG = "lang";
    /**
     * These keys are protected so subclasses can read and write the same entries in userInfoPrefs.
     */
    protected static final String KEY_USER_SESSION_ID = "user_session_id";
    protected static final String KEY_USER_ID = "user_id";

    /**
     * The context is kept because getAppLanguage reads the current device locale on every call.
     */
    private Context context;

    protected SharedPreferences mainConfigPrefs;
    protected SharedPreferences userInfoPrefs;
    protected SharedPreferences locationPrefs;
    protected SharedPreferences adInfoPrefs;
    protected SharedPreferences clientConfigPrefs;
    protected SharedPreferences tutorialPrefs;

    public PreferenceStore(Context context) {
        this.context = context;
        mainConfigPrefs = context.getSharedPreferences(MAIN_CONFIG_PREF,
                Context.MODE_PRIVATE);
        userInfoPrefs = context.getSharedPreferences(USER_INFO_PREF,
                Context.MODE_PRIVATE);
        tutorialPrefs = context.getSharedPreferences(TUTORIAL_PREF,
                Context.MODE_PRIVATE);
        locationPrefs = context.getSharedPreferences(LOCATION_PREF,
                Context.MODE_PRIVATE);
        adInfoPrefs = context.getSharedPreferences(ADINFO_PREF,
                Context.MODE_PRIVATE);
        clientConfigPrefs = context.getSharedPreferences(CLIENT_CONFIG_PREF,
                Context.MODE_PRIVATE);
    }

    public void saveAppLanguage(String lang) {
        SharedPreferences.Editor editor = mainConfigPrefs.edit();
        editor.putString(KEY_LANG, lang);
        // commit writes synchronously, unlike apply. Passing null to putString removes the key, so
        // the next read falls back to the locale default.
        editor.commit();
    }

    /**
     * The device locale only picks the fallback. For example, zh_TW or zh_HK gives "hk", zh_CN
     * gives "zh", and fr_FR gives "en".
     */
    public String getAppLanguage() {
        String defaultLang = "en";
        if (context.getResources().getConfiguration().locale.getLanguage()
                .equals("zh")) {
            // 台湾、香港用繁体中文
            if (context.getResources().getConfiguration().locale.getCountry()
                    .equals("TW")
                    || context.getResources().getConfiguration().locale
                    .getCountry().equals("HK")) {
                defaultLang = "hk";
            } else
                defaultLang = "zh";
        }
        // A stored value always wins over the locale-derived default, even if the device locale
        // changes later.
        String lang = mainConfigPrefs.getString(KEY_LANG, defaultLang);
        return lang;
    }

    public void saveSession(String session) {
        SharedPreferences.Editor editor = userInfoPrefs.edit();
        editor.putString(KEY_USER_SESSION_ID, session);
        editor.commit();
    }

    public String getSession() {
        // Returns an empty string when no session was ever saved.
        return userInfoPrefs.getString(KEY_USER_SESSION_ID, "");
    }

    public void saveUserId(long userId) {
        SharedPreferences.Editor editor = userInfoPrefs.edit();
        editor.putLong(KEY_USER_ID, userId);
        editor.commit();
    }

    public long getUserId() {
        // Returns 0 when nothing was saved, so a stored id of 0 looks the same as no id.
        return userInfoPrefs.getLong(KEY_USER_ID, 0L);
    }

}
