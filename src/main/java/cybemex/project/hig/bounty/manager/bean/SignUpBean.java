/*
 * Holds the single count returned for a sign-up.
 */
package cybemex.project.hig.bounty.manager.bean;

import k2.BaseBean2;

public class SignUpBean implements BaseBean2 {
    public int count;
}
