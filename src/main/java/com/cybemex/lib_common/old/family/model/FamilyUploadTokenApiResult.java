/*
 * Data holder for a token and a key; the key starts as an empty string.
 */
package com.cybemex.lib_common.old.family.model;

import app.callback2.ActionModel;

public class FamilyUploadTokenApiResult implements ActionModel {
    public String token;
    public String key = "";
}
