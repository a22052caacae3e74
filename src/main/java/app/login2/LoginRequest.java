/*
 * Login input for either account-id login or phone login. Token, nickname and avatar are filled in
 * later through setters. accountLogin decides which identity fields getLoginId and LoginModel
 * read.
 */
package app.login2;

public class LoginRequest {
    public String account;
    public String password;


    public String countryCode;
    public String phone;

    public boolean accountLogin;

    /**
     * Account constructor: it sets accountLogin to true and leaves countryCode and phone null.
     */
    public LoginRequest(String account, String password) {
        this.account = account;
        this.password = password;
        accountLogin = true;
    }

    /**
     * Phone constructor: the caller supplies the accountLogin flag through isAccount, and account
     * stays null.
     */
    public LoginRequest(String countryCode, String phone, String password,boolean isAccount) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.password = password;
        this.accountLogin = isAccount;
    }

    /**
     * Returns account when accountLogin is true, otherwise phone.
     */
    public String getLoginId() {
        if (accountLogin){
            return account;
        }
        return phone;
    }


    public String token;

    public String getToken() {
        return token;
    }

    public String avatar;
    public String nickname;

    /**
     * Plain concatenation with no separator: countryCode "1" and phone "5550100" give "15550100".
     */
    public String getFullPhone() {
        return countryCode + phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountLogin(boolean accountLogin) {
        this.accountLogin = accountLogin;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }


    public String getPassword() {
        return password;
    }

    public String getAccount() {
        return account;
    }

    public boolean isAccountLogin() {
        return accountLogin;
    }



}
