/*
 * Keeps lobby data in one lazily created shared instance: the current mini-game list, icon and
 * name lookups keyed by game type, and a system message per user id. refreshMiniGames replaces the
 * list and fills both lookups from it, and getMaxInviteCount reports the list size. destroy
 * empties all four stores and clears the instance, so the next getInstance call builds a new,
 * empty one.
 */
package cybemex.project.voice.lobby.data;

import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.voice.ds.LimitMap;

public class LobbyDataStock implements Destroyable {

    /**
     * icon+type
     */
    public List<MiniGameItem> mMiniGameItems = new ArrayList<>();
    /**
     * message<userId, message>
     */
    private LimitMap<String, SystemMessageItem> messageMap = new LimitMap<>();
    /**
     * icon<type, icon>
     */
    private LimitMap<String, String> icongeMap = new LimitMap<>();

    private LimitMap<String, String> nameMap = new LimitMap<>();

    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully built object.
     */
    private static volatile LobbyDataStock instance;

    public static LobbyDataStock getInstance() {
        if (instance == null) {
            synchronized (LobbyDataStock.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new LobbyDataStock();
                }
            }
        }
        return instance;
    }

    private LobbyDataStock() {

    }

    public Collection<SystemMessageItem> getAllInviteMessages() {
        return messageMap.values();
    }

    public SystemMessageItem getLatestMessage(String userId) {
        return messageMap.get(userId);
    }

    public void addMessage(String userId, SystemMessageItem message) {
        messageMap.put(userId, message);
    }

    public String getIcon(String gameType) {
        return icongeMap.get(gameType);
    }

    public String getName(String gameType) {
        return nameMap.get(gameType);
    }

    /**
     * A null list is ignored and keeps the previous items. Icons and names are only added or
     * overwritten, so types dropped from a new list still resolve in getIcon() and getName().
     */
    public void refreshMiniGames(List<MiniGameItem> miniGames) {
        if (miniGames != null) {
            mMiniGameItems.clear();
            mMiniGameItems.addAll(miniGames);
            for (MiniGameItem item : mMiniGameItems) {
                icongeMap.put(item.type, item.icon);
                nameMap.put(item.type, item.name_i18n.getName());
            }
        }
    }

    /**
     * Equals the item count from the last non-null refresh, or 0 before any refresh or after
     * destroy; the field is public, so a null assignment also yields 0.
     */
    public int getMaxInviteCount() {
        if (mMiniGameItems == null) {
            return 0;
        } else {
            return mMiniGameItems.size();
        }
    }

    @Override
    public void destroy() {
        mMiniGameItems.clear();
        messageMap.clear();
        icongeMap.clear();
        nameMap.clear();
        // Callers that kept the old reference now hold an emptied object that getInstance no
        // longer returns.
        instance = null;
    }
}
