/*
 * A centered AppCompat button whose text, text size, color and background come from the
 * WereWolfDialogButton styleable attributes, with thin setter wrappers for changing them in code.
 */
package werewolf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.cybemex.game.R;

public class WereWolfDialogButton extends AppCompatButton {

    public WereWolfDialogButton(@NonNull Context context) {
        this(context, null);
    }

    public WereWolfDialogButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes missing from XML fall back as follows: the text size keeps its default, the color
     * becomes opaque black, and no background is set (the two-argument constructor applies no
     * button style).
     */
    public WereWolfDialogButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Reads attributes from the XML set and the given default style attribute; the array is
        // recycled once all values are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WereWolfDialogButton, defStyleAttr, 0);
        if (array.hasValue(R.styleable.WereWolfDialogButton_button_textSize)) {
            // The XML size is scaled to 85% and applied in raw pixels, so a 20px attribute gives
            // 17px text.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(R.styleable.WereWolfDialogButton_button_textSize, 0) * 0.85f);
        }
        setTextColor(array.getColor(R.styleable.WereWolfDialogButton_button_textColor, 0xff000000));
        // A missing text attribute yields null, which shows as empty text.
        setText(array.getString(R.styleable.WereWolfDialogButton_button_text));
        Drawable background = array.getDrawable(R.styleable.WereWolfDialogButton_button_background);
        if (background != null) {
            setBackground(background);
        }
        array.recycle();
    }

    /**
     * Returns this view itself, typed as Button.
     */
    public Button getButton() {
        return this;
    }

    /**
     * This and the setters below delegate directly to the inherited TextView and View methods.
     */
    public void setButtonText(String text) {
        setText(text);
    }

    public void setButtonTextColor(int color) {
        setTextColor(color);
    }

    public void setButtonBackGround(Drawable background) {
        setBackground(background);
    }

    public void setButtonBackGroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setButtonOnClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

}
