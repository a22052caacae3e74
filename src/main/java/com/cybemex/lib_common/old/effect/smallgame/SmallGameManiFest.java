/*
 * Wraps a list of small games, each an emotion entry extended with a private cost field.
 */
package com.cybemex.lib_common.old.effect.smallgame;

import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;

import java.util.List;

import app.callback2.ActionModel;

public class SmallGameManiFest implements ActionModel {

    public static class SmallGame extends EmotionManiFest.Emotion implements ActionModel {
        private int cost;
    }

    public List<SmallGame> data;
}
