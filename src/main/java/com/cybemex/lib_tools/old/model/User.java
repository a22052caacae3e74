/*
 * Serializable bean for one user's account and session data, exposed both as public fields and
 * through getter and setter pairs whose names sometimes differ from the fields they touch.
 * getLoginKey picks phone or email as the sign-in identifier. clone builds a partial copy carrying
 * only the profile fields.
 */
package com.cybemex.lib_tools.old.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class User implements Serializable {

    /**
     * Starts empty per instance; clone does not copy it, so a clone gets its own empty map.
     */
    public Map<String , String> headers = new HashMap<>();
    public String head_image;
    public String name;
    public String sex;
    public String phone;
    public String email;
    public String user_id;
    public String uuid;
    public String api_token;
    public int debug_level;
    public boolean is_pad_user;
    public int network_status;
    public boolean phone_flag;
    public boolean email_flag;
    public String cookie;
    public long expire_time;
    public String role;
    public String client_id;
    public String mute;
    public String videoActivate;
    public boolean is_owner;

    public String getClientID() {
        return client_id;
    }

    public String getCookie() {
        return cookie;
    }

    public int getDebugLevel() {
        return debug_level;
    }

    public String getEmail() {
        return email;
    }

    public long getExpireTime() {
        return expire_time;
    }

    public String getGender() {
        return sex;
    }

    public String getID() {
        return user_id;
    }

    public String getImg() {
        return head_image;
    }

    public String getLoginKey() {
        // TextUtils.isEmpty treats null and "" alike: phone "" with email set returns the email,
        // and if both are empty the email value, possibly null, is returned.
        if (TextUtils.isEmpty(phone)) {
            return getEmail();
        } else {
            return getPhone();
        }
    }

    public String getMuteStatus() {
        return mute;
    }

    public String getName() {
        return name;
    }

    public int getNetStatus() {
        return network_status;
    }

    public String getPhone() {
        return phone;
    }

    public String getRole() {
        return role;
    }

    public String getToken() {
        return api_token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVideoActivate() {
        return videoActivate;
    }

    public boolean isEmail_flag() {
        return email_flag;
    }

    public boolean isOwner() {
        return is_owner;
    }

    public boolean isPhone_flag() {
        return phone_flag;
    }

    public void setClientID(String client_id) {
        this.client_id = client_id;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setDebugLevel(int debug_level) {
        this.debug_level = debug_level;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_flag(boolean email_flag) {
        this.email_flag = email_flag;
    }

    public void setGender(String sex) {
        this.sex = sex;
    }

    public void setID(String user_id) {
        this.user_id = user_id;
    }

    public void setImg(String head_image) {
        this.head_image = head_image;
    }

    public void setMuteStatus(String mute) {
        this.mute = mute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetStatus(int network_status) {
        this.network_status = network_status;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_flag(boolean phone_flag) {
        this.phone_flag = phone_flag;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Writes the is_pad_user flag, which clone also carries over.
     */
    public void setUserType(boolean is_pad_user) {
        this.is_pad_user = is_pad_user;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideoActivate(String videoActivate) {
        this.videoActivate = videoActivate;
    }

    @Override
    public User clone(){
        // Builds a fresh User rather than calling super.clone, so Cloneable is not needed and no
        // CloneNotSupportedException can arise.
        User user = new User();
        user.head_image = head_image;
        user.name = name;
        user.sex = sex;
        user.phone = phone;
        user.email = email;
        user.user_id = user_id;
        user.debug_level = debug_level;
        user.is_pad_user = is_pad_user;
        user.client_id = client_id;
        // Nine fields are copied; uuid, api_token, cookie, expire_time, role, mute, videoActivate,
        // network_status, both flags and is_owner keep their defaults (null, 0 or false).
        return user;
    }

    /**
     * Two constants, TEMP and REAL, with no fields or behaviour of their own.
     */
    public static enum Type{

        TEMP, REAL;
    }
}
