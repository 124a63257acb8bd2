package com.torlanix.product.addshoppingcart
