package sdk.api;

/**
 * 远程推送服务
 */
public interface ServiceApiX extends LifecycleApi {
}
