/*
 * Keeps the screen on while the screen-stay setting or a caller asks for it. It uses a full wake
 * lock that also wakes the device and keeps the screen on briefly after release. Every acquire
 * restarts a two-minute timer whose expiry calls release, so the lock ends two minutes after the
 * latest acquire. init must set the context before start or updateState, because acquire uses it
 * to reach the power service. Fields are touched from the caller's thread and the timer thread, so
 * the methods are synchronized.
 */
package org.soldalio.newbible.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.soldalio.newbible.util.Settings;

public class PowerManagerService {

    private static final String TAG = PowerManagerService.class.getName();
    private Context mContext;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private Timer mTimer;

    private PowerManagerService() {
    }

    public static PowerManagerService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context){
        mContext = context;
    }

    public synchronized void start(){
        // Posts to the calling thread's looper, so the setting is read after the current message
        // finishes; the calling thread needs a looper.
        new Handler().post(() -> {
            if (Settings.getInstance().isSettingsScreenStay()) {
                acquire();
            }
        });
    }

    public synchronized void updateState(boolean forceStay) {
        if (forceStay) {
            acquire();
        } else {
            release();
        }
    }

    @SuppressLint("WrongConstant")
    private synchronized void acquire(){

        // An existing lock is kept rather than acquired again, but the timer below still restarts.
        if (mWakeLock == null) {
            mPowerManager =(PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                    TAG);
            mWakeLock.acquire();
        }

        startTimer();
    }

    private synchronized void release(){
        stopTimer();
        // Exceptions from release are logged and do not stop the references being cleared, so the
        // next acquire builds a new lock.
        if (mContext != null && mWakeLock != null) {
            try {
                mWakeLock.release();
            }catch (Exception e){
                Log.e(e.getMessage(),e.getMessage(),e);
            }
            mPowerManager = null;
            mWakeLock = null;
        }
        else {
            mPowerManager = null;
        }

    }

    // Releases the wake lock on the second tick, two minutes after acquiring
    private synchronized void startTimer(){
        // Cancelling first keeps at most one timer running.
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            // Each task keeps its own flag, so a tick of an earlier timer cannot change it.
            private boolean firstExecute = true;

            @Override
            public void run() {
                if (firstExecute) {
                    firstExecute = false;
                    return;
                }
                // release cancels this timer from inside its own task, which ends the schedule.
                PowerManagerService.this.release();

            }
        }, 0, 2 * DateUtils.MINUTE_IN_MILLIS);
    }

    private synchronized void stopTimer(){
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    private static class SingletonHelper {
        private static final PowerManagerService INSTANCE = new PowerManagerService();
    }
}
