package sdk.api;

/**
 * ApiRegistry.getApi creates a BlueBoxManager when this interface is requested. It has no start(), so
 * WeiposServiceManager.destroy leaves it as it is.
 */
public interface ServiceApiE2 {
}
