/*
 * A 120 by 120 dp popup, centred over an anchor view, that plays a speaking animation while it
 * shows. showSpeakPop starts the animation only when the popup is not already showing, and
 * hideSpeakPop stops it before dismissing.
 */
package werewolf.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;

public class WereWolfGameSpeakPopWindow extends PopupWindow {

    public final ImageView speakIcon;
    public final AnimationDrawable speakAnimation;

    public WereWolfGameSpeakPopWindow(Context context) {
        super(context);
        final View parent = LayoutInflater.from(context).inflate(R.layout.layout_speak_pop, null);
        speakIcon = (ImageView) parent.findViewById(R.id.speak_iv);
        speakIcon.setImageResource(R.drawable.drawable_minigame_anim_werewolf_speak_big);
        // The cast needs the drawable resource to be an animation list; any other drawable type
        // throws here.
        speakAnimation = (AnimationDrawable) speakIcon.getDrawable();
        setContentView(parent);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setWidth(DensityUtils.dp(120.0F));
        setHeight(DensityUtils.dp(120.0F));
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
    }

    public void hideSpeakPop() {
        // Does nothing when the popup is already hidden.
        if (isShowing()) {
            if (speakAnimation != null) {
                speakAnimation.stop();
            }
            dismiss();
        }
    }

    public void showSpeakPop(View ancho) {
        // Does nothing when the popup is already showing.
        if (isShowing() == false) {
            showAtLocation(ancho, Gravity.CENTER, 0, 0);
            if (speakAnimation != null) {
                speakAnimation.start();
            }
        }
    }
}
