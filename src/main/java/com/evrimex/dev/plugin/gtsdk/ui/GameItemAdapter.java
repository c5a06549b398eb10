/*
 * Binds a list of game items to rows of an adapter view, showing each item's icon, name and
 * description. The row layout and view ids are resolved by name through ResIdHelper. Inflated rows
 * are reused through a holder stored in the view's tag.
 */
package com.evrimex.dev.plugin.gtsdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrimex.dev.plugin.gtsdk.tool.ResIdHelper;

import java.util.List;

public final class GameItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference and not copied, so the count and rows always read the caller's list
     * directly.
     */
    private final List<GameItem> data;

    public GameItemAdapter(Context context, List<GameItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, since items carry no separate numeric id here.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated and its child views are looked up once; a recycled row gets them
        // back from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(ResIdHelper.get().getLayoutId("zy_gtsdk_com_adapter_game_item"), viewGroup, false);
            holder.ivIcon = view.findViewById(ResIdHelper.get().getId("iv_ag_icon"));
            holder.tvName = view.findViewById(ResIdHelper.get().getId("tv_ag_name"));
            holder.tvDesc = view.findViewById(ResIdHelper.get().getId("tv_ag_desc"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GameItem item = data.get(i);
        holder.ivIcon.setImageResource(item.getIconResId());
        holder.tvName.setText(item.getName());
        holder.tvDesc.setText(item.getDesc());
        return view;
    }

    static class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvDesc;
    }
}
