package sdk.api;

/**
 * Wpos install interface; ApiRegistry binds it, as ServiceApiF0, to WposInstallManager.
 */
public interface WposInstallApi extends ServiceApiF0 {
}
