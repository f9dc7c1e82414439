/*
 * Feeds map search suggestions into a ListView. Each row shows the suggestion key as the name and
 * the city followed by the district as the address, with a check on the selected row. Rows are
 * recycled through a holder stored in the view tag, and the selection is read at bind time, so the
 * caller must refresh the list after changing it.
 */
package com.ixrivo.maplib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.ixrivo.maplib.R;

import java.util.List;

/**
 * @desc : 搜索建议列表适配器：名称、城市区县，选中项显示对勾
 */
public class SearchPositionAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SuggestionResult.SuggestionInfo> datas;
    /**
     * Starts at -1, so no row is checked until a suggestion is chosen.
     */
    private int selectSearchItemIndex = -1;

    public SearchPositionAdapter(Context context, List<SuggestionResult.SuggestionInfo> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * 设置选中项，刷新由调用方 notifyDataSetChanged
     */
    public void setSelectSearchItemIndex(int selectSearchItemIndex) {
        this.selectSearchItemIndex = selectSearchItemIndex;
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
        // The position is reused as the id, as in the location list adapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_locate_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuggestionResult.SuggestionInfo info = datas.get(position);
        holder.tvName.setText(info.key);
        // City and district are joined directly, with no separator between them.
        holder.tvAddress.setText(info.city + info.district);
        // INVISIBLE keeps the icon's width, so the text stays aligned whether or not a row is
        // checked.
        holder.imgSelect.setVisibility(position == selectSearchItemIndex ? View.VISIBLE : View.INVISIBLE);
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
