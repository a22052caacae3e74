/*
 * One page of rooms, with total, page, skip, limit and page-count fields alongside the room list.
 */
package cybemex.werewolf.model;

import java.util.List;

import bean.BaseBean2;

public class WerewolfObserverResult implements BaseBean2 {
    public int total;

    public int page;

    public  int skip;

    public  int limit;

    public int pages;

    public List<WerewolfObserverRoomItem> rooms;


}
