package sdk.api;

/**
 * 蜂鸣器api接口
 */
public interface BeepApi extends LifecycleApi {

}
