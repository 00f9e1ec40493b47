/*
 * Empty lifecycle interface that ApiRegistry binds to TabUIManager.
 */
package sdk.api;

public interface ServiceApiE0 extends LifecycleApi {

}
