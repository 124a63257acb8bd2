package cdn

import com.torlanix.graphql.GraphQLResponse
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Prepares a CDN query: only the first answer counts. */
object CdnQueryPreparer {
    fun <D : Any> prepare(query: Flowable<GraphQLResponse<D>>): Flowable<GraphQLResponse<D>> = query.take(1)
}

/** A CDN query runs on io and answers on the main thread. */
object CdnQueryScheduler {
    fun <T : Any> schedule(query: Flowable<T>): Flowable<T> =
        query.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
