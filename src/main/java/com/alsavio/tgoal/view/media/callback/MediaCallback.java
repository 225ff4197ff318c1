/*
 * Listener for a media read: onStart when it begins, then onSuccess with the folder list and a
 * media type string, or onError. The three type strings are constants shared by every implementer.
 */
package com.alsavio.tgoal.view.media.callback;

import com.alsavio.tgoal.view.media.MediaError;
import com.alsavio.tgoal.view.media.MediaFolder;

import java.util.ArrayList;

public abstract interface MediaCallback {
  public static final String PHOTO_TYPE = "photo";
  public static final String VIDEO_TYPE = "video";
  public static final String AUDIO_TYPE = "audio";

  public abstract void onStart();

  public abstract void onSuccess(ArrayList<MediaFolder> folders, String mediaType);

  public abstract void onError(MediaError error);
}
