/*
 * Mutable page-and-outcome holder for page number, page size, message and success flag; the
 * no-argument constructor leaves them 0, 0, null and false, while the other sets all four.
 */
package app.parking.data;

/**
 * 请求结果
 */

public class ResultInfo {
    public int pageNo;//页码
    public int pageSize;//页码大小
    public String message;//消息
    public boolean success;//是否成功

    public ResultInfo() {
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public ResultInfo(int pageNo, int pageSize, String message, boolean success) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.message = message;
        this.success = success;
    }
}
