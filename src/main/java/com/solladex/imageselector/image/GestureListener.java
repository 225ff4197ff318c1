package com.solladex.imageselector.image;

/**
 * Callbacks with gesture results: a scale factor around a focus point, drag distances, and a
 * fling's start point and velocity.
 */
public interface GestureListener {

    /**
     * Scale event
     *
     * @param scaleFactor scale factor
     * @param focusX X-coordinate of the focus
     * @param focusY Y-coordinate of the focus
     */
    void onScale(float scaleFactor, float focusX, float focusY);
    /**
     * Drag event
     *
     * @param dx distance along the X axis
     * @param dy distance along the Y axis
     */
    void onDrag(float dx, float dy);

    /**
     * Fling event
     *
     * @param startX X-coordinate of the starting point
     * @param startY Y-coordinate of the starting point
     * @param velocityX velocity along the X axis
     * @param velocityY velocity along the Y axis
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
