/*
 * Shows a special ID as an optional icon followed by a VipNameView label, both built in code
 * inside a horizontal LinearLayout. The constructor sizes both children from the styled text size.
 * setSpecial fills them from the SpecialIdManager entry for the ID's level. When isForRn is set,
 * every layout request is followed by a posted measure and layout at the view's current size.
 */
package cybemex.project.common.view;
import com.cybemex.lib_common.old.view.VipNameView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.R;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;

import cybemex.project.common.effect.specialid.SpecialIdManiFest;
import cybemex.project.common.effect.specialid.SpecialIdManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;

public class SpecialIdView extends LinearLayout {

    private VipNameView mText;
    private AppCompatImageView mIcon;
    private int mTextSize;

    public SpecialIdView(Context context) {
        this(context,null);
    }

    public ImageView getImageView() {
        return mIcon;
    }

    public VipNameView getTextView() {
        return mText;
    }

    private boolean isForRn = false;//是否用在rn中

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (isForRn) {
            // 在rn中需要手动重新测量和布局
            post(() -> {
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            });
        }
    }


    public void setColor(int color){
        mText.setTextColor(color);
    }

    public void setForRn(boolean forRn) {
        isForRn = forRn;
    }

    @SuppressLint("SetTextI18n")
    public void setSpecial(EnterRoomResult.SpecialId specialId){
        if (specialId == null) return;
        SpecialIdManager manager = SpecialIdManager.INSTANCE;
        // The icon, text and effect are applied only when the entry for this level has both
        // animate and icon. Otherwise the view is left unchanged and the manager is told to
        // reload, so a later call may succeed.
        SpecialIdManiFest.SpecialIdManiFestItem item = manager.getItem(specialId.lv);
        if (item != null && item.animate != null && item.icon != null) {
            ImageLoader.load(mIcon.getContext(), item.icon.getIcon(), mIcon);
            mIcon.setVisibility(VISIBLE);
            mText.setText(String.valueOf(specialId.sid));
            mText.setSpecialEffect(specialId.lv);
            return;
        }
        manager.reload();
    }

    public SpecialIdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SpecialIdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpecialIdView);
        // txt_size is read as a plain integer, used as sp for the text and as dp for the icon, and
        // defaults to 12.
        mTextSize = typedArray.getInteger(R.styleable.SpecialIdView_txt_size,12);
        int textColor = typedArray.getColor(R.styleable.SpecialIdView_txt_color,Color.BLACK);
        mIcon = new AppCompatImageView(getContext());
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is a square 1.3 times the text size; for example, size 12 gives 15.6 dp,
        // converted to pixels.
        LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(mTextSize * 1.3f), ScreenUtils.dpToPx(mTextSize * 1.3f));
        editLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        editLayoutParams.setMarginEnd(ScreenUtils.dpToPx(2.0f));
        addView(mIcon,editLayoutParams);
        // The icon stays hidden until setSpecial finds a usable entry for the ID's level.
        mIcon.setVisibility(GONE);

        mText = new VipNameView(getContext());
        addView(mText);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP,mTextSize);
        mText.setTextColor(textColor);
        mText.setVisibility(VISIBLE);
        typedArray.recycle();
    }
}
