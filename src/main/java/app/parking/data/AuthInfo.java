package app.parking.data;

/**
 * 微信授权结果: the code the server signs the attendant in with.
 */
public class AuthInfo {
    public String code;

    public AuthInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
