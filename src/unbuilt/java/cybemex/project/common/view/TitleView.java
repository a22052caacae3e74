/*
 * Builds a title bar by inflating layout_title_view into this RelativeLayout. Setters cover the
 * title text, the back action, a right-hand image and a row of action buttons built from
 * TitleActionItem entries. Each action button's click passes the item's app_goto string to
 * AppGotoManager.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.utils.AppGotoManager;

public class TitleView extends RelativeLayout {

    private TextView mMainTitleText;
    private View mActionBack;
    private ImageView mRightContainer;
    private LinearLayout mActionsContainer;

    private View mContainer;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_title_view, this);
        mMainTitleText = findViewById(ViewIds.title_view_main_title);
        mActionBack = findViewById(ViewIds.title_view_action_back);
        mRightContainer = findViewById(ViewIds.right_container);
        mActionsContainer = findViewById(ViewIds.buttons_container);

        mContainer = findViewById(ViewIds.title_view_container);
    }

    public void hideRight() {
        // INVISIBLE keeps the image's space in the layout, unlike GONE.
        mRightContainer.setVisibility(INVISIBLE);
    }

    public void initRight(int res, OnClickListener listener) {
        mRightContainer.setImageResource(res);
        // A null listener keeps any earlier click listener instead of clearing it.
        if (listener != null) {
            mRightContainer.setOnClickListener(listener);
        }
        mRightContainer.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        mMainTitleText.setText(title);
    }

    public void setTitle(@StringRes int title) {
        mMainTitleText.setText(title);
    }

    public void setActionBack(@NonNull OnClickListener listener) {
        mActionBack.setOnClickListener(listener);
    }

    public void setActions(List<TitleActionItem> items) {
        // A null or empty list returns before removeAllViews, so the buttons already shown stay.
        if (CollectionUtils.isEmpty(items))
            return;
        mActionsContainer.removeAllViews();
        // Walks from the last item, so buttons are added in reverse list order. Items missing icon
        // or app_goto are skipped and leave no gap.
        for (int i = items.size() - 1; i >= 0; i--) {
            final TitleActionItem item = items.get(i);
            if (TextUtils.isEmpty(item.icon) || TextUtils.isEmpty(item.app_goto)) {
                continue;
            }
            ImageView button = new ImageView(getContext());
            // Each button is 45 dp square with 12 dp padding on every side, which leaves a 21 dp
            // area for the icon.
            int padding = ScreenUtils.dpToPx(12f);
            button.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(45f), ScreenUtils.dpToPx(45f));
            mActionsContainer.addView(button, params);
            button.setOnClickListener((v) -> {
                AppGotoManager.Companion.sendAppGotoToReact(item.app_goto);
            });
            // The icon is requested at 150 × 150 whatever the button's size.
            ImageLoader.loadWithSize(getContext(), item.icon, button, 150, 150);
        }
    }

    public void setContainerBackground(@DrawableRes int resId) {
        mContainer.setBackgroundResource(resId);
    }

    /**
     * Entry read by setActions, which uses only icon and app_goto.
     */
    public static class TitleActionItem implements BaseBean2 {
        public String icon;
        public String type;
        public String app_goto;
    }
}
