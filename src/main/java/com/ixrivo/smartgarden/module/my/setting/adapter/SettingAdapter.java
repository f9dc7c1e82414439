/*
 * Binds ToolModel rows to item_setting views in the settings list. convert sets the title, then
 * shows the value text only when it is non-empty and the avatar only when an image address is
 * present, loading it through PicLoader.
 */
package com.ixrivo.smartgarden.module.my.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.module.my.login.bean.ToolModel;
import com.ixrivo.smartgarden.util.PicLoader;

import java.util.List;

/**
 * 设置页的行：标题，右侧文字或头像，末尾箭头
 */
public class SettingAdapter extends BaseQuickAdapter<ToolModel, BaseViewHolder> {

    public SettingAdapter(List<ToolModel> data) {
        super(R.layout.item_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolModel item) {
        helper.setText(R.id.tv_setting_title, item.getTitleStr());

        TextView tvValue = helper.getView(R.id.tv_setting_value);
        // Visibility is set both ways on every bind because RecyclerView reuses holders, and a
        // reused row must not keep the previous row's state.
        tvValue.setVisibility(StringUtil.isNotEmpty(item.getAnotherTitleStr()) ? View.VISIBLE : View.GONE);
        // Text is set even when hidden, so a null value clears old text.
        tvValue.setText(item.getAnotherTitleStr());

        ImageView ivAvatar = helper.getView(R.id.iv_setting_avatar);
        if (StringUtil.isNotEmpty(item.getImagAddStr())) {
            ivAvatar.setVisibility(View.VISIBLE);
            PicLoader.get().with(mContext).loadImage(ivAvatar, item.getImagAddStr());
        } else {
            // Without this branch a reused holder could still show another row's avatar.
            ivAvatar.setVisibility(View.GONE);
        }
    }
}
