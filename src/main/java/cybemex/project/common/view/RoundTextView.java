/*
 * Draws a text view on a solid background with rounded corners and an optional border. The
 * background comes from styled attributes read once in the three-argument constructor, which
 * builds a GradientDrawable from them. setBackgroungColor later recolours that same drawable.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.R;

public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context,null);
    }

    /**
     * Casts the current background, so this expects the GradientDrawable built by the constructor
     * to still be installed. Any other background type makes the cast throw.
     */
    public void setBackgroungColor(@ColorInt int color){
        ((GradientDrawable)getBackground()).setColor(color);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources.Theme theme = context.getTheme();

        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0);
        if (array != null) {
            // Values used when attributes are absent: no border, a black border colour, square
            // corners and a white fill.
            int borderWidth = array.getDimensionPixelSize(R.styleable.RoundTextView_rtvBorderWidth, 0);
            int borderColor = array.getColor(R.styleable.RoundTextView_rtvBorderColor, Color.BLACK);
            float radius = array.getDimension(R.styleable.RoundTextView_rtvRadius, 0f);
            int bgColor = array.getColor(R.styleable.RoundTextView_rtvBgColor, Color.WHITE);
            array.recycle();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(bgColor);
            drawable.setCornerRadius(radius);
            // A width of zero skips the stroke, so rtvBorderColor only matters when rtvBorderWidth
            // is positive.
            if (borderWidth > 0) {
                drawable.setStroke(borderWidth, borderColor);
            }
            setBackground(drawable);
        }
    }
}
