package sdk.api;

/**
 *   LED灯接口
 */

public interface ServiceApiN extends LifecycleApi {




}
