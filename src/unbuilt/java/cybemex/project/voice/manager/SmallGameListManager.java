/*
 * Reads a list of small games from a bundled JSON asset once, at construction, and answers lookups
 * by game type. After destroy, both lookups return null.
 */
package cybemex.project.voice.manager;

import android.content.Context;
import android.text.TextUtils;

import com.mirezo.IoUtils;

import java.io.InputStream;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.effect.smallgame.SmallGameManiFest;
import cybemex.project.common.tool.JsonUtils;

public class SmallGameListManager implements Destroyable {

    private static final String TAG = "SmallGameListManager";

    private SmallGameManiFest mSmallGame;

    public SmallGameListManager(Context context) {
        // Starts as an empty string, so that a failed asset read still hands the parser a non-null
        // input.
        String jsData = "";
        try {
            InputStream inputStream = context.getAssets().open("small_game_local.json");
            jsData = IoUtils.readString(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing yields null, both getSmallGameList and find return null from then on.
        mSmallGame = JsonUtils.fromJson(jsData, SmallGameManiFest.class);
    }

    public List<SmallGameManiFest.SmallGame> getSmallGameList() {
        if (mSmallGame != null) {
            return mSmallGame.data;
        }
        return null;
    }

    /**
     * Scans in order and the first match wins; TextUtils.equals treats two nulls as equal, so a
     * null type matches a game whose type is null.
     */
    public SmallGameManiFest.SmallGame find(String type) {
        final List<SmallGameManiFest.SmallGame> list = getSmallGameList();
        if (list == null) return null;
        for (int i = 0; i < list.size(); i++) {
            final SmallGameManiFest.SmallGame smallGame = list.get(i);
            if (TextUtils.equals(smallGame.type, type)) {
                return smallGame;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        // Dropping the parsed manifest makes every later lookup return null.
        mSmallGame = null;
    }
}
