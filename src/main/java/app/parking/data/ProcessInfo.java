/*
 * Holds one fault-handling step with its pictures. It has no getters, so readers use the public
 * fields directly.
 */
package app.parking.data;

import java.util.List;

/**
 * 故障处理信息.
 */
public class ProcessInfo {
    public String time;
    public String processor;
    public String type;
    public String result;
    public String content;
    /**
     * The constructor stores the given reference, so later changes to the caller's list show here,
     * and a null argument stays null.
     */
    public List<Picture> pictures;

    public ProcessInfo(String time, String processor, String type, String result, String content, List<Picture> pictures) {
        this.time = time;
        this.processor = processor;
        this.type = type;
        this.result = result;
        this.content = content;
        this.pictures = pictures;
    }
}
