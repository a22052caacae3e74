/*
 * Holds a page of square audio posts: a list of SquareAudio entries plus the two long values to
 * and now. Each entry carries its poster, a Showed value and its own list of Audio items. Every
 * nested class implements Serializable as well as ActionModel, so the whole object graph can go
 * through Java serialization. Each toString prints its fields for logging.
 */
package cybemex.project.raltafen.model;

import java.io.Serializable;
import java.util.List;

import app.callback2.ActionModel;

public class FMSquareAudios implements Serializable,ActionModel {
    /**
     * Stays null until assigned; toString then prints "datas=null".
     */
    public List<SquareAudio> datas;
    public long to;
    public long now;

    /**
     * One posted item, which can carry several Audio entries under a single poster and created_at
     * value.
     */
    public static class SquareAudio implements Serializable,ActionModel {
        public String created_at;
        public Poster poster;
        public Showed showed;
        public List<Audio> audios;

        @Override
        public String toString() {
            return "SquareAudio{" +
                    "created_at='" + created_at + '\'' +
                    ", poster=" + poster +
                    ", showed=" + showed +
                    ", audios=" + audios +
                    '}';
        }
    }

    public static class Poster implements Serializable,ActionModel {
        public String user_id;
        public String name;
        public String image;

        @Override
        public String toString() {
            return "Poster{" +
                    "user_id='" + user_id + '\'' +
                    ", name='" + name + '\'' +
                    ", image='" + image + '\'' +
                    '}';
        }
    }

    public static class Showed implements Serializable,ActionModel {
        /**
         * A primitive int, so it reads 0 when never set.
         */
        public int showed_to;

        @Override
        public String toString() {
            return "Showed{" +
                    "showed_to=" + showed_to +
                    '}';
        }
    }


    public static class Audio implements Serializable, ActionModel {
        public String url;
        public String hash;
        public String song_id;
        public String song_name;
        public String room_id;
        public String local_id;
        public int length;
        public int size;
        public String default_img;
        /**
         * Starts as an empty string rather than null, unlike the other String fields, and toString
         * leaves it out.
         */
        public String img = "";
        public boolean is_storage;
        /**
         * Starts at -1, so an unset value differs from 0; toString prints it under the label
         * songType.
         */
        public int song_type =-1;
        public long create_time;
        public String song_img;
        public String lyric_url;
        public String play_url;
        public long filesize;

        @Override
        public String toString() {
            // Prints only part of the fields; img, create_time, lyric_url, play_url and filesize
            // are left out.
            return "Audio{" +
                    "url='" + url + '\'' +
                    ", hash='" + hash + '\'' +
                    ", song_id='" + song_id + '\'' +
                    ", song_name='" + song_name + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", local_id='" + local_id + '\'' +
                    ", length=" + length +
                    ", size=" + size +
                    ", song_img='" + song_img + '\'' +
                    ", default_img='" + default_img + '\'' +
                    ", is_storage=" + is_storage +
                    ", songType=" + song_type +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "FMSquareAudios{" +
                "datas=" + datas +
                ", to=" + to +
                ", now=" + now +
                '}';
    }
}
