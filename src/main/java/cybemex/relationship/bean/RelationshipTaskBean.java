/*
 * Holds a list of relationship tasks. Each task pairs its current progress value and status with a
 * task key and a nested task description record.
 */
package cybemex.relationship.bean;

import java.util.List;

import bean.BaseBean2;

public class RelationshipTaskBean implements BaseBean2 {
    public List<RelationshipList> list;

    public static class RelationshipList implements BaseBean2 {
        public int now_value;
        public TaskInfoDTO task_info;
        public int status;
        public String task_key;

        public static class TaskInfoDTO implements BaseBean2 {
            public String describe;
            public String name;
            public String type;
            /**
             * condition starts at zero until a value is assigned.
             */
            public int condition = 0;
            public String button_url;
            public String name_tw;
            public String describe_tw;
        }
    }
}
