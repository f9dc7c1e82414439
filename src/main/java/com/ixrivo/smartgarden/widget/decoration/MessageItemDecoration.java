/*
 * Gives every card equal side margins and 10dp below it, and adds 10dp above only the first card,
 * so each gap between cards is 10dp rather than 20.
 */
package com.ixrivo.smartgarden.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.baselib.util.UnitUtils;

/**
 * 消息列表卡片间距：左右 12dp，卡片之间及首尾 10dp
 */
public class MessageItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal = UnitUtils.dp2px(12);
    private final int vertical = UnitUtils.dp2px(10);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = horizontal;
        outRect.right = horizontal;
        // getChildAdapterPosition returns -1 for a view that is being removed, so that view gets
        // no top offset.
        outRect.top = position == 0 ? vertical : 0;
        outRect.bottom = vertical;
    }
}
