package app.parking.pos.common.model;

/**
 * 泊位修改原因 as the carport change screen lists it.
 */
public interface ChangeReason {

    String getName();
}
