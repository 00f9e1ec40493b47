package app.parking.pos.core.ui.event;

/**
 * The account's attendant has left the job.
 */
public class ResignNoticeEvent {
}
