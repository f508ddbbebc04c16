package com.obtatec.gamesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obtatec.webviewagent.core.GioneeWebView;

/**
 * A web view that reloads its page when pulled down from the top, unless pulling is turned off.
 */
public class PullToRefreshWebView extends FrameLayout {
    private final GioneeWebView webView;
    private boolean pullRefreshEnable = true;
    private float downY;

    public PullToRefreshWebView(Context context) {
        this(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new GioneeWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GioneeWebView getWebView() {
        return webView;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Remembers where the touch began.
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && pullRefreshEnable && webView.getScrollY() == 0
                && event.getY() - downY > getHeight() / 4f) {
            // Reloads only when the page is scrolled to its top and the finger lifts more than a
            // quarter of the view's height below where it went down. In an 800 px tall view that
            // means a pull of over 200 px.
            webView.reload();
        }
        // The event is always passed on, so the page still scrolls and takes taps during a pull.
        return super.dispatchTouchEvent(event);
    }
}
