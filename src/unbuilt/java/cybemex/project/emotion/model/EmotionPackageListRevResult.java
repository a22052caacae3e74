/*
 * Holds a single revision number for the package list.
 */
package cybemex.project.emotion.model;

import bean.BaseBean2;

public class EmotionPackageListRevResult implements BaseBean2 {
    public long list_rev;
}
