/*
 * Swaps one view for an inflated placeholder at the same index in its parent, and back again. The
 * builder collects the view and the layout, and its show both builds the screen and performs the
 * swap, so every returned screen is already showing. hide reverses the swap once and then does
 * nothing on later calls.
 */
package com.ixrivo.hmmylib.widget.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * 单个 View 的骨架屏：显示时在父布局的同一位置用骨架布局替换原 view，隐藏时换回原 view
 */
public class ViewSkeletonScreen {

    private final View actualView;
    private final int layoutRes;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        this.actualView = builder.view;
        this.layoutRes = builder.layoutRes;
    }

    private void show() {
        ViewGroup parent = (ViewGroup) actualView.getParent();
        int index = parent.indexOfChild(actualView);
        // Inflated against the parent without attaching, so the placeholder gets parent-typed
        // params. These are then replaced by the real view's params, so the placeholder takes the
        // same size.
        skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutRes, parent, false);
        skeletonView.setLayoutParams(actualView.getLayoutParams());
        parent.removeViewAt(index);
        parent.addView(skeletonView, index);
    }

    /**
     * 隐藏骨架屏，可重复调用
     */
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            // The index is looked up again rather than stored, so the real view returns to
            // wherever the placeholder sits now.
            int index = parent.indexOfChild(skeletonView);
            parent.removeViewAt(index);
            parent.addView(actualView, index);
        }
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;

        public Builder(View view) {
            this.view = view;
        }

        /**
         * 骨架布局
         */
        public Builder load(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
