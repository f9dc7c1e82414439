/*
 * Reserves one pixel below every item and paints a grey line into that space under each attached
 * child except the last, inset 16dp from the padding on both sides.
 */
package com.ixrivo.smartgarden.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.baselib.util.UnitUtils;

/**
 * 预警列表分割线：行与行之间 1px 灰线，左右缩进 16dp
 */
public class WarnMessageItemDecoration extends RecyclerView.ItemDecoration {

    private final int inset = UnitUtils.dp2px(16);
    /**
     * Raw pixels, not dp, so the line stays one pixel thick on any screen.
     */
    private final int lineHeight = 1;
    private final Paint paint;

    public WarnMessageItemDecoration() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set; the other sides keep the zero offsets RecyclerView passes in.
        outRect.bottom = lineHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        int count = parent.getChildCount();
        // count - 1 skips the last child in attach order, whose reserved pixel stays empty.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            // A child's bottom edge is the top of the pixel strip reserved for it.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + lineHeight, paint);
        }
    }
}
