/*
 * Feeds a list of map points of interest into a ListView, showing each one's name and address with
 * a check mark on the single selected row. getView reuses recycled rows through a holder kept in
 * the view tag. The selection index is read on every bind, so a change takes effect only when the
 * list redraws.
 */
package com.ixrivo.maplib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ixrivo.maplib.R;

import java.util.List;

/**
 * @desc : 地址列表适配器，选中项显示对勾
 */
public class LocationAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PoiInfo> datas;
    /**
     * Defaults to 0, so the first row shows the check until another index is set; an index outside
     * the list checks no row.
     */
    private int selectItemIndex;

    public LocationAdapter(Context context, List<PoiInfo> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * 设置选中项，刷新由调用方 notifyDataSetChanged
     */
    public void setSelectItemIndex(int selectItemIndex) {
        this.selectItemIndex = selectItemIndex;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_locate_position, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo poiInfo = datas.get(position);
        holder.tvName.setText(poiInfo.name);
        holder.tvAddress.setText(poiInfo.address);
        // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when the
        // selection moves.
        holder.imgSelect.setVisibility(position == selectItemIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static final class ViewHolder {
        private final TextView tvName;
        private final TextView tvAddress;
        private final ImageView imgSelect;

        private ViewHolder(View itemView) {
            tvName = itemView.findViewById(R.id.tv_locate_name);
            tvAddress = itemView.findViewById(R.id.tv_locate_address);
            imgSelect = itemView.findViewById(R.id.img_locate_select);
        }
    }
}
