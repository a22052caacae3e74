/*
 * Orders observer members by ascending memberPosition and reports any pair with a null side as
 * equal.
 */
package werewolf.comparator;

import java.util.Comparator;

import app.callback2.ActionModel;

import werewolf.model.WereWolfObserverMember;

public class WereWolfObserverMemberComparator implements Comparator<WereWolfObserverMember>, ActionModel {

    @Override
    public int compare(WereWolfObserverMember pre, WereWolfObserverMember next) {
        if (pre == null || next == null)
            return 0;
        // A negative result puts pre first; for example, positions 2 and 5 give -3.
        return pre.memberPosition - next.memberPosition;
    }
}
