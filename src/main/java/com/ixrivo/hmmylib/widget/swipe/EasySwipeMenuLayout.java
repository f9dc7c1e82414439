/*
 * Lays out a content child at full width with a second child parked just past the right edge, and
 * reveals that second child by scrolling the whole group horizontally. onInterceptTouchEvent
 * watches touches meant for the children and takes over once startDragIfNeeded sees a mostly
 * horizontal move past the touch slop. onTouchEvent then follows the finger with scrollTo, clamped
 * between 0 and the menu width, and on release smoothScrollTo settles the row fully open or
 * closed. The Scroller animation is stepped by computeScroll on each redraw.
 */
package com.ixrivo.hmmylib.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑显示右侧菜单的列表行。第一个子 View 是内容（占满宽度），第二个子 View 是右侧菜单
 * （排在内容右边，宽度取自身宽度，高度与内容相同）。左滑超过菜单一半松手后展开，否则收回。
 */
public class EasySwipeMenuLayout extends ViewGroup {

    private static final int SETTLE_DURATION = 200;

    private final int touchSlop;
    private final Scroller scroller;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Zero when there is no second child, which also keeps startDragIfNeeded from ever starting a
     * drag.
     */
    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        if (getChildCount() > 1) {
            // The menu may be as wide as it wants, while its height is forced to the content's
            // resolved height.
            measureChild(getChildAt(1), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Placed beyond the right edge, so the menu is off screen at scrollX 0 and fully shown
            // when scrollX equals its width.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                // A new touch stops any settle animation, so the row stays where the finger caught
                // it.
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                break;
            default:
                break;
        }
        // Stays false until a horizontal drag starts, so taps and vertical moves still reach the
        // children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                // Returning true on down keeps the move and up events coming when no child took
                // the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                if (dragging) {
                    // A finger moving left raises scrollX. With a menu width of 120, scrollX 0 and
                    // lastX 300, a move to 260 makes scrollX 40.
                    int scrollX = Math.round(getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The menu opens only past half its width: at width 120, releasing at 70
                    // settles to 120, and releasing at 60 settles back to 0.
                    smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && getMenuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            // Keeps an enclosing list from taking the rest of the gesture as a vertical scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * 收起菜单，回到只显示内容的状态
     */
    public void resetStatus() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }
}
