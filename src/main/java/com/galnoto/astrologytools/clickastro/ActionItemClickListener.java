/*
 * Click handler for one ActionSheet row. It reports the row's position and type to the sheet's
 * listener, if one is set, then closes the sheet unless that row is sticky.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class ActionItemClickListener implements View.OnClickListener {
	
	final int position;
	final int itemType;
	
	final ActionSheet owner;
	
	ActionItemClickListener(ActionSheet owner,int position,int itemType) {
		this.owner = owner;
		this.position = position;
		this.itemType = itemType;
	}

	@Override
	public final void onClick(View v) {
		if (owner.actionListener != null) {
			owner.actionListener.onItemClick(position,itemType);
		}
		
		
		if (!owner.getItem(position).isSticky()) {
			owner.actionTaken = true;
			owner.dismiss();
		}
	}

}
