/*
 * Grid adapter for the main menu that pairs each title with an icon at the same position and
 * reuses cells through a holder kept in each view's tag. When the app language is not "ENG", items
 * other than the standard menu entries get the app's custom typeface.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;

public final class GridMenuAdapter extends BaseAdapter {
    /**
     * Titles and icons are parallel lists: position i of each describes cell i, and icons must
     * hold Integer drawable ids.
     */
    private ArrayList titles;
    private ArrayList icons;
    private Activity activity;

    @Override
    public final Object getItem(int position) {
        return this.titles.get(position);
    }

    public GridMenuAdapter(Activity activity, ArrayList titles, ArrayList icons) {
        this.titles = titles;
        this.icons = icons;
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count comes from titles alone, so icons must have at least as many entries or
        // getView throws.
        return this.titles.size();
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so ids cannot be used to tell items apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        View view;
        LayoutInflater inflater = this.activity.getLayoutInflater();

        // A new cell stores its views in a holder in its tag; a recycled cell gets them back from
        // that tag without searching again.
        if (convertView == null) {
            holder = new GridItemHolder();
            view = inflater.inflate(R.layout.grid_item, null);
            holder.text = (TextView) view.findViewById(R.id.grid_item_text);
            holder.image = (ImageView) view.findViewById(R.id.grid_item_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridItemHolder) view.getTag();
        }

        holder.text.setText((CharSequence) this.titles.get(position));
        // Typefaces are set only for languages other than "ENG"; for "ENG" the cell keeps whatever
        // typeface it already has.
        if (!AstroCore.getLanguage().equals("ENG")) {
            String title = (String) this.titles.get(position);
            // These six English titles keep the default typeface; every other title is drawn with
            // AstroCore.typeface.
            boolean standardItem = title.equals("Data") || title.equals("Settings") || title.equals("Language") ||
                    title.equals("Buy Report") || title.equals("Help") || title.equals("About");
            if (!standardItem) {
                holder.text.setTypeface(AstroCore.typeface, Typeface.NORMAL);
            } else {
                holder.text.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
        holder.image.setImageResource((Integer) this.icons.get(position));

        return view;
    }

    /**
     * The views of one grid cell, kept in the cell's tag for reuse.
     */
    static final class GridItemHolder {
        TextView text;
        ImageView image;
    }
}
