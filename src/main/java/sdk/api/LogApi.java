package sdk.api;

/**
 * Log service interface; ApiRegistry binds it, as ServiceApiO, to LogManager.
 */
public interface LogApi extends ServiceApiO {
}
