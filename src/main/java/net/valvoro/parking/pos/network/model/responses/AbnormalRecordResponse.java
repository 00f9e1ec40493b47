/*
 * Carries one report as plain fields with getters. Every field starts null, and the getters return
 * the stored references, the file list included, without copying.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/**
 * One abnormal-berth report: its title, text, time and evidence files.
 */
public class AbnormalRecordResponse {

    public String title;
    public String content;
    public String dateTime;
    public List<FileListBean> fileList;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * One evidence file: an id plus url and urls strings, returned as stored.
     */
    public static class FileListBean {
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
}
