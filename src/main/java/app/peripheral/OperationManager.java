/*
 * Binds the platform's "service_operation" binder and keeps a table from each operation interface
 * to the inner class that implements it. The tables live between a bind, which builds them through
 * onServiceBound, and start, which empties implCache and nulls it along with the proxy.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.IInterface;

import java.util.Hashtable;

import app.ipc.operation.OperationService;
import sdk.api.ServiceConstants;

public class OperationManager extends ServiceBinder implements ServiceConstants{

	@Override
	public String getServiceName() {
		return "service_operation";
	}

	@Override
	public void attachBinder(IBinder binder) {
		// Reset before the null check, so a null binder leaves getBinder returning null.
		this.service = null;
		if (binder != null) 
			this.service = app.ipc.operation.OperationService.Stub.asInterface(binder);			
	}

	@Override
	public void onServiceBound() {	
		// Builds the interface map on every bind; registerInterfaces fills it whenever a map is
		// missing.
		registerInterfaces();
	}

	public final void registerInterfaces(){
		// Runs while either map is null, so a bind after start rebuilds both maps.
		if(implCache == null || interfaceMap == null){
			// Both tables are replaced together, so an interfaceMap that survived start is rebuilt
			// along with the new empty implCache.
			implCache = new Hashtable<Class<?>, Object>();
			interfaceMap = new Hashtable<Class<?>, Class<?>>();
			// Keys are interfaces and values the inner classes implementing them. Hashtable
			// rejects null keys and values, and a key put twice keeps only the last value.
			interfaceMap.put(OperationJ.class, OperationImplJ.class);
			interfaceMap.put(OperationK.class, OperationImplK.class);
			interfaceMap.put(OperationI.class, OperationImplI.class);
			interfaceMap.put(OperationH.class, OperationImplH.class);
			interfaceMap.put(OperationG.class, OperationImplG.class);
			interfaceMap.put(OperationF.class, OperationImplF.class);
			interfaceMap.put(OperationE.class, OperationImplE.class);
			interfaceMap.put(OperationD.class, OperationImplD.class);
			interfaceMap.put(OperationC.class, OperationImplC.class);
			interfaceMap.put(OperationB.class, OperationImplB.class);
			interfaceMap.put(OperationA.class, OperationImplA.class);
			interfaceMap.put(ServiceConstants.OperationI.class, OperationImplI.class);
		}
	}
	
	@Override
	public IInterface getBinder() {
		return service;
	}

	public OperationService service;
	/**
	 * Null until registerInterfaces runs and set back to null by start; a null here tells
	 * registerInterfaces to rebuild.
	 */
	public Hashtable<Class<?>, Object> implCache = null;
	public Hashtable<Class<?>, Class<?>>  interfaceMap = null;
	
	/**
	 * These are non-static inner classes, so an instance needs an enclosing OperationManager.
	 */
	public class OperationImplA implements OperationA{
			
	}
	
	public class OperationImplB implements OperationB{
		
	}

	public class OperationImplC implements OperationC{
		
	}

	public class OperationImplD implements OperationD{
		
	}

	public class OperationImplE implements OperationE{
		
	}

	public class OperationImplF implements OperationF{
		
	}

	public class OperationImplG implements OperationG{
		
	}
	
	public class OperationImplH implements OperationH{

	}
	
	public class OperationImplI implements OperationI{

	}
	
	public class OperationImplJ implements OperationJ{
		
	}
	
	public class OperationImplK implements OperationK{
		
	}

	@Override
	public void start() {
		// Expects registerInterfaces to have run first. Afterwards implCache is null, so the
		// next bind rebuilds the maps.
		implCache.clear();
		implCache = null;
		service = null;
	}
}
