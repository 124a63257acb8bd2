// Stand-in for the design-cloud SDK's page meta (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.morpheus.model.aggregate

data class PageMeta(val title: String? = null, val description: String? = null, val ogUrl: String? = null)
