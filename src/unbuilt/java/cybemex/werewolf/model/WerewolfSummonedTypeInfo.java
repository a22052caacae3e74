/*
 * Holds named types, each with a type string and a list of child type strings.
 */
package cybemex.werewolf.model;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class WerewolfSummonedTypeInfo implements BaseBean2 {


    public List<WerewolfSummonedType> types;


    public static class WerewolfSummonedType implements BaseBean2{

        public String name="";

        public String type="";

        /**
         * Collections.emptyList() is immutable, so calling add on an unassigned list throws
         * UnsupportedOperationException.
         */
        public List<String> child_type= Collections.emptyList();

    }
}
