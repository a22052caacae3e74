/*
 * Holds one game member's display data: an avatar, names, a title, a subtitle and a checked flag.
 * Every field is public and has a plain getter and setter. Only the short-name setter has logic,
 * which clips long names for display.
 */
package app.werewolf;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class MemberViews {
    public static class MemberDisplay {
        public Bitmap avatar;
        public String fullName;
        public String shortName;
        public boolean checked;
        public String subtitle;
        public String title;

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public Bitmap getAvatar() {
            return avatar;
        }

        public String getFullName() {
            return fullName;
        }

        public String getShortName() {
            return shortName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAvatar(Bitmap bitmap) {
            this.avatar = bitmap;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        /**
         * Null or empty input is stored as "", so after this setter shortName is never null. A
         * name longer than four characters keeps its first four and gains "...": "Alexander"
         * becomes "Alex...", while "Anna" is stored unchanged. The field is public, so assigning
         * it directly skips this clipping.
         */
        public void setShortName(String shortName) {
            if (TextUtils.isEmpty(shortName)) {
                this.shortName = "";
            } else {
                String text = shortName;
                if (shortName.length() > 4) {
                    text = shortName.substring(0, 4) + "...";
                }
                this.shortName = text;
            }
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
