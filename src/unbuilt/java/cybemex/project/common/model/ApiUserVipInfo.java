/*
 * Pairs a user id with that user's UserVipInfo.
 */
package cybemex.project.common.model;

import com.nornedex.UserVipInfo;

import bean.BaseBean2;

/**
 * 请求他人vip用户信息数据bean
 */
public class ApiUserVipInfo implements BaseBean2 {
    public String user_id;
    public UserVipInfo vipInfo;
}
