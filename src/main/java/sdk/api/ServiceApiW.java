/*
 * Empty lifecycle interface that ApiRegistry binds to PsamService.
 */
package sdk.api;

public interface ServiceApiW extends LifecycleApi {
}
