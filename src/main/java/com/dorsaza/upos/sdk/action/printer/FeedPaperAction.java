/*
 * Moves the printer paper by a FeedCount. execute reads the count's number, converts its unit enum
 * to an int, and passes both to feedPaper on the shared service.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.printer.FeedCount;

/**
 * 移动纸张，单位由FeedCount对象中的unit字段决定。
 *
 * @see Action
 */
public class FeedPaperAction extends Action {
    public static final String actionName = "FeedPaperAction";
    public FeedCount feedCount;

    /**
     * 构造函数
     *
     * @param count 移动的距离
     */
    public FeedPaperAction(FeedCount count) {
        this.feedCount = count;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // feedCount and its unit are dereferenced without checks. A null raises
            // NullPointerException, which is not turned into CallServiceException.
            MainAction.getInstance().getService().getPrinter().feedPaper(feedCount.getNum(), feedCount.getUnit().toInt());
        } catch (RemoteException e) {
            Log.e(actionName, "feedpaper with remote exception", e);
            throw new CallServiceException();
        }
    }
}
