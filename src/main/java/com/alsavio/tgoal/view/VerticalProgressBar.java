package com.alsavio.tgoal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * @ClassName: VerticalProgressBar
 * @Description: (垂直的ProgressBar)
 *
 */
public class VerticalProgressBar extends ProgressBar {

    /**
     * @param context  应用的上下文。
     * @param attrs    有关样式的属性集。
     * @param defStyle 作为应用于视图（或此视图在其中创建的视图层次结构）的样式的主题资源中的属性。
     */
    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param context 应用的上下文
     * @param attrs   有关样式的属性集
     */
    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context 应用的上下文
     */
    public VerticalProgressBar(Context context) {
        super(context);
    }

    /**
     * 在一个View上实现图像的绘制
     *
     * @param c canvas
     */
    @Override
    protected synchronized void onDraw(Canvas c) {
        // Rotating by -90 and shifting back by the height makes the bar's length run along the
        // view's height. Progress fills from bottom to top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);

    }

    /**
     * @param widthMeasureSpec  x轴上的布局约束
     * @param heightMeasureSpec y轴上的布局约束
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are swapped so the horizontal bar measures itself lying down. A 40×300 slot is
        // measured as 300×40 and reported back as 40×300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the sizes swapped keeps the superclass's drawable bounds matching the rotated
        // canvas.
        super.onSizeChanged(h, w, oldw, oldh);

    }

}
