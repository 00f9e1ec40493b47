package sdk.api;

/**
 * ESAM
 */
public interface ServiceApiH extends LifecycleApi {

}
