/*
 * Horizontal tab bar that, once inflated, attaches a click listener to each child and turns clicks
 * into selection or double-click callbacks. currentItem and lastClickTime hold the click state
 * between calls, and updateSelected mirrors currentItem into each child's selected flag.
 */
package com.ixrivo.hmmylib.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部导航栏：横向排列，布局里的每个直接子 View 是一个 tab（按顺序编号 0、1、2...）。
 * 选中的 tab 为 selected 状态（子 View 可用 state_selected 的颜色/图片区分）。
 * 点击其他 tab 时回调 OnItemSelectedListener；在 500ms 内连点当前 tab 两次回调 OnItemDoubleClickListener。
 */
public class BottomBarLayout extends LinearLayout {

    private static final long DOUBLE_CLICK_TIME = 500L;

    private int currentItem = 0;
    /**
     * Time of the last counted click, in milliseconds; 0 means no click is pending for a
     * double-click.
     */
    private long lastClickTime = 0L;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemDoubleClickListener onItemDoubleClickListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached only to children that exist at inflate time; children added later
        // get no click handling.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
        }
        updateSelected();
    }

    /**
     * Example: a switch to tab 2 at t=0 records lastClickTime 0, and a tap on tab 2 at t=400 fires
     * the double-click because 400 < 500. Resetting lastClickTime to 0 stops a third quick tap
     * from firing again.
     */
    private void onItemClick(int position) {
        long now = System.currentTimeMillis();
        // A single tap on the already selected tab only records the time and fires no callback.
        if (position == currentItem) {
            if (now - lastClickTime < DOUBLE_CLICK_TIME) {
                lastClickTime = 0L;
                if (onItemDoubleClickListener != null) {
                    onItemDoubleClickListener.onDoubleClick(position);
                }
                return;
            }
            lastClickTime = now;
            return;
        }
        lastClickTime = now;
        // The old index is saved before currentItem changes so the listener receives both
        // positions.
        int previousPosition = currentItem;
        currentItem = position;
        updateSelected();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getChildAt(position), previousPosition, position);
        }
    }

    /**
     * 设置选中的 tab（只改变选中状态，不回调 OnItemSelectedListener）
     */
    public void setCurrentItem(int currentItem) {
        // No range check: an index outside the child count leaves every tab unselected.
        this.currentItem = currentItem;
        updateSelected();
    }

    private void updateSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItem);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnItemDoubleClickListener(OnItemDoubleClickListener onItemDoubleClickListener) {
        this.onItemDoubleClickListener = onItemDoubleClickListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View bottomBarItem, int previousPosition, int currentPosition);
    }

    public interface OnItemDoubleClickListener {
        void onDoubleClick(int index);
    }
}
