/*
 * Reuses ServerActionShowProfileResult unchanged under a client action name.
 */
package com.cybemex.lib_common.old.model.action;

import cybemex.project.common.model.action.ServerActionShowProfileResult;
public class ClientActionShowProfileResult extends ServerActionShowProfileResult {
}
