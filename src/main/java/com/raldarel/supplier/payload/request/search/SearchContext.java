package com.raldarel.supplier.payload.request.search;

import com.raldarel.supplier.payload.request.onsearch.Context;

/**
 * The context of a search, which names no seller yet.
 */
public class SearchContext extends Context {
}
