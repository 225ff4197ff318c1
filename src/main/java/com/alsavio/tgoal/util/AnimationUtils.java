/*
 * Starts one-off animations on Android views: an arrow rotation, alpha fades with optional delays,
 * and combined slide, scale and fade sequences. Each call builds new animators and starts them at
 * once, returning nothing. The sequenced methods use an AnimatorSet to order a translationX step
 * against a scale-and-alpha step, with one linear interpolator for the whole set.
 */
package com.alsavio.tgoal.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 动画工具类
 * 
 */
public class AnimationUtils {

    /**
     * 旋转效果 
     * @param arrow
     * @param up
     */
    public static void rotateArrow(ImageView arrow, boolean up) {

        // The pivot is the view's centre in pixels. Before layout, width and height are 0, so the
        // pivot falls on the top-left corner.
        float pivotX = arrow.getWidth() / 2f;
        float pivotY = arrow.getHeight() / 2f;

        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Up turns 0 to 180 degrees. Down turns 180 to 360, which ends at the same visual angle as
        // 0, so alternating calls flip the arrow back and forth without a jump.
        if (up) {
            fromDegrees = 0f;
            toDegrees = 180f;
        } else {
            fromDegrees = 180f;
            toDegrees = 360f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);// 参数:开始角度,结束角度
        // 围绕自身坐标中间为中心点
        animation.setDuration(300);
        // RotateAnimation changes only how the view is drawn, not its properties, so without
        // fill-after the arrow would snap back when the animation ends.
        animation.setFillAfter(true);// 保持最后动画效果
        arrow.startAnimation(animation);

    }
    
    /**
     * 消失动画
     * @param view
     * @param timer
     */
    public static void animatorAlpha(View view, long timer) {
        // Fades from opaque to transparent over timer milliseconds, with ObjectAnimator's default
        // accelerate-decelerate interpolator. The view stays laid out at alpha 0.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
        alpha.setDuration(timer).start();
    }
    
    /**
     * 延迟消失动画
     * @param view
     * @param timer
     * @param delay
     */
    public static void animatorDelayAlpha(View view, long timer, long delay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
        // The delay runs first, and then the timer-long fade begins.
        alpha.setStartDelay(delay);
        alpha.setDuration(timer).start();
    }
    
    /**
     * 出现透明动画
     * @param view
     * @param timer
     */
    public static void animatorUnAlpha(View view, long timer) {
        // Fades in from transparent to opaque over timer milliseconds.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        alpha.setDuration(timer).start();
    }
    
    
    /**
     * 延迟出现透明动画
     * @param view
     * @param timer
     * @param delay
     */
    public static void animatorDelayUnAlpha(View view, long timer, long delay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        alpha.setStartDelay(delay);
        alpha.setDuration(timer).start();
    }
    
    
    /**
     * 移动到大动画
     * @param view
     * @param from
     * @param to
     * @param fy
     * @param ty
     */
    public static void moveTolargeAnim(View view, float from, float to,float fy,float ty){
        
        // fy and ty drive translationX, while from and to drive both scale axes.
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", fy,ty);
        ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);

        translation.setDuration(1000);
        scalex.setDuration(1000);
        scaley.setDuration(1000);
        alpha.setDuration(1000);
        
        AnimatorSet animatorSet = new AnimatorSet();
        // translation runs first for 1 s. When it ends, scaleX, scaleY and the fade-out start
        // together for another 1 s, 2 s in total.
        animatorSet.play(translation).before(scalex);
        animatorSet.play(scalex).with(scaley).with(alpha);
        // The set's interpolator replaces each child's default one, so all four animators move at
        // constant speed.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }
    
    
    /**
     * 移动到大动画
     * @param view
     * @param from
     * @param to
     * @param fy
     * @param ty
     */
    public static void moveTolargeAlphaAnim(View view, float from, float to,float fy,float ty){
        
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", fy,ty);
        ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        // Same sequence as moveTolargeAnim, but the final step fades in from 0 to 1 instead of
        // out.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);

        translation.setDuration(1000);
        scalex.setDuration(1000);
        scaley.setDuration(1000);
        alpha.setDuration(1000);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translation).before(scalex);
        animatorSet.play(scalex).with(scaley).with(alpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }
    
    /**
     * 位移动画
     * @param view
     * @param fx
     * @param tx
     * @param a1
     * @param a2
     */
    public static void translationX(View view,float fx, float tx,float a1,float a2){
        // a1 and a2 are the start and end alpha. The slide and the alpha change run together for 1
        // s.
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", fx,tx);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", a1, a2);
        translation.setDuration(1000);
        alpha.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translation).with(alpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }
    
    
    /**
     * 移动到小动画
     * @param view
     * @param from
     * @param to
     * @param fy
     * @param ty
     */
    public static void moveToSmallAnim(View view, float from, float to,float fy,float ty){
        
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", fy,ty);
        ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0F,1.0F);
        
        AnimatorSet animatorSet = new AnimatorSet();
        // 延迟1秒动画时间
        animatorSet.setStartDelay(1000);
        // 动画时长1秒
        animatorSet.setDuration(1000);
        // The set-level duration is applied to every child when the set starts, so each step lasts
        // 1 s even though no child sets its own duration.
        animatorSet.play(scalex).with(scaley).with(alpha);

        // translation starts only after the scale-and-fade step ends, the reverse of
        // moveTolargeAnim. The full run is a 1 s delay, 1 s of scaling with fade-in, then a 1 s
        // slide, 3 s in all.
        animatorSet.play(translation).after(scalex);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }
    
    /**
     * 移动到小动画
     * @param view
     * @param from
     * @param to
     * @param fy
     * @param ty
     */
    public static void moveToSmallUnAlphaAnim(View view, float from, float to,float fy,float ty){
        
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", fy,ty);
        ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        // Same timing and order as moveToSmallAnim, but the first step fades out.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0F,0.0F);
        
        AnimatorSet animatorSet = new AnimatorSet();
        // 延迟1秒动画时间
        animatorSet.setStartDelay(1000);
        // 动画时长1秒
        animatorSet.setDuration(1000);
        animatorSet.play(scalex).with(scaley).with(alpha);

        animatorSet.play(translation).after(scalex);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }
    
    public static void unAlpha(View v,long delay){
        // Fades in linearly over 1 s once delay milliseconds have passed.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0.0F,1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setStartDelay(delay);
        animatorSet.setDuration(1000).start();
    }
    
    public static void alpha(View v,long delay){
        // Fades out linearly over 1 s once delay milliseconds have passed.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1.0F,0.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setStartDelay(delay);
        animatorSet.setDuration(1000).start();
    }
    
}
