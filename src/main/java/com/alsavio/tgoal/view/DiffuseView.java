package com.alsavio.tgoal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alsavio.tgoal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a ring that grows outward from the centre and fades while diffusing is set.
 */
public class DiffuseView extends View {
    // default values
    private int color = getResources().getColor(R.color.diffuseView_color);
    private int coreColor = getResources().getColor(R.color.common_transparent);
    private float coreRadius = 150;
    private int diffuseWidth = 3;
    private Integer maxWidth = 255;
    // data
    private boolean diffusing = false;
    private List<Integer> alphas = new ArrayList<>();
    private List<Integer> radii = new ArrayList<>();
    // paint
    private Paint paint;
    // image resource
    private Bitmap coreImage;

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();

        // attributes are read by their index within R.styleable.DiffuseView
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DiffuseView, defStyleAttr, 0);
        color = array.getColor(0, color);
        coreColor = array.getColor(1, coreColor);
        coreRadius = array.getFloat(3, coreRadius);
        diffuseWidth = array.getInt(6, diffuseWidth);
        maxWidth = array.getInt(4, maxWidth);
        // -1 marks "no core image attribute".
        int resourceId = array.getResourceId(2, -1);
        if (resourceId != -1) {
            coreImage = BitmapFactory.decodeResource(getResources(), resourceId);
        }
        array.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);

        alphas.add(255);
        radii.add(0);
    }

    @Override
    public void invalidate() {
        // Redraws only while the window has focus. Because onDraw re-invalidates itself, the
        // animation pauses when focus is lost, and start() draws nothing without focus.
        if (hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (diffusing) {
            paint.setColor(color);
            for (int i = 0; i < alphas.size(); i++) {
                Integer alpha = alphas.get(i);
                paint.setAlpha(alpha);
                Integer width = radii.get(i);

                // Base radius is half the width minus 50 px; each ring's stored offset is added to
                // it.
                int radius = getWidth() / 2 - 50;
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + width, paint);

                // Each frame lowers alpha by 10 (floor 0) and grows the offset by 2. From 255,
                // alpha reaches 0 after 26 frames at offset 52, before the default maxWidth of 255
                // is reached.
                if (alpha > 0 && width < maxWidth) {
                    alphas.set(i, alpha - 10 <= 0 ? 0 : alpha - 10);
                    radii.set(i, width + 2);
                } else {
                    alphas.set(i, 255);
                    radii.set(i, 0);
                    // Any ring finishing ends the animation, so start() runs one cycle.
                    diffusing = false;
                }
            }
            // Schedules the next frame while diffusing.
            invalidate();
        }
    }

    /**
     * Start the diffuse animation
     */
    public void start() {
        diffusing = true;
        invalidate();
    }

    /**
     * Stop the diffuse animation
     */
    public void stop() {
        // Only clears the flag, so ring alpha and offset are kept and the next start() continues
        // from them.
        diffusing = false;
    }

    /**
     * @return is this view in diffusing
     */
    public boolean isDiffuse() {
        return diffusing;
    }

    /**
     * Set the diffuse color
     *
     * @param color diffuse color
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Set the core color
     *
     * @param coreColor core color
     */
    public void setCoreColor(int coreColor) {
        this.coreColor = coreColor;
    }

    /**
     * Set the core image resource
     *
     * @param resourceId image resouce
     */
    public void setCoreImage(int resourceId) {
        coreImage = BitmapFactory.decodeResource(getResources(), resourceId);
    }

    /**
     * Set the core radius
     *
     * @param coreRadius core radius
     */
    public void setCoreRadius(int coreRadius) {
        this.coreRadius = coreRadius;
    }

    /**
     * Set the diffuse width
     *
     * @param diffuseWidth diffuse width
     */
    public void setDiffuseWidth(int diffuseWidth) {
        this.diffuseWidth = diffuseWidth;
    }

    /**
     * Set the max width the diffuse ring grows by
     *
     * @param maxWidth max widht
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
