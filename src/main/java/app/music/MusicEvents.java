/*
 * Wraps music list and playback notifications in DownloadEvent objects, which MusicPlayManager
 * posts on the EventBus. Each event carries a type string, an optional tag naming the receiver, a
 * list position and the MusicInfo it concerns. Static factories fill these in, and receivers
 * branch on the isX predicates and matchesTag. The predicates compare with TextUtils.equals, so an
 * event whose type is null answers false to every one of them.
 */
package app.music;

import android.text.TextUtils;

import com.cybemex.lib_datasource.bean.MusicInfo;

//事件封装
public class MusicEvents {

    /**
     * Mutable event whose fields are public and also set through setters, so a receiver sees
     * whatever the sender last assigned.
     */
    public static class DownloadEvent {

        /**
         * Type values compared by the isX predicates; SERVER_TAG is a tag value rather than a type
         * and is only checked by isServerTag.
         */
        public static String RANK = "RANK";
        public static String UN_RANK = "UN_RANK";
        public static String PLAY = "PLAY";
        public static String STOP = "STOP";
        public static String PAUSE = "PAUSE";
        public static String RESUME = "RESUME";
        public static String DELETE = "DELETE";
        public static String DOWNLOADED = "DOWNLOADED";
        public static String PROGRESS = "PROGRESS";
        public static String REFRESH = "REFRESH";
        public static String SERVER_TAG = "server";

        public String tag;
        public String type;
        /**
         * Stays -1 unless a factory or setPosition supplies an index; every event MusicPlayManager
         * posts passes -1.
         */
        public int position = -1;//位置
        public MusicInfo music;

        /**
         * Leaves tag, type and music null and position at -1; callers fill them through the
         * setters.
         */
        public DownloadEvent() {
        }

        public DownloadEvent(String type) {
            this.type = type;
        }

        /**
         * Rank, unrank and delete events carry only the song: tag stays null and position -1, so
         * matchesTag is true for them only when the other tag is null as well.
         */
        public static DownloadEvent ofRank(MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setType(RANK);
            event.setMusic(musicInfo);
            return event;
        }

        public static DownloadEvent ofUnRank(MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setType(UN_RANK);
            event.setMusic(musicInfo);
            return event;
        }

        public static DownloadEvent ofDelete(MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setType(DELETE);
            event.setMusic(musicInfo);
            return event;
        }

        /**
         * Playback events also carry a tag and a list position; for example ofPlay("all", -1,
         * song) is what the manager posts after moving on to the next song.
         */
        public static DownloadEvent ofPlay(String tag, int pos, MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setTag(tag);
            event.setType(PLAY);
            event.setPosition(pos);
            event.setMusic(musicInfo);
            return event;
        }

        public static DownloadEvent ofStop(String tag, int pos, MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setTag(tag);
            event.setType(STOP);
            event.setPosition(pos);
            event.setMusic(musicInfo);
            return event;
        }

        public static DownloadEvent ofPause(String tag, int pos, MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setTag(tag);
            event.setType(PAUSE);
            event.setPosition(pos);
            event.setMusic(musicInfo);
            return event;
        }

        public static DownloadEvent ofResume(String tag, int pos, MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setTag(tag);
            event.setType(RESUME);
            event.setPosition(pos);
            event.setMusic(musicInfo);
            return event;
        }

        public static DownloadEvent ofProgress(String tag, int pos, MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setTag(tag);
            event.setType(PROGRESS);
            event.setPosition(pos);
            event.setMusic(musicInfo);
            return event;
        }

        public static DownloadEvent ofRefresh(String tag, int pos, MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setTag(tag);
            event.setType(REFRESH);
            event.setPosition(pos);
            event.setMusic(musicInfo);
            return event;
        }

        public static DownloadEvent ofDownloaded(String tag, int pos, MusicInfo musicInfo) {
            DownloadEvent event = new DownloadEvent();
            event.setTag(tag);
            event.setType(DOWNLOADED);
            event.setPosition(pos);
            event.setMusic(musicInfo);
            return event;
        }


        public void setMusic(MusicInfo music) {
            this.music = music;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * True for both a null and an empty tag.
         */
        public boolean isTagEmpty() {
            return TextUtils.isEmpty(tag);
        }

        public MusicInfo getMusic() {
            return music;
        }

        public int getPosition() {
            return position;
        }

        public String getTag() {
            return tag;
        }

        public String getType() {
            return type;
        }

        public boolean isDelete() {
            return TextUtils.equals(DELETE, type);
        }

        public boolean isDownloaded() {
            return TextUtils.equals(DOWNLOADED, type);
        }

        public boolean isPause() {
            return TextUtils.equals(PAUSE, type);
        }

        /**
         * Groups the four playback-control types only; PROGRESS, REFRESH, DOWNLOADED, DELETE and
         * the ranking types return false.
         */
        public boolean isActive() {
            return isPlay() || isStop() || isPause() || isResume();
        }

        public boolean isPlay() {
            return TextUtils.equals(PLAY, type);
        }

        @Override
        public String toString() {
            return "MusicDownLoadEvent{" +
                    "data=" + music +
                    ", tag='" + tag + '\'' +
                    ", type='" + type + '\'' +
                    ", position=" + position +
                    '}';
        }

        public boolean isProgress() {
            return TextUtils.equals(PROGRESS, type);
        }

        public boolean isRank() {
            return TextUtils.equals(RANK, type);
        }

        public boolean isRefresh() {
            return TextUtils.equals(REFRESH, type);
        }

        public boolean isResume() {
            return TextUtils.equals(RESUME, type);
        }

        public boolean isStop() {
            return TextUtils.equals(STOP, type);
        }

        public boolean isUnRank() {
            return TextUtils.equals(UN_RANK, type);
        }

        /**
         * Matches when the tags are equal, with two nulls counting as equal, or when this event's
         * tag is "all", which acts as a broadcast: an event tagged "all" matches "list", "server"
         * or null alike. The check is one-way: a receiver passing "all" matches only events whose
         * own tag is "all".
         */
        public boolean matchesTag(String otherTag) {
            return TextUtils.equals(otherTag, tag) || TextUtils.equals(tag, "all");
        }

        /**
         * Only an exact "server" tag counts; an event tagged "all" returns false here even though
         * matchesTag would accept it.
         */
        public boolean isServerTag() {
            return TextUtils.equals(tag, SERVER_TAG);
        }


    }


}
