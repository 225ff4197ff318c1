package com.alsavio.tgoal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Custom GridView with no Scrollbar
 *
 *
 */
public class ChartGridView extends GridView {
    /**
     * ChartGridView构造方法
     *
     * @param context
     * @param attrs
     */
    public ChartGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ChartGridView构造方法
     *
     * @param context
     */
    public ChartGridView(Context context) {
        super(context);
    }

    /**
     * ChartGridView构造方法
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ChartGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 测量Grid的显示
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a near-maximal size lets the grid measure every row at full height, so it
        // shows all items without scrolling inside a scroll container. The size is shifted right
        // by 2 because MeasureSpec keeps the mode in the top two bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // 重新计算高度
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
