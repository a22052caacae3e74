package com.cybemex.lib_common.old.effect.like;

import java.util.List;

import app.callback2.ActionModel;

/**
 * The like effects the server hands out: its revision and the effects, each named by its type.
 */
public class LikeEffectsManiFestBean implements ActionModel {

    private int rev;
    private List<LikeEffect> like_effects;

    public int getRev() {
        return rev;
    }

    public List<LikeEffect> getLike_effects() {
        return like_effects;
    }
}
