package sdk.api;

/**
 * Gas card interface; ApiRegistry binds it to GasCardService. It has no start(), so
 * WeiposServiceManager.destroy leaves it as it is.
 */
public interface GasCardInterface {
}
