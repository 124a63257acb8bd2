package com.torlanix.core.model.web.jsievent

/** Marks a class as the data of an event that web pages post to the app through the JavaScript interface. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsiEvent(val eventName: String, val method: JsiMethod)
