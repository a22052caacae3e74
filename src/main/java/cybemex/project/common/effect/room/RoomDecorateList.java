/*
 * Room decoration list bean holding bound and default decoration types with level limits, the
 * using value and cur_lvl.
 */
package cybemex.project.common.effect.room;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import bean.BaseBean2;

public class RoomDecorateList implements BaseBean2 {
    public List<DefaultDTO> bind;

    public String using;
    /**
     * The JSON key default is a Java keyword, so fastjson maps it onto defaultX.
     */
    @JSONField(name = "default")
    public List<DefaultDTO> defaultX;

    public Integer cur_lvl;


    public class DefaultDTO implements BaseBean2 {
        /**
         * type
         */
        public String type;

        /**
         * 等级限制
         */
        public Integer lvl = 0;
    }
}
