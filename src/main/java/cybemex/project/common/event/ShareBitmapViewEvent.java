/*
 * Data holder for a share request. The top level carries action, type and shareType, and Params
 * nests download details, Options, a ticket and Share, with Share in turn nesting FeedContent.
 * Every nested type is a non-static inner class, so each instance holds a reference to an
 * enclosing object and can read its fields; Share uses this to expose the outer shareType. Unset
 * fields keep Java defaults: null, 0 or false.
 */
package cybemex.project.common.event;

import java.util.LinkedList;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.music.model.MusicTopicBean;

public class ShareBitmapViewEvent implements BaseBean2 {

    private String action;
    private String type;
    /**
     * Separate from type and from Share.type; Share.getShareType returns this value from the
     * enclosing event.
     */
    private String shareType;
    private Params params;


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareType() {
        return shareType;
    }

    /**
     * Non-static inner class: a Params can only be created through an enclosing
     * ShareBitmapViewEvent instance and keeps a reference to it.
     */
    public class Params implements BaseBean2 {

        /**
         * Snake_case names carry into the accessors too, e.g. getDown_url and setDown_url.
         */
        private String down_url;

        /**
         * x, y, w and h are stored as strings, not numbers, so any arithmetic needs the reader to
         * parse them first.
         */
        private String x;

        private String y;

        private String w;

        private String h;

        private boolean download;

        /**
         * The only float among the Params values; 0 until set.
         */
        private float t;

        private Options options;

        private String ticket;

        private Share share;

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public float getT() {
            return t;
        }

        public void setT(float t) {
            this.t = t;
        }


        public Options getOptions() {
            return options;
        }

        public void setOptions(Options options) {
            this.options = options;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public Share getShare() {
            return share;
        }

        public void setShare(Share share) {
            this.share = share;
        }

        public boolean isDownload() {
            return download;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    /**
     * Fields sit between their accessors. timeout defaults to 0 and both flags to false, and the
     * boolean getters use the get prefix rather than is.
     */
    public class Options implements BaseBean2 {

        private int timeout;

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        private boolean sync;

        public boolean getSync() {
            return sync;
        }

        public void setSync(boolean sync) {
            this.sync = sync;
        }

        private boolean needcallback;

        public boolean getNeedcallback() {
            return needcallback;
        }

        public void setNeedcallback(boolean needcallback) {
            this.needcallback = needcallback;
        }

    }

    /**
     * Share.type is its own field, separate from both the outer event's type and its shareType.
     */
    public class Share implements BaseBean2 {

        private String type;

        private String share_from;

        private FeedContent feed_content;

        public String getShare_from() {
            return share_from;
        }

        public void setShare_from(String share_from) {
            this.share_from = share_from;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public FeedContent getFeed_content() {
            return feed_content;
        }

        public void setFeed_content(FeedContent feed_content) {
            this.feed_content = feed_content;
        }

        /**
         * Reads shareType from the enclosing ShareBitmapViewEvent, not from this Share, so every
         * Share under one event reports the same value.
         */
        public String getShareType() {
            return shareType;
        }

        /**
         * Nested two levels deep: created through a Share instance, which itself needs an
         * enclosing event.
         */
        public class FeedContent implements BaseBean2 {


            private String text;

            private int showed_to;

            private float aspect_ratio;

            /**
             * Held as one string rather than a list; any splitting into separate ids is left to
             * the reader.
             */
            private String at_user_ids;

            /**
             * The setter stores the given list reference, so later changes the caller makes to
             * that list show here.
             */
            private LinkedList<MusicTopicBean.MusicTopic> subjects;

            /**
             * 0 until set.
             */
            private int apiver;

            public LinkedList<MusicTopicBean.MusicTopic> getSubjects() {
                return subjects;
            }

            public void setSubjects(LinkedList<MusicTopicBean.MusicTopic> subjects) {
                this.subjects = subjects;
            }

            public int getApiver() {
                return apiver;
            }

            public void setApiver(int apiver) {
                this.apiver = apiver;
            }

            public float getAspect_ratio() {
                return aspect_ratio;
            }

            public void setAspect_ratio(float aspect_ratio) {
                this.aspect_ratio = aspect_ratio;
            }

            public String getText() {
                return this.text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getShowed_to() {
                return this.showed_to;
            }

            public void setShowed_to(int showed_to) {
                this.showed_to = showed_to;
            }

            public String getAt_user_ids() {
                return this.at_user_ids;
            }

            public void setAt_user_ids(String at_user_ids) {
                this.at_user_ids = at_user_ids;
            }

        }
    }
}
