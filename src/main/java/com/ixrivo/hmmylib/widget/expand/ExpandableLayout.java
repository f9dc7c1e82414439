/*
 * Frame container whose measured height is its children's natural height multiplied by the
 * expansion value, with toggle() animating that value between 0 and 1.
 */
package com.ixrivo.hmmylib.widget.expand;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.ixrivo.hmmylib.R;

/**
 * 可展开收起的容器：高度 = 内容高度 × 展开程度（0 收起，1 展开）。
 * 默认收起（布局里 app:el_expanded="true" 则默认展开），toggle() 以动画切换。
 */
public class ExpandableLayout extends FrameLayout {

    private static final int DEFAULT_DURATION = 300;

    private int duration;
    private boolean expanded;
    /**
     * Current fraction in the range 0 to 1; it starts at 1 when expanded and 0 when collapsed.
     */
    private float expansion;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        duration = a.getInt(R.styleable.ExpandableLayout_el_duration, DEFAULT_DURATION);
        expanded = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false);
        a.recycle();
        expansion = expanded ? 1f : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: 200px of content at expansion 0.5 gives 100px; Math.max keeps the height from
        // going negative if an interpolator goes below 0.
        int height = Math.round(getMeasuredHeight() * expansion);
        setMeasuredDimension(getMeasuredWidth(), Math.max(height, 0));
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 展开的收起，收起的展开
     */
    public void toggle() {
        // The flag is flipped first, so it already names the target state while the animation
        // runs.
        expanded = !expanded;
        if (animator != null) {
            // Cancelling stops the previous animator from updating expansion alongside the new
            // one.
            animator.cancel();
        }
        // Starting from the current expansion lets a reversal midway, say at 0.4, animate 0.4 to 0
        // over the full duration instead of jumping.
        animator = ValueAnimator.ofFloat(expansion, expanded ? 1f : 0f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setExpansion(float expansion) {
        this.expansion = expansion;
        // requestLayout makes onMeasure run again with the new fraction, so each animation frame
        // resizes the view.
        requestLayout();
    }
}
