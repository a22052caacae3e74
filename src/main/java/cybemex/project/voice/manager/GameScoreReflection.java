/*
 * Translates small numeric game values into drawable resource IDs and pulls the final frame out of
 * a GIF asset. Each mapper is a single switch whose default branch gives a fallback image, so any
 * int, including 0 or negatives, yields a resource. getLastBitmapByGif stands apart from the
 * mappers and shares no state with them.
 */
package cybemex.project.voice.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class GameScoreReflection {

    /**
     * Only 1 and 2 are distinct; 1 and every other value, such as 0 or 3, give the same image.
     */
    public static int coinToImageId(int coinCount) {
        switch (coinCount) {
            case 1 :
                return R.drawable.ico_coin_zhenxinhua;
            case 2 :
                return R.drawable.ico_coin_damaoxian;
            default:
                return R.drawable.ico_coin_zhenxinhua;
        }
    }

    /**
     * Values 2 to 5 each have their own image; 1 and any other value fall to the default.
     */
    public static int pinkEggToImageId(int imageId) {
        switch (imageId) {
            case 2 :
                return R.drawable.ico_egg_1314;
            case 3 :
                return R.drawable.ico_egg_shengluolan;
            case 4 :
                return R.drawable.ico_egg_xiangnaier;
            case 5 :
                return R.drawable.ico_egg_aimashi;
            default:
                return R.drawable.ico_egg_gaobaiqiqiu;
        }
    }

    /**
     * The fallback comes from the mipmap set rather than the drawables, so 1, 0, 6 and other
     * unmatched values all render it.
     */
    public static int blueEggToImageId(int imageId) {
        switch (imageId) {
            case 2 :
                return R.drawable.ico_egg_aixinchibang;
            case 3 :
                return R.drawable.ico_egg_ktmao;
            case 4 :
                return R.drawable.ico_egg_520;
            case 5 :
                return R.drawable.ico_egg_aixinlihua;
            default:
                return R.mipmap.room_gift_jawbreaker;
        }
    }

    /**
     * Values 1 to 9 map one to one; 0, 10 or negatives show the image for 1.
     */
    public static int scoreToImageId(int imageId) {
        switch (imageId) {
            case 1 :
                return R.drawable.ico_voice_game_score_1;
            case 2 :
                return R.drawable.ico_voice_game_score_2;
            case 3 :
                return R.drawable.ico_voice_game_score_3;
            case 4 :
                return R.drawable.ico_voice_game_score_4;
            case 5 :
                return R.drawable.ico_voice_game_score_5;
            case 6 :
                return R.drawable.ico_voice_game_score_6;
            case 7 :
                return R.drawable.ico_voice_game_score_7;
            case 8 :
                return R.drawable.ico_voice_game_score_8;
            case 9 :
                return R.drawable.ico_voice_game_score_9;
            default:
                return R.drawable.ico_voice_game_score_1;
        }
    }

    /**
     * Values 1 to 6 map one to one; any other value shows the image for 1.
     */
    public static int diceToImageId(int imageId) {
        switch (imageId) {
            case 1 :
                return R.drawable.ico_game_dice_1;
            case 2 :
                return R.drawable.ico_game_dice_2;
            case 3 :
                return R.drawable.ico_game_dice_3;
            case 4 :
                return R.drawable.ico_game_dice_4;
            case 5 :
                return R.drawable.ico_game_dice_5;
            case 6 :
                return R.drawable.ico_game_dice_6;
            default:
                return R.drawable.ico_game_dice_1;
        }
    }

    /**
     * Values 1 to 3 map one to one; any other value shows the image for 1.
     */
    public static int guessToImageId(int imageId) {
        switch (imageId) {
            case 1 :
                return R.drawable.ico_caiquan_shitou;
            case 2 :
                return R.drawable.ico_caiquan_jiandao;
            case 3 :
                return R.drawable.ico_caiquan_bu;
            default:
                return R.drawable.ico_caiquan_shitou;
        }
    }

    /**
     * Loads the GIF from the app's assets at path and returns the bitmap of its last frame. Any
     * exception, such as a missing asset or an undecodable file, returns a 1x1 RGB_565 bitmap
     * instead, so callers get an image rather than an error.
     */
    public static Bitmap getLastBitmapByGif(Context context, String path) {
        try {
            List<Bitmap> bitmaps = new ArrayList<>();
            GifDrawable gifDrawable = new GifDrawable(context.getAssets(), path);
            AnimationListener listener = new AnimationListener() {
                @Override
                public void onAnimationCompleted(int i) {
                }
            };
            gifDrawable.addAnimationListener(listener);
            // Frame indices start at 0, so a 12-frame GIF seeks to index 11.
            Bitmap bitmap = gifDrawable.seekToFrameAndGet(gifDrawable.getNumberOfFrames() - 1);
            // Frees the drawable's native resources once the frame has been taken.
            gifDrawable.recycle();
            return bitmap;
        } catch (Exception e) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }
    }
}
