/*
 * The web page's GET_AVATAR_BOX_MODIFIED command (parsed from its JSON): which decoration to
 * recolour (params.childType: 0 head decor, 1 mic decor, 2 room head decor; params.type) and how
 * (params.options.color: a hue shift and the red, green and blue mid-tones, 50 leaving a channel as
 * it is). GpuRenderHelper renders the decoration's frames with it and caches them under the
 * frame's name plus color.gpu().
 */
package cybemex.project.common.web.model;

import android.text.TextUtils;

public class JsCommendAvatar {

    public Param params;

    public static class Param {
        public int childType;
        public String type;
        public String queryID;
        public Options options;

        /**
         * The same decoration recoloured the same way.
         */
        public boolean isSame(Param other) {
            return other != null && childType == other.childType && TextUtils.equals(type, other.type)
                    && options != null && other.options != null && options.color != null && other.options.color != null
                    && TextUtils.equals(options.color.gpu(), other.options.color.gpu());
        }
    }

    public static class Options {
        public Color color;
    }

    public static class Color {
        public float hue;
        public float r = 50;
        public float g = 50;
        public float b = 50;

        public boolean needHue() {
            return hue != 0;
        }

        public boolean needRgb() {
            return r != 50 || g != 50 || b != 50;
        }

        /**
         * The colour as text, for cache keys and logs.
         */
        public String gpu() {
            return "_" + hue + "_" + r + "_" + g + "_" + b;
        }
    }
}
