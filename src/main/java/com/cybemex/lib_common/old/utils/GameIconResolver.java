/*
 * Maps small integer codes from several room games to drawable resource ids in R.mipmap, with one
 * static lookup per game. Each method starts from a default id, lets a switch replace it for the
 * codes it knows, and returns the result. Because of that default, any method always returns one
 * of its listed ids, and any code outside the handled range yields the same icon as code 1. The
 * methods share no state and can be called in any order.
 */
package com.cybemex.lib_common.old.utils;

import com.cybemex.lib_common.R;

public class GameIconResolver {

    // 拳头 剪刀 布
    public static int getRockPaperScissorsIcon(int type) {
        // Codes other than 1, 2 and 3 keep this default, so a 0 or a 4 shows the same icon as code
        // 1.
        int iconId = R.mipmap.ico_caiquan_shitou;
        switch (type) {
            case 1:
                iconId = R.mipmap.ico_caiquan_shitou;
                break;
            case 2:
                iconId = R.mipmap.ico_caiquan_jiandao;
                break;
            case 3:
                iconId = R.mipmap.ico_caiquan_bu;
                break;
        }
        return iconId;
    }

    // 骰子 1-6
    public static int getDiceIcon(int type) {
        // Any value outside 1 to 6, such as 0 or 7, falls through the switch and returns the face
        // for 1.
        int iconId = R.mipmap.ico_game_dice_1;
        switch (type) {
            case 1:
                iconId = R.mipmap.ico_game_dice_1;
                break;
            case 2:
                iconId = R.mipmap.ico_game_dice_2;
                break;
            case 3:
                iconId = R.mipmap.ico_game_dice_3;
                break;
            case 4:
                iconId = R.mipmap.ico_game_dice_4;
                break;
            case 5:
                iconId = R.mipmap.ico_game_dice_5;
                break;
            case 6:
                iconId = R.mipmap.ico_game_dice_6;
                break;
        }
        return iconId;
    }

    // 真心话 大冒险
    public static int getCoinIcon(int type) {
        // Only two codes are handled: 2 selects the second icon, and 1 or anything else, such as
        // 3, returns this default.
        int iconId = R.mipmap.ico_coin_zhenxinhua;
        switch (type) {
            case 1:
                iconId = R.mipmap.ico_coin_zhenxinhua;
                break;
            case 2:
                iconId = R.mipmap.ico_coin_damaoxian;
                break;
        }
        return iconId;
    }

    // 彩蛋图标
    public static int getLoveEggIcon(int type) {
        // Code 1 and every unmatched code, for example 6, map to this icon, which comes from the
        // room_gift resources rather than the ico_egg set used by codes 2 to 5.
        int iconId = R.mipmap.room_gift_jawbreaker;
        switch (type) {
            case 1:
                iconId = R.mipmap.room_gift_jawbreaker;
                break;
            case 2:
                iconId = R.mipmap.ico_egg_aixinchibang;
                break;
            case 3:
                iconId = R.mipmap.ico_egg_ktmao;
                break;
            case 4:
                iconId = R.mipmap.ico_egg_520;
                break;
            case 5:
                iconId = R.mipmap.ico_egg_aixinlihua;
                break;
        }
        return iconId;
    }

    /**
     * 彩蛋图标
     */
    public static int getFestivalEggIcon(int type) {
        // Same five-way shape as getLoveEggIcon but with a separate icon set. Code 1 and any
        // unmatched code return this first icon.
        int iconId = R.mipmap.ico_egg_gaobaiqiqiu;
        switch (type) {
            case 1:
                iconId = R.mipmap.ico_egg_gaobaiqiqiu;
                break;
            case 2:
                iconId = R.mipmap.ico_egg_1314;
                break;
            case 3:
                iconId = R.mipmap.ico_egg_shengluolan;
                break;
            case 4:
                iconId = R.mipmap.ico_egg_xiangnaier;
                break;
            case 5:
                iconId = R.mipmap.ico_egg_aimashi;
                break;
        }
        return iconId;
    }

    /**
     * 语音分数 1-9
     */
    public static int getVoiceScoreIcon(int score) {
        // Scores outside 1 to 9, including 0 or 10, return the score-1 icon, so the image alone
        // does not tell them apart from a real score of 1.
        int iconId = R.mipmap.ico_voice_game_score_1;
        switch (score) {
            case 1:
                iconId = R.mipmap.ico_voice_game_score_1;
                break;
            case 2:
                iconId = R.mipmap.ico_voice_game_score_2;
                break;
            case 3:
                iconId = R.mipmap.ico_voice_game_score_3;
                break;
            case 4:
                iconId = R.mipmap.ico_voice_game_score_4;
                break;
            case 5:
                iconId = R.mipmap.ico_voice_game_score_5;
                break;
            case 6:
                iconId = R.mipmap.ico_voice_game_score_6;
                break;
            case 7:
                iconId = R.mipmap.ico_voice_game_score_7;
                break;
            case 8:
                iconId = R.mipmap.ico_voice_game_score_8;
                break;
            case 9:
                iconId = R.mipmap.ico_voice_game_score_9;
                break;
        }
        return iconId;
    }

}
