package sdk.api;

/**
 * ESAM interface; ApiRegistry binds it, as ServiceApiH, to EsamManager.
 */
public interface EsamApi extends ServiceApiH {
}
