/*
 * Empty lifecycle interface that ApiRegistry binds to LogManager.
 */
package sdk.api;

public interface ServiceApiO extends LifecycleApi {

}
