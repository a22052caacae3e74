/*
 * Holds the two members of an MVP vote, from and peer, plus per-member vote info in a string-keyed
 * map.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.HashMap;
import java.util.Map;

import app.callback2.ActionModel;

public class ServerActionMvpInfo implements ActionModel {
    public static final String TYPE = "mvp_info";

    public VoteMember from;
    public VoteMember peer;
    public Map<String,VoteMemberInfo> mvp_infos;

    public static class VoteMember implements ActionModel {
        public String id;
        public String name;
        public String avatar;
    }


    /**
     * Inherits id, name and avatar from VoteMember and adds a ticket-count map, created with
     * capacity 1 so it is never null on a new instance.
     */
    public static class VoteMemberInfo extends VoteMember {
        public Map<String,Long> tickets = new HashMap<>(1);
    }
}
