/*
 * Builds a horizontal row of plain TextViews used as bars. Each bar loops a scaleY pulse and a
 * background-colour pulse, going from the base value to the change value and back. Each bar starts
 * delay milliseconds after the previous one, which produces a wave. init creates the bars and
 * their AnimatorSets, and stopAnimation, startAnimation and startDelayAnimation walk the two
 * parallel lists by bar index. Detaching ends running animations and records that fact, so that
 * reattaching restarts them.
 */
package com.t.goalui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t.goalui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 线型loading
 */
public class WaveView extends LinearLayout {

    /**
     * Number of bars; the defaults below apply unless XML attributes override them.
     */
    private int count = 7;
    private int singleWidth = 20;
    private int singleHeight = 180;
    private int margin = 2;
    private int baseColor = 0x33999999;
    private int changeColor = 0xFF99CC00;
    private float baseScaleY = 0.5f;
    private float changeScaleY = 1f;
    /**
     * Step in milliseconds between neighbouring bars; bar i starts after delay*i.
     */
    private int delay = 100;
    private int waveDuration = 1000;
    /**
     * Parallel with delays: entry i of delays is the base start delay of the set at entry i here.
     */
    private List<AnimatorSet> animatorSets = new ArrayList<>();
    private List<Integer> delays = new ArrayList<>();
    /**
     * Set on detach only when some set had started, so onAttachedToWindow restarts animations only
     * in that case.
     */
    private boolean stoppedOnDetach = false;


    public WaveView(Context context) {
        super(context);
        init(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Attribute values replace the field defaults and dimensions are read as pixel
            // offsets; the bars are built with these values afterwards.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
            count = typedArray.getInt(R.styleable.WaveView_num, 7);
            baseColor = typedArray.getColor(R.styleable.WaveView_baseColor, 0x33999999);
            changeColor = typedArray.getColor(R.styleable.WaveView_changeColor, 0xFF99CC00);
            baseScaleY = typedArray.getFloat(R.styleable.WaveView_baseScaleY, 0.5f);
            changeScaleY = typedArray.getFloat(R.styleable.WaveView_changeScaleY, 1);
            delay = typedArray.getInteger(R.styleable.WaveView_delay, 100);
            waveDuration = typedArray.getInteger(R.styleable.WaveView_waveDuration, 1000);
            singleWidth = typedArray.getDimensionPixelOffset(R.styleable.WaveView_singeWidth, singleWidth);
            singleHeight = typedArray.getDimensionPixelOffset(R.styleable.WaveView_singeHeight, singleHeight);
            margin = typedArray.getDimensionPixelOffset(R.styleable.WaveView_margin, margin);
            typedArray.recycle();
            init(context);
        }
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Both lists are cleared before the loop so their indexes match the bars added below.
        animatorSets.clear();
        delays.clear();
        LayoutParams params1 = new LayoutParams(singleWidth, singleHeight);
        params1.gravity = Gravity.CENTER_VERTICAL;
        params1.setMargins(margin, margin, margin, margin);
        LayoutParams params2 = new LayoutParams(singleWidth, singleHeight * 2);
        params2.gravity = Gravity.CENTER_VERTICAL;
        params2.setMargins(margin, margin, margin, margin);
        // Even indexes get double height and odd indexes get singleHeight. With count 7, bars 0,
        // 2, 4 and 6 are tall and 1, 3 and 5 are short. At the defaults their start delays run 0,
        // 100, … 600 ms.
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(context);
            if (i % 2 != 0) {
                tv.setLayoutParams(params1);
            } else {
                tv.setLayoutParams(params2);
            }
            addView(tv);
            animateView(tv, delay * i);
        }
    }

    private void animateView(View target, int animDelay) {
        // The keyframes end back at baseScaleY, so each repeat goes base, change, base without a
        // jump.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(target, "scaleY", baseScaleY, changeScaleY, baseScaleY);
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator anim2;
        // ofArgb is only used from API 21. Older versions use an evaluator that interpolates each
        // ARGB channel separately.
        if (Build.VERSION.SDK_INT >= 21) {
            anim2 = ObjectAnimator.ofArgb(target, "backgroundColor", baseColor, changeColor, baseColor);
            anim2.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            anim2 = ObjectAnimator.ofObject(target, "backgroundColor", new TypeEvaluator<Integer>() {
                @Override
                public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                    int startInt = startValue;
                    int startA = (startInt >> 24) & 0xff;
                    int startR = (startInt >> 16) & 0xff;
                    int startG = (startInt >> 8) & 0xff;
                    int startB = startInt & 0xff;

                    int endInt = endValue;
                    int endA = (endInt >> 24) & 0xff;
                    int endR = (endInt >> 16) & 0xff;
                    int endG = (endInt >> 8) & 0xff;
                    int endB = endInt & 0xff;

                    // Each channel is interpolated linearly and shifted back into place. Halfway
                    // from 0x33999999 to 0xFF99CC00, alpha is 0x33 + (int)(0.5 * 204) = 0x99.
                    return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                            (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                            (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                            (int) ((startB + (int) (fraction * (endB - startB))));
                }
            }, baseColor, changeColor, baseColor);
            anim2.setRepeatCount(ValueAnimator.INFINITE);
        }
        anim2.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim1, anim2);
        animatorSet.setStartDelay(animDelay);
        // The set's duration applies to both child animators, so one full scale-and-colour pulse
        // lasts waveDuration ms. The start delay is also recorded in delays for later restarts.
        animatorSet.setDuration(waveDuration).start();
        animatorSets.add(animatorSet);
        delays.add(animDelay);
    }

    /**
     * 停止所有动画
     */
    public void stopAnimation() {
        for (AnimatorSet animatorSet : animatorSets) {
            // end() moves the animators to their final values, which are the base scale and base
            // colour because the keyframes finish there.
            animatorSet.end();
        }
    }

    /**
     * 重新开启动画
     */
    public void startAnimation() {
        for (int i = 0; i < animatorSets.size(); i++) {
            AnimatorSet set = animatorSets.get(i);
            // Restores each bar's original stagger, which startDelayAnimation may have changed,
            // before starting the set.
            set.setStartDelay(delays.get(i));
            set.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stoppedOnDetach) {
            stoppedOnDetach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (AnimatorSet animatorSet : animatorSets) {
            // The flag becomes true if any single set has started.
            if (animatorSet.isStarted()) {
                stoppedOnDetach = true;
            }
        }
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * 在原有延迟上追加延迟后重新开启动画
     */
    public void startDelayAnimation(int delay) {
        for (int i = 0; i < animatorSets.size(); i++) {
            AnimatorSet set = animatorSets.get(i);
            // Adds the same extra delay to every bar, so the stagger is kept. For example, an
            // extra 50 at the defaults gives 50, 150, … 650 ms.
            set.setStartDelay(delays.get(i) + delay);
            set.start();
        }
    }
}
