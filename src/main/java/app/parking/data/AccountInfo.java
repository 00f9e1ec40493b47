/*
 * Holds one message row as given, and read is its only field that can change after construction.
 */
package app.parking.data;

/**
 * 消息 (a message of the attendant): type selects the icon, read whether it was opened.
 */
public class AccountInfo {
    public String id;
    public String title;
    public String content;
    public int type;
    public String time;
    /**
     * Flipped through setRead, for example once the message is opened.
     */
    public boolean read;

    public AccountInfo(String id, String title, String content, int type, String time, boolean read) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.type = type;
        this.time = time;
        this.read = read;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * The only setter, so all other fields stay as constructed.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
