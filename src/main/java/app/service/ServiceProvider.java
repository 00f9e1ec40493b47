/*
 * Lazily builds one LoginRepository, one WechatRepository and one PushManager on first request and
 * returns that same object on later calls. Each repository is wired with its API from
 * ServiceLocator's client, plus the shared security helper and preferences. The getters are
 * synchronized, so concurrent first calls through them build only one object of each kind.
 */
package app.service;

/**
 * Hands out the app-wide repositories. The login repository holds the signed-in user's session.
 */
public final class ServiceProvider {
    public static LoginRepository loginRepository;
    public static WechatRepository wechatRepository;
    public static PushManager pushManager;

    public static synchronized LoginRepository getLoginRepository() {
        if (loginRepository == null) {
            loginRepository = new LoginRepository(ServiceLocator.getComponent().createAuthApi(),
                    ServiceLocator.getSecurityUtils(), ServiceLocator.getPrefs());
        }
        return loginRepository;
    }

    /**
     * Returns the same object as getLoginRepository.
     */
    public static LoginRepository getInstance() {
        return getLoginRepository();
    }

    public static synchronized WechatRepository getWechatRepository() {
        if (wechatRepository == null) {
            wechatRepository = new WechatRepository(ServiceLocator.getComponent().createWechatApi(),
                    ServiceLocator.getSecurityUtils(), ServiceLocator.getPrefs());
        }
        return wechatRepository;
    }

    public static synchronized PushManager getPushManager() {
        if (pushManager == null) {
            pushManager = new PushManager();
        }
        return pushManager;
    }
}
