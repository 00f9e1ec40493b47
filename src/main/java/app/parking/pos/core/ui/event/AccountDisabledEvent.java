package app.parking.pos.core.ui.event;

/**
 * The account was disabled by the server.
 */
public class AccountDisabledEvent {
}
