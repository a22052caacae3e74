/*
 * Holds the celebrity page content and parses it from a JSON array of typed sections. parse takes
 * the datas of the first "star_groups" section as families and moves the first three into the
 * banner when there are at least three. It then collects every "star_users" section that has at
 * least one user. A parsed result always has three non-null lists, which FamilyCelebrityAdapter
 * relies on. An empty body or a JSONException yields null instead.
 */
package com.cybemex.family.en_new;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.tool.GsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyCelebrityBean implements BaseBean2 {

    public List<FamilyBeans.FamilyBean> group_banner;

    public List<FamilyBeans.FamilyBean> group_data;

    public List<FamilyUserBean> group_user;

    public static class FamilyUserBean implements BaseBean2 {

        public String title = "";

        public String type = "";

        public List<FamilyUser> datas;
    }

    public static class FamilyUser implements BaseBean2 {

        public String id = "";

        public String name = "";

        public String image = "";

        public String group_name = "";

        public String group_id = "";

        public String cachedAt = "";
    }

    public static FamilyCelebrityBean parse(String body) {
        try {
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            FamilyCelebrityBean bean = new FamilyCelebrityBean();
            // The body must be a top-level JSON array; a JSONException is caught below and returns
            // null.
            JSONArray array = new JSONArray(body);
            List<FamilyBeans.FamilyBean> groups = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Every element is expected to be a JSON object.
                JSONObject object = (JSONObject) array.get(i);
                if (TextUtils.equals("star_groups", object.optString("type"))) {
                    // Only the first "star_groups" section is used; the break skips any later
                    // ones.
                    groups = GsonUtils.fromJsonArray(object.optJSONArray("datas").toString(), FamilyBeans.FamilyBean.class);
                    break;
                }
            }
            if (groups != null && groups.size() > 0) {
                // With three or more families the first three are removed. Example: A, B, C, D
                // gives banner [A, C, B] and group_data [D].
                if (groups.size() >= 3) {
                    // The first three go to the banner, the rest stay in the list
                    List<FamilyBeans.FamilyBean> banners = new ArrayList<>();
                    FamilyBeans.FamilyBean one = groups.remove(0);
                    FamilyBeans.FamilyBean two = groups.remove(0);
                    FamilyBeans.FamilyBean three = groups.remove(0);
                    banners.add(one);
                    banners.add(three);
                    banners.add(two);
                    bean.group_banner = banners;
                    bean.group_data = groups;
                } else {
                    // With one or two families, all of them go to the banner and the group list is
                    // empty.
                    bean.group_banner = groups;
                    bean.group_data = new ArrayList<>();
                }
            } else {
                // With no families, both lists are set to empty rather than null.
                bean.group_banner = new ArrayList<>();
                bean.group_data = new ArrayList<>();
            }

            List<FamilyUserBean> userBeans = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                if (TextUtils.equals("star_users", object.optString("type"))) {
                    // The whole section object is mapped, so its title, type and datas fill one
                    // FamilyUserBean.
                    FamilyUserBean itemBean = GsonUtils.fromJson(object.toString(), FamilyUserBean.class);
                    if (itemBean != null) {
                        List<FamilyUser> datas = itemBean.datas;
                        // Sections with no users are dropped, so every user row has at least one
                        // slot to show.
                        if (datas != null && datas.size() > 0) {
                            userBeans.add(itemBean);
                        }
                    }
                }
            }
            bean.group_user = userBeans;
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
