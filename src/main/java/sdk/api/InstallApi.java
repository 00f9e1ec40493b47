package sdk.api;

/**
 * App install interface; ApiRegistry binds it, as ServiceApiL, to InstallManagerImpl.
 */
public interface InstallApi extends ServiceApiL {
}
