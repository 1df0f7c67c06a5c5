/*
 * Centred LinearLayout that inflates a pull-to-load header holding an arrow image and builds a
 * pair of rotation animations for that arrow. The two private builders differ only in how they
 * pick the direction: one from a PullToLoadDetailScrollView.Mode, the other from an int where 1
 * means clockwise. Each builds a half turn and its reverse, sharing one duration.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welratec.paiwoya.R;

public class PtdLoadLayout extends LinearLayout {
    public static final int MODE_PULL_DOWN = 0;
    public static final int MODE_PULL_UP = 1;
    private static final String TAG = "PtdLoadLayout";
    /**
     * Length in milliseconds of each arrow turn, passed to setDuration.
     */
    static final int ANIMATION_DURATION = 150;
    private String statusText;
    /**
     * Replaced as a pair by either builder on every call; together they move the arrow between 0
     * and plus or minus 180 degrees.
     */
    private RotateAnimation rotateUpAnimation, rotateDownAnimation;
    private ImageView arrowView;

    public PtdLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, then added with wrap-content params so the layout's centre
        // gravity can place it.
        View view = LayoutInflater.from(context).inflate(R.layout.eJ, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        arrowView = (ImageView) view.findViewById(R.id.fr);
        addView(view, params);
    }

    /**
     * 更新箭头动画
     */
    private void updateArrowAnimation(PullToLoadDetailScrollView.Mode mode) {
        int degrees;
        // PULL_DOWN turns the arrow clockwise by 180 degrees; any other mode, null included, turns
        // it the other way.
        if (mode == PullToLoadDetailScrollView.Mode.PULL_DOWN) {
            degrees = 180;
        } else {
            degrees = -180;
        }
        // Up runs 0 to degrees and down returns degrees to 0, pivoting on the arrow's centre.
        // fillAfter holds the end angle. Both methods only build the animations, replacing earlier
        // ones, and start nothing.
        rotateUpAnimation = new RotateAnimation(0, degrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(ANIMATION_DURATION);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(degrees, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(ANIMATION_DURATION);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * 更新箭头动画
     */
    private void updateArrowAnimationByDirection(int direction) {
        int degrees;
        // Direction 1 gives +180 degrees, every other value -180; e.g. direction 0 builds an up
        // turn from 0 to -180 and a down turn from -180 back to 0.
        if (direction == 1) {
            degrees = 180;
        } else {
            degrees = -180;
        }
        rotateUpAnimation = new RotateAnimation(0, degrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(ANIMATION_DURATION);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(degrees, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(ANIMATION_DURATION);
        rotateDownAnimation.setFillAfter(true);
    }
}
