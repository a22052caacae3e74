/*
 * Server action model without fields; TYPE holds its type string.
 */
package werewolf.model;

import app.callback2.ActionModel;

public class ServerActionCancelMergeRoom implements ActionModel {

    public static final String TYPE = "cancel_merge";
}
