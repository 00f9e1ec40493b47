package app.data;

import app.parking.data.AuthInfo;

/**
 * 微信会话: the authorization code together with the account and the credential that bind the
 * WeChat account to the attendant.
 */
public class WechatSession extends AuthInfo {
    public String account;
    public String credential;

    public WechatSession(String code, String account, String credential) {
        super(code);
        this.account = account;
        this.credential = credential;
    }

    public String getAccount() {
        return account;
    }

    public String getCredential() {
        return credential;
    }
}
