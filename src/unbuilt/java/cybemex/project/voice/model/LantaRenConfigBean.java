/*
 * Room type and limits, such as level range, user range, level limitations and experience map,
 * together with werewolf and undercover game switches. It is used both when creating a room and
 * for the room's own settings.
 */
package cybemex.project.voice.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

/**
 * Description : 创建房间所需类型,，也是房间内的配置类型
 */

public class LantaRenConfigBean implements Serializable, BaseBean2 {

    public String type;
    public int max_level;
    public int min_level;
    public int level;
    public int min_user;
    public int max_user;
    /**
     * level_limitations and the experience map are null until parsed. Nothing in this class builds
     * an empty default for them.
     */
    public List<Integer> level_limitations;
    public int active_count;
    public boolean night_speak = false;
    public int lock_start;
    /**
     * export_request uses EnterRoomResult.ExportConfig, not the nested ExportConfig declared below
     * with the same name.
     */
    public EnterRoomResult.ExportConfig export_request;
    public Map<String, Integer> experience;

    //狼人杀配置信息
    public boolean has_sheriff;
    public boolean can_boom;//能否自爆
    public boolean can_cut_speaker;
    public boolean kill_all;//能否同死
    /**
     * Unlike the boolean switches around it, can_save_self is an int.
     */
    public int can_save_self;//能否首夜自救
    public boolean show_role_if_dead;//是否显示身份
    //卧底配置信息
    public UnderCoverConfig undercover;

    public static class ExportConfig implements Serializable, BaseBean2 {
        public int level;
        public EnterRoomResult.ExportCostConfig cost;
    }

    public static class ExportCostConfig implements Serializable, BaseBean2 {
        public int value;
        public String type;
    }

    /**
     * The undercover game settings are a ghost flag, a guess flag, a more-undercover flag with its
     * count, and two progress flags that record whether the parameters were set and whether they
     * are being set.
     */
    public static class UnderCoverConfig implements Serializable, BaseBean2 {
        public boolean has_ghost;
        public boolean can_guess;
        public boolean more_undercover;
        public int undercover_count;
        public boolean configed;//是否设置过参数
        public boolean configing;//是否正在设置参数
    }

}
