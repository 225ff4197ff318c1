/*
 * Plain holder describing a failed media read, passed to onError.
 */
package com.alsavio.tgoal.view.media;

public class MediaError {
  public String message;
  public int errorCode;
  public int subCode;
}
