/*
 * Holds one APDU command and its response as mutable fields: header bytes, input data with lc and
 * le, status words, and output data with its length. The two data arrays are fixed 256-byte
 * buffers that setDataIn and setDataOut copy into instead of replacing.
 */
package com.dorsaza.upos.sdk.card.cpu;

import com.dorsaza.upos.sdk.SdkModule;

public class Apdu implements SdkModule{

	/**
	 * APDU命令，类别
	 */
	public byte cla;
	/**
	 * APDU命令，指令
	 */
	public byte ins;
	/**
	 * APDU命令，参数1
	 */
	public byte p1;
	/**
	 * APDU命令，参数2
	 */
	public byte p2;
	/**
	 * APDU命令，数据
	 */
	public byte[] dataIn = new byte[256];
	/**
	 * APDU命令，数据长度
	 */
	public int lc;
	/**
	 * APDU命令，期望返回数据长度
	 */
	public int le;
	/**
	 * APDU命令，返回状态字A
	 */
	public byte swa;
	/**
	 * APDU命令，返回状态字B
	 */
	public byte swb;
	/**
	 * APDU命令，返回数据
	 */
	public byte[] dataOut = new byte[256];
	/**
	 * APDU命令，返回数据长度
	 */
	public int dataOutLen;

	public byte getCla() {
		return cla;
	}
	public void setCla(byte cla) {
		this.cla = cla;
	}
	public byte getIns() {
		return ins;
	}
	public void setIns(byte ins) {
		this.ins = ins;
	}
	public byte getP1() {
		return p1;
	}
	public void setP1(byte p1) {
		this.p1 = p1;
	}
	public byte getP2() {
		return p2;
	}
	public void setP2(byte p2) {
		this.p2 = p2;
	}

	public byte[] getDataIn() {
		return dataIn;
	}
	public void setDataIn(byte[] dataIn) {
		copyBytes(dataIn,this.dataIn);
	}
	public int getLc() {
		return lc;
	}
	public void setLc(int lc) {
		this.lc = lc;
	}
	public int getLe() {
		return le;
	}
	public void setLe(int le) {
		this.le = le;
	}
	public byte getSwa() {
		return swa;
	}
	public void setSwa(byte swa) {
		this.swa = swa;
	}
	public byte getSwb() {
		return swb;
	}
	public void setSwb(byte swb) {
		this.swb = swb;
	}
	public byte[] getDataOut() {
		return dataOut;
	}
	public void setDataOut(byte[] dataOut) {
		copyBytes(dataOut,this.dataOut);
	}
	public int getDataOutLen() {
		return dataOutLen;
	}

	public void setDataOutLen(int dataOutLen) {
		this.dataOutLen = dataOutLen;
	}

	/**
	 * Copies the smaller of the two lengths, starting at index 0, and a null source leaves the
	 * buffer unchanged. For example, a 300-byte source fills all 256 bytes, while a 10-byte source
	 * overwrites bytes 0 to 9 and leaves bytes 10 to 255 as they were. lc and dataOutLen are not
	 * updated here.
	 */
	private void copyBytes(byte[] bt, byte[] data){

		if(bt == null)
			return;

		System.arraycopy(bt, 0, data, 0, bt.length > data.length ? data.length : bt.length);
	}
}
