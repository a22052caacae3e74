/*
 * Pairs two ElopingUser records, from and to, with a type. Each user carries an id, a position, a
 * name and an avatar.
 */
package com.cybemex.lib_common.old.model.voice.model;

import app.callback2.ActionModel;

public class AnonymousElopingInfo implements ActionModel {

    public String type;
    public ElopingUser from;
    public ElopingUser to;

    public static class ElopingUser implements ActionModel {
        public String user_id;
        public int position;
        public String name;
        public String avatar;
    }
}
