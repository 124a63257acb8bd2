package com.torlanix.base.dagger

import dagger.Component
import javax.inject.Singleton

/** The app-wide Dagger component that each module's component depends on (ModuleProvider.baseComponent()). */
@Singleton
@Component
interface BaseComponent
