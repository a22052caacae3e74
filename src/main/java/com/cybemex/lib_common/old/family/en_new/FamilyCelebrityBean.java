/*
 * Turns a JSON array of typed sections into the three lists the celebrity adapter shows. parse
 * takes the groups from the first element whose type is "star_groups" and splits them into banner
 * and list groups. It then collects every "star_users" element that has at least one user. It
 * returns null for empty input or JSON that fails to parse; otherwise it sets all three lists,
 * which may be empty.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.GsonParser;
import app.lifecycle.AppEvent;

public class FamilyCelebrityBean implements AppEvent {

    /**
     * group_banner feeds the carousel row, and group_data feeds one list row per group.
     */
    public List<FamilyBeans.FamilyBean> group_banner;
    public List<FamilyBeans.FamilyBean> group_data;
    public List<FamilyUserBean> group_user;

    public static FamilyCelebrityBean parse(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) return null;
        try {
            FamilyCelebrityBean bean = new FamilyCelebrityBean();

            JSONArray root = new JSONArray(jsonData);

            List<FamilyBeans.FamilyBean> beans = new ArrayList<>();
            // Only the first "star_groups" element counts. The loop breaks there even if that
            // element has no datas, and beans then stays empty.
            for (int i = 0; i < root.length(); i++) {
                JSONObject json = (JSONObject) root.get(i);
                if (TextUtils.equals("star_groups", json.optString("type"))) {
                    JSONArray dataJson = json.optJSONArray("datas");
                    if (dataJson != null) {
                        beans = GsonParser.fromJsonList(dataJson.toString(), FamilyBeans.FamilyBean.class);
                    }
                    break;
                }
            }
            // The null check also covers a null result from GsonParser.fromJsonList.
            if (beans != null && beans.size() > 0) {
                // Example: groups [A, B, C, D] give banner [A, C, B] and group_data [D]. Removing
                // from the front leaves the rest in beans.
                if (beans.size() >= 3) {
                    // The first three groups form the banner, with the second and third swapped
                    List<FamilyBeans.FamilyBean> newBeans = new ArrayList<>();
                    FamilyBeans.FamilyBean bean1 = beans.remove(0);
                    FamilyBeans.FamilyBean bean2 = beans.remove(0);
                    FamilyBeans.FamilyBean bean3 = beans.remove(0);

                    newBeans.add(bean1);
                    newBeans.add(bean3);
                    newBeans.add(bean2);

                    bean.group_banner = newBeans;
                    bean.group_data = beans;
                } else {
                    // With one or two groups, all of them go to the banner and the list part is
                    // empty.
                    bean.group_banner = beans;
                    bean.group_data = new ArrayList<>();
                }
            } else {
                bean.group_banner = new ArrayList<>();
                bean.group_data = new ArrayList<>();
            }


            List<FamilyUserBean> userBeans = new ArrayList<>();
            // Unlike groups, every "star_users" element is kept, in array order, as long as its
            // datas list is not empty.
            for (int i = 0; i < root.length(); i++) {
                JSONObject json = (JSONObject) root.get(i);
                if (TextUtils.equals("star_users", json.optString("type"))) {
                    FamilyUserBean userBean = GsonParser.fromJson2(json.toString(), FamilyUserBean.class);
                    if (userBean != null && userBean.datas != null && userBean.datas.size() > 0) {
                        userBeans.add(userBean);
                    }
                }
            }
            bean.group_user = userBeans;

            return bean;
        } catch (JSONException e) {
            // On malformed JSON the trace is printed and parse falls through to return null, so
            // callers must handle null.
            e.printStackTrace();
        }
        return null;
    }

    public static class FamilyUserBean implements AppEvent {

        public String title = "";
        public String type = "";
        public List<FamilyUser> datas;
    }

    public static class FamilyUser implements AppEvent {

        public String id = "";
        public String name = "";
        public String image = "";
        public String group_name = "";
        public String group_id = "";

        public String cachedAt = "";
    }
}
