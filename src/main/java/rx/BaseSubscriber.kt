package rx

import io.reactivex.subscribers.DisposableSubscriber

/** A subscriber that overrides onNext only; errors are logged and completion does nothing. */
abstract class BaseSubscriber<T> : DisposableSubscriber<T>() {
    override fun onError(t: Throwable) {
        System.err.println("[${javaClass.simpleName}] ${t.message}")
    }

    override fun onComplete() {}
}
