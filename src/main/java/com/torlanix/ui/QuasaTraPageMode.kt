package com.torlanix.ui

/** Which design-cloud page a product list is on: the home (main) page or another (site) page. */
sealed class QuasaTraPageMode

class QuasaTraMainPageMode : QuasaTraPageMode()

class QuasaTraSitePageMode : QuasaTraPageMode()
