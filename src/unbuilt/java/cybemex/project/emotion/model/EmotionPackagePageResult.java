/*
 * One page of emotion packages with its page index, page count, total and limit.
 */
package cybemex.project.emotion.model;

import java.util.List;

import bean.BaseBean2;

public class EmotionPackagePageResult implements BaseBean2 {


    public List<EmotionPackage> docs;
    public int page;
    public int pages;
    public long total;
    public long limit;

}
