/*
 * A WebView that carries a thin horizontal progress bar, which the owner updates through the
 * public field, and enables zoom controls. An optional observer can consume touch down and up
 * events before the WebView handles them.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.R;

public class WereWolfWebView extends WebView {

    private WereWolfWebViewObserver mObserver;
    public ProgressBar progressbar;


    public void setObserver(WereWolfWebViewObserver observer) {
        mObserver = observer;
    }

    public WereWolfWebView(Context context) {
        this(context, null);
    }

    public WereWolfWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public WereWolfWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The bar uses AbsoluteLayout params because WebView lays out its children absolutely:
        // full width, 10 px high, at (0,0). It is added at index 0.
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressbar.setLayoutParams(params);

        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.werewolf_webview_progressbar, null);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar, 0);

        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
    }

    /**
     * Only x follows the horizontal scroll, so the bar stays at the left edge of the visible area;
     * y stays 0, so it remains at the top of the content.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * When the observer returns true, the down or up event is consumed and the WebView never sees
     * it. All other actions, and events without an observer, go to the WebView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mObserver != null && mObserver.onActionDown()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mObserver != null && mObserver.onActionUp()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each method returns true to consume the matching touch event.
     */
    public interface WereWolfWebViewObserver {

        boolean onActionDown();

        boolean onActionUp();
    }
}
