/*
 * Holds one person a work order can be reassigned to, set once by the constructor and read back
 * through plain getters.
 */
package app.parking.data;

/**
 * 可转派人员: status is "在岗" or "离岗".
 */
public class PersonInfo {
    public String id;
    public String name;
    public String jobNumber;
    /**
     * Plain text as received; nothing in this class checks it against the two values above, so
     * compare it as an exact string.
     */
    public String status;

    public PersonInfo(String id, String name, String jobNumber, String status) {
        this.id = id;
        this.name = name;
        this.jobNumber = jobNumber;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getStatus() {
        return status;
    }
}
