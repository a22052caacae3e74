/*
 * Data holder with a single public op_type string, implementing BaseBean2.
 */
package cybemex.project.common.engine;

import bean.BaseBean2;

public class GlobalSystemOperation implements BaseBean2 {
    public String op_type;
}
