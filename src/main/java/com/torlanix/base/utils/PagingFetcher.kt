package com.torlanix.base.utils

/** One page request: where it starts, how many it asks for, and the total the server reports. */
class PagingInfo(val offset: Int, val limit: Int, var totalCount: Int = 0)

/** Fetches page after page of [pageSize] until the server's total is reached or a page comes back empty. */
class PagingFetcher<T>(private val pageSize: Int) {
    suspend fun fetch(block: suspend (page: Int, pagingInfo: PagingInfo) -> List<T>): List<T> {
        val all = mutableListOf<T>()
        var page = 0
        while (true) {
            val info = PagingInfo(page * pageSize, pageSize)
            val items = block(page, info)
            all.addAll(items)
            page++
            if (items.isEmpty() || info.offset + items.size >= info.totalCount) return all
        }
    }
}
