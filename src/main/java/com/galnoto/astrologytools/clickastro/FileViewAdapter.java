/*
 * Adapter that shows FileItem objects as two-line rows, name and details, in the file_view layout.
 * getItem and getFile both read the same backing list, so callers receive FileItem instances.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.List;

public final class FileViewAdapter extends ArrayAdapter {
    private Context context;
    private int layoutId;
    private List items;

    /**
     * Returns the typed FileItem in place of the base class's item lookup.
     */
    @Override
    public final Object getItem(int position) {
        return getFile(position);
    }

    public FileViewAdapter(Context context, List items) {
        super(context, R.layout.file_view, items);
        this.context = context;
        this.layoutId = R.layout.file_view;
        this.items = items;
    }

    public final FileItem getFile(int index) {
        // Casts the list entry, so the list must hold only FileItem objects or this throws
        // ClassCastException.
        return (FileItem) items.get(index);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
        }
        FileItem item = (FileItem) items.get(position);
        // A null entry leaves the row unchanged, so a recycled view keeps the text it showed
        // before.
        if (item != null) {
            TextView name = (TextView) view.findViewById(R.id.TextView01);
            TextView details = (TextView) view.findViewById(R.id.TextView02);
            // Each text view is null-checked so a layout without one of these ids still binds the
            // other field.
            if (name != null) {
                name.setText(item.getName());
            }
            if (details != null) {
                details.setText(item.getDetails());
            }
        }
        return view;
    }
}
