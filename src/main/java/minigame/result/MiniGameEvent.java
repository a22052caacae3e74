/*
 * Defines a family of small event objects, each nested subclass of MiniGameEvent carrying one kind
 * of payload: user info, a flag, a mini-game item with its start state, duration or timestamp, or
 * a list of items. Each payload sits in a public mutable field set by the constructor and read
 * back through a plain getter, so code may use either. EmptyEvent carries nothing, so its type
 * alone is the signal.
 */
package minigame.result;

import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;

import java.util.List;

import mvp.CountryCodeManager;

public class MiniGameEvent implements CountryCodeManager {

    public static class UserInfoEvent extends MiniGameEvent {

        public UserInfoResult userInfo;

        public UserInfoEvent(UserInfoResult userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfoResult getUserInfo() {
            return this.userInfo;
        }
    }

    public static class FlagEvent extends MiniGameEvent {

        public boolean flag;

        public FlagEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return this.flag;
        }

    }

    public static class ItemStateEvent extends MiniGameEvent {

        public MiniGameItem item;

        /**
         * The false default never survives construction, since the only constructor always assigns
         * started.
         */
        public boolean started = false;

        public ItemStateEvent(MiniGameItem item, boolean started) {
            this.item = item;
            this.started = started;
        }

        public MiniGameItem getItem() {
            return this.item;
        }

        public boolean getStarted() {
            return this.started;
        }
    }

    public static class ItemListEvent extends MiniGameEvent {

        public List<MiniGameItem> items;

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show through
         * getItems.
         */
        public ItemListEvent(List<MiniGameItem> items) {
            this.items = items;
        }

        public List<MiniGameItem> getItems() {
            return this.items;
        }

    }

    public static class ItemDurationEvent extends MiniGameEvent {

        public MiniGameItem item;

        public long duration;

        public ItemDurationEvent(MiniGameItem item, long duration) {
            this.item = item;
            this.duration = duration;
        }

        public MiniGameItem getItem() {
            return this.item;
        }

        public long getDuration() {
            return this.duration;
        }
    }

    public static class ItemTimestampEvent extends MiniGameEvent {

        public MiniGameItem item;

        public long timestamp;

        public ItemTimestampEvent(MiniGameItem item, long timestamp) {
            this.item = item;
            this.timestamp = timestamp;
        }

        public MiniGameItem getItem() {
            return this.item;
        }

        public long getTimestamp() {
            return this.timestamp;
        }
    }

    public static class EmptyEvent extends MiniGameEvent {
    }

    /**
     * Not an event: it does not extend MiniGameEvent, so it cannot be passed where one is
     * expected.
     */
    public static class LabeledFlag {

        public String name;

        public boolean enabled;

        public LabeledFlag(String name, boolean enabled) {
            this.name = name;
            this.enabled = enabled;
        }
    }

}
