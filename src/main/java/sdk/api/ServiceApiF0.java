/*
 * Empty lifecycle interface that ApiRegistry binds to WposInstallManager.
 */
package sdk.api;

public interface ServiceApiF0 extends LifecycleApi {

}
