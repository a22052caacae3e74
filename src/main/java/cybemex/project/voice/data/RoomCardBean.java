/*
 * Holds a list of room card entries, each pairing display data (background type, icon, picture
 * URL, name, colour list) with ownership data (in use, days and hours left, forever flag). All
 * fields are public boxed types, so an unset value stays null and every getter returns it
 * unchanged.
 */
package cybemex.project.voice.data;

import java.util.List;

import bean.BaseBean2;

public class RoomCardBean implements BaseBean2 {


    public List<CardType> arr;

    public List<CardType> getArr() {
        return arr;
    }

    public static class CardType implements BaseBean2 {
        public String bg_type;
        public Boolean using;
        public String icon;
        public String pic_url;
        public String name;
        /**
         * Boxed, so getLeft_day and getLeft_hour can return null, and unboxing either into an int
         * then throws NullPointerException.
         */
        public Integer left_day;
        public Integer left_hour;
        public List<String> color;
        public Boolean is_forever;

        public String getBg_type() {
            return bg_type;
        }

        public Boolean getUsing() {
            return using;
        }

        public String getIcon() {
            return icon;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getName() {
            return name;
        }

        public Integer getLeft_day() {
            return left_day;
        }

        public Integer getLeft_hour() {
            return left_hour;
        }

        public List<String> getColor() {
            return color;
        }

        public Boolean getIs_forever() {
            return is_forever;
        }
    }
}
