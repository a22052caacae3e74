/*
 * Resolves LorreNoService through ARouter by its route path and casts the result; the path must
 * match the route under which the service is registered.
 */
package app.lorreno;

import com.cybemex.lib_common.old.service.lorreno.LorreNoService;

public class LorreNoNavigator {
    public static LorreNoService getLorreNoService() {
        String path = "/public_moudle/activity_lobby_game_room";
        return (LorreNoService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path).navigation();
    }
}
