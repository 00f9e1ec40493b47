/*
 * Empty lifecycle interface that ApiRegistry binds to PiccManager.
 */
package sdk.api;

public interface ServiceApiU extends LifecycleApi {

}
