/*
 * Shows one die face as an image. setDiceValue maps the text "1" to "6" to the matching digit
 * picture and any other non-empty text to the plain background picture, while null or empty text
 * leaves the current image untouched. RoomDiceView sizes six of these and passes each one entry of
 * a comma-separated result.
 */
package cybemex.project.common.effect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.R;

/**
 * 骰子，数字view
 */
public class DiceView extends AppCompatImageView {

    private Context context;
    private int cardWidth;
    private int cardHeight;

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
     * An input such as "7" or " 3" matches no case and falls to the default, so it shows the
     * background image rather than a number.
     */
    public void setDiceValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        int imageId;
        switch (value) {
            case "1":
                imageId = R.mipmap.ic_game_dice_digital_1;
                break;
            case "2":
                imageId = R.mipmap.ic_game_dice_digital_2;
                break;
            case "3":
                imageId = R.mipmap.ic_game_dice_digital_3;
                break;
            case "4":
                imageId = R.mipmap.ic_game_dice_digital_4;
                break;
            case "5":
                imageId = R.mipmap.ic_game_dice_digital_5;
                break;
            case "6":
                imageId = R.mipmap.ic_game_dice_digital_6;
                break;
            default:
                imageId = R.mipmap.ic_game_dice_bg;
        }
        this.setImageResource(imageId);
    }

    public void setCardSize(int width, int height) {
        this.cardWidth = width;
        this.cardHeight = height;
    }
}
