/*
 * Draws a playing card into one bitmap and shows it: a card face background stretched over the
 * whole bitmap, a rank image at the upper left and a suit image at the lower right, with image ids
 * looked up by name at run time. setCardSize must be called before setCard, because the bitmap is
 * built from those sizes.
 */
package cybemex.project.common.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.R;

public class PokerCard extends AppCompatImageView {
    private Context context;
    private int cardWidth;
    private int cardHeight;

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
     * Expects msg as {suit, rank}. Returns null when msg is null or not two long, or when no
     * mipmap resource has the built name, and setCard then shows no image. Both sizes must be
     * positive, or Bitmap.createBitmap throws.
     */
    private Bitmap createCardBitmap(String[] msg) {
        try {
            if (msg != null && msg.length == 2) {
                Rect srcRect = new Rect(0, 0, cardWidth, cardHeight);
                Bitmap bitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_effect_poker_card_positive), null, srcRect, null);
                //数字
                int digitalLeft = cardWidth * 4 / 34;
                // Positions scale from a 34 by 44 grid, and both images take their size from the
                // width only. For a 68 by 88 card the rank fills (8,12) to (40,44) and the suit
                // fills (28,44) to (60,76).
                int digitalTop = cardHeight * 6 / 44;
                int digitalSize = cardWidth * 16 / 34;
                Rect digitalRect = new Rect(digitalLeft, digitalTop, (digitalLeft + digitalSize), (digitalTop + digitalSize));
                StringBuilder stringBuilder = new StringBuilder("ic_game_poker_digital_");
                // msg[0] must parse as an integer. Even suit numbers pick the red rank image and
                // odd ones the black, so msg {"2","5"} builds ic_game_poker_digital_red_5 and
                // ic_game_poker_suit_2.
                if (Integer.parseInt(msg[0]) % 2 == 0) {
                    stringBuilder.append("red_");
                } else {
                    stringBuilder.append("black_");
                }
                stringBuilder.append(msg[1]);
                // Reads the static int held by the R.mipmap field with exactly this name;
                // getInt(null) works because the field is static.
                int digitalId = R.mipmap.class.getDeclaredField(stringBuilder.toString()).getInt(null);
                canvas.drawBitmap(BitmapFactory.decodeResource(this.context.getResources(), digitalId), null, digitalRect, null);
                //花色
                int suitLeft = cardWidth * 14 / 34;
                int suitTop = cardHeight * 22 / 44;
                int suitSize = cardWidth * 16 / 34;
                Rect suitRect = new Rect(suitLeft, suitTop, (suitLeft + suitSize), (suitTop + suitSize));
                stringBuilder = new StringBuilder("ic_game_poker_suit_");
                stringBuilder.append(msg[0]);
                int suitId = R.mipmap.class.getDeclaredField(stringBuilder.toString()).getInt(null);
                canvas.drawBitmap(BitmapFactory.decodeResource(this.context.getResources(), suitId), null, suitRect, null);
                return bitmap;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    public void setCard(String[] msg) {
        Bitmap bitmap = createCardBitmap(msg);
        this.setImageBitmap(bitmap);
    }

    public void setCardSize(int width, int height) {
        this.cardWidth = width;
        this.cardHeight = height;
    }
}
