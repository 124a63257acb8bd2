package com.torlanix.base.retrofit;

import io.reactivex.subscribers.DisposableSubscriber;

/** A subscriber whose callers override onNext only: errors are printed and completion does nothing. */
public abstract class NySubscriber<T> extends DisposableSubscriber<T> {
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
