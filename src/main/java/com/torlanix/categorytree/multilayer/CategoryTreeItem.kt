package com.torlanix.categorytree.multilayer

/** One category of a category tree, by id and name. */
data class CategoryTreeItem(val categoryId: Int, val title: String)
