package com.torlanix.base.router.args.brands

import android.os.Bundle
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs

// Args of a route whose screen lies outside the first commit; no caller gives it any value yet.
class BrandSalePageArg : RouteDeclareArgs { fun toBundle() = Bundle() }
