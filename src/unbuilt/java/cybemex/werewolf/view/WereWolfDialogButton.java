/*
 * Dialog button whose centered text size, color, label and background come from the
 * WereWolfDialogButton styleable attributes. The setButton methods only forward to the standard
 * Button setters, and getButton returns the view itself.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.werewolf.R;

public class WereWolfDialogButton extends AppCompatButton {

    public WereWolfDialogButton(@NonNull Context context) {
        this(context, null);
    }

    public Button getButton() {
        return this;
    }

    public void setButtonBackGround(Drawable drawable) {
        setBackground(drawable);
    }

    public void setButtonBackGroundResource(int res) {
        setBackgroundResource(res);
    }

    public void setButtonOnClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setButtonText(String text) {
        setText(text);
    }

    public void setButtonTextColor(int color) {
        setTextColor(color);
    }

    public WereWolfDialogButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfDialogButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 初始化必要属性
         */

        // 设置Text居中(居水平垂直)
        setGravity(Gravity.CENTER);
        // 解析属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WereWolfDialogButton, defStyleAttr, 0);

        // 按钮字体大小
        final int textSize = ta.getDimensionPixelSize(R.styleable.WereWolfDialogButton_button_textSize, 0);
        // The attribute value is applied at 85%: a 20 px size gives 17 px, and a missing attribute
        // keeps the default size.
        if (ta.hasValue(R.styleable.WereWolfDialogButton_button_textSize))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.85f);
        // 按钮字体颜色
        final int buttonTextColor = ta.getColor(R.styleable.WereWolfDialogButton_button_textColor, Color.BLACK);
        setTextColor(buttonTextColor);

        // 按钮文字
        final String buttonText = ta.getString(R.styleable.WereWolfDialogButton_button_text);
        setText(buttonText);

        // 按钮背景
        final Drawable buttonBackground = ta.getDrawable(R.styleable.WereWolfDialogButton_button_background);
        // Without a button_background attribute, the default button background stays in place.
        if (buttonBackground != null)
            setBackground(buttonBackground);

        // Must come after the last attribute read, since the TypedArray cannot be used once
        // recycled.
        ta.recycle();
    }

}
