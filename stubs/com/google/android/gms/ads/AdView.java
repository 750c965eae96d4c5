// Stand-in for the ads SDK's banner view, which no registry here serves and which is not rebuilt:
// a plain View that a layout can inflate. There is no ad network, so a request loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
