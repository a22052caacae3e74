/*
 * Draws a playing card into a bitmap and shows it: a face background scaled to the stored size,
 * then a rank image and a suit image. Both images are found by building mipmap resource names from
 * the card strings and resolving them through reflection on R.mipmap. setSize must be called with
 * positive dimensions before setCard, because Bitmap.createBitmap rejects a zero width or height.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cybemex.lib_common.R;

import java.lang.reflect.Field;

public class PokerCard extends AppCompatImageView {

    public final Context context;
    public int width;
    public int height;

    public PokerCard(@NonNull Context context) {
        this(context, null);
    }

    public PokerCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PokerCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * card[0] picks the suit and the color: an even number uses the red rank images and an odd one
     * the black. For example, {"2","10"} draws ic_game_poker_digital_red_10 and
     * ic_game_poker_suit_2. Returns null for a null array, an array without exactly two elements,
     * or an unknown resource name; a non-numeric card[0] throws NumberFormatException, which is
     * not caught.
     */
    public final Bitmap createCardBitmap(String[] card) {
        if (card == null || card.length != 2) {
            return null;
        }
        try {
            Rect targetRect = new Rect(0, 0, width, height);
            // ARGB_4444 uses half the memory of ARGB_8888 at the cost of color depth.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_effect_poker_card_positive),
                    null, targetRect, null
            );
            // Positions sit on a 34x44 grid of the card, and the rank and suit boxes are squares
            // whose side is 16/34 of the width on both axes. For a 68x88 card the rank rect is
            // (8,12,40,44) and the suit rect is (28,44,60,76).
            Rect rankRect = new Rect(
                    4 * width / 34,
                    6 * height / 44,
                    4 * width / 34 + width * 16 / 34,
                    6 * height / 44 + width * 16 / 34
            );
            String rankPicName = Integer.parseInt(card[0]) % 2 == 0 ? "ic_game_poker_digital_red_" : "ic_game_poker_digital_black_";
            Field rankPicField = R.mipmap.class.getDeclaredField(rankPicName + card[1]);
            canvas.drawBitmap(
                    BitmapFactory.decodeResource(context.getResources(), rankPicField.getInt(null)),
                    null, rankRect, null
            );
            Rect suitRect = new Rect(
                    14 * width / 34,
                    22 * height / 44,
                    14 * width / 34 + width * 16 / 34,
                    22 * height / 44 + width * 16 / 34
            );
            Field suitPicField = R.mipmap.class.getDeclaredField("ic_game_poker_suit_" + card[0]);
            canvas.drawBitmap(
                    BitmapFactory.decodeResource(context.getResources(), suitPicField.getInt(null)),
                    null, suitRect, null
            );
            return result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null result from createCardBitmap clears the image.
     */
    public void setCard(String[] card) {
        setImageBitmap(createCardBitmap(card));
    }


    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
