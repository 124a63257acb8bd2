package com.torlanix.graphql

/**
 * A GraphQL operation as the app sends it: its name, its variables and the class its `data` is read
 * into. The server dispatches on [operationName] (the class name without "Query").
 */
abstract class Query<D : Any>(@Transient val dataType: Class<D>) {
    open val operationName: String
        get() = javaClass.simpleName.removeSuffix("Query")

    abstract fun variables(): Map<String, Any?>

    /** The operation's document: its name and variables (the server reads the name, not the selection). */
    open fun document(): String = "query $operationName(" +
        variables().keys.joinToString(", ") { "\$$it: ${typeOf(variables()[it])}" } + ")"

    private fun typeOf(value: Any?): String = when (value) {
        is Int, is Long -> "Int"
        is Boolean -> "Boolean"
        is Double, is Float -> "Float"
        else -> "String"
    }
}
