/*
 * Empty lifecycle interface that ApiRegistry binds to MiniLightManager.
 */
package sdk.api;

public interface ServiceApiQ extends LifecycleApi {



}
