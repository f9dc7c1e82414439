/*
 * Binds one alarm record to a row: name, state text and color by alarm state, start time, alarm
 * value, resume time, and an SVG icon drawn in a WebView. Only the header gets a click listener,
 * so expanding and collapsing the details is left to the activity's child-click handler.
 */
package com.ixrivo.smartgarden.module.message.adapter;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.module.message.bean.WarnBean;

import java.util.List;

/**
 * 报警消息行：icon, name, state and start time on top; a tap on the top (warn_head) lets the
 * activity toggle expand_layout, which holds the alarm value and resume time.
 */
public class WarnMessageAdapter extends BaseQuickAdapter<WarnBean, BaseViewHolder> {

    public WarnMessageAdapter(List<WarnBean> data) {
        super(R.layout.item_warn_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarnBean item) {
        helper.setText(R.id.tv_warn_name, item.getImgName());
        // State and color both come from isAlarm, so a row shows either an active alarm or a
        // resumed one.
        TextView tvState = helper.getView(R.id.tv_warn_state);
        tvState.setText(item.isAlarm() ? "报警中" : "已恢复");
        tvState.setTextColor(mContext.getResources().getColor(item.isAlarm() ? R.color.sb_warn_alarm : R.color.sb_warn_resume));
        helper.setText(R.id.tv_start_time, "报警时间：" + item.getStartTime());
        helper.setText(R.id.tv_alarm_value, "报警值：" + item.getAlarmValue());
        // An empty or missing resume time shows "--", for example while the alarm is still active.
        helper.setText(R.id.tv_resume_time, "恢复时间：" + (StringUtil.isNotEmpty(item.getResumeTime()) ? item.getResumeTime() : "--"));

        // The cached icon is SVG markup, which only a WebView draws.
        WebView iconView = helper.getView(R.id.web_icon);
        if (StringUtil.isNotEmpty(item.getImgValue())) {
            iconView.setVisibility(View.VISIBLE);
            // A transparent background lets the row's background show around the SVG.
            iconView.setBackgroundColor(Color.TRANSPARENT);
            // The wrapper removes body margins and stretches the svg to fill the WebView's bounds.
            // The null base URL is enough because the markup is inline.
            iconView.loadDataWithBaseURL(null,
                    "<html><body style=\"margin:0\"><style>svg{width:100%;height:100%}</style>" + item.getImgValue() + "</body></html>",
                    "text/html", "utf-8", null);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without an icon
            // stay aligned.
            iconView.setVisibility(View.INVISIBLE);
        }
        // Registered on every bind, so a recycled row still reports taps on its header.
        helper.addOnClickListener(R.id.warn_head);
    }
}
