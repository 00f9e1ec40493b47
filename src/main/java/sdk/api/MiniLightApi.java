package sdk.api;

/**
 * Camera mini light interface; ApiRegistry binds it, as ServiceApiQ, to MiniLightManager.
 */
public interface MiniLightApi extends ServiceApiQ {
}
