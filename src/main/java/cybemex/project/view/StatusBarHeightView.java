/*
 * LinearLayout that either stands in for the status bar by being exactly the system status-bar
 * height, or pushes its content below the status bar with top padding. The use_type attribute
 * chooses between the two. Every constructor reads the height and the attribute once through
 * applyAttributes, and onMeasure then uses the stored values.
 */
package cybemex.project.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.R;

/**
 * 适配全面屏适配
 */
public class StatusBarHeightView extends LinearLayout {
    public int statusBarHeight;
    public int useType = 0;//使用类型 0 当作statusbar 1 当做actionbar

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAttributes(attrs);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        applyAttributes(attrs);
    }

    public final void applyAttributes(@Nullable AttributeSet attrs) {
        // Looks up the platform status_bar_height dimension by name; a result of 0 means it was
        // not found, and the height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        // Below KitKat the height is forced to 0, so a type 0 view collapses to zero height and
        // type 1 adds no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }

        if (attrs != null) {
            TypedArray typedArray;

            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            useType = typedArray.getInt(R.styleable.StatusBarHeightView_use_type, 0);

            typedArray.recycle();
        }

        // Only the top padding is replaced. For example, with a 72 px status bar the content
        // starts 72 px down, and the left, right and bottom padding are kept.
        if (useType == 1) {//如果是当做actionbar 转入上面距离
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Type 0 ignores its children and the height spec: it measures exactly statusBarHeight
        // tall and as wide as the width spec allows. Any other value, including 1, falls back to
        // normal LinearLayout measuring.
        if (useType == 0) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
