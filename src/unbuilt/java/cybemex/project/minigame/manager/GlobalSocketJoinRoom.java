/*
 * Socket message asking to join a room, typed join_room and carrying server data.
 */
package cybemex.project.minigame.manager;

import bean.BaseBean2;

import cybemex.project.common.model.ServerGet;

public class GlobalSocketJoinRoom implements BaseBean2 {

    public String type = "join_room";

    public ServerGet data;
}
