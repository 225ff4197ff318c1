/*
 * Callback contract for the start, progress, finish and cancel stages of an animation.
 */
package com.alsavio.tgoal.view.sport;

public interface SportAnimationListener {
    public void onAnimStart();

    public void onAnimProgress(float progress);

    public void onAnimFinish();

    public void onAnimCancel();
}
