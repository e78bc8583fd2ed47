/*
 * A static factory that wraps the app's own NumberPicker in an RxJava Observable of Integer
 * values. The private constructor keeps the class from being instantiated.
 */
package org.soldalio.newbible.view.observable;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

import org.soldalio.newbible.view.NumberPicker;

public final class RxCustomView {
    private RxCustomView() {
    }

    /**
     * CheckResult lets lint flag a call whose returned observable is ignored.
     */
    @CheckResult
    @NonNull
    public static Observable<Integer> numberPickerChanged(@NonNull NumberPicker view) {
        // A null view is rejected here, before any observable is built around it.
        Preconditions.checkNotNull(view, "view == null");
        return new NumberPickerObservable(view);
    }

}
