/*
 * Plain data holder with two public string fields: a zip value and its SHA-1.
 */
package cybemex.project.gdx.manifest.pet;

import app.callback2.ActionModel;

public class ZipResource implements ActionModel {

    public String zip_sha1;
    public String zip;
}
