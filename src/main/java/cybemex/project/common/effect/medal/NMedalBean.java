/*
 * One worn medal: its image and its type.
 */
package cybemex.project.common.effect.medal;

import bean.BaseBean2;

public class NMedalBean implements BaseBean2 {
    public String img;
    public String type;
}
