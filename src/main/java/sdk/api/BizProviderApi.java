package sdk.api;

import java.util.List;
import java.util.Map;

public interface BizProviderApi extends LifecycleApi {


    /**
     * BizProviderManager calls both methods on the main looper through its handler.
     */
    public interface BizProviderCallback {
        /**
         * 返回数据
         * @param map 键值对
         * @param ret 返回值
         */
        void onDataLoaded(List<Map<String, Object>> map, int ret);

        /**
         * 服务提供信息
         * @param message
         */
        void onMessage(String message);
    }
}
