/*
 * Versioned list of scene backgrounds; version starts at 1 and backgrounds is null until assigned.
 */
package cybemex.project.common.effect.constant;

import java.util.List;

import bean.BaseBean2;

public class WereWolfBackGroundManifest implements BaseBean2 {
    public int version = 1;
    public List<WereWolfBackGround> backgrounds;
}
