/*
 * Name label that takes its colour from VIP data, or shows a seat number when the seat is empty.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cybemex.lib_datasource.UserVipInfo;

public class VipNameView extends AppCompatTextView {

    public VipNameView(Context context) {
        this(context, null);
    }

    public VipNameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearName(int color) {
        setText("");
        setTextColor(Color.WHITE);
    }

    /** An empty seat's label: the seat's number. */
    public void showSeatNumber(int position) {
        setTextColor(Color.WHITE);
        // Shows the number exactly as given, whereas setPositionName adds 1.
        setText(String.valueOf(position));
    }

    public void applyVipInfo(UserVipInfo vipInfo) {
        applyVipInfoWithColor(vipInfo, 0);
    }

    public void applyVipInfoWithColor(UserVipInfo vipInfo, int color) {
        // An active VIP uses its name colour. Otherwise a colour of 0 leaves the current text
        // colour unchanged.
        if (vipInfo != null && vipInfo.active) {
            setHexColor(vipInfo.nameColor);
        } else {
            if (color != 0) setTextColor(color);
        }
    }

    public final void setHexColor(String color) {
        try {
            // The stored colour lacks the '#' prefix. A malformed or null value makes parseColor
            // throw, the exception is caught, and the colour stays as it was.
            setTextColor(Color.parseColor("#" + color));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** An empty seat's name: its number (position + 1). */
    public void setPositionName(int position) {
        setText(String.valueOf(position + 1));
    }
}
