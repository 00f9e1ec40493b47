/*
 * Exposes M1 card block operations: authenticating, reading, writing and a typed operate call.
 * Each method checks for a MainAction instance in the LOGINED state with a non-null reader,
 * validates its arguments, then builds one action, executes it and returns the action's result
 * cast to Integer. A failed check is logged and turned into SdkException, and service failures
 * come out of execute as CallServiceException. No state is kept between calls, so this class
 * enforces no call order.
 */
package com.dorsaza.upos.sdk.card.m1;

import android.util.Log;

import com.dorsaza.upos.sdk.SdkModule;
import com.dorsaza.upos.sdk.action.mifare.AuthorityAction;
import com.dorsaza.upos.sdk.action.mifare.OperateBlockAction;
import com.dorsaza.upos.sdk.action.mifare.ReadBlockAction;
import com.dorsaza.upos.sdk.action.mifare.WriteBlockAction;
import com.dorsaza.upos.sdk.action.base.LoginState;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

public class M1CardManager implements SdkModule {

	public static final String TAG = "M1CardManager";

	public int authority(AuthEntity authEntity) throws SdkException,
			CallServiceException {

		if (MainAction.getInstance() != null
				&& (MainAction.getInstance() == null || MainAction.getInstance()
						.getState() == LoginState.LOGINED)) {

			// The reader check runs before argument validation, so a missing reader is reported
			// first even when the arguments are also bad.
			if (MainAction.getInstance().getReader() == null) {

				Log.e(TAG, "failed to get reader when auth m1 card");

				throw new SdkException();
			}

			// serialNo and keyType are not checked; only a null entity, a negative block number or
			// a null key is rejected.
			if (authEntity == null || authEntity.getBlkNo() < 0
					|| authEntity.getPwd() == null) {
				Log.e(TAG, "params in authority error");
				throw new SdkException();
			}

			AuthorityAction act = new AuthorityAction(authEntity);

			act.execute(null);

			return (Integer) act.getRet();

		} else {

			// This branch also covers a missing instance; in that case the log prints null and the
			// second log line is skipped.
			Log.e(TAG, "main action is " + MainAction.getInstance()
					+ " in M1CardManager authority");

			if (MainAction.getInstance() != null) {
				Log.e(TAG, "main action status is "
						+ MainAction.getInstance().getState());
			}

			throw new SdkException();
		}
	}

	/**
	 * Unlike the other methods, this one takes raw arguments and packs them into an
	 * OperateBlockAction.
	 */
	public int operateBlock(OperateTypeEnum operateTypeEnum, int blk,
			int dataLen, byte[] data) throws SdkException, CallServiceException {

		if (MainAction.getInstance() != null
				&& (MainAction.getInstance() == null || MainAction.getInstance()
						.getState() == LoginState.LOGINED)) {

			if (MainAction.getInstance().getReader() == null) {

				Log.e(TAG, "failed to get reader when auth m1 card");

				throw new SdkException();
			}

			// Rejects a negative block or length and null data. A zero dataLen passes, dataLen is
			// not compared with data.length, and operateTypeEnum itself is not checked.
			if (blk < 0 || dataLen < 0 || data == null) {
				Log.e(TAG, "params in operateBlock error");
				throw new SdkException();
			}

			OperateBlockAction act = new OperateBlockAction(operateTypeEnum,
					blk, dataLen, data);

			act.execute(null);

			return (Integer) act.getRet();

		} else {

			Log.e(TAG, "main action is " + MainAction.getInstance()
					+ " in M1CardManager operateBlock");

			if (MainAction.getInstance() != null) {
				Log.e(TAG, "main action status is "
						+ MainAction.getInstance().getState());
			}

			throw new SdkException();
		}
	}

	public int readBlock(BlockEntity entity) throws SdkException,
			CallServiceException {

		if (MainAction.getInstance() != null
				&& (MainAction.getInstance() == null || MainAction.getInstance()
						.getState() == LoginState.LOGINED)) {

			if (MainAction.getInstance().getReader() == null) {

				Log.e(TAG, "failed to get reader when auth m1 card");

				throw new SdkException();
			}

			// blkData is non-null by default (512 bytes), so this check rejects it only after
			// setBlkData(null).
			if (entity == null || entity.getBlkNo() < 0
					|| entity.getBlkData() == null) {
				Log.e(TAG, "params in readBlock error");
				throw new SdkException();
			}

			ReadBlockAction act = new ReadBlockAction(entity);

			act.execute(null);

			return (Integer) act.getRet();

		} else {

			Log.e(TAG, "main action is " + MainAction.getInstance()
					+ " in M1CardManager readBlock");

			if (MainAction.getInstance() != null) {
				Log.e(TAG, "main action status is "
						+ MainAction.getInstance().getState());
			}

			throw new SdkException();
		}
	}

	public int writeBlock(BlockEntity entity) throws SdkException,
			CallServiceException {

		if (MainAction.getInstance() != null
				&& (MainAction.getInstance() == null || MainAction.getInstance()
						.getState() == LoginState.LOGINED)) {

			if (MainAction.getInstance().getReader() == null) {

				Log.e(TAG, "failed to get reader when auth m1 card");

				throw new SdkException();
			}

			// Uses the same checks as readBlock, so block number zero is accepted.
			if (entity == null || entity.getBlkNo() < 0
					|| entity.getBlkData() == null) {
				Log.e(TAG, "params in writeBlock error");
				throw new SdkException();
			}

			WriteBlockAction act = new WriteBlockAction(entity);

			act.execute(null);

			return (Integer) act.getRet();

		} else {

			Log.e(TAG, "main action is " + MainAction.getInstance()
					+ " in M1CardManager writeBlock");

			if (MainAction.getInstance() != null) {
				Log.e(TAG, "main action status is "
						+ MainAction.getInstance().getState());
			}

			throw new SdkException();
		}
	}
}
