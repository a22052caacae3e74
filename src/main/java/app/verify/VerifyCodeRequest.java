/*
 * Holds the state of one phone verification-code exchange. The constructors take the phone, code,
 * channel and extra data, while request id, session id, token and the verified flag are filled in
 * later through setters. `getFullPhone` joins country code and number for sending.
 */
package app.verify;

public class VerifyCodeRequest {

    public String requestId;
    public String sessionId;
    public String countryCode;
    public String phone;
    public String channel;
    public String code;
    public String extra;

    public String token;
    /**
     * False until `setVerified` is called.
     */
    public boolean verified;

    /**
     * Used for requesting a code, so code, channel and extra stay null.
     */
    public VerifyCodeRequest(String countryCode, String phone) {
        this.countryCode = countryCode;
        this.phone = phone;
    }

    public VerifyCodeRequest(String countryCode, String phone, String code, String channel) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.code = code;
        this.channel = channel;
    }

    public VerifyCodeRequest(String countryCode, String phone, String code, String channel, String extra) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.code = code;
        this.channel = channel;
        this.extra = extra;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Joins with no separator, e.g. "44" and "7700" give "447700". A null part becomes the text
     * "null".
     */
    public String getFullPhone() {
        return countryCode + phone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Only phone and code are printed. The session, request id and token are left out.
     */
    @Override
    public String toString() {
        return "VerifyCodeRequest{" +
                "phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
