/*
 * Holds two localized texts, both empty strings until assigned.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

//活动的语言
public class ActionLanResult implements BaseBean2 {

    public String zh_tw = "";
    public String zh = "";
}
