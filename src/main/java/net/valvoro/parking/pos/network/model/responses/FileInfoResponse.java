package net.valvoro.parking.pos.network.model.responses;

/**
 * One uploaded file: its id, the full-size url and the thumbnail url.
 */
public class FileInfoResponse {

    public String id;
    public String url;
    public String urls;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getUrls() {
        return urls;
    }
}
