package gameaction;

import android.content.Context;

import com.cybemex.lib_common.brigde.game.GameActionBean;

/**
 * Enters the game or room that a GameActionBean describes.
 */
public interface GameLauncher {

    void launch(GameActionBean bean, Context context, EnterCallback callback);
}
