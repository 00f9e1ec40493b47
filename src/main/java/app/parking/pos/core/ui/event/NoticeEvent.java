package app.parking.pos.core.ui.event;

/**
 * A notice for the signed-in user.
 */
public class NoticeEvent {
}
