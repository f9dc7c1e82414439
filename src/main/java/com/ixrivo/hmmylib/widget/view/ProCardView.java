/*
 * Gives a frame container a white rounded background and a fixed elevation for a card look.
 */
package com.ixrivo.hmmylib.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 卡片容器：白色圆角背景加阴影的 FrameLayout。布局里设置了 background 的以布局为准。
 */
public class ProCardView extends FrameLayout {

    private static final float RADIUS_DP = 8f;
    private static final float ELEVATION_DP = 3f;

    public ProCardView(Context context) {
        this(context, null);
    }

    public ProCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Checked after super, which has already applied any background set in the layout, so that
        // background is kept.
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // The dp values are multiplied by density: at density 2 the radius is 16px and the
            // elevation 6px.
            bg.setCornerRadius(RADIUS_DP * density);
            setBackground(bg);
        }
        setElevation(ELEVATION_DP * density);
    }
}
