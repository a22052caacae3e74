/*
 * Lazily created singleton that parses a room's topic JSON into Params and answers lookups on it.
 * initTopic stores the parsed topic in a static field. It also pushes the chat cache duration,
 * mini-window support and room price to ChatRepository and LantaRenConfig. The find and get
 * methods read that shared topic and return 0, an empty string or null when data is missing. Calls
 * made before initTopic, or for another room, see whichever topic was parsed last.
 */
package com.cybemex.lib_common.old.voice;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;

import app.chat.listener.ChatRepository;

import app.util4.JsonUtils;

import app.toolkit.LogUtils;

public class VoiceTopicManager implements Destroyable {

    private static final String TAG = "VoiceTopicManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VoiceTopicManager mInstance = null;
    private static Params topic;

    private VoiceTopicManager() {
    }


    public static VoiceTopicManager getInstance() {
        if (mInstance == null) {
            synchronized (VoiceTopicManager.class) {
                if (mInstance == null) {
                    mInstance = new VoiceTopicManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        // Passes this instance to RxToolKit.publish when the manager is destroyed.
        RxToolKit.publish(this);
    }

    public void init() {
        initReceiveTopicTypeListener();
    }

    private void initReceiveTopicTypeListener() {

    }

    public void initTopic(String roomId, String s) {
        try {
            // The field is assigned before the null check, so a null parse result replaces the
            // earlier topic with nothing. A thrown exception leaves the earlier topic in place.
            topic = JsonUtils.fromJson3(s, Params.class);
            if (topic != null) {
                //设置缓存聊天记录的时长
                ChatRepository.INSTANCE.setCacheMsgDuration(roomId, topic.cache_room_msg_duration);
                //是否支持小窗模式
                LantaRenConfig.setIsSupportSW(topic.isMini_mode());
                //设置房间的价格
                LantaRenConfig.setRoomPrice(topic.getRoom_price());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Params getTopic() {
        return topic;
    }

    /**
     * 根据type获取position
     */
    public int findTopicPositionByType(String type) {
        LogUtils.error(TAG, "type: " + type);
        if (topic == null) return 0;
        if (topic.getAudio_room_types() == null) return 0;
        // Starting at 0 means "not found" returns the same index as the first entry. For types [a,
        // b, c], "c" gives 2 and "x" gives 0.
        int des_position = 0;
        for (int i = 0; i < topic.getAudio_room_types().size(); i++) {
            Params.VoiceTopic item = topic.getAudio_room_types().get(i);
            // Null entries are skipped instead of matched.
            if (item != null && TextUtils.equals(item.getType(), type)) {
                des_position = i;
                break;
            }
        }
        return des_position;
    }


    /**
     * 根据type获取背景图片
     */
    public String findTopicBgUrlByType(String type) {
        // Returns "" when there is no topic or type list, or no type matches.
        if (topic == null || topic.getAudio_room_types() == null) return "";
        String url = "";
        for (Params.VoiceTopic item : topic.getAudio_room_types()) {
            if (TextUtils.equals(item.getType(), type)) {
                url = item.getImageUrl();
                break;
            }
        }
        return url;
    }

    /**
     * 根据type获取描述
     */
    public String findTopicDesByType(String type) {
        if (TextUtils.isEmpty(type)) return "";
        if (type == null) return "";
        if (topic == null || topic.getAudio_room_types() == null) return "";
        for (Params.VoiceTopic item : topic.getAudio_room_types()) {
            if (TextUtils.equals(item.getType(), type)) {
                // Returns the first matching entry's description, which may itself be null.
                return item.getDescription();
            }
        }
        LogUtils.error(TAG, "des:" + "");
        return "";
    }

    public String getPKLiveUrl() {
        // Without a topic or a pk_state, the result is an empty string.
        if ((topic != null) && (topic.pk_state != null)) {
            return topic.pk_state.url;
        }
        return "";
    }

    /**
     * 功能简介链接
     */
    public String getFuncDescUrl() {
        // The result is null when there is no topic at all, and an empty string when the topic
        // lacks a description URL. Callers can use this to tell the two cases apart.
        if (topic == null) return null;
        if (topic.des_state != null && !TextUtils.isEmpty(topic.des_state.url)) {
            return topic.des_state.url;
        } else {
            return "";
        }
    }


}
