/*
 * Holds a list, null by default, of items that each give a time, a list of user ids and a
 * nexus_effect string.
 */
package cybemex.project.common.model.action;

import java.util.ArrayList;

import bean.BaseBean2;

public class ServerActionRelationlist implements BaseBean2 {

    public ArrayList<RelationlistItem> list = null;

    public class RelationlistItem implements BaseBean2 {

        public long time;
        public ArrayList<String> user_ids;
        public String nexus_effect;
    }

}
