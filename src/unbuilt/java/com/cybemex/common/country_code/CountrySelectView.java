/*
 * Compound view that shows the chosen country's name and a row of flag buttons for
 * quickCountryCodes. Its layout is inflated into itself in the constructor. Children are looked up
 * and click handlers attached in onFinishInflate, which Android calls only when the view itself is
 * inflated from XML. Tapping the view opens CountryCodeActivity in popular or full mode according
 * to setAll. Tapping a flag selects that code directly, updates the label and highlight, and
 * notifies the OnSelectedListener. codeInfo is the single selection that getCountryCode and the
 * highlight read.
 */
package com.cybemex.common.country_code;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cybemex.login.R;

import cybemex.project.common.bridge.CountryCode;
import cybemex.project.CountryCodeManager;

import org.greenrobot.eventbus.EventBus;

public class CountrySelectView extends ConstraintLayout {

    public interface OnSelectedListener {
        public void onSelected(String code);
    }

    /**
     * Paired by index with flagViews, so flag i selects quickCountryCodes[i]. The bounds checks
     * ignore any extra entries in either array.
     */
    private static final String[] quickCountryCodes = new String[]{"MY","ID","TH","VN","PH"};

    private final Context context;
    private TextView titleText;
    private ConstraintLayout titleLayout;
    private TextView countryText;
    private View nationView;
    private ImageView[] flagViews;
    private CountryCode.CodeInfo codeInfo;
    private OnSelectedListener listener;
    /**
     * Chooses between CountryCodeActivity.launchAll and launch when the view is tapped.
     */
    private boolean showAll = false;

    public CountrySelectView(Context context) {
        this(context, null);
    }

    public CountrySelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountrySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_country_selected_layout, this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        setClickListeners();
    }

    private void setClickListeners() {
        // The whole view is the tap target for opening the picker. Flag clicks are separate
        // listeners on the child images.
        setOnClickListener((v) -> onSelectorClick(v));
        for (int i = 0; i < flagViews.length; i++) {
            if (0 <= i && i < quickCountryCodes.length) {
                final String code = quickCountryCodes[i];
                flagViews[i].setOnClickListener((v) -> onQuickCodeClick(code, v));
            }
        }
    }

    private void findViews() {
        titleLayout = findViewById(R.id.title_layout);
        titleText = findViewById(R.id.tv_country_title);
        countryText = findViewById(R.id.tv_country);
        nationView = findViewById(R.id.nation_enum);
        flagViews = new ImageView[]{findViewById(R.id.country_1), findViewById(R.id.country_2),
                findViewById(R.id.country_3), findViewById(R.id.country_4), findViewById(R.id.country_5)};
        loadFlags();
    }

    private void loadFlags() {
        for (int i = 0; i < quickCountryCodes.length; i++) {
            if (0 <= i && i < flagViews.length) {
                String code = quickCountryCodes[i];
                // Each paired slot gets its flag image from CountryCodeManager by code.
                Bitmap bitmap = CountryCodeManager.getInstance().getFlagBitmap(code);
                flagViews[i].setImageBitmap(bitmap);
            }
        }
    }

    private void onSelectorClick(View v) {
        if (showAll) {
            // The picker is started with startActivity, so the pick does not flow back into this
            // view. codeInfo here is only the preselected entry and may be null.
            CountryCodeActivity.launchAll(context, codeInfo);
        } else {
            CountryCodeActivity.launch(context, codeInfo);
        }
    }

    private void onQuickCodeClick(String code, View v) {
        // The label and highlight are updated first; the listener then receives the code string,
        // not the CodeInfo.
        codeInfo = CountryCodeManager.getInstance().getCodeInfo(code);
        setCountryCodeInfo(codeInfo);
        if (listener != null) {
            listener.onSelected(code);
        }
    }

    public String getCountryCode() {
        // Returns an empty string, never null, when nothing is selected.
        return codeInfo != null ? codeInfo.getCode() : "";
    }

    public void setNationVisible(boolean visible) {
        if (visible) {
            nationView.setVisibility(VISIBLE);
        } else {
            nationView.setVisibility(GONE);
        }
    }

    public void setAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setCountryColor(int color) {
        countryText.setTextColor(color);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setCountryArrow(@DrawableRes int id) {
        countryText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, id, 0);
    }

    /**
     * Stores the selection even when it is null, but a null leaves the label and highlight as they
     * were. Otherwise all flag backgrounds are cleared and only the matching slot is marked. For
     * code "TH", index 2 gets the selected background; a code outside quickCountryCodes leaves no
     * flag marked.
     */
    public void setCountryCodeInfo(CountryCode.CodeInfo info) {
        this.codeInfo = info;
        if (info == null) {
            return;
        }
        countryText.setText(info.getName());
        for (ImageView imageView : flagViews) {
            imageView.setBackground(null);
        }
        for (int i = 0; i < quickCountryCodes.length; i++) {
            String code = quickCountryCodes[i];
            if (TextUtils.equals(info.getCode(), code)) {
                if (0 <= i && i < flagViews.length) {
                    flagViews[i].setBackgroundResource(R.drawable.drawable_country_selected_bg);
                }
            }
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }
}
