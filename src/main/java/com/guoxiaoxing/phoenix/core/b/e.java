/*
 * Starts a pick flow from an Activity or a support Fragment, passing options, a request code for
 * the result and an int pick type.
 */
package com.guoxiaoxing.phoenix.core.b;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.guoxiaoxing.phoenix.core.PhoenixOption;

public interface e {

    void start(Activity activity, PhoenixOption phoenixOption, int requestCode, int pickType);

    void start(Fragment fragment, PhoenixOption phoenixOption, int requestCode, int pickType);

}
