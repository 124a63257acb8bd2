package com.torlanix.graphql

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Posts a query to the GraphQL endpoint as {"operationName","query","variables"} and reads the
 * answer's `data` into the query's data class. An HTTP error throws [HttpException]; an answer with
 * errors and no data throws [GraphQLException].
 */
class GraphQLTransport(private val client: OkHttpClient, private val url: String, private val gson: Gson = Gson()) {

    fun <D : Any> execute(query: Query<D>): GraphQLResponse<D> {
        val body = gson.toJson(
            mapOf("operationName" to query.operationName, "query" to query.document(), "variables" to query.variables()),
        )
        val request = Request.Builder().url(url).post(body.toRequestBody(JSON)).build()
        client.newCall(request).execute().use { raw ->
            val text = raw.body?.string().orEmpty()
            if (!raw.isSuccessful) {
                throw HttpException(Response.error<Any>(text.toResponseBody(JSON), raw))
            }
            val type = TypeToken.getParameterized(GraphQLResponse::class.java, query.dataType).type
            val response: GraphQLResponse<D> = gson.fromJson(text, type)
            if (response.data == null && response.hasErrors()) throw GraphQLException(response.errors!!)
            return response
        }
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
