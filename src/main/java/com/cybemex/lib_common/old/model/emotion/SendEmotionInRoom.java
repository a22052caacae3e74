/*
 * Sends one emotion item in a room, tagged emotion_by_fight by default.
 */
package com.cybemex.lib_common.old.model.emotion;

import app.callback2.ActionModel;

public class SendEmotionInRoom implements ActionModel {

    public String type = "emotion_by_fight";
    public EmotionPackage.EmotionPackageItem emotionByFight;
}
