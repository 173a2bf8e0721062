// Stand-in for the nend ad banner (net.nend.android.NendAdView), written for this project: no ads, an empty view.
package net.nend.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Empty placeholder for the banner in layout main (id nend). It draws nothing; Whipper2 only
 * finds it and toggles its visibility around a screenshot.
 */
public class NendAdView extends View {

	public NendAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NendAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
