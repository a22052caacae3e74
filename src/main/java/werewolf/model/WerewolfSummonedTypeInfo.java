/*
 * Holds a list of typed entries, each with a name, a type and a list of child_type strings.
 */
package werewolf.model;

import java.util.Collections;
import java.util.List;

import app.callback2.ActionModel;

public class WerewolfSummonedTypeInfo implements ActionModel {

    public List<WerewolfSummonedType> types;

    public static class WerewolfSummonedType implements ActionModel {
        public String name = "";
        public String type = "";
        /**
         * Defaults to the immutable empty list, so adding to it throws
         * UnsupportedOperationException; assign a new list instead.
         */
        public List<String> child_type = Collections.<String>emptyList();
    }
}
