/*
 * onSubscribe and onComplete do nothing, so the Disposable is dropped and the subscription cannot
 * be cancelled through this observer; subclasses implement only the two abstract callbacks.
 */
package com.melrozo.muz.frame.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each answer to onBaseNext and each failure to onBaseError.
 */
public abstract class BaseObserver implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        onBaseNext(o);
    }

    @Override
    public void onError(Throwable e) {
        onBaseError(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onBaseNext(Object data);

    public abstract void onBaseError(Throwable e);
}
