/*
 * Contract for presenters: readMedia does the reading, and getChildPathList returns items of type
 * T for a given position.
 */
package com.alsavio.tgoal.view.media;

import com.alsavio.tgoal.bean.MediaBaseInfo;

import java.util.ArrayList;

public abstract interface MediaReader<T extends MediaBaseInfo>
{
  public abstract ArrayList<T> getChildPathList(int position);
  
  public abstract void readMedia();
}
