/*
 * Small value types for the effects code. Holders wrap a single animation task, remaining task or
 * index; GiftEffectData bundles what one gift effect needs; three classes with no fields act as
 * events.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;

import app.anim2.CoupleAnimConfig;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

public class EffectModels {
    public static class TaskHolder {
        public final EffectsTaskManager.AnimTask task;

        public TaskHolder(EffectsTaskManager.AnimTask task) {
            this.task = task;
        }

        public EffectsTaskManager.AnimTask getTask() {
            return task;
        }
    }

    public static class RemainTaskHolder {
        public final EffectsTaskManager.RemainTask remainTask;

        public RemainTaskHolder(EffectsTaskManager.RemainTask remainTask) {
            this.remainTask = remainTask;
        }

        public EffectsTaskManager.RemainTask getRemainTask() {
            return remainTask;
        }
    }

    public static class IndexHolder {
        /**
         * -1 is only the field default, and the single constructor always overwrites it.
         */
        public int index = -1;

        public IndexHolder(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }


    }

    public static class GiftEffectData {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;

        public int effectType;
        public String localPath;
        public Context context;
        public CustomGiftAnim gift;
        public CoupleAnimConfig layout;
        public int priority;
        public String localName;
        public String remoteUrl;
        public int slot;

        public GiftEffectData(int effectType, String localPath, Context context, CustomGiftAnim gift, CoupleAnimConfig layout, String localName, String remoteName) {
            this.effectType = effectType;
            this.localPath = localPath;
            this.context = context;
            this.gift = gift;
            this.layout = layout;
            this.localName = localName;
            // The remoteName argument is stored as remoteUrl.
            this.remoteUrl = remoteName;
            // Priority is looked up once, through EffectsManager.GetGiftPriority for the gift's
            // giftType, and a null gift gets 0. Assigning another gift later does not recompute
            // it.
            this.priority = (gift == null) ? 0 : EffectsManager.GetGiftPriority(gift.giftType);
        }
    }

    /**
     * These carry no data; only their type distinguishes them. The werewolf files name them
     * EmptyGroupA (SignalEvent: empty the waiting effect queues), EmptyGroupB and EmptyGroupC.
     */
    public static class SignalEvent {

    }

    public static class NoticeEvent {

    }

    public static class MarkerEvent {

    }

}
