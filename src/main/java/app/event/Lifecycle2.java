/*
 * Groups event types: empty markers whose meaning is their class, a LifecycleEvent that tests a
 * callback name against the ON_* constants, and holders for a game action, a server system
 * message, or an exhibition item with a tag. Each object is filled by its constructor and then
 * read; only PayloadTag's fields can be reassigned afterwards.
 */
package app.event;

import android.text.TextUtils;

import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.model.action.GlobalServerActionSystemMsg;

import app.exhibition.ExhibitionItem;

public class Lifecycle2 {

    /**
     * The classes from here to IdleState carry no data, so a receiver tells them apart only by
     * their class.
     */
    public static class OpenState { }

    public static class ClosedState { }

    public static class ReadyState { }

    public static class ErrorState { }

    public static class CreatedState { }

    public static class StartState { }

    public static class RestartState { }

    public static class ResumedState { }

    public static class PausedState { }

    public static class StoppedState { }

    public static class DestroyedState { }

    public static class IdleState { }

    /** The room's picture button: the user is to pick a picture to send. */
    public static class SendPicture { }


    /**
     * 生命周期
     */
    public static class LifecycleEvent {
        /**
         * Compared against the ON_* constants below; any other string, or null, makes every is*
         * check return false.
         */
        public final String name;

        public LifecycleEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * TextUtils.equals compares content, so a name built at runtime, such as "onCreate", still
         * matches ON_CREATE.
         */
        public boolean isCreate() {
            return TextUtils.equals(name, ON_CREATE);
        }

        public boolean isResume() {
            return TextUtils.equals(name, ON_RESUME);
        }

        public boolean isPause() {
            return TextUtils.equals(name, ON_PAUSE);
        }

        public boolean isStop() {
            return TextUtils.equals(name, ON_STOP);
        }

        public boolean isDestroy() {
            return TextUtils.equals(name, ON_DESTROY);
        }
    }

    /**
     * There is no ON_START constant, so a LifecycleEvent named "onStart" answers false to every
     * is* check.
     */
    public static final String ON_CREATE = "onCreate";

    public static final String ON_RESUME = "onResume";

    public static final String ON_PAUSE = "onPause";

    public static final String ON_STOP = "onStop";

    public static final String ON_DESTROY = "onDestroy";


    public static class GameActionHolder {
        public final GameActionBean action;


        public GameActionHolder(GameActionBean action) {
            this.action = action;
        }

        public GameActionBean getAction() {
            return action;
        }
    }

    public static class SystemMsgHolder {
        public final GlobalServerActionSystemMsg message;


        public SystemMsgHolder(GlobalServerActionSystemMsg message) {
            this.message = message;
        }

        public GlobalServerActionSystemMsg getMessage() {
            return message;
        }
    }

    /**
     * Unlike the other holders, its fields are not final, so a receiver may replace the item or
     * the tag after delivery.
     */
    public static class PayloadTag {
        public ExhibitionItem payload;

        public String tag;

        public PayloadTag(ExhibitionItem payload, String tag) {
            this.payload = payload;
            this.tag = tag;
        }
    }

}
