/*
 * TextView whose three constructors each load the condensed Roboto font from the app assets and
 * apply it.
 */
package com.zenvavio.lib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class RobotoCondensedTextView extends TextView {

	public RobotoCondensedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setRobotoTypeface();
	}

	public RobotoCondensedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRobotoTypeface();
	}

	public RobotoCondensedTextView(Context context) {
		super(context);
		setRobotoTypeface();
	}
	
	private void setRobotoTypeface() {
		// If the asset cannot be loaded, the exception is caught, the view keeps its default
		// typeface, and the fallback is only logged.
		try {
			Typeface robotoCondensed = Typeface.createFromAsset(getContext().getAssets(), "RobotoCondensed-Regular.ttf");
			this.setTypeface(robotoCondensed);
		} catch (Exception e) {
			Log.d("prayertime", "LOOKS LIKE ROBOTO IS NOT FOUND. USE DEFAULT FONT INSTEAD");
		}
	}

}
