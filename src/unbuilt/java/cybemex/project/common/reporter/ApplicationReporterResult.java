/*
 * A serializable action model holding a single adjust code string.
 */
package cybemex.project.common.reporter;

import java.io.Serializable;

import app.callback2.ActionModel;

public class ApplicationReporterResult implements ActionModel, Serializable {
    public String adjustCode;
}
