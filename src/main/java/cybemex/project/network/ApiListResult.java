/*
 * Generic list envelope holding a group id, total count, skip/limit window, sort value, count flag
 * and items.
 */
package cybemex.project.network;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class ApiListResult<T> implements ActionModel {
    public String groupId; // 组ID
    public int total; // 总数
    public int skip;
    public int limit;
    public Object sort;
    public Integer require_count;
    public ArrayList<T> datas;
}
