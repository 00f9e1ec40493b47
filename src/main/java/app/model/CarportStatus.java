package app.model;

/**
 * The signed-in attendant as the card pages print it into a photo's watermark: the name and the
 * job number shown in brackets.
 */
public interface CarportStatus {

    String getPlateNo();

    String getRule();
}
