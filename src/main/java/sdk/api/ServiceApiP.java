/*
 * Empty lifecycle interface that ApiRegistry binds to MagneticReaderManager.
 */
package sdk.api;

public interface ServiceApiP extends LifecycleApi {

}
