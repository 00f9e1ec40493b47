package sdk.api;

/**
 *  sdk锁接口
 */
public interface SdkLockApi extends LifecycleApi {
    
}
