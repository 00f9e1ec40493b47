/*
 * Immutable value holder pairing an id and a string value with a timestamp, all fixed by the
 * constructor.
 */
package app.converter.model;

import java.util.Date;

public class TimedRecord {

    public final Long id;
    public final String value;
    public final Date time;

    public TimedRecord(Long id, String value, Date time) {
        this.id = id;
        this.value = value;
        this.time = time;
    }
}
