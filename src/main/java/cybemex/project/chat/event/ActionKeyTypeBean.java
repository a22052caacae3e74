/*
 * A simple bean that pairs a name with an int tab index, both set in the constructor.
 */
package cybemex.project.chat.event;

import bean.BaseBean2;

public class ActionKeyTypeBean implements BaseBean2 {

    public ActionKeyTypeBean(String name, int tab) {
        this.name = name;
        this.tab = tab;
    }

    public String name;
    public int tab;
}
