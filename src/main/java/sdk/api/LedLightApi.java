package sdk.api;

/**
 * LED light interface; ApiRegistry binds it, as ServiceApiN, to LedLightManager.
 */
public interface LedLightApi extends ServiceApiN {
}
