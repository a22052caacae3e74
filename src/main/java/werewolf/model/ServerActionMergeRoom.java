/*
 * Server action model identified by TYPE and carrying a duration.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ServerActionMergeRoom implements ActionModel {

    public static final String TYPE = "merge_room";

    public int duration;

}
