/*
 * Holds page-state objects and small key and count events. PageState keeps the shared fields,
 * getters and setters. BasicPageState, DetailPageState and FullPageState add only constructors,
 * each filling a chosen subset of those fields and leaving the rest at their defaults (null, 0,
 * false, or priority 1). No constructor or setter here touches the success and failure
 * SocketCallback fields, so they stay null until assigned directly.
 */
package app.event;

import java.util.Arrays;
import java.util.List;

import app.callback2.IndexedConsumer;
import app.socket3.SocketCallback;

public class PageTypes {

    /**
     * All fields are public, so setters and direct assignment both work; nothing here checks a
     * value's range or the contents of tags.
     */
    public static class PageState {
        public String summary;

        public String label;

        /**
         * When a single-tag constructor built this list it comes from Arrays.asList and has a
         * fixed size, so add or remove throws UnsupportedOperationException; set a new list
         * instead.
         */
        public List<String> tags;

        public int count;

        /**
         * Starts at 1, not 0, so a constructor that takes no priority leaves it at 1; for example,
         * new BasicPageState("a", "b", t, s).getPriority() returns 1.
         */
        public int priority = 1;

        /**
         * Stays false unless an all-fields constructor or setEnabled sets it.
         */
        public boolean enabled;

        public IndexedConsumer<String> titleLive;

        public IndexedConsumer<String> subtitleLive;

        /**
         * Told the outcome of sending the item this state describes (gift, card or souvenir);
         * either may be null when the sender wants no answer.
         */
        public SocketCallback successCallback;

        /**
         * Like successCallback, it can be set only through the public field, since no setter or
         * constructor assigns it.
         */
        public SocketCallback failureCallback;

        public SocketCallback getSuccessCallback() {
            return successCallback;
        }

        public SocketCallback getFailureCallback() {
            return failureCallback;
        }


        public String getSummary() {
            return summary;
        }

        public IndexedConsumer<String> getSubtitleLive() {
            return subtitleLive;
        }

        public String getLabel() {
            return label;
        }

        public int getCount() {
            return count;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getPriority() {
            return priority;
        }

        public IndexedConsumer<String> getTitleLive() {
            return titleLive;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSubtitleLive(IndexedConsumer<String> subtitleLive) {
            this.subtitleLive = subtitleLive;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through this state.
         */
        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setTitleLive(IndexedConsumer<String> titleLive) {
            this.titleLive = titleLive;
        }
    }

    /**
     * Constructors for a page without a summary; none of them sets summary, so it stays null.
     */
    public static class BasicPageState extends PageState {

        /**
         * Wraps tag in a one-element list, so a null tag gives a list holding one null, not an
         * empty list; enabled stays false, count 0 and priority 1.
         */
        public BasicPageState(String tag, String label, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = Arrays.asList(tag);
            this.label = label;
        }

        /**
         * Keeps the given tags list as is; this is the only Basic constructor that sets enabled
         * and count.
         */
        public BasicPageState(boolean enabled, List<String> tags, String label, int priority, int count, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.enabled = enabled;
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = tags;
            this.label = label;
            this.priority = priority;
            this.count = count;
        }

        /**
         * Like the four-argument form but also sets priority, replacing the default of 1.
         */
        public BasicPageState(String tag, String label, int priority, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = Arrays.asList(tag);
            this.label = label;
            this.priority = priority;
        }
    }

    /**
     * Adds summary to the fields a constructor may set; constructors without a count leave count
     * at 0 and enabled false.
     */
    public static class DetailPageState extends PageState {

        /**
         * Sets every PageState field except the two callbacks.
         */
        public DetailPageState(boolean enabled, List<String> tags, String label, String summary, int priority, int count, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.enabled = enabled;
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = tags;
            this.label = label;
            this.summary = summary;
            this.priority = priority;
            this.count = count;
        }

        /**
         * Leaves summary null, so the result holds the same values as a BasicPageState built from
         * the same arguments, though its type differs.
         */
        public DetailPageState(String tag, String label, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = Arrays.asList(tag);
            this.label = label;
        }

        public DetailPageState(String tag, String label, String summary, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = Arrays.asList(tag);
            this.label = label;
            this.summary = summary;
        }

        public DetailPageState(String tag, String label, String summary, int priority, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = Arrays.asList(tag);
            this.label = label;
            this.summary = summary;
            this.priority = priority;
        }
    }

    /**
     * Has the same four constructors with the same assignments as DetailPageState, so callers can
     * tell the two apart only by class.
     */
    public static class FullPageState extends PageState {

        public FullPageState(boolean enabled, List<String> tags, String label, String summary, int priority, int count, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.enabled = enabled;
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = tags;
            this.label = label;
            this.summary = summary;
            this.priority = priority;
            this.count = count;
        }

        public FullPageState(String tag, String label, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = Arrays.asList(tag);
            this.label = label;
        }

        public FullPageState(String tag, String label, String summary, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = Arrays.asList(tag);
            this.label = label;
            this.summary = summary;
        }

        public FullPageState(String tag, String label, String summary, int priority, IndexedConsumer<String> titleLive, IndexedConsumer<String> subtitleLive) {
            this.titleLive = titleLive;
            this.subtitleLive = subtitleLive;
            this.tags = Arrays.asList(tag);
            this.label = label;
            this.summary = summary;
            this.priority = priority;
        }
    }

    /**
     * The only constructor always overwrites the default of 0; key is final while version stays
     * mutable.
     */
    public static class VersionedKey {

        public final String key;

        public int version = 0;


        public VersionedKey(String key, int version) {
            this.key = key;
            this.version = version;
        }

        public int getVersion() {
            return version;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * The constructor takes name before count, the reverse of the field order.
     */
    public static class NamedCount {
        public final int count;

        public final String name;


        public NamedCount(String name, int count) {
            this.name = name;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Same values as TYPE_ONE and TYPE_TWO in RequestEvents.ModeFlags.
     */
    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;
}
