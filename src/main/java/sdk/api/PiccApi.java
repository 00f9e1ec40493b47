package sdk.api;

/**
 * PICC (contactless card) interface; ApiRegistry binds it, as ServiceApiU, to PiccManager.
 */
public interface PiccApi extends ServiceApiU {
}
