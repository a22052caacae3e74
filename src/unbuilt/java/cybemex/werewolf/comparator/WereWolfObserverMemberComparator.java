/*
 * Orders observer members by ascending memberPosition. If either member is null, the pair compares
 * as equal.
 */
package cybemex.werewolf.comparator;

import java.util.Comparator;

import bean.BaseBean2;

import cybemex.werewolf.model.WereWolfObserverMember;

public class WereWolfObserverMemberComparator implements Comparator<WereWolfObserverMember>,BaseBean2 {

    @Override
    public int compare(WereWolfObserverMember o1, WereWolfObserverMember o2) {
        if (o1 == null || o2 == null) {
            return 0;
        }
        return o1.memberPosition - o2.memberPosition;
    }
}
