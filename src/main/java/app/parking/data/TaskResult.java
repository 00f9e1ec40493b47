/*
 * Holds the outcome of a handled work order as four strings that the constructor sets once and the
 * getters return unchanged.
 */
package app.parking.data;

/**
 * 工单处理结果: when, how, the description and the picture.
 */
public class TaskResult {
    public String disposeTime;
    public String disposeResult;
    public String disposeDesc;
    /**
     * A single picture reference held as a string, unlike the picture lists that
     * WorkingTaskDetails keeps.
     */
    public String disposeImage;

    /**
     * All four arguments are strings, so only their position sets their meaning: time, result,
     * description, image.
     */
    public TaskResult(String disposeTime, String disposeResult, String disposeDesc, String disposeImage) {
        this.disposeTime = disposeTime;
        this.disposeResult = disposeResult;
        this.disposeDesc = disposeDesc;
        this.disposeImage = disposeImage;
    }

    public String getDisposeTime() {
        return disposeTime;
    }

    public String getDisposeResult() {
        return disposeResult;
    }

    public String getDisposeDesc() {
        return disposeDesc;
    }

    public String getDisposeImage() {
        return disposeImage;
    }
}
