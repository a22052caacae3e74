/*
 * Carries a list of emotion packages under the field list.
 */
package cybemex.project.emotion.model;

import java.util.List;

import bean.BaseBean2;

public class EmotionPackageUpdateResult implements BaseBean2 {

    public List<EmotionPackage> list;

}
