package sdk.api;

/**
 * stm32扩展接口
 */
public interface SonarApi extends LifecycleApi {



}
