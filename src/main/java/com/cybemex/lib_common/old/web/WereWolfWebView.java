/*
 * A WebView that adds a thin horizontal progress bar as its first child and keeps that bar at the
 * visible left edge while the content scrolls sideways. Touch down and touch up events go first to
 * an optional TouchObserver, which can consume them. Each constructor chains to the three-argument
 * one, which builds the bar, sets its drawable and turns on zoom. The two client lists start
 * empty.
 */
package com.cybemex.lib_common.old.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import logging.Logger2;

import com.cybemex.lib_common.R;

import java.util.ArrayList;
import java.util.List;

public class WereWolfWebView extends WebView {
    public static final String TAG = "WereWolfWebView";

    public ProgressBar progressBar;
    public TouchObserver observer;
    public final List<WebViewClient> webViewClients;
    public final List<WebChromeClient> chromeClients;


    public WereWolfWebView(Context context) {
        this(context, null);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast holds because the constructor gave the bar WebView.LayoutParams. Setting x to
        // the horizontal scroll offset keeps the bar in view: scrolled 200px right, the bar sits
        // at x = 200.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger2.d(TAG, "onTouchEvent, scrollY = " + getScrollY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // keep the page scrolled at least one pixel off the top
                if (getScrollY() <= 0) {
                    scrollTo(0, 1);
                }

                // If the observer returns true, the event is consumed and the WebView's own
                // handling is skipped. If it returns false, or no observer is set, the event falls
                // through to super.
                if (observer != null && observer.onTouchDown()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (observer != null && observer.onTouchUp()) {
                    return true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setObserver(TouchObserver observer) {
        this.observer = observer;
    }


    public WereWolfWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);

    }

    public WereWolfWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Absolute-layout params: full width, 10 px tall, placed at 0,0 of the content.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.werewolf_webview_progressbar);
        progressBar.setProgressDrawable(drawable);
        // Index 0 makes the bar the first child in drawing order.
        addView(progressBar, 0);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        this.chromeClients = new ArrayList<>();
        this.webViewClients = new ArrayList<>();
    }

    /**
     * Callbacks for touch down and up. Returning true stops the WebView from handling that event.
     */
    public interface TouchObserver {
        public boolean onTouchUp();

        public boolean onTouchDown();
    }
}
