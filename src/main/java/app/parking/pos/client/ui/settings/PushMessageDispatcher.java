/*
 * Receives PushMessage events from EventBus, filters and tags them by title through priorityMap,
 * and re-posts each one that passes as a PushWrapper from a single background HandlerThread. The
 * handler sleeps three seconds after each repost, so reposts are spaced out. start must run before
 * messages arrive: until handler exists, dispatch drops everything. stop quits the looper, which
 * discards messages still queued, then clears handler and unregisters.
 */
package app.parking.pos.client.ui.settings;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.push.holder.PushWrapper;
import app.util2.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

import net.valvoro.parking.pos.vo.PushMessage;

import org.greenrobot.eventbus.ThreadMode;

public class PushMessageDispatcher {

  public Handler handler;
  public HandlerThread thread;
  public Map<String, Integer> priorityMap;

  public void start() {
    EventBus.getDefault().register(this);
    thread = new HandlerThread("handler_thread");
    thread.start();
    handler = new Handler(thread.getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == 0) {
          LogUtil.logParkingDebug("### push message");
          PushMessage pushMessage = (PushMessage) msg.obj;
          EventBus.getDefault().post(new PushWrapper(pushMessage));
          // Pause before the next queued message is handled
          try {
            Thread.sleep(3000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    };
  }

  public void stop() {
    thread.quit();
    handler = null;
    EventBus.getDefault().unregister(this);
  }


  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onGetPushMessage(PushMessage pushMessage) {
    dispatch(pushMessage);
  }

  /**
   * Copies the field to a local so a concurrent stop that nulls it cannot cause a
   * NullPointerException between the check and sendMessage.
   */
  public void dispatch(PushMessage message) {
    Handler handler = this.handler;
    if (handler == null) {
      return;
    }
    String title = message.title();
    int what = 0;
    // With no map every message passes with its state untouched; with a map, an unlisted title
    // gets state 0, so a title missing from {"A": 2} is sent with state 0.
    if (priorityMap != null) {
      Integer state = priorityMap.get(title);
      if (state == null) {
        state = 0;
      }

      // A negative state drops messages with this title
      if (state < 0) {
        return;
      }

      message.state = state;
    }

    Message msg = new Message();
    msg.obj = message;
    msg.what = what;
    handler.sendMessage(msg);


  }

  public void setPriorities(Map<String, Integer> priorityMap) {
    this.priorityMap = priorityMap;
  }
}
