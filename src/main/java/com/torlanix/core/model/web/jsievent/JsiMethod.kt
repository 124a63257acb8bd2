package com.torlanix.core.model.web.jsievent

/** The JavaScript-interface method a web event arrives through. */
enum class JsiMethod {
    Tracking,
}
