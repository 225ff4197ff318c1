/*
 * Displays a number that counts up from 0 to a target over a set time. Callers set the target with
 * withNumber and the length with setDuration, then call start. A ValueAnimator writes each
 * intermediate integer as the text. On the last frame it returns the state to idle and fires the
 * OnEndFinishListener if one is set. The FontCache typeface is applied in every constructor and
 * again on each frame.
 */
package com.alsavio.tgoal.view.user;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.t.goalui.FontCache;

/**
 * Description:自定义TextView，能够有数字自动滚动的效果
 */
public class NumberAnimationTextView extends TextView{

    public interface OnEndFinishListener{
        void onEndFinish();
    };

    /**
     * Called once per completed run, when the animated fraction reaches 1.0. Null means no
     * callback.
     */
    private OnEndFinishListener endListener = null;

    private final static int STATE_IDLE = 0;//空闲(动画未开始或者已经结束)
    private final static int STATE_RUNNING = 1;//动画运行中

    /**
     * isRunning reads this. start sets it to running, and the final animation frame sets it back
     * to idle.
     */
    private int state = STATE_IDLE;
    /**
     * The run in progress; a new start() cancels it and counts to the new target.
     */
    private ValueAnimator animator;
    private int targetNumber = 0;//目标数字
    /**
     * In milliseconds, 1500 by default.
     */
    private long duration = 1500;

    public NumberAnimationTextView(Context context) {
        super(context);
        setTypeface(FontCache.getTypeface(getContext()));
    }

    public NumberAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontCache.getTypeface(getContext()));
    }

    public NumberAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontCache.getTypeface(getContext()));
    }

    public boolean isRunning(){
        return this.state == STATE_RUNNING;
    }

    private void startCountAnimation(){
        // Counts from 0, so withNumber(42) with the default duration shows 0 up to 42 over 1.5
        // seconds. A negative target counts down from 0.
        animator = ValueAnimator.ofInt(0,targetNumber);
        animator.setDuration(this.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTypeface(FontCache.getTypeface(getContext()));
                setText(animation.getAnimatedValue().toString());
                float progress = animation.getAnimatedFraction();
                // Only the final frame has fraction 1.0, so idle and the end callback happen once
                // per run that is not cancelled.
                if(progress >= 1.0f){
                    state = STATE_IDLE;
                    if(endListener != null){
                        endListener.onEndFinish();
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void start(){
        // withNumber and setDuration take effect on the next run; a run in progress gives way to it.
        if(isRunning()){
            animator.cancel();
        }
        state = STATE_RUNNING;
        startCountAnimation();
    }

    public void withNumber(int number){
        this.targetNumber = number;
    }

    public void setDuration(long duration){
        this.duration = duration;
    }

    public void setOnEnd(OnEndFinishListener l){
        this.endListener = l;
    }
}
