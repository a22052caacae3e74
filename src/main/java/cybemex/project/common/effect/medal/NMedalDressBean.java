/*
 * The medals a user wears, in order.
 */
package cybemex.project.common.effect.medal;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class NMedalDressBean implements BaseBean2 {
    public List<NMedalBean> data = new ArrayList<>();
}
