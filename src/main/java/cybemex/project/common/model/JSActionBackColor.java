/*
 * Holds one color string as a plain data bean.
 */
package cybemex.project.common.model;

import base.BaseBean2;

public class JSActionBackColor implements BaseBean2 {
    public String color;
}
