package sdk.api;

/**
 * PED (PIN pad) interface; ApiRegistry binds it, as ServiceApiS, to PedManager.
 */
public interface PedApi extends ServiceApiS {
}
