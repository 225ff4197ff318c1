/*
 * Receives a media pick's outcome: the picked entities, or an error message.
 */
package com.guoxiaoxing.phoenix.core.b;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.List;

public interface b {

    void onPickSuccess(List<MediaEntity> mediaEntityList);

    void onPickFailed(String errorMsg);

}
