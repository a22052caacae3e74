/*
 * Holds a list of room items and the paging integers page, total, pages, limit and skip.
 */
package werewolf.model;

import java.util.List;

import app.callback2.ActionModel;

public class WerewolfObserverResult implements ActionModel {

    public List<WerewolfObserverRoomItem> rooms;
    public int page;
    public int total;
    public int pages;
    public int limit;
    public int skip;
}
