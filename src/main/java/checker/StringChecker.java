package checker;

import android.text.TextUtils;

import com.cybemex.lib_common.old.engine.SocketEngine;

/**
 * Whether a room type is one of the werewolf game's types: "werewolf" itself and its levels
 * (simple..., pre_simple..., normal..., high...), whose rooms open the werewolf room screen.
 */
public class StringChecker {

    public static boolean check(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return type.equals(SocketEngine.WEREWOLF_TYPE) || type.startsWith("simple") || type.startsWith("pre_simple")
                || type.startsWith("normal") || type.startsWith("high");
    }
}
