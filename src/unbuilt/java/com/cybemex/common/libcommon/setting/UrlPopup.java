/*
 * Drop-down list of ten preset URL text views, inflated from popup_url. The constructor inflates
 * and sets the layout, sizes the window to its content and makes it focusable with a transparent
 * background. It then fills the view array and binds clicks, in that order, because binding loops
 * over the array. A tap passes the tapped view's text to the listener, if one is set, and always
 * dismisses the popup.
 */
package com.cybemex.common.libcommon.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cybemex.login.R;

import cybemex.project.common.hint.SafePopWindow;

public class UrlPopup extends SafePopWindow {

    private final Context context;
    /**
     * Holds exactly ten entries after findUrlViews, with index i holding url_(i+1).
     */
    private TextView[] urlViews;
    private UrlSelectListener listener;

    public UrlPopup(Context context) {
        super(context);
        this.context = context;
        View popupView = View.inflate(context, R.layout.popup_url, null);
        setContentView(popupView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        findUrlViews(popupView);
        bindUrlClicks();
    }

    private void bindUrlClicks() {
        for (TextView urlView : urlViews) {
            // Each lambda captures its own urlView, so the text reported is that of the view that
            // was tapped.
            urlView.setOnClickListener((v) -> {
                onUrlClicked(urlView, v);
            });
        }
    }

    private void findUrlViews(View popupView) {
        urlViews = new TextView[10];
        urlViews[0] = popupView.findViewById(R.id.url_1);
        urlViews[1] = popupView.findViewById(R.id.url_2);
        urlViews[2] = popupView.findViewById(R.id.url_3);
        urlViews[3] = popupView.findViewById(R.id.url_4);
        urlViews[4] = popupView.findViewById(R.id.url_5);
        urlViews[5] = popupView.findViewById(R.id.url_6);
        urlViews[6] = popupView.findViewById(R.id.url_7);
        urlViews[7] = popupView.findViewById(R.id.url_8);
        urlViews[8] = popupView.findViewById(R.id.url_9);
        urlViews[9] = popupView.findViewById(R.id.url_10);
    }

    private void onUrlClicked(TextView view, View v) {
        // With no listener set, a click only dismisses the popup.
        if (listener != null) {
            listener.onUrlSelected(view.getText().toString());
        }
        dismiss();
    }

    public void setListener(UrlSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void release() {

    }

    /**
     * DeveloperActivity implements this to fill its URL inputs with the chosen text.
     */
    public interface UrlSelectListener {

        void onUrlSelected(String url);

    }
}
