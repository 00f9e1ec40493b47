/*
 * Pairs a block number with the data buffer used by M1CardManager.readBlock and writeBlock.
 */
package com.dorsaza.upos.sdk.card.m1;

import com.dorsaza.upos.sdk.SdkModule;

public class BlockEntity implements SdkModule {

	public int blkNo;

	/**
	 * Defaults to 512 bytes; setBlkData replaces the array reference.
	 */
	public byte[] blkData = new byte[512];

	public int getBlkNo() {
		return blkNo;
	}

	public void setBlkNo(int blkNo) {
		this.blkNo = blkNo;
	}

	public byte[] getBlkData() {
		return blkData;
	}

	public void setBlkData(byte[] blkData) {
		this.blkData = blkData;
	}
}
