/*
 * Holds a voice room's topic configuration in a static field shared by the whole process.
 * getTopicList fetches the configuration for a room and moves to the UI thread; initTopic then
 * parses it, copies its switches into LantaRenConfig and the data source manager, and posts
 * TopicLoadedEvent. The find methods search the parsed topic list by type. Separate requests load
 * the room card, the welcome text and a PK live URL config. The nested classes are the JSON shapes
 * of the server replies.
 */
package cybemex.project.voice.manager;

import android.text.TextUtils;

import app.toolkit.RxToolKit;
import com.garteria.HandlerUtils;
import com.garteria.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bean.BaseBean2;
import lifecycle.Destroyable;

import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.model.SurprisedResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.voice.api.VoiceApi;
import cybemex.project.voice.config.LantaRenConfig;
import cybemex.project.voice.data.RoomCardBean;
import cybemex.project.voice.data.RoomWelcomeBean;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.msg.RoomTempManager;
import cybemex.project.voice.pk.bean.PKLiveURL;

import org.greenrobot.eventbus.EventBus;

import events.RoomEvents;

public class VoiceTopicManager implements Destroyable
{
    private static final String TAG = "VoiceTopicManager";
    private ActiveListResult activeListResult;
    /**
     * The field is volatile so that double-checked locking publishes a fully constructed instance
     * to other threads.
     */
    private static volatile VoiceTopicManager mInstance;

    private VoiceTopicManager()
    {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static VoiceTopicManager getInstance()
    {
        if (mInstance == null)
        {
            synchronized (VoiceTopicManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new VoiceTopicManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null until the callback from initPKLiveURL stores a result.
     */
    private volatile PKLiveURLBean mPKLiveURLBean;


    public Params getTopic()
    {
        return topic;
    }

    /**
     * Returns false while no topic has been loaded.
     */
    public boolean getopenNewMerry()
    {
        if (getTopic() != null)
        {
            return getTopic().open_new_merry;
        } else
        {
            return false;
        }
    }


    /**
     * Because this is static, one topic is shared by every caller and stays until the next
     * initTopic replaces it; it is null before the first parse.
     */
    private static Params topic;

    public void init()
    {
        initReceiveTopicTypeListener();
    }

    private void initReceiveTopicTypeListener()
    {
    }


    /**
     * The reply is handled on the UI thread, so initTopic and its config writes run there; an
     * error or an empty result keeps the previous topic.
     */
    public void getTopicList(final String roomId)
    {
        VoiceApi.requestTopicConfig(roomId, (result, e) -> HandlerUtils.runOnUiThread(() ->
        {
            if (e == null && !TextUtils.isEmpty(result))
            {
                initTopic(roomId, result);
            }
        }));
    }


    /**
     * Only unregisters from EventBus; the static topic stays loaded.
     */
    @Override
    public void destroy()
    {
        RxToolKit.release(this);
    }

    /**
     * Returns the first matching entry's description, or an empty string when no topic is loaded,
     * the type is empty, or nothing matches.
     */
    public String findTopicDesByType(String type)
    {
        if (TextUtils.isEmpty(type)) return "";
        if (type == null) return "";
        String des = "";
        if (topic != null && topic.audio_room_types != null)
        {
            for (Params.VoiceTopic t : topic.audio_room_types)
            {
                if (TextUtils.equals(t.getType(), type))
                {
                    return t.getDescription();
                }
            }
        }
        Logger.debug(TAG, "des:" + des);
        return des;
    }

    /**
     * Unlike findTopicDesByType, a null type is compared normally and can match an entry whose
     * type is null.
     */
    public String findTopicBgUrlByType(String type)
    {
        String bg = "";
        if (topic == null || topic.audio_room_types == null) return "";
        for (Params.VoiceTopic t : topic.audio_room_types)
        {
            if (TextUtils.equals(t.getType(), type))
            {
                bg = t.getImageUrl();
                break;
            }
        }
        return bg;
    }

    /**
     * Reads topic without a null check, so it requires a loaded topic; initTopic calls it only
     * after setting one.
     */
    public String getFuncDescUrl()
    {
        if (topic.des_state != null && !TextUtils.isEmpty(topic.des_state.url))
        {
            return topic.des_state.url;
        } else
        {
            return "";
        }
    }


    /**
     * Returns an empty string until a topic with a pk_state is loaded.
     */
    public String getPKLiveUrl()
    {
        if (topic != null && topic.pk_state != null)
        {
            return topic.pk_state.url;
        }
        return "";
    }


    /**
     * Returns null until the request started by initPKLiveURL has delivered a bean.
     */
    public PKLiveURL getPKLiveURL()
    {
        if (mPKLiveURLBean != null)
        {
            return mPKLiveURLBean.listConfig;
        }
        return null;
    }

    public void initPKLiveURL()
    {
        // Stores the delivered bean only when the request succeeded, without switching to the
        // UI thread.
        VoiceApi.requestPKLiveURL((mPKLiveURLBean1, e) ->
        {
            if (e == null && mPKLiveURLBean1 != null)
            {
                mPKLiveURLBean = mPKLiveURLBean1;
            }
        });
    }

    /**
     * Both "not found" and "no topic" return 0, the same as a match at the first entry; for types
     * [a, b, c], "b" gives 1 and "z" gives 0.
     */
    public int findTopicPositionByType(String type)
    {
        Logger.debug(TAG, "type: " + type);
        if (topic == null) return 0;
        if (topic.audio_room_types == null) return 0;
        int position = 0;
        for (int i = 0; i < topic.audio_room_types.size(); i++)
        {
            Params.VoiceTopic vt = topic.audio_room_types.get(i);
            if (vt != null && TextUtils.equals(vt.getType(), type))
            {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Any exception from parsing or from applying the config is printed and swallowed; a parse
     * failure that throws leaves the old topic in place.
     */
    public void initTopic(String roomId, String result)
    {
        try
        {
            Params params = GsonUtils.fromJson(result, Params.class);
            // the topic is replaced even when parsing yields nothing
            VoiceTopicManager.topic = params;
            if (params != null)
            {
                RoomTempManager.INSTANCE.setCacheMsgDuration(roomId, params.cache_room_msg_duration);
                LantaRenConfig.setIsSupportSW(params.isMini_mode());
                LantaRenConfig.setRoomPrice(params.room_price);
                LantaRenConfig.setNewPropose(params.is_new_propose);
                LantaRenConfig.setAnimPK(params.display_animation_pk);
                LantaRenConfig.setSidebarButtonListe(params.sidebar_button_list);
                LantaRenConfig.setVideoDisplay(params.video_display);
                LantaRenConfig.setCakeDisplay(params.open_cake);
                LantaRenConfig.setPacketDisplay(params.open_lucky_bag);
                LantaRenConfig.setOpenSwitchRoom(params.open_switch_room_new);
                LantaRenConfig.setKtvUploadAccompany(params.ktv_upload_accompany);
                // This must run after the static topic is assigned, because getFuncDescUrl reads
                // that field and not params.
                LantaRenDataSourceManager.getInstance().getRoomFuncDescUrl().postValue(getFuncDescUrl());
            }
            // Posted after the config writes, so subscribers see the new values; it is also posted
            // when params is null.
            EventBus.getDefault().post(new RoomEvents.TopicLoadedEvent());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void loadRoomCard(String roomId)
    {
        // On error nothing changes; when e is null, result is used without a null check.
        ApiRequestManager.requestRoomCard(roomId, (result, e) ->
        {
            if (e == null)
            {
                HandlerUtils.runOnUiThread(() ->
                {
                    if (result.getArr() != null)
                    {
                        for (int i = 0; i < result.getArr().size(); i++)
                        {
                            // If several cards are marked using, each one overwrites the last, so
                            // the final match in the list wins.
                            if (result.getArr().get(i).using)
                            {
                                LantaRenConfig.setRoomCard(result.getArr().get(i).name);
                            }
                        }
                    }
                });
            }
        });
    }

    public void loadRoomWelcome(String roomId)
    {
        // Works like loadRoomCard: the last welcome entry marked using is stored, and an error
        // leaves the stored value as it was.
        ApiRequestManager.requestRoomWelcome(roomId, (result, e) ->
        {
            if (e == null)
            {
                HandlerUtils.runOnUiThread(() ->
                {
                    if (result.getList() != null)
                    {
                        for (int i = 0; i < result.getList().size(); i++)
                        {
                            if (result.getList().get(i).using)
                            {
                                LantaRenConfig.setRoomWelcome(result.getList().get(i).name);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The list defaults to empty, so an instance that was never filled still iterates safely.
     */
    public static class ActiveListResult implements BaseBean2
    {
        public List<ActiveBean> activeConfig = Collections.emptyList();
    }

    public static class ActiveBean implements BaseBean2
    {
        public String img = "";
        public String jumpUrl = "";
    }

    /**
     * The parsed topic configuration; fields without a value in the reply keep the initializer
     * defaults shown here.
     */
    public static class Params implements BaseBean2
    {

        public static class KTV implements Serializable
        {
            public int max_count = 30;
            public int per_user_count = 5;
        }

        public static class Feed implements Serializable, BaseBean2
        {
            public boolean with_subject = true;
            public int at_limit = 100;
            public TextLimit text_limit;

            public static class TextLimit implements Serializable, BaseBean2
            {
                public int post_min = 0;
                public int post_max = 500;
                public int comment_min = 0;
                public int comment_max = 300;
            }
        }

        public static class FM implements Serializable, BaseBean2
        {
            public List<Integer> audience_options;
            public List<Integer> guest_options;
        }

        public static class Active implements BaseBean2
        {
            public List<Integer> active_options;
            public boolean enable_change;
        }

        public KTV ktv;

        public FM fm;

        public Feed feed;

        private Active active;


        private boolean mini_mode = false;

        public boolean isMini_mode()
        {
            return mini_mode;
        }

        private boolean purchase_room = false;

        public boolean isPurchase_room()
        {
            return purchase_room;
        }

        public boolean hide_video_library;
        /**
         * 自定义房间的配置项执行key(值逗号分隔)：
         */
        public String five_minutes_sing_music_ids;
        /**
         * 房间进入特惠
         */
        public SurprisedResult.ActivityRoomEnter activity_room_enter;

        /**
         * 1v1 录视频
         */
        public int video_interval;
        /**
         * 视频时长
         */
        public int video_limit;

        public int video_error_time;
        //是否完成声音标签 的时间
        public int audio_label_time_limit;

        /**
         * Kept private, like mini_mode and open_cake; initTopic copies it into LantaRenConfig.
         */
        private int room_price = 0;


        public int getRoom_price()
        {
            return room_price;
        }

        /**
         * 视频开关
         */
        public boolean video_display;

        /**
         * 房间周期
         */
        public String room_reset_duration = "7天";

        public boolean open_sweety = false;

        /**
         * 会员新功能开关
         */
        public boolean open_new_merry = false;

        public boolean ktv_upload_accompany = false;

        public boolean open_sud_rank_list;

        public List<SidebarButton> sidebar_button_list;

        private boolean open_cake = false;

        public boolean is_new_propose; ///是否开启求婚新功能

        public boolean display_animation_pk; // 是否开启动画pk

        public boolean open_lucky_bag = false; //幸运礼物开关
        public RoomPacketConfigs lucky_bag_config; //幸运礼物配置

        public boolean open_switch_room_new;

        /**
         * initTopic passes this value to RoomTempManager for the room whose config was loaded.
         */
        public long cache_room_msg_duration;

        /**
         * Splits on commas without trimming, so "12,34" gives ["12", "34"] but "12, 34" gives "12"
         * and " 34"; an empty or null string gives an empty list.
         */
        public List<String> getCanChangeNameSongIDs()
        {
            if (!TextUtils.isEmpty(five_minutes_sing_music_ids))
            {
                return Arrays.asList(five_minutes_sing_music_ids.split(","));
            } else
            {
                return new ArrayList<>();
            }
        }


        //合唱模式开关
        public boolean open_ktv_chorus = false;

        /**
         * Rebuilds the list on every call and matches song ids exactly.
         */
        public boolean canChangeName(String songId)
        {
            return getCanChangeNameSongIDs().contains(songId);
        }

        public class SidebarButton implements BaseBean2
        {
            public String type = "";
            public String icon = "";
            public String url = "";
            public String name = "";
        }

        public class RoomState
        {
            public String name = "";
            public String icon = "";
            public String url = "";
        }

        public RoomState des_state;

        public RoomState pk_state;

        /**
         * getTopics and getAudio_room_types both return this same list, and the find methods
         * iterate it.
         */
        private List<VoiceTopic> audio_room_types;

        public List<VoiceTopic> getTopics()
        {
            return audio_room_types;
        }

        public List<VoiceTopic> getAudio_room_types()
        {
            return audio_room_types;
        }

        public Active getActive()
        {
            return active;
        }

        public SurprisedResult.ActivityRoomEnter getActivityRoomEnter()
        {
            return activity_room_enter;
        }

        /**
         * One topic entry: getType returns k, getDescription returns t, getImageUrl returns i, and
         * getAi returns ai.
         */
        public static class VoiceTopic implements BaseBean2
        {
            private String t;
            private String k;
            private String i;
            private String ai;

            public String getAi()
            {
                return ai;
            }

            public VoiceTopic()
            {
            }

            /**
             * The parameter order differs from the field order: key goes to k and description goes
             * to t.
             */
            public VoiceTopic(String key, String description, String imageUrl, String aiImgUrl)
            {
                this.k = key;
                this.t = description;
                this.i = imageUrl;
                this.ai = aiImgUrl;
            }

            public String getDescription()
            {
                return t;
            }

            public String getImageUrl()
            {
                return i;
            }

            public String getType()
            {
                return k;
            }

        }
    }

    /**
     * Holds two packet configs, one under user_count and one under press_like_add; it is reached
     * through RoomPacketConfigs.types.
     */
    public static class PacketConfigs implements BaseBean2
    {
        public PacketConfig user_count;
        public PacketConfig press_like_add;
    }

    /**
     * Pairs of min and max values plus an array of time_lens, filled from the JSON reply.
     */
    public static class PacketConfig implements BaseBean2
    {
        public int[] time_lens;
        public int dim_min;
        public int dim_max;
        public int condition_min;
        public int condition_max;
        public int count_min;
        public int count_max;
    }

    public static class RoomPacketConfigs implements BaseBean2
    {
        public String luckybag_bg_small;
        public String luckybag_bg_big;
        public PacketConfigs types;
    }

    /**
     * Wrapper for the PK live URL reply; getPKLiveURL returns its listConfig.
     */
    public static class PKLiveURLBean implements BaseBean2
    {
        public PKLiveURL listConfig;
    }

}
