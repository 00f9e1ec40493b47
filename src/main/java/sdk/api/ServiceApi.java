/*
 * Empty lifecycle interface that ApiRegistry binds to BizServiceProvider.
 */
package sdk.api;

public interface ServiceApi extends LifecycleApi {

}
