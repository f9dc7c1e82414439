/*
 * Section adapter for the garden list. Header rows use item_garden_list_head and show the group
 * title. Other rows use item_garden_list and show the garden name with a button whose text,
 * background and color depend on whether the row is the stored current garden.
 */
package com.ixrivo.smartgarden.module.garden;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.bean.RoleBean;
import com.ixrivo.hmmylib.constant.UserConstant;
import com.ixrivo.smartgarden.R;

import java.util.List;

public class GardenListAdapter extends BaseSectionQuickAdapter<RoleBean, BaseViewHolder> {

    public GardenListAdapter(List<RoleBean> data) {
        super(R.layout.item_garden_list, R.layout.item_garden_list_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleBean item) {
        TextView change_btn = helper.getView(R.id.change_btn);
        // A row counts as current when its object id equals the garden id saved under
        // KEY_GARDEN_ID. Only other rows register change_btn for child clicks, so tapping the
        // current garden's gray button reaches no listener.
        if (item.t.getObjectId().equals(UserSp.getString(UserConstant.KEY_GARDEN_ID))) {
            change_btn.setText("当前园林");
            change_btn.setClickable(false);
            change_btn.setBackgroundResource(R.drawable.layer_btn_current_gray);
            change_btn.setTextColor(mContext.getResources().getColor(R.color.colorPlainBlackText));
        } else {
            helper.setText(R.id.change_btn, "切换");
            change_btn.setClickable(true);
            helper.setBackgroundRes(R.id.change_btn, R.drawable.layer_btn_change_blue);
            change_btn.setTextColor(mContext.getResources().getColor(R.color.white));
            helper.addOnClickListener(R.id.change_btn);
        }

        helper.setText(R.id.company_name, item.t.getObjectName());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, RoleBean item) {
        helper.setText(R.id.head_name, item.header);
    }
}
