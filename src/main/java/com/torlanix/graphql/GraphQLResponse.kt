package com.torlanix.graphql

/** A GraphQL answer: `data` read into the query's data class, and the server's errors, if any. */
data class GraphQLResponse<D>(
    val data: D?,
    val errors: List<Error>?,
) {
    data class Error(val message: String?, val extensions: Map<String, Any?>?)

    fun hasErrors(): Boolean = !errors.isNullOrEmpty()
}

/** The server answered with errors and no data. */
class GraphQLException(val errors: List<GraphQLResponse.Error>) :
    RuntimeException(errors.joinToString("; ") { it.message.orEmpty() })
