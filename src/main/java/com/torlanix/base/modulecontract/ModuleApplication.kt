package com.torlanix.base.modulecontract

/** A feature module's contract; the Application registers each implementation in [ModuleProvider]. */
interface ModuleApplication
