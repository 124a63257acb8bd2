package com.torlanix.data.model.layout

/** A CMS block's link target. */
data class LayoutTemplateData(val targetInfo: TargetInfo)

data class TargetInfo(val targetId: String, val targetType: Int?)
