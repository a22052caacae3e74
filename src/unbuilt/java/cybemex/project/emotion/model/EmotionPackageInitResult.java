/*
 * Carries a list of emotion packages under the field docs.
 */
package cybemex.project.emotion.model;

import java.util.ArrayList;

import bean.BaseBean2;

public class EmotionPackageInitResult implements BaseBean2 {

    public ArrayList<EmotionPackage> docs;

}
