/*
 * Login phases that a MainAction moves through while binding, logging in and logging out.
 */
package com.dorsaza.upos.sdk.action.base;

public enum LoginState {

	LOGINING, LOGINED, LOGOUTING, LOGOUTED;

}
