/*
 * Runnable that fills each expandable panel in a container with its parsed section. Each panel
 * gets a title, id, access label, HTML body in a WebView, and buy and sample buttons when locked.
 * Matching panels also get nested item predictions, and, by id prefix, the screen's native-ad
 * holder fields and expand listener. Sections pair with panels in order, and the index advances
 * only when a panel is processed.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvilia.components.ExpandablePanel;
import com.selvilia.components.Section;
import com.selvilia.components.SectionParser;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;

final class SectionPanelBinder implements Runnable {
		/**
		 * A raw list of Section objects, in the same order as the panels in the container.
		 */
		final ArrayList sections;
		
		final LinearLayout container;
		
        
        final HoroscopeView horoscopeView;
		
		SectionPanelBinder( HoroscopeView horoscopeView,
				LinearLayout container,  ArrayList sections) {
			this.horoscopeView = horoscopeView;
			this.container = container;
			this.sections = sections;
		}

		@Override
		public final void run() {

			// Index into sections. Children that are not ExpandablePanel do not advance it, so the
			// section fetched for such a child is fetched again for the next panel.
			int sectionIndex = 0;
			for (int i = 0; i < container.getChildCount(); i++) {
				
				// Throws IndexOutOfBoundsException once a child is reached after all sections are
				// used.
				Section section = (Section) this.sections
						.get(sectionIndex);
				
				final View sectionView = this.container.getChildAt(i);
				if (sectionView instanceof ExpandablePanel) {
					ExpandablePanel expandablePanel = (ExpandablePanel) sectionView;
					// Read before the id text is overwritten below, so the prefix checks use the
					// id already in the layout, not section.getId().
					final String sectionId = ((TextView) sectionView
							.findViewById(R.id.txt_sec_id)).getText().toString();
					// Every panel except S8A starts collapsed.
					if (!sectionId.equals("S8A")) {
						expandablePanel.collapse();
					}
					final Button expandButton = (Button) sectionView
							.findViewById(R.id.expand);
					expandButton.setText(section.getTitle());
					
					// The code picks both label and body. Code 0 shows an empty label with the
					// preview text and the buy and sample buttons. Code 1 shows "View" and code 2
					// "FREE", both with full content run through getProbInCircle. A code outside 0
					// to 2 throws ArrayIndexOutOfBoundsException at the label lookup.
					int subscriptionCode = HoroscopeView.getSubscriptionCode(section.getId());

					((TextView) sectionView.findViewById(R.id.txt_sec_id))
							.setText(section.getId());
					CharSequence[] typeLables = new CharSequence[] { "", "View",
							"FREE" };
					((TextView) sectionView.findViewById(R.id.type))
							.setText(typeLables[subscriptionCode]);

					String str_section = null;

					if (subscriptionCode == 0) {
						str_section = HoroscopeView.decodeHtmlEntities(section.getPreview());
					} else {
						str_section = HoroscopeView
								.getProbInCircle(HoroscopeView.decodeHtmlEntities(section
										.getContent()));
					}

					if (subscriptionCode == 0) {
						sectionView.findViewById(R.id.btn_buy).setVisibility(
								View.VISIBLE);
						sectionView.findViewById(R.id.btn_buy)
								.setOnClickListener(horoscopeView.clickListener);
						sectionView.findViewById(R.id.btn_sample)
								.setVisibility(View.VISIBLE);
						sectionView.findViewById(R.id.btn_sample)
								.setOnClickListener(horoscopeView.clickListener);

					} 
					// The android_asset base lets the HTML resolve asset-relative links; a failure
					// is only logged.
					try{
					WebView webView = (WebView) sectionView
							.findViewById(R.id.wbv_prediction);
					webView.loadDataWithBaseURL("file:///android_asset/",
							str_section, "text/html", "utf-8", null);
					}

				catch (Exception ex){
					Log.e("", "web view error");
				}
				
				// Nested items are added only when the value area contains an expandable_panel.
				if (sectionView.findViewById(R.id.value).findViewById(
						R.id.expandable_panel) instanceof ExpandablePanel) {
					ArrayList list = SectionParser.parse(section.getItems(),
							"item");
					horoscopeView
							.addPredictions(
									(LinearLayout) ((ViewGroup) sectionView
											.findViewById(R.id.value)), list);
				}			
				
				// The first matching prefix wins, so order matters, and startsWith lets longer ids
				// share a branch. S1 and S6 panels also get the screen's adListener for expansion.
				if(sectionId.startsWith("S1")){
		
					horoscopeView.bottomAdContainer = (ViewGroup) sectionView.findViewById(R.id.fbnative_ad_holder);
					expandablePanel.setOnExpandListener(horoscopeView.adListener);
				}
					else if(sectionId.startsWith("S2")){
						horoscopeView.footerAdContainer = (ViewGroup) sectionView.findViewById(R.id.fbnative_ad_holder);
					}
					else if (sectionId.startsWith("S4")){
						horoscopeView.middleAdContainer =  (ViewGroup) sectionView.findViewById(R.id.fbnative_ad_holder);
					}
					else if (sectionId.startsWith("S5")){
						horoscopeView.topAdContainer = (ViewGroup) sectionView.findViewById(R.id.fbnative_ad_holder);
						
					}
					else if(sectionId.startsWith("S6")){
						horoscopeView.headerAdContainer = (ViewGroup) sectionView.findViewById(R.id.fbnative_ad_holder);	
						expandablePanel.setOnExpandListener(horoscopeView.adListener);
					}
					else if(sectionId.startsWith("S8A")){
						horoscopeView.sideAdContainer = (ViewGroup) sectionView.findViewById(R.id.fbnative_ad_holder);						
					}
					else if(sectionId.startsWith("S9")){
						// For S9, the whole prediction list's width is animated over 250 ms using
						// this panel's measured width.
						Animation animation = new WidthAnimation(this, sectionView);
						
						animation.setDuration(250);
						horoscopeView.predictionList.startAnimation(animation);
					}
				
					sectionView.requestLayout();
					sectionIndex++;

					try {
						// Sleeps 50 ms per panel, blocking whichever thread runs this.
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}							
			}
		
	}
}
