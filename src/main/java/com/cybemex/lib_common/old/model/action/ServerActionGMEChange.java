/*
 * Same fields as ServerActionOliveChange under another action name.
 */
package com.cybemex.lib_common.old.model.action;

public class ServerActionGMEChange extends ServerActionOliveChange {
}
