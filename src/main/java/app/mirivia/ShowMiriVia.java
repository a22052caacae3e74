/*
 * Static first-in-first-out queue of ServerActionShowWeb items, each with a key held in a parallel
 * list, plus a separate list of handled keys that isHandled checks.
 */
package app.mirivia;

import com.cybemex.lib_common.old.model.action.ServerActionShowWeb;

import java.util.LinkedList;

public class ShowMiriVia {

    public static final LinkedList webs = new LinkedList();
    public static final LinkedList keys = new LinkedList();
    public static final LinkedList handledKeys = new LinkedList();

    public static void enqueue(ServerActionShowWeb web, String key) {
        // A key that is already waiting is skipped, so each key is queued at most once at a time.
        if (keys.contains(key)) {
            return;
        }
        webs.offer(web);
        keys.offer(key);
    }

    public static ServerActionShowWeb peekWeb() {
        return (ServerActionShowWeb) webs.peek();
    }

    public static ServerActionShowWeb pollWeb() {
        // Removes the head key along with the head web, which keeps both lists aligned.
        keys.poll();
        return (ServerActionShowWeb) webs.poll();
    }

    public static int size() {
        return webs.size();
    }

    public static Boolean isHandled(String key) {
        if (handledKeys.contains(key)) {
            return true;
        }
        return false;
    }

    public static void markHandled(String key) {
        handledKeys.offer(key);
    }
}
