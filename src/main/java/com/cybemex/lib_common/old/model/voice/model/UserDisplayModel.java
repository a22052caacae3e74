/*
 * Plain display record of a user: string id, int uid, name, avatar, position, sex and VIP info.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_datasource.UserVipInfo;

public class UserDisplayModel {
    public String id;
    public String name;
    public String avatar;
    public int position;
    public UserVipInfo vipInfo;
    public int sex;
    public int uid;
}
