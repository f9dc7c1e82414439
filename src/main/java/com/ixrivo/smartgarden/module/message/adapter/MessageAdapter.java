package com.ixrivo.smartgarden.module.message.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.hmmylib.widget.swipe.EasySwipeMenuLayout;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.module.message.bean.GardenResult;

import java.util.List;

/**
 * 消息页的花园行：swipe left for 取消预警 (right) while the alert is on; close_card shows
 * 开启预警 while it is off. Taps on content, right and close_card reach the fragment's child
 * click listener.
 */
public class MessageAdapter extends BaseQuickAdapter<GardenResult, BaseViewHolder> {

    public MessageAdapter(List<GardenResult> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GardenResult item) {
        boolean open = item.getOpen();
        // A recycled row may still be swiped open from the garden it showed before.
        ((EasySwipeMenuLayout) helper.getView(R.id.swipe_layout)).resetStatus();
        helper.setText(R.id.tv_garden_name, item.getObject_name());
        helper.setText(R.id.tv_alert_state, open ? "预警已开启" : "预警已关闭");
        helper.getView(R.id.close_card).setVisibility(open ? View.GONE : View.VISIBLE);
        // With the alert off there is nothing to cancel, so the swipe menu is hidden.
        helper.getView(R.id.right).setVisibility(open ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.content);
        helper.addOnClickListener(R.id.right);
        helper.addOnClickListener(R.id.close_card);
    }
}
