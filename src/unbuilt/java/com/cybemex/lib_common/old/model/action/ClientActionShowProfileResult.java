package com.cybemex.lib_common.old.model.action;

/**
 * Declares no members; every field comes from ServerActionShowProfileResult.
 */
public class ClientActionShowProfileResult extends ServerActionShowProfileResult {
}
