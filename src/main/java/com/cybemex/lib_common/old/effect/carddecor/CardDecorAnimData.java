/*
 * Animation settings for a card decoration: lists of top and bottom frames, single frames for the
 * title and dialog backgrounds, and a repeat interval for each list. Each frame holds a local and
 * a remote string, and createCopy gives a new list that shares the same frame objects.
 */
package com.cybemex.lib_common.old.effect.carddecor;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class CardDecorAnimData implements ActionModel {

    /**
     * Stays null until it is assigned, so readers must check it before use.
     */
    public List<CardDecorFrame> topFrames;

    public List<CardDecorFrame> bottomFrames;

    /**
     * 卡片title的
     */
    public CardDecorFrame titleBgFrame;

    /**
     * 弹窗的big
     */
    public CardDecorFrame dialogBgFrame;

    /**
     * 角标的轮播时长
     */
    public long topRepeatIFS = 150;

    /**
     * 大卡片的轮播时长
     */
    public long bottomRepeatIFS = 150;

    /**
     * A single frame described by two strings, local and remote.
     */
    public static class CardDecorFrame implements ActionModel {

        public String local;

        public String remote;

    }

    /**
     * 复制列表，元素本身不复制
     */
    public List<CardDecorFrame> createCopy(List<CardDecorFrame> from) {
        // The elements are not copied, so a change to a CardDecorFrame shows in both lists. A null
        // argument makes the loop throw NullPointerException.
        List<CardDecorFrame> result = new ArrayList<>();
        for (CardDecorFrame item : from) {
            result.add(item);
        }
        return result;
    }
}
