package sdk.api;

/**
 * Blue box interface; ApiRegistry binds it, as ServiceApiE2, to BlueBoxManager.
 */
public interface BlueBoxApi extends ServiceApiE2 {
}
