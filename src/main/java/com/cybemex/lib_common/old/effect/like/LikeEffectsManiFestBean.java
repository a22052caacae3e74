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

    /**
     * The effect of the given type, or null when the type is empty, the list is missing or no
     * effect has that type.
     */
    public LikeEffect getItemData(String type) {
        if (type == null || type.isEmpty() || like_effects == null) {
            return null;
        }
        for (LikeEffect effect : like_effects) {
            if (effect != null && type.equals(effect.getLike_effect_type())) {
                return effect;
            }
        }
        return null;
    }
}
