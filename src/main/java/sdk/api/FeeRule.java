package sdk.api;

/**
 * RSA service interface; ApiRegistry binds it to RsaService.
 */
public interface FeeRule extends LifecycleApi {
}
