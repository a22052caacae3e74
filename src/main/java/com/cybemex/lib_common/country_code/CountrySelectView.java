/*
 * A compound view that shows the current country name, a row of five flag buttons for the codes in
 * HOT_CODES, and opens CountryCodeActivity when the view itself is tapped. A selection arrives in
 * one of two ways: a flag tap through selectCountry, or a CountryEvent posted on EventBus while
 * the view is attached. Both paths go through setCountryCodeInfo, which updates the name and flag
 * highlight, and then notify OnCountrySelectedListener. The child views and countryIcons are
 * looked up in onFinishInflate, so the setters that use them depend on that having run.
 */
package com.cybemex.lib_common.country_code;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cybemex.lib_common.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 区号选择控件
 */
public class CountrySelectView extends ConstraintLayout {

    public final Context context;
    /**
     * Chooses which launch method opens the list screen. It is set through setAll.
     */
    public boolean all = false;
    public View nationIcon;//国旗
    public View nationEnum;//国家列表按钮
    public ConstraintLayout titleLayout;
    public TextView countryTitleText;
    public TextView countryText;
    public OnCountrySelectedListener listener;
    /**
     * The current selection, or null. It is read by getCountryCode, which returns "" for null, and
     * it is passed to the list screen.
     */
    public CountryCode.CodeInfo codeInfo;
    /**
     * Index a pairs with countryIcons[a]. There are five codes and five icon ids, and the loops
     * below bound the index by both arrays.
     */
    public static final String HOT_CODES[] = new String[]{"MY", "ID", "TH", "VN", "PH"};//热门国家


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

    /**
     * 拉起国家列表界面
     */
    private void launchCountryCodeActivity(View v) {
        if (all) {
            CountryCodeActivity.launchAll(context, codeInfo);
        } else {
            CountryCodeActivity.launchWithInfo(context, codeInfo);
        }
    }

    /**
     * 选择国家 -> 热门国家列表
     */
    private void selectCountry(String code, View v) {
        // Tapping the second flag passes "ID" here. If the lookup finds nothing, the display is
        // cleared, but the listener still receives the raw code.
        CountryCode.CodeInfo selectedCodeInfo = CountryCodeManager.getInstance().findCodeInfo(code);
        setCountryCodeInfo(selectedCodeInfo);
        if (listener != null) {
            listener.onCountrySelected(code);
        }
    }

    /**
     * 获取当前选中的国家码
     *
     * @return 国家码
     */
    public String getCountryCode() {
        return codeInfo != null ? codeInfo.getCode() : "";
    }

    public final void bindClickListeners() {
        // Flag taps are consumed by the icons' own listeners. Only taps elsewhere on the view open
        // the list screen.
        setOnClickListener(this::launchCountryCodeActivity);
        for (int a = 0; a < countryIcons.length; a++) {
            if (a >= 0 && a < HOT_CODES.length) {
                String code = HOT_CODES[a];
                // Each lambda captures its own code from the loop, so each icon reports a fixed
                // code.
                countryIcons[a].setOnClickListener(v -> selectCountry(code, v));
            }
        }
    }

    public final void loadFlagIcons() {
        for (int a = 0; a < HOT_CODES.length; a++) {
            String code = HOT_CODES[a];
            if (a >= 0 && a < countryIcons.length) {
                // A flag that cannot be loaded yields null, which leaves the icon empty.
                countryIcons[a].setImageBitmap(CountryCodeManager.getInstance().loadFlagBitmap(code));
            }
        }
    }

    public ImageView[] countryIcons;

    public final void initViews() {
        titleLayout = findViewById(R.id.title_layout);
        nationIcon = findViewById(R.id.iv_nation);
        countryTitleText = findViewById(R.id.tv_country_title);
        countryText = findViewById(R.id.tv_country);
        nationEnum = findViewById(R.id.nation_enum);
        countryIcons = new ImageView[]{findViewById(R.id.country_1),
                findViewById(R.id.country_2),
                findViewById(R.id.country_3),
                findViewById(R.id.country_4),
                findViewById(R.id.country_5)};
        // Flags are decoded here, during inflation, on the calling thread.
        loadFlagIcons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryEvent(CountryEvent countryEvent) {
        // A non-null event with a null entry still clears the display, but the listener is then
        // not called.
        if (countryEvent == null) {
            return;
        }
        CountryCode.CodeInfo selectedCodeInfo = countryEvent.codeInfo;
        setCountryCodeInfo(selectedCodeInfo);
        if (listener != null && codeInfo != null) {
            listener.onCountrySelected(codeInfo.getCode());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach, so events posted while the view is detached
        // are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because bindClickListeners iterates the countryIcons array it
        // fills.
        initViews();
        bindClickListeners();
    }


    public void setNationEnumVisible(boolean visible) {
        // GONE removes the button's space from the layout instead of leaving a gap.
        if (visible)
            nationEnum.setVisibility(VISIBLE);
        else
            nationEnum.setVisibility(GONE);
    }

    public void setNationIconVisible(boolean visible) {
        nationIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置起始选择界面
     *
     * @param all true:国家列表全显示
     *            false:按当前国家信息打开国家列表
     */
    public void setAll(boolean all) {
        this.all = all;
    }

    /**
     * Whether taps pick a country: the view itself (the list screen) and the hot flags.
     */
    public void setSelectEnabled(boolean enabled) {
        // setOnClickListener makes a view clickable again. Calling bindClickListeners after
        // disabling would therefore re-enable the view and its icons.
        setClickable(enabled);
        setEnabled(enabled);
        if (countryIcons != null) {
            for (ImageView icon : countryIcons) {
                if (icon != null) {
                    icon.setClickable(enabled);
                    icon.setEnabled(enabled);
                }
            }
        }
    }

    public void setCountryArrow(@DrawableRes int drawable_id) {
        // Places the drawable at the end side of the text. The zeros leave the other three sides
        // empty.
        countryText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable_id, 0);
    }

    public void setCountryCodeInfo(CountryCode.CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
        // On null the shown name and all highlights are cleared.
        if (codeInfo == null) {
            countryText.setText("");
            for (ImageView imageView : countryIcons) {
                imageView.setBackground(null);
            }
            return;
        }
        String key = codeInfo.getName();
        countryText.setText(key);
        // All highlights are cleared before one is set. HOT_CODES holds distinct codes, so at most
        // one icon is highlighted. For example, "TH" matches index 2 and highlights
        // countryIcons[2].
        for (ImageView imageView : countryIcons) {
            imageView.setBackground(null);
        }
        for (int a = 0; a < HOT_CODES.length; a++) {
            String hotCode = HOT_CODES[a];
            if (TextUtils.equals(codeInfo.getCode(), hotCode)) {
                if (a >= 0 && a < countryIcons.length) {
                    countryIcons[a].setBackgroundResource(R.drawable.drawable_country_selected_bg);
                }
            }
        }
    }

    public void setCountryColor(int color) {
        countryText.setTextColor(color);
    }

    public void setOnSelectedListener(OnCountrySelectedListener l) {
        listener = l;
    }

    public void setTitleColor(int color) {
        countryTitleText.setTextColor(color);
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(String code);
    }
}
