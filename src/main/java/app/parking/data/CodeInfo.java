/*
 * Holds a single code string, fixed at construction and read through getCode.
 */
package app.parking.data;

public class CodeInfo {
    public final String code;

    public CodeInfo(String code, String name, String parkUuid) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
