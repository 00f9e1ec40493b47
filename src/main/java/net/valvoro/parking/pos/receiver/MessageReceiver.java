/*
 * Receives push messages from the Alibaba push SDK. It parses each payload as JSON into a
 * PushMessage and posts the result on the default EventBus, while payloads that fail are logged
 * and dropped.
 */
package net.valvoro.parking.pos.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;

import app.service.ServiceLocator;
import app.util2.LogUtil;

import org.greenrobot.eventbus.EventBus;

import net.valvoro.parking.pos.vo.PushMessage;

public class MessageReceiver  extends com.alibaba.sdk.android.push.MessageReceiver {
  /**
   * Taken from the service locator when the receiver is constructed, so that component must
   * already exist by then.
   */
  public final Gson gson = ServiceLocator.getComponent().getGson();

  public final void dispatch(PushMessage message) {
    EventBus.getDefault().post(message);
  }

  @Override
  public void onMessage(final Context context, final CPushMessage cPushMessage) {
    super.onMessage(context, cPushMessage);

    final String message = cPushMessage.getContent();
    LogUtil.logParkingDebug("push message received: " + message);

    // Exceptions from parsing or from posting are caught and only logged, so a bad payload never
    // escapes onMessage.
    try {
      dispatch(gson.fromJson(message, PushMessage.class));
    } catch (Exception e) {
      LogUtil.logParkingError(String.format("Failed to parse the received message. %s", e.toString()));
    }
  }
}
