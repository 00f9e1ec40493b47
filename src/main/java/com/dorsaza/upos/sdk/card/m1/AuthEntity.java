/*
 * Carries the inputs for an M1 block authentication (serial number, key type, block number and key
 * bytes), which M1CardManager.authority passes whole to AuthorityAction.
 */
package com.dorsaza.upos.sdk.card.m1;

import com.dorsaza.upos.sdk.SdkModule;

public class AuthEntity implements SdkModule {

	public String serialNo;
	public KeyTypeEnum keyType;
	public int blkNo;
	public byte[] pwd;

	public String getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	public KeyTypeEnum getKeyType() {
		return keyType;
	}
	public void setKeyType(KeyTypeEnum keyType) {
		this.keyType = keyType;
	}
	public int getBlkNo() {
		return blkNo;
	}
	public void setBlkNo(int blkNo) {
		this.blkNo = blkNo;
	}
	public byte[] getPwd() {
		return pwd;
	}
	/**
	 * Stored by reference, without copying.
	 */
	public void setPwd(byte[] pwd) {
		this.pwd = pwd;
	}
}
