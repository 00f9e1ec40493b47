package app.parking.pos.core.ui.event;

/**
 * The account no longer exists on the server.
 */
public class UserNotFoundEvent {
}
