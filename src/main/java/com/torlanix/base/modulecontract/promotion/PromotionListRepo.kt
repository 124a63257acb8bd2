package com.torlanix.base.modulecontract.promotion

/** The promotion list's data, as the promotion module hands it out ([PromotionApplication.getPromotionListRepo]). */
interface PromotionListRepo
