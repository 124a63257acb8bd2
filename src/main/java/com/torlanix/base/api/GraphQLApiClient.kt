package com.torlanix.base.api

import com.torlanix.graphql.GraphQLResponse
import com.torlanix.graphql.GraphQLTransport
import com.torlanix.graphql.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** GraphQL for coroutines: the query runs on the IO dispatcher. */
object GraphQLApiClient {
    lateinit var transport: GraphQLTransport

    suspend fun <D : Any> query(query: Query<D>): GraphQLResponse<D> =
        withContext(Dispatchers.IO) { transport.execute(query) }
}
