/*
 * Holds two lists of medal effects, one named sort and one named origin, with no behaviour.
 */
package cybemex.project.common.effect.medal;

import java.util.List;

import bean.BaseBean2;
import com.cybemex.lib_common.old.model.UserInfoResult;

public class MedalSortBean implements BaseBean2{
    public List<UserInfoResult.MedalEffect> sort;
    public List<UserInfoResult.MedalEffect> origin;
}
