package net.valvoro.parking.pos.network.model.responses;

/**
 * One arrears notice file: its url, thumbnail url and creation time.
 */
public class GetNoticeResponse {

    public String url;
    public String urls;
    public String createTime;

    public String getUrl() {
        return url;
    }

    public String getUrls() {
        return urls;
    }

    public String getCreateTime() {
        return createTime;
    }
}
