package sdk.api;

/**
 * ApiRegistry.getApi creates a DockPictureManager when this interface is requested. It has no start(), so
 * WeiposServiceManager.destroy leaves it as it is.
 */
public interface ServiceApiG2 {
}
