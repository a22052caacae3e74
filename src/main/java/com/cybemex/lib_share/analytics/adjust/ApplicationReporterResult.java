/*
 * Serializable ActionModel carrying one public adjustCode string.
 */
package com.cybemex.lib_share.analytics.adjust;

import java.io.Serializable;

import app.callback2.ActionModel;

public class ApplicationReporterResult implements ActionModel, Serializable {

    public String adjustCode;
}
