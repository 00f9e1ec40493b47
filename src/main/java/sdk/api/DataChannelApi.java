package sdk.api;

/**
 * Data channel (push) interface; ApiRegistry binds it, as ServiceApiF2, to DataChannelManager.
 */
public interface DataChannelApi extends ServiceApiF2 {
}
