/*
 * Holds a single signature string as its only field.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class UpTxLoadTokenResult implements BaseBean2 {
    public String signature;
}
