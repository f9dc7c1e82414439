/*
 * Entry point that wraps the given view in a builder; load then show performs the swap.
 */
package com.ixrivo.hmmylib.widget.skeleton;

import android.view.View;

/**
 * 骨架屏入口：Skeleton.bind(view).load(layout).show() 用骨架布局临时替换 view，hide() 换回
 */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
