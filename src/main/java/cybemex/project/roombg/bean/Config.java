/*
 * The room background settings block of the room background API; no screen reads into it.
 */
package cybemex.project.roombg.bean;

import bean.BaseBean2;

public class Config implements BaseBean2 {
}
