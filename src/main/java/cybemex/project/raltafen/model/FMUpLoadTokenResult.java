/*
 * Carries an upload key, empty by default rather than null, and a token.
 */
package cybemex.project.raltafen.model;

import app.callback2.ActionModel;

public class FMUpLoadTokenResult implements ActionModel {
    public String key = "";
    public String token;
}
