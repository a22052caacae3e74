/*
 * Holds the list of right-side title action items used by TitleView.
 */
package cybemex.project.common.model;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.view.TitleView;

public class JSActionTitleActions implements BaseBean2{
    public List<TitleView.TitleActionItem> rightComponents;
}
