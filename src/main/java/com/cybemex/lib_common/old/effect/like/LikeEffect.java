package com.cybemex.lib_common.old.effect.like;

import app.callback2.ActionModel;

/**
 * One like effect of the manifest: its type and the image it animates, fetched from a url.
 */
public class LikeEffect implements ActionModel {

    private String like_effect_type;
    private Animate animate;

    public String getLike_effect_type() {
        return like_effect_type;
    }

    public Animate getAnimate() {
        return animate;
    }

    public static class Animate implements ActionModel {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
