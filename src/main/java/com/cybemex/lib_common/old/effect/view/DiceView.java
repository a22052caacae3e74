/*
 * Shows one die face: a value string from "1" to "6" selects the matching face image, and any
 * other non-empty value shows the plain dice background. setSize records the size the parent panel
 * assigns.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cybemex.lib_common.R;

public class DiceView extends AppCompatImageView {

    public Context context;
    public int width;
    public int height;

    public DiceView(Context context) {
        super(context);
    }

    public DiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or empty input returns early and keeps the current image. A non-empty value outside "1"
     * to "6", such as "7" or " 1", falls back to ic_game_dice_bg.
     */
    public void setDiceValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        int resId = R.mipmap.ic_game_dice_bg;
        switch (value) {
            case "1":
                resId = R.mipmap.ic_game_dice_digital_1;
                break;
            case "2":
                resId = R.mipmap.ic_game_dice_digital_2;
                break;
            case "3":
                resId = R.mipmap.ic_game_dice_digital_3;
                break;
            case "4":
                resId = R.mipmap.ic_game_dice_digital_4;
                break;
            case "5":
                resId = R.mipmap.ic_game_dice_digital_5;
                break;
            case "6":
                resId = R.mipmap.ic_game_dice_digital_6;
                break;
        }
        this.setImageResource(resId);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
