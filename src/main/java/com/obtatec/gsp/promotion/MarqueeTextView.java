/*
 * A TextView whose marquee scrolls even though it never holds focus. The overlay is not focusable,
 * so its title could not scroll without this.
 */
package com.obtatec.gsp.promotion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}

	/**
	 * A marquee runs only in a focused or selected view, so reporting focus all the time keeps the
	 * title scrolling.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
