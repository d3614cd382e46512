// Stand-in for the support library's LinearLayoutCompat: the platform LinearLayout under the support name.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutCompat extends LinearLayout {
	/**
	 * Only this constructor exists, so inflating from a layout file fails, unlike the library
	 * class.
	 */
	public LinearLayoutCompat(Context context) {
		super(context);
	}
}
