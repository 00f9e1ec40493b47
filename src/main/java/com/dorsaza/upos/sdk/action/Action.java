/*
 * Base for device commands: execute performs the call and stores any result in mRet for getRet.
 */
package com.dorsaza.upos.sdk.action;

import com.dorsaza.upos.sdk.exception.CallServiceException;

public abstract class Action {

	public Object mRet;

	public abstract void execute(String value) throws CallServiceException;

	public Object getRet() {
		return mRet;
	}

}
