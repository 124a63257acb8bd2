package com.torlanix.core.model.category

/** The sort order of search results that only search has. */
enum class SearchOrderByEnum(val orderType: String) {
    Relativity("Relativity"),
}
