/*
 * Adapts a list of ProductItem objects to rows of an Android list, showing each item's title. Rows
 * are inflated from in_app_listview_holder and tagged with a ProductListViewHolder. A recycled row
 * is returned unchanged, so its text is set only when the row is first inflated.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvilia.components.ProductItem;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.List;

public final class ProductListAdapter extends BaseAdapter {
		final  In_app_Purchase_Activity activity;

		/**
		 * Raw List: every element must be a ProductItem, or itemAt throws ClassCastException.
		 */
		private List items;
	    private Context context;
	    
	    @Override
	    public final Object getItem(int position) {
	        return itemAt(position);
	    }
	    
	    public ProductListAdapter(In_app_Purchase_Activity in_app_purchase_activity, Context context, List list) {
	        activity = in_app_purchase_activity;
	        items = list;
	        this.context = context;
		}
	    @Override
	    public final int getCount() {
	        return items.size();
	    }

	    private ProductItem itemAt(int position) {
	        return (ProductItem)items.get(position);
	    }

	    @Override
	    public final long getItemId(int position) {
	        // Row ids are just the positions, so they change if the list is reordered.
	        return position;
	    }

	    @Override
	    public final View getView(int position, View convertView, ViewGroup parent) {
	        final ProductItem listItem = itemAt(position);
	        ProductListViewHolder holder=null;
	        if (convertView == null) {
	            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            System.out.println("TEST********************");
	            convertView = inflater.inflate(R.layout.in_app_listview_holder, parent, false);
	            holder = new ProductListViewHolder(this);
	            holder.textView = (TextView) convertView.findViewById(R.id.text);
	            holder.tickImage = (ImageView) convertView.findViewById(R.id.tick_image);
	            // This log reads activity.premiumItems at the same position, so that list must be
	            // at least as long as this adapter's list, or inflation throws
	            // IndexOutOfBoundsException.
	            Log.e("array>>>>",listItem.getTitle()+" >>"+((ProductItem)activity.premiumItems.get(position)).getTitle());
	            holder.textView.setText(listItem.getTitle());
	            convertView.setTag(holder);
	            
	           
	            
	        } else {
	            // A recycled view keeps the title of whichever item it was first inflated for.
	            holder = (ProductListViewHolder)convertView.getTag();
	        }
	       
	        return convertView;
	    }



}
