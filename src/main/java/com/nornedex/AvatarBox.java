/*
 * Avatar frame data: a type string plus an optional colour of hue and r, g, b values, which gpu()
 * turns into one key string.
 */
package com.nornedex;

import java.io.Serializable;

import bean.BaseBean2;

public class AvatarBox implements BaseBean2, Serializable {
    public AvatarColor color;
    public String avatar_box_type = "";

    public static class AvatarColor implements BaseBean2, Serializable {
        /**
         * The defaults of hue 0 and r, g, b 50 are the neutral values that needHue and needRgb
         * compare against.
         */
        public int hue = 0, r = 50, g = 50, b = 50;

        public String gpu() {
            // For example, hue 30, r 50, g 60, b 50 gives "h30r50g60b50".
            String result = "h" + hue + "r" + r + "g" + g + "b" + b;
            return result;
        }

        public boolean needHue() {
            return hue != 0;
        }

        public boolean needRgb() {
            return r != 50 || g != 50 || b != 50;
        }

        public boolean needGpu() {
            return needHue() || needRgb();
        }
    }

    /**
     * Uses the same format as AvatarColor.gpu, and returns "" when no colour is set.
     */
    public String gpu() {
        if (color != null) {
            String result = "h" + color.hue + "r" + color.r + "g" + color.g + "b" + color.b;
            return result;
        } else {
            return "";
        }
    }
}
