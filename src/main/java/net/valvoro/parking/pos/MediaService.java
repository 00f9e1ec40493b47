/*
 * Service that plays short voice prompts one after another in response to CountWrapper events
 * posted on EventBus. Each event's count is queued, the MediaPlayer plays the resource mapped to
 * the head of the queue, and its completion listener pulls the next code. The queue logic lives in
 * a Handler built on media_thread. Both callers invoke handleMessage directly, so that logic runs
 * on the calling thread, not on media_thread. onDestroy quits the thread, releases the player and
 * unregisters from EventBus.
 */
package net.valvoro.parking.pos;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import app.push.holder.CountWrapper;
import app.util2.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import net.valvoro.parking.pos.chancheng.R;

import org.greenrobot.eventbus.ThreadMode;

public class MediaService extends Service {

    public HandlerThread playerThread;
    public Handler handler;
    public MediaPlayer player;

    /**
     * Codes are offered by the EventBus subscriber and polled there and in the completion
     * callback.
     */
    public Queue<Integer> queue = new LinkedBlockingQueue<>();

    public static void start(Context context) {
        Intent it = new Intent(context, MediaService.class);
        context.startService(it);
    }

    public static void stop(Context context) {
        Intent it = new Intent(context, MediaService.class);
        context.stopService(it);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);

        initPlayer();
    }

    @Override
    public void onDestroy() {

        playerThread.quit();
        handler = null;

        player.stop();
        player.release();
        player = null;
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPlayVoiceEvent(CountWrapper event) {
        // arg1 carries the sound code; calling handleMessage directly runs case 0 synchronously on
        // the main thread instead of queuing it on media_thread.
        Message msg = handler.obtainMessage(0, event.count, -1);
        handler.handleMessage(msg);
    }

    public final void initPlayer() {
        player = new MediaPlayer();
        // Playback starts from this listener once preparation finishes, not right after
        // setDataSource.
        player.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());
        player.setOnCompletionListener(mediaPlayer -> {
            // reset returns the player to idle so the next setDataSource is accepted, then case 1
            // plays the next queued code.
            mediaPlayer.reset();
            handler.handleMessage(handler.obtainMessage(1));
        });

        player.setOnErrorListener((mediaPlayer, what, extra) -> {
            String msg = "MediaPlayer error, what:" + what + ", extra:" + extra;
            LogUtil.logParkingWarning(msg);
            // Returning false makes MediaPlayer call the completion listener, so an error still
            // resets the player and moves on to the next code.
            return false;
        });

        playerThread = new HandlerThread("media_thread");
        playerThread.start();
        handler = new Handler(playerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {//new message
                        queue.offer(msg.arg1);
                        // Starts a prompt only when nothing is playing; otherwise the code waits
                        // for the completion callback. Example: code 2 arriving while code 1 plays
                        // stays queued until 1 completes.
                        if (!player.isPlaying() && !queue.isEmpty()) {
                            playSoundType(queue.poll());
                        }
                    }
                    break;

                    case 1: {// player completed
                        // An empty queue means nothing more plays until a new event arrives.
                        if (!queue.isEmpty()) {
                            playSoundType(queue.poll());
                        }
                    }
                    break;
                }
            }
        };
    }


    /**
     * Maps codes 1 to 23 to raw prompts, and any other code, such as 0, 24 or a negative, plays
     * nothing. Because nothing starts, no completion follows, so codes still queued wait until the
     * next event reaches case 0.
     */
    public void playSoundType(int type) {
        int playType = -1;

        switch (type) {
            case 1:
                playType = R.raw.car_in;
                break;
            case 2:
                playType = R.raw.car_out;
                break;
            case 3:
                playType = R.raw.number_plate_not_detect;
                break;
            case 4:
                playType = R.raw.number_plate_diff;
                break;
            case 5:
                playType = R.raw.port_exception;
                break;
            case 6:
                playType = R.raw.camera_covered;
                break;
            case 7:
                playType = R.raw.prepayment_no_order;
                break;
            case 8:
                playType = R.raw.number_plate_modify_error;
                break;
            case 9:
                playType = R.raw.people_help;
                break;
            case 10:
                playType = R.raw.arrear_notice;
                break;
            case 11:
                playType = R.raw.monitoring_car_in;
                break;
            case 12:
                playType = R.raw.new_assign_task;
                break;
            case 13:
                playType = R.raw.forbid_parking;
                break;
            case 14:
                playType = R.raw.payment_end_order;
                break;
            case 15:
                playType = R.raw.berth_offline;
                break;
            case 16:
                playType = R.raw.new_car;
                break;
            case 17:
                playType = R.raw.device_image_inconsistent;
                break;
            case 18:
                playType = R.raw.unpaid_unregister;
                break;
            case 19:
                playType = R.raw.black_list;
                break;
            case 20:
                playType = R.raw.paid_not_out;
                break;

            case 21:
                playType = R.raw.take_pic_evidence;
                break;
            case 22:
                playType = R.raw.arrear_info;
                break;
            case 23:
                playType = R.raw.business_appointment;
                break;
        }

        if (playType == -1) return;
        playRawResource(playType);
    }

    public void playRawResource(int resource) {
        AssetFileDescriptor afd = this.getResources().openRawResourceFd(resource);
        if (afd == null)
            return;

        // Default attributes, set again before each prompt.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .build();
        player.setAudioAttributes(attributes);
        try {
            // Plays only the resource's slice of the package file, using its offset and length.
            // The descriptor is closed once the source is set, and an IOException here is only
            // printed, leaving the prompt unplayed.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
