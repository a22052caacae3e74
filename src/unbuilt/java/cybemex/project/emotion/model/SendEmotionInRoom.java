/*
 * Carries one package item tagged with a fixed type string.
 */
package cybemex.project.emotion.model;

import bean.BaseBean2;

public class SendEmotionInRoom implements BaseBean2 {

    public String type = "emotion_by_fight";
    public EmotionPackage.EmotionPackageItem emotionByFight;

}
