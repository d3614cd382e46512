/*
 * Popup menu that builds its rows from ActionItem objects and shows them beside an anchor view
 * with a pointing arrow. The constructor inflates the popup layout once. Each addItem call then
 * appends a row view and gives it an ActionItemClickListener that carries the row's index, which
 * that listener resolves through getItem. show measures the content, picks the side of the anchor
 * with more room, keeps the popup on screen, centres the arrow on the anchor and picks an entry
 * animation before displaying the window.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.ArrayList;
import java.util.List;

public final class ActionSheet extends BasePopupWindow implements OnDismissListener{
    private View popupView;
    private ViewGroup tracksLayout;
    private ImageView arrowDownView;
    private ImageView arrowUpView;
    private ScrollView scrollView;
	private LayoutInflater inflater;
	private List<ActionItem> items = new ArrayList<ActionItem>();
	/**
	 * Popup width measured on the first show call, with 0 meaning not yet measured; later calls
	 * reuse it, so rows added after the first show do not change the horizontal placement.
	 */
	private int cachedWidth = 0;
	/**
	 * Cleared by show, and set to true by ActionItemClickListener just before it dismisses the
	 * sheet for a non-sticky row.
	 */
	boolean actionTaken;
	/**
	 * Count of rows added so far; it becomes the next row's index, which matches that row's
	 * position in items.
	 */
	private int itemCount;
	TitleBarListener actionListener;
	/**
	 * Child position in tracksLayout for the next view; it advances past separators as well as
	 * rows, so it can run ahead of itemCount.
	 */
	private int trackIndex;
	private int orientation = LinearLayout.VERTICAL;
	/**
	 * Selects the animation in show: 1 left, 2 right, 3 centre, 4 reflect, and 5 picks left,
	 * centre or right from where the anchor sits on screen; the constructor sets 5.
	 */
	private int animationStyleIndex;
	
	public ActionSheet (Context context) {
		super(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (orientation==LinearLayout.HORIZONTAL) {
			inflateLayout(R.layout.popup_horizontal);
		} else {
			inflateLayout(R.layout.popup_vertical);
		}
		
		animationStyleIndex = 5;
		itemCount=0;
	}
	
	/**
	 * Index is the position held by ActionItemClickListener; an index outside items throws
	 * IndexOutOfBoundsException from the list.
	 */
	public final ActionItem getItem(int index) {
		return items.get(index);
	}
	
	/**
	 * Caches the child views that addItem and show use, so it has to run before either of them,
	 * which the constructor ensures.
	 */
	private void inflateLayout(int resourceId) {
		popupView = inflater.inflate(resourceId,null);
		tracksLayout = (ViewGroup)popupView.findViewById(R.id.tracks);
		arrowDownView = (ImageView)popupView.findViewById(R.id.arrow_down);
		arrowUpView = (ImageView)popupView.findViewById(R.id.arrow_up);
		scrollView = (ScrollView)popupView.findViewById(R.id.scroller);
		popupView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setContentView(popupView);
		
	}
	
	public final void setActionListener(TitleBarListener titleBarListener) {
		actionListener = titleBarListener;
	}
	
	/**
	 * Records the item and appends its row view; the icon or title view is hidden when the item
	 * has none.
	 */
	public final void addItem(ActionItem menuItem) {
		items.add(menuItem);
		String title = menuItem.getTitle();
		Drawable drawable = menuItem.getIcon();
		View container;
		if (orientation==LinearLayout.HORIZONTAL) {
			container = inflater.inflate(R.layout.action_item_horizontal, null);
		} else {
			container = inflater.inflate(R.layout.action_item_vertical,null);
		}
		ImageView image = (ImageView) container.findViewById(R.id.iv_icon);
		TextView text = (TextView) container.findViewById(R.id.tv_title);
		
		if (drawable != null) {
			image.setImageDrawable(drawable);
		} else {
			image.setVisibility(View.GONE);
		}
		
		if (title!=null) {
			text.setText(title);
			
		} else {
			text.setVisibility(View.GONE);
		}
		// Type 0 rows are only greyed, not disabled: the click listener below is attached either
		// way.
		if ((menuItem.getType()==0)&&(!AstroCore.hasConnection(text.getContext()))) {
			text.setTextColor(Color.GRAY);
		} else if (AppInfo.subscribed&&(!AppInfo.isTrialExpired())&&(menuItem.getType()==0)) {
			text.setTextColor(Color.GRAY);
		}
		
		// Read before itemCount is incremented, so the first row gets index 0 and each later row
		// gets the next index.
		final int index = itemCount;
		final int itemType = menuItem.getType();
		
		container.setOnClickListener(new ActionItemClickListener(this,index,itemType));
		container.setFocusable(true);
		container.setClickable(true);
		
		// Separators go only between rows in horizontal mode, never before the first row.
		if ((orientation == LinearLayout.HORIZONTAL) && (itemCount > 0)) {
			View seperator = inflater.inflate(R.layout.horiz_separator, null);
			seperator.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			seperator.setPadding(5, 0, 5, 0);
			tracksLayout.addView(seperator,trackIndex);
			trackIndex++;
		}
		
		tracksLayout.addView(container,trackIndex);
		itemCount++;
		trackIndex++;
	}
    
    public final void show(View anchor) {
        preShow();

        actionTaken = false;
        
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        
        Rect anchorRect =
                new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                        + anchor.getHeight());
        // Measured here, before placement, because the height decides above-or-below and the width
        // drives the horizontal position.
        popupView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        int rootHeight = popupView.getMeasuredHeight();
        
        if (cachedWidth==0) {
        	cachedWidth = popupView.getMeasuredWidth();
        } 
        
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        
        int xPos = 0;
        
        // Right-aligns the popup with the anchor when it would run off the right edge, then clamps
        // at 0. Example: screen 720, anchor left 600 and width 100, popup 300: 600+300 > 720, so
        // xPos = 600-(300-100) = 400 and the popup ends at the anchor's right edge, 700.
        if (anchorRect.left + cachedWidth > screenWidth) {
        	xPos = anchorRect.left - (cachedWidth-anchor.getWidth());
        	xPos = (xPos<0)?0:xPos;
        } else {
            // A wider anchor centres the popup on it; for example, an anchor spanning 100..500
            // (centre 300) with a 200-wide popup gives xPos 200.
            if (anchor.getWidth() > cachedWidth) {
                xPos = anchorRect.centerX() - (cachedWidth / 2);
            } else {
                xPos = anchorRect.left;
            }
        }

        // Anchor centre measured from the popup's left edge, used to place the arrow.
        int arrowPos = anchorRect.centerX() - xPos;
        
        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;

        // Above when there is more room above the anchor than below; a tie goes below.
        boolean onTop = (dyTop > dyBottom) ? true : false;

        int yPos = 0;
        
        if (onTop) {
        	// When the content is taller than the room above, the scroll area is cut to that room
        	// minus the anchor height and the window is placed at y 15.
        	if (rootHeight > dyTop) {
        		scrollView.getLayoutParams().height = dyTop - anchor.getHeight();
        		yPos = 15;
        	} else {
        		yPos = anchorRect.top - rootHeight;
        	}
        } else {
        	yPos = anchorRect.bottom;
        	
        	// Below the anchor, only the scroll area is shortened to the room below; yPos stays at
        	// the anchor's bottom.
        	if (rootHeight > dyBottom) {
        		scrollView.getLayoutParams().height = dyBottom;
        	}
        }

        // Shown above, the popup points down at the anchor; shown below, it points up.
        int popupID = (onTop) ? R.id.arrow_down : R.id.arrow_up;
        
        View arrowView = (popupID==R.id.arrow_up)?arrowUpView:arrowDownView;
        View hideView = (popupID==R.id.arrow_up)?arrowDownView:arrowUpView;
        
        // Both arrows are positioned with the up arrow's measured width.
        int arrowWidth = arrowUpView.getMeasuredWidth();
        
        arrowView.setVisibility(View.VISIBLE);
        
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)arrowView.getLayoutParams();
        // Example: arrowPos 150 with a 20-pixel arrow gives leftMargin 140, so the arrow's centre
        // sits over the anchor's centre.
        param.leftMargin = arrowPos - (arrowWidth/2);
  
        hideView.setVisibility(View.INVISIBLE);
        
        // Screen x of the arrow's left edge, used only by animation style 5.
        int arrPos = anchorRect.centerX()-arrowUpView.getMeasuredWidth()/2;
       
        switch (animationStyleIndex) {
        case 1:
        	window.setAnimationStyle((onTop)?R.style.Animations_PopUpMenu_Left:R.style.Animations_PopDownMenu_Left);
        	break;
        case 2:
        	window.setAnimationStyle((onTop)?R.style.Animations_PopUpMenu_Right:R.style.Animations_PopDownMenu_Right);
        	break;
        case 3:
        	window.setAnimationStyle((onTop)?R.style.Animations_PopUpMenu_Center:R.style.Animations_PopDownMenu_Center);
        	break;
        case 4:
        	window.setAnimationStyle((onTop)?R.style.Animations_PopUpMenu_Reflect:R.style.Animations_PopDownMenu_Reflect);
        	break;
        case 5:
        	// Example with screen width 720: the quarter is 180 and three quarters 540, so arrPos
        	// 100 gives Left, 400 gives Center, and 540 or more gives Right because the middle
        	// test is strict.
        	if (arrPos <= screenWidth/4) {
        		window.setAnimationStyle((onTop)?R.style.Animations_PopUpMenu_Left:R.style.Animations_PopDownMenu_Left);
        	} else if ((arrPos > screenWidth/4)&&(arrPos < screenWidth/4*3)) {
        		window.setAnimationStyle((onTop)?R.style.Animations_PopUpMenu_Center:R.style.Animations_PopDownMenu_Center);
        	} else {
        		window.setAnimationStyle((onTop)?R.style.Animations_PopUpMenu_Right:R.style.Animations_PopDownMenu_Right);
        	}
        	break;
        }
        
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

    }
    
    @Override
	public final void onDismiss() {
    	
    }
    
}
