/*
 * Carries a list of emotion packages under the field docs.
 */
package cybemex.project.emotion.model;

import java.util.ArrayList;

import k2.BaseBean2;

public class EmotionPackageInitResult implements BaseBean2 {

    public ArrayList<EmotionPackage> docs;

}
