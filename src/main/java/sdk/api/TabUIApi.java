package sdk.api;

/**
 * Tab UI interface; ApiRegistry binds it, as ServiceApiE0, to TabUIManager.
 */
public interface TabUIApi extends ServiceApiE0 {
}
