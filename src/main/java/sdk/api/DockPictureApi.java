package sdk.api;

/**
 * Dock picture interface; ApiRegistry binds it, as ServiceApiG2, to DockPictureManager.
 */
public interface DockPictureApi extends ServiceApiG2 {
}
