/*
 * Mutable holder of two strings, uploadNotice and its remarks, each read and written through plain
 * accessors or directly through the public fields, with no checks.
 */
package net.valvoro.parking.pos.network.model.responses;

public class NoticeConfigResponse {
    public String uploadNotice;
    public String uploadNoticeRemarks;

    public String getUploadNotice() {
        return uploadNotice;
    }

    public String getUploadNoticeRemarks() {
        return uploadNoticeRemarks;
    }

    public void setUploadNotice(String uploadNotice) {
        this.uploadNotice = uploadNotice;
    }

    public void setUploadNoticeRemarks(String uploadNoticeRemarks) {
        this.uploadNoticeRemarks = uploadNoticeRemarks;
    }
}
