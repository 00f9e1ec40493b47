package app.parking.data;

import java.util.List;

/**
 * 欠费告知详情: desc is the notice time, evidenceUrls the full pictures and evidence their
 * thumbnails, both in the same order.
 */
public class NoticeDetail {
    public String desc;
    public List<String> evidenceUrls;
    public List<String> evidence;

    public NoticeDetail(String desc, List<String> evidenceUrls, List<String> evidence) {
        this.desc = desc;
        this.evidenceUrls = evidenceUrls;
        this.evidence = evidence;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getEvidenceUrls() {
        return evidenceUrls;
    }

    public List<String> getEvidence() {
        return evidence;
    }
}
