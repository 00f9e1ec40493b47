package app.parking.pos.core.ui.event;

/**
 * The account signed in on another device.
 */
public class AccountKickedEvent {
}
