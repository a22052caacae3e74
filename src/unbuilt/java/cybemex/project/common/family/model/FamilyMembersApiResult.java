/*
 * A paged member list: datas for this page with limit, skip and total; sort is untyped and
 * require_count may be null.
 */
package cybemex.project.common.family.model;

import java.util.ArrayList;

import bean.BaseBean2;

public class FamilyMembersApiResult implements BaseBean2 {
    public ArrayList<FamilyMemberInfo> datas;
    public int limit;
    public int skip;
    public int total;
    public Object sort;
    public String groupId;
    public Integer require_count;
}
