/*
 * Turns a NumberPicker's value changes into an RxJava stream: each subscription builds a Listener,
 * passes it to the observer as the Disposable, then sets it on the picker, and the Listener pushes
 * every new value until it is disposed.
 */
package org.soldalio.newbible.view.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import com.jakewharton.rxbinding2.internal.Preconditions;

import org.soldalio.newbible.view.NumberPicker;

/**
 * Emits the new value of a NumberPicker each time the user changes it. One subscriber at a time:
 * subscribing replaces the picker's value-change listener, disposing clears it.
 */
final class NumberPickerObservable extends Observable<Integer> {

    private final NumberPicker view;

    NumberPickerObservable(NumberPicker view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Integer> observer) {
        // When called off the main thread, RxBinding's check has already sent the observer an
        // error, so no listener is set.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        // onSubscribe comes before the listener is set so the observer holds its Disposable before
        // any value can arrive.
        observer.onSubscribe(listener);
        view.setOnValueChangedListener(listener);
    }

    static final class Listener extends MainThreadDisposable implements android.widget.NumberPicker.OnValueChangeListener {
        private final NumberPicker view;
        private final Observer<? super Integer> observer;

        Listener(NumberPicker view, Observer<? super Integer> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
            // MainThreadDisposable may clear the listener after dispose returns, so callbacks in
            // between are dropped here.
            if (!isDisposed()) {
                observer.onNext(newVal);
            }
        }

        @Override
        protected void onDispose() {
            view.setOnValueChangedListener(null);
        }
    }
}
