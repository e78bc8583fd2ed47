package org.soldalio.newbible.sound;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by SoundHelper when reading aloud begins, so the process runs a service while the
 * reading goes on. Stopping it (MainActivity does so when it is destroyed) ends the reading.
 */
public class SoundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        SoundHelper.getInstance().pause();
        super.onDestroy();
    }
}
