/*
 * Response holding two lists of UserInfoResult, users and data, each empty rather than null by
 * default.
 */
package cybemex.project.common.friend;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.model.UserInfoResult;

public class HomeFriendsBean implements BaseBean2 {
    public List<UserInfoResult> users = Collections.emptyList();
    public List<UserInfoResult> data = Collections.emptyList();
}
