/*
 * Wraps the server's friend, chat-list and recommendation endpoints in static methods. Each method
 * builds one RequestTask, runs it and reports back through a ResultCallback. Every request carries
 * the token read from GlobalUserState at the moment of the call. GET calls put paging and filter
 * values in the query string, and POST calls put them in a JSONObject body. List arguments become
 * comma-separated strings or, in one method, a JSON array. Each success handler logs the raw
 * reply, then parses it into a bean with GsonParser, reads one field with org.json, or passes the
 * raw text on unchanged.
 */
package friendapi;

import android.text.TextUtils;

import logging.Logger2;

import com.gavin.friends.bean.FriendBean;
import com.gavin.friends.bean.GroupChatBean;
import com.gavin.friends.bean.NewFriend;
import com.gavin.friends.bean.NewFriendsBean;
import com.gavin.friends.bean.SingleChatBean;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.bean.FriendStatusBean;
import com.cybemex.lib_common.bean.HomeFriendsBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

import app.callback2.ResultCallback;
import app.game2.AbstractCallback;
import app.game2.RequestTask;

import json.GsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendApi
{
    //获取朋友列表
    public static void getFriendPage(int page,ResultCallback<FriendBean> callback)
    {
        // The page number is joined straight into the query string, so page 3 gives
        // /friend/pageList?page=3; no page size is sent, so the server chooses it.
        String url = "/friend/pageList?page="+page;
        RequestTask.builder()
            .useGet(true)
            .url(url)
            .token(GlobalUserState.getGlobalState().getToken())
            .callback(new AbstractCallback(callback)
            {
                @Override
                public void onSuccess(String result)
                {
                    Logger2.log(result);
                    // GsonParser builds the bean from the whole reply text. This parse runs even
                    // when callback is null, and its result is delivered with a null error.
                    FriendBean bean = GsonParser.fromJson2(result,FriendBean.class);
                    if(callback != null)
                    {
                        callback.onResult(bean,null);
                    }
                }
            })
            .build()
            .execute();
    }

    //获取加好友请求列表
    public static void getNewFriendsPage(int page,ResultCallback<NewFriendsBean> callback)
    {
        // Unlike getFriendPage, the page travels in a POST body as {"page": n}. If put throws, the
        // exception is only printed and the request still goes out with the body as it stands.
        JSONObject json = new JSONObject();
        try
        {
            json.put("page",page);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestTask.builder()
                .useGet(false)
                .url("/friend/requestList")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        NewFriendsBean bean = GsonParser.fromJson2(result,NewFriendsBean.class);
                        if(callback != null)
                        {
                            callback.onResult(bean,null);
                        }
                    }
                })
                .build()
                .execute();
    }

    // 获取加好友请求列表
    public static void getNewFriendsSince(String serverTime,ResultCallback<NewFriendsBean> callback)
    {
        // This uses the same endpoint as getNewFriendsPage, but the body carries {"server_time":
        // serverTime} instead of a page number. A null serverTime makes org.json drop the key, so
        // the body becomes {}.
        JSONObject json = new JSONObject();
        try
        {
            json.put("server_time",serverTime);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        RequestTask.builder()
                .useGet(false)
                .url("/friend/requestList")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        NewFriendsBean bean = GsonParser.fromJson2(result,NewFriendsBean.class);
                        if(callback != null)
                        {
                            callback.onResult(bean,null);
                        }
                    }
                })
                .build()
                .execute();
    }


    /**
     * 获取全部好友状态
     *
     * @param friendSkip f_skip 字段，为 -1 时不带查询参数 q
     * @param moreIt more_it 字段
     * */
    public static void getAllFriendStatus(int friendSkip,boolean moreIt,ResultCallback<FriendStatusBean> callback)
    {
        JSONObject json = new JSONObject();
        // The value -1 is the sentinel for "no query": q is never built and the body stays {}, so
        // moreIt is ignored. Any other value nests both fields, e.g. friendSkip 20 with moreIt
        // true sends {"q":{"f_skip":20,"more_it":true}}.
        if(friendSkip != -1)
        {
            try
            {
                JSONObject q = new JSONObject();
                q.put("f_skip",friendSkip);
                q.put("more_it",moreIt);
                json.put("q",q);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        RequestTask.builder()
                .useGet(false)
                .url("/friend/all_status")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        FriendStatusBean bean = GsonParser.fromJson2(result,FriendStatusBean.class);
                        if(callback != null)
                        {
                            callback.onResult(bean,null);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * 不带查询参数获取全部好友状态
     * */
    public static void fetchAllFriendStatus(ResultCallback<FriendStatusBean> callback)
    {
        // This passes the -1 sentinel, so the false given for moreIt never reaches the server.
        getAllFriendStatus(-1,false,callback);
    }

    //获取好友版本号
    public static void getFriendVersion(ResultCallback<String> callback)
    {
        RequestTask.builder()
            .useGet(true)
            .url("/friend/version")
            .token(GlobalUserState.getGlobalState().getToken())
            .callback(new AbstractCallback(callback)
            {
                @Override
                public void onSuccess(String result)
                {
                    Logger2.log(result);
                    try
                    {
                        // Only a reply that is not a JSON object throws here. That case reports a
                        // null version together with the exception, so callers must check the
                        // error before they use the value.
                        JSONObject object = new JSONObject(result);
                        // A missing version key yields an empty string rather than null, and it is
                        // still reported as a success.
                        String version = object.optString("version");
                        if(callback != null)
                        {
                            callback.onResult(version,null);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        if(callback != null)
                        {
                            callback.onResult(null,e);
                        }
                    }

                }
            })
            .build()
            .execute();
    }

    //接受加好友请求
    public static void acceptFriend(final String friendId,ResultCallback<String> callback)
    {
        // friendId is joined into the query string exactly as given; a null id is sent as the text
        // null.
        String url = "/friend/accept?friend_id="+friendId;
        RequestTask.builder()
            .useGet(true)
            .url(url)
            .token(GlobalUserState.getGlobalState().getToken())
            .callback(new AbstractCallback(callback)
            {
                @Override
                public void onSuccess(String result)
                {
                    Logger2.log(result);
                    if(callback != null)
                    {
                        // The analytics event sits inside the callback null check. An accept made
                        // without a callback still reaches the server but records no event, and
                        // when a callback is given the event is logged before it runs.
                        AnalyticsTracker.INSTANCE.trackFriendRequestDealWith(friendId,"接受");
                        callback.onResult(result,null);
                    }
                }
            })
            .build()
            .execute();
    }

    //拒绝加好友请求
    public static void rejectFriend(final String friendId,ResultCallback<String> callback)
    {
        // This mirrors acceptFriend with the reject endpoint; the tracked action label is the only
        // other difference.
        String url = "/friend/reject?friend_id="+friendId;
        RequestTask.builder()
            .useGet(true)
            .url(url)
            .token(GlobalUserState.getGlobalState().getToken())
            .callback(new AbstractCallback(callback)
            {
                @Override
                public void onSuccess(String result)
                {
                    Logger2.log(result);
                    if(callback != null)
                    {
                        // As in acceptFriend, the event is recorded only when a callback was
                        // supplied.
                        AnalyticsTracker.INSTANCE.trackFriendRequestDealWith(friendId,"拒绝");
                        callback.onResult(result,null);
                    }
                }
            })
            .build()
            .execute();
    }

    //删除好友
    public static void deleteFriends(List<String> friendIds,ResultCallback<String> callback)
    {
        JSONObject json = new JSONObject();
        // A null or empty list skips the field entirely, but the delete request is still sent with
        // an empty {} body.
        if(friendIds != null && friendIds.size() > 0)
        {
            try
            {
                StringBuilder stringBuilder = new StringBuilder();
                for(int i = 0 ;i<friendIds.size();i++)
                {
                    stringBuilder.append(friendIds.get(i));
                    // The comma is added after every id except the last, so ["a","b","c"] becomes
                    // "a,b,c" with no trailing separator.
                    if(i < friendIds.size()-1)
                    {
                        stringBuilder.append(",");
                    }
                }
                // The joined ids go under the singular key friend_id as one string, not as an
                // array.
                json.put("friend_id",stringBuilder.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        RequestTask.builder()
                .useGet(false)
                .url("/friend/delete")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        if(callback != null)
                        {
                            callback.onResult(result,null);
                        }
                    }
                })
                .build()
                .execute();
    }

    //批量接受好友
    public static void acceptFriends(List<NewFriend> newFriends,ResultCallback<String> callback)
    {

        JSONObject json = new JSONObject();
        // The id field of each NewFriend is joined the same way as in deleteFriends, but under the
        // plural key friend_ids. A null or empty list sends {}. Unlike acceptFriend, no analytics
        // event is recorded here.
        if(newFriends != null && newFriends.size() > 0)
        {
            try
            {
                StringBuilder stringBuilder = new StringBuilder();
                for(int i = 0 ;i<newFriends.size();i++)
                {
                    // A null element in the list throws NullPointerException here, and the catch
                    // below handles only JSONException.
                    stringBuilder.append(newFriends.get(i).id);
                    if(i < newFriends.size()-1)
                    {
                        stringBuilder.append(",");
                    }
                }
                json.put("friend_ids",stringBuilder.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        RequestTask.builder()
                .useGet(false)
                .url("/friend/accepts")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        if(callback != null)
                        {
                            callback.onResult(result,null);
                        }
                    }
                })
                .build()
                .execute();
    }

    //批量拒绝好友申请
    public static void rejectFriends(List<NewFriend> newFriends ,ResultCallback<String> callback)
    {
        JSONObject json = new JSONObject();
        // This builds the same friend_ids body as acceptFriends; only the endpoint differs.
        if(newFriends != null && newFriends.size() > 0)
        {
            try
            {
                StringBuilder stringBuilder = new StringBuilder();
                for(int i = 0 ;i<newFriends.size();i++)
                {
                    stringBuilder.append(newFriends.get(i).id);
                    if(i < newFriends.size()-1)
                    {
                        stringBuilder.append(",");
                    }
                }
                json.put("friend_ids",stringBuilder.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        RequestTask.builder()
                .useGet(false)
                .url("/friend/rejects")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        if(callback != null)
                        {
                            callback.onResult(result,null);
                        }
                    }
                })
                .build()
                .execute();
    }

    //清空未读单聊、群聊消息
    public static void clearUnreadP2pAndGroup(ResultCallback<String> callback)
    {
        // The POST is sent with no body, so the only caller-specific input is the token; the raw
        // reply text is passed back unchanged.
        RequestTask.builder()
                .useGet(false)
                .url("/chat_system/clear_unread/p2p_and_group")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        if(callback != null)
                        {
                            callback.onResult(result,null);
                        }
                    }
                })
                .build()
                .execute();
    }

    //将入群申请标记为管理员已读
    public static void requireCountReadByAdmin(ResultCallback<String> callback)
    {
        // Like clearUnreadP2pAndGroup, this POST has no body and passes the server's reply through
        // as text.
        RequestTask.builder()
                .useGet(false)
                .url("/group/member/require_count_readed_by_admin")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        if(callback != null)
                        {
                            callback.onResult(result,null);
                        }
                    }
                })
                .build()
                .execute();
    }

    //查找群聊信息
    public static void getGroupChatInfo(ResultCallback<GroupChatBean> callback)
    {
        // Takes no arguments; the whole reply is parsed into GroupChatBean.
        RequestTask.builder()
            .useGet(true)
            .url("/chat_system/group/group_info")
            .token(GlobalUserState.getGlobalState().getToken())
            .callback(new AbstractCallback(callback)
            {
                @Override
                public void onSuccess(String result)
                {
                    Logger2.log(result);
                    GroupChatBean bean = GsonParser.fromJson2(result,GroupChatBean.class);
                    if(callback != null)
                    {
                        callback.onResult(bean,null);
                    }
                }
            })
            .build()
            .execute();
    }

    //获取1对1聊天列表
    public static void getP2pChatList(int page,int pageSized,ResultCallback<SingleChatBean> callback)
    {
        // skip is derived from a zero-based page. Page 0 starts at the first item, and page 2 with
        // pageSized 20 gives skip=40&limit=20, i.e. items 40 to 59. The product is plain int
        // arithmetic with no bounds check.
        String url = "/chat_system/p2p/list?skip="+page*pageSized+"&limit="+pageSized;
        RequestTask.builder()
            .useGet(true)
            .url(url)
            .token(GlobalUserState.getGlobalState().getToken())
            .callback(new AbstractCallback(callback)
            {
                @Override
                public void onSuccess(String result)
                {
                    Logger2.log(result);
                    SingleChatBean singleChatBean = GsonParser.fromJson2(result,SingleChatBean.class);
                    if(callback != null)
                    {
                        callback.onResult(singleChatBean,null);
                    }
                }
            })
            .build()
            .execute();
    }

    //获取管理员待处理的入群申请数
    public static void getAdminRequireCount(ResultCallback<Integer> callback)
    {
        RequestTask.builder()
            .useGet(true)
            .url("/group/member/require_count_by_admin_v2")
            .token(GlobalUserState.getGlobalState().getToken())
            .callback(new AbstractCallback(callback)
            {
                @Override
                public void onSuccess(String result)
                {
                    Logger2.log(result);
                    try
                    {
                        JSONObject object = new JSONObject(result);
                        // optInt gives 0 when count is missing or not numeric, so a 0 can mean no
                        // pending requests or an absent field. Only unparseable text reaches the
                        // catch, which reports a null count.
                        int count = object.optInt("count");
                        if(callback != null)
                        {
                            callback.onResult(count,null);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        if(callback != null)
                        {
                            callback.onResult(null,e);
                        }
                    }
                }
            })
            .build()
            .execute();
    }

    //获取反馈会话列表
    public static void getFeedbackList(ResultCallback<SingleChatBean> callback)
    {
        RequestTask.builder()
                .useGet(true)
                .url("/chat_system/feedback/list")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        // Feedback conversations are parsed into the same SingleChatBean type that
                        // getP2pChatList uses.
                        SingleChatBean bean = GsonParser.fromJson2(result,SingleChatBean.class);
                        if(callback != null)
                        {
                            callback.onResult(bean,null);
                        }
                    }
                })
                .build()
                .execute();
    }

    //移除一对一聊天用户
    public static void removeP2pUsers(List<String> userIds,ResultCallback<String> callback)
    {
        JSONObject json = new JSONObject();
        // Unlike the other list calls, this one sends the ids as a real JSON array. For example,
        // ["u1","u2"] sends {"user_ids":["u1","u2"]}, and a null or empty list sends {}.
        if(userIds != null && userIds.size() > 0)
        {
            try
            {
                JSONArray array = new JSONArray();
                for(int i = 0 ;i<userIds.size();i++)
                {
                    array.put(userIds.get(i));
                }
                json.put("user_ids",array);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        RequestTask.builder()
                .useGet(false)
                .url("/chat_system/p2p/remove_user_ids")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        if(callback != null)
                        {
                            callback.onResult(result,null);
                        }
                    }
                })
                .build()
                .execute();
    }

    //获取推荐好友列表
    public static void getRecommendedUsers(List<UserBean> userBeans,int count,ResultCallback<HomeFriendsBean> callback)
    {
        StringBuilder excludes = new StringBuilder();
        // The ids of users the caller already has are joined with commas to exclude them from the
        // recommendations.
        if(userBeans != null && userBeans.size() > 0)
        {
            for (int i = 0; i < userBeans.size(); i++)
            {
                excludes.append(userBeans.get(i).getId());
                if(i < userBeans.size() - 1)
                {
                    excludes.append(",");
                }
            }
        }
        String excludeIds = excludes.toString();
        String url = "/user/recommends?limit="+count;
        // exclude_ids is left off entirely when no ids were collected. For example, count 10 and
        // users with ids 7 and 9 give /user/recommends?limit=10&exclude_ids=7,9.
        if(!TextUtils.isEmpty(excludeIds))
        {
            url = url + "&exclude_ids=" + excludeIds;
        }
        RequestTask.builder()
                .useGet(true)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback)
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        Logger2.log(result);
                        HomeFriendsBean bean = GsonParser.fromJson2(result,HomeFriendsBean.class);
                        if(callback != null)
                        {
                            callback.onResult(bean,null);
                        }
                    }
                })
                .build()
                .execute();
    }

}
