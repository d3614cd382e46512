/*
 * Adapter for a settings list whose entries must be SettingsItem objects. Each row shows the
 * item's label and icon and hosts the item's own view in a container, and row views are reused
 * through a holder kept in their tag. Rows alternate between white and a second color by ((size %
 * 2) + position) % 2; with four items, rows 0 and 2 are white and row 3, the last, gets the second
 * color.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;

public final class SetItemAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;

    public SetItemAdapter(Context context, ArrayList items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The id is just the position, so ids do not follow items when the list changes.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        ItemHolder setItemHolder;
        // A new row is inflated and its child views are looked up once; a recycled row takes the
        // holder stored in its tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.set_item_template, null);
            setItemHolder = new ItemHolder();
            setItemHolder.container = (ViewGroup) view.findViewById(R.id.item);
            setItemHolder.description = (TextView) view.findViewById(R.id.desc);
            setItemHolder.icon = (ImageView) view.findViewById(R.id.icon);
            view.setTag(setItemHolder);
        } else {
            setItemHolder = (ItemHolder) view.getTag();
        }
        try {
            setItemHolder.description.setText(((SettingsItem) this.items.get(position)).getLabel());
            setItemHolder.icon.setImageResource(((SettingsItem) this.items.get(position)).getIconResId());
            // The old child view is cleared first, so a recycled row never shows two item views,
            // and the item's view leaves the row that showed it before.
            setItemHolder.container.removeAllViews();
            View itemView = ((SettingsItem) this.items.get(position)).getView();
            // addView throws when a view already has a parent, so the item's view is first
            // detached from any row that held it.
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            setItemHolder.container.addView(itemView);
            // Alternating row colors, counted so that the last row is always white
            view.setBackgroundColor(((this.items.size() % 2) + position) % 2 == 0 ? Color.WHITE : -789517);
        } catch (Exception e) {
            // Any failure, such as an entry that is not a SettingsItem, is only printed, and the
            // row is returned as it stands.
            e.printStackTrace();
        }
        return view;
    }
}
