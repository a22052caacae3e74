/*
 * Holds the single count returned for a sign-up.
 */
package cybemex.project.hig.bounty.manager.bean;

import bean.BaseBean2;

public class SignUpBean implements BaseBean2 {
    public int count;
}
