package app.parking.data;

/**
 * 公告: its id and its text.
 */
public class ReportItem {
    public String id;
    public String content;

    public ReportItem(String id, String content) {
        this.id = id;
        this.content = content;
    }

    /**
     * The notice id, which the notice popup reports back when it is closed.
     */
    public String getTitle() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
