/*
 * Passes each MediaCallback event unchanged to the delegate given at construction, adding no
 * threading, filtering or state of its own. BaseMediaPresenter wraps its caller's callback in one
 * and does its own thread switching before calling it, so calls arrive on whatever thread invokes
 * this object.
 */
package com.alsavio.tgoal.view.media.presenter;

import com.alsavio.tgoal.view.media.MediaError;
import com.alsavio.tgoal.view.media.MediaFolder;
import com.alsavio.tgoal.view.media.callback.MediaCallback;

import java.util.ArrayList;

public class ForwardingCallback
  implements MediaCallback
{
  public static final int STATUS_SUCCESS = 1;
  public static final int STATUS_FAILURE = 2;
  private MediaCallback delegate;
  
  public ForwardingCallback(MediaCallback delegate)
  {
    this.delegate = delegate;
  }
  
  @Override
  public void onStart()
  {
    this.delegate.onStart();
  }
  
  @Override
  public void onSuccess(ArrayList<MediaFolder> folders, String mediaType)
  {
    this.delegate.onSuccess(folders, mediaType);
  }
  
  @Override
  public void onError(MediaError error)
  {
    this.delegate.onError(error);
  }
}
