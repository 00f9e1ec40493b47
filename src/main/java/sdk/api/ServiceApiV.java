/*
 * Adds nothing to ServiceCallbackApi; ApiRegistry binds it to PrintService2.
 */
package sdk.api;

public interface ServiceApiV extends ServiceCallbackApi {

}
