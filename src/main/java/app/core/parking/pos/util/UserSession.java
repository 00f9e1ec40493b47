package app.core.parking.pos.util;

/**
 * The signed-in attendant's user id, for screens that don't hold the session; empty when no one
 * is signed in. LoginRepository keeps it.
 */
public final class UserSession {
    public static String userId = "";
}
