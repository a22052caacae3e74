/*
 * Serializable holder for the registration fields, filled in two steps. The pre-register view sets
 * the phone, code, passwords and country code; RegisterView then adds gender, name, image and
 * three login-context ids. Seven setters return this for chaining, while the four setters for the
 * country code and the three ids return void and cannot be chained.
 */
package com.cybemex.login.register;

import java.io.Serializable;

public class RegisterRequest implements Serializable {

    private String name;
    private String password;
    private String phone;
    private String code;
    private String gender;
    private String image;
    /**
     * Holds the confirm password entered on the pre-register form.
     */
    private String rPassword;
    /**
     * RegisterView fills these three fields from the login context's user name, device id and user
     * id, in that order.
     */
    private String adId;
    private String googleAdId;
    private String androidId;
    private String country_code;


    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }

    public String getrPassword() {
        return rPassword;
    }

    public String getAdId() {
        return adId;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getCountry_code() {
        return country_code;
    }

    /**
     * Receives the country's code; its dial number goes into phone instead.
     */
    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public RegisterRequest setName(String name) {
        this.name = name;
        return this;
    }

    public RegisterRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterRequest setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public RegisterRequest setImage(String image) {
        this.image = image;
        return this;
    }

    public RegisterRequest setrPassword(String rPassword) {
        this.rPassword = rPassword;
        return this;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setGoogleAdId(String googleAdId) {
        this.googleAdId = googleAdId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Lists all eleven fields in declaration order with each value quoted; null values print as
     * null.
     */
    @Override
    public String toString() {
        return "RegisterRequest{" +
                "name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                ", gender='" + gender + '\'' +
                ", image='" + image + '\'' +
                ", rPassword='" + rPassword + '\'' +
                ", adId='" + adId + '\'' +
                ", googleAdId='" + googleAdId + '\'' +
                ", androidId='" + androidId + '\'' +
                ", country_code='" + country_code + '\'' +
                '}';
    }
}
