/*
 * Reports one media job's lifecycle: start with its entity, int progress updates, then success
 * with an entity or failure with a message.
 */
package com.guoxiaoxing.phoenix.core.b;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

/**
 * Media process callback.
 *
 */
public interface c {

    void onStart(MediaEntity mediaEntity);

    void onProgress(int progress);

    void onSuccess(MediaEntity mediaEntity);

    void onFailed(String errorMsg);

}
