/*
 * Lazily creates and caches one implementation object per service interface. The constructor fills
 * bindings with a fixed interface-to-class table. getApi looks in instances first; on a miss it
 * builds the bound class by reflection and stores it under the same interface key. Later calls
 * then return that same object until removeApi or clearApis drops it. getInstance hands out one
 * process-wide registry, created on first use.
 */
package app.peripheral;

import java.util.HashMap;
import java.util.Iterator;

import sdk.api.AuthorizationApi;
import sdk.api.BeepApi;
import sdk.api.BizProviderApi;
import sdk.api.FileTransferApi;
import sdk.api.GasCardInterface;
import sdk.api.PhotographApi;
import sdk.api.PlayerApi;
import sdk.api.SdkLockApi;
import sdk.api.ServiceApi;
import sdk.api.ServiceApiE0;
import sdk.api.ServiceApiE2;
import sdk.api.ServiceApiF0;
import sdk.api.ServiceApiF2;
import sdk.api.ServiceApiG2;
import sdk.api.ServiceApiH;
import sdk.api.ServiceApiL;
import sdk.api.ServiceApiN;
import sdk.api.ServiceApiO;
import sdk.api.ServiceApiP;
import sdk.api.ServiceApiQ;
import sdk.api.ServiceApiS;
import sdk.api.ServiceApiT;
import sdk.api.ServiceApiU;
import sdk.api.ServiceApiV;
import sdk.api.ServiceApiW;
import sdk.api.ServiceApiX;
import sdk.api.ServiceApiZ;
import sdk.api.ServiceConstants;
import sdk.api.SonarApi;
import sdk.api.FeeRule;

/**
 * 业务Api服务注册
 */
@SuppressWarnings("unchecked")
public final class ApiRegistry {

	/**
	 * Cache of created implementations, keyed by the interface passed to getApi; it holds only
	 * objects whose construction succeeded.
	 */
	public final HashMap<Class<?>, Object> instances = new HashMap<Class<?>, Object>();
	/**
	 * Interface-to-implementation table, filled in the constructor and read by getApi on a cache
	 * miss.
	 */
	public final HashMap<Class<?>, Class<?>> bindings = new HashMap<Class<?>, Class<?>>();

	/**
	 * Binds each service interface to its implementation class
	 */
	public ApiRegistry() {
		// Thirty distinct interface keys are registered here, so no put overwrites another; a
		// repeated key would silently replace the earlier class.
		bindings.put(ServiceApiQ.class, MiniLightManager.class);
		bindings.put(ServiceApiU.class, PiccManager.class);
		bindings.put(ServiceApiE0.class, TabUIManager.class);
		bindings.put(ServiceApiF0.class, WposInstallManager.class);
		bindings.put(SonarApi.class, Stm32ServiceManager.class);
		bindings.put(ServiceApiH.class, EsamManager.class);
		bindings.put(ServiceApiL.class, InstallManagerImpl.class);
		bindings.put(ServiceApiS.class, PedManager.class);
		bindings.put(ServiceApiO.class, LogManager.class);
		bindings.put(ServiceApiX.class, PushService.class);
		bindings.put(SdkLockApi.class, SdkLockManager.class);
		bindings.put(ServiceConstants.class, OperationManager.class);
		bindings.put(ServiceApiG2.class, DockPictureManager.class);
		bindings.put(ServiceApiE2.class, BlueBoxManager.class);
		bindings.put(FeeRule.class, RsaService.class);

		bindings.put(ServiceApi.class, BizServiceProvider.class);
		bindings.put(BeepApi.class, BeepManager.class);
		bindings.put(ServiceApiN.class, LedLightManager.class);
		bindings.put(AuthorizationApi.class, AuthorizationManagerImp.class);
		bindings.put(PhotographApi.class, SonarManager.class);
		bindings.put(FileTransferApi.class, BizServiceInvoker.class);
		bindings.put(BizProviderApi.class, BizProviderManager.class);
		bindings.put(ServiceApiW.class, PsamService.class);
		bindings.put(ServiceApiP.class, MagneticReaderManager.class);
		bindings.put(PlayerApi.class, PrintService.class);
		bindings.put(ServiceApiV.class, PrintService2.class);
		bindings.put(ServiceApiT.class, PhotographManager.class);
		bindings.put(ServiceApiZ.class, ScanService.class);
		bindings.put(ServiceApiF2.class, DataChannelManager.class);
		bindings.put(GasCardInterface.class, GasCardService.class);

	}

	/**
	 * Null until the first getInstance call creates the shared registry.
	 */
	public static ApiRegistry instance;

	public final static ApiRegistry getInstance() {
		if (instance == null) {
			instance = new ApiRegistry();
		}
		return instance;
	}

	/**
	 * T comes from the call site and the cast is unchecked, so assigning the result to an
	 * unrelated type fails with ClassCastException in the caller, not here.
	 */
	public final <T> T getApi(Class<?> serviceInterface) {
		T result = (T) instances.get(serviceInterface);
		if (result == null) {
			Class<?> implementClz = bindings.get(serviceInterface);
			try {
				// Class.newInstance needs an accessible no-argument constructor. Every exception
				// is caught and printed, including an SdkException2 from a manager constructor and
				// the NullPointerException for an interface absent from bindings. In that case
				// result stays null and nothing is cached, so the next call tries construction
				// again.
				result = (T) implementClz.newInstance();
				instances.put(serviceInterface, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Covers only implementations already created, in HashMap order; adding through getApi, or
	 * calling removeApi or clearApis, during iteration can make it throw
	 * ConcurrentModificationException.
	 */
	public final Iterator<Object> getAllApis() {
		return instances.values().iterator();
	}

	/**
	 * Drops only the cached object and keeps the binding, so the next getApi for this interface
	 * builds a fresh instance.
	 */
	public void removeApi(Class<?> serviceInterface) {
		instances.remove(serviceInterface);
	}

	/**
	 * Keeps bindings, so every interface is rebuilt on its next getApi.
	 */
	public final void clearApis() {
		instances.clear();
	}

}
