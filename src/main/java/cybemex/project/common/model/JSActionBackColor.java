/*
 * Holds one color string as a plain data bean.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class JSActionBackColor implements BaseBean2 {
    public String color;
}
