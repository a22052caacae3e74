/*
 * Shows a popup of eight text rows from popup_url. Tapping a row passes that row's text to the
 * registered listener and then dismisses the popup. The rows are found and their click handlers
 * attached in the constructor. The listener can be set at any time before a tap; if none is set, a
 * tap only dismisses.
 */
package com.cybemex.gamewolfenglish.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;

/**
 * 选择服务所
 */

public class UrlPopup extends SafePopWindow {

    public final Context context;
    public OnUrlSelectedListener listener;
    public TextView[] urlViews;

    public UrlPopup(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.popup_url, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Must come before bindClickListeners, whose loop reads the urlViews array filled here.
        findUrlViews(view);
        bindClickListeners();
    }


    @Override
    public void onReleaseResources() {
    }

    public void setListener(OnUrlSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnUrlSelectedListener {
        void onUrlSelected(String url);
    }

    public final void bindClickListeners() {
        for (TextView textView : urlViews) {
            textView.setOnClickListener(v -> onUrlClick(textView, v));
        }
    }

    public final void findUrlViews(View view) {
        // Every one of the eight ids must exist in the layout, because bindClickListeners calls a
        // method on each entry of this array.
        urlViews = new TextView[]{
                view.findViewById(R.id.url_1),
                view.findViewById(R.id.url_2),
                view.findViewById(R.id.url_3),
                view.findViewById(R.id.url_4),
                view.findViewById(R.id.url_5),
                view.findViewById(R.id.url_6),
                view.findViewById(R.id.url_7),
                view.findViewById(R.id.url_8)
        };
    }

    private void onUrlClick(TextView textView, View view) {
        if (listener != null) {
            // The row's text at the moment of the tap is what is sent, so changing a row's text
            // changes the reported value.
            listener.onUrlSelected(textView.getText().toString());
        }
        dismiss();
    }
}
