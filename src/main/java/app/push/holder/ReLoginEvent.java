package app.push.holder;

/**
 * Posted when a request is refused before it is sent because the on-duty info is invalid.
 */
public class ReLoginEvent extends EmptyHolderA {
}
