/*
 * Downloads an image from a URL and decodes it into a Bitmap, offered as an RxJava Observable that
 * emits the single result when subscribed. The network call blocks whichever thread subscribes,
 * and failures are logged and passed to onError.
 */
package org.soldalio.newbible.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SimpleImageLoader {

    private SimpleImageLoader() {
    }

    public static Observable<Bitmap> loadObservable(String url) {
        return Observable.create(emitter -> {
            try {
                emitter.onNext(load(url));
            } catch (Exception e) {
                emitter.onError(e);
                Log.e(e.getMessage(), e.getMessage(), e);
            }
            emitter.onComplete();
        });
    }

    /**
     * try-with-resources closes the connection's input stream even when decoding throws.
     */
    private static Bitmap load(String src) throws IOException {
        URL url = new URL(src);
        try (InputStream in = url.openConnection().getInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
