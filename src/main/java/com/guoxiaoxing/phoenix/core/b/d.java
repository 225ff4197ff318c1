/*
 * Processes a MediaEntity under a PhoenixOption, either synchronously by returning the resulting
 * entity or asynchronously through a c callback's start, progress and outcome calls.
 */
package com.guoxiaoxing.phoenix.core.b;

import android.content.Context;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

/**
 * Media processor.
 *
 */
public interface d {

    MediaEntity syncProcess(Context context, MediaEntity mediaEntity, PhoenixOption phoenixOption);

    void asyncProcess(Context context, MediaEntity mediaEntity, PhoenixOption phoenixOption,
                      c callback);

}
