/*
 * Upload result holding a status code, a message and a list of UpLoadFinishItem entries.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class UpLoadFileResultParams implements ActionModel {
    public int code;
    public String message;
    public ArrayList<UpLoadFinishItem> data;
}
