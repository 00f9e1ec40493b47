package app.network;

/**
 * The one setting that points the app's literal backend addresses elsewhere: the system property
 * "backend.url" (e.g. http://127.0.0.1:8080) takes the place of the scheme, host and port of each
 * address, whose path is kept. When it is not set, the address the code gives stands.
 */
public final class BackendAddress {
    public static final String PROPERTY = "backend.url";

    public static String of(String address) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return address;
        }
        int path = address.indexOf('/', address.indexOf("//") + 2);
        return base.replaceAll("/+$", "") + (path < 0 ? "/" : address.substring(path));
    }
}
