/*
 * The value wrapper used for a search; nothing is added to HeaderRequest.
 */
package com.raldarel.supplier.payload.request.search;

import com.raldarel.supplier.payload.request.selectinit.HeaderRequest;

public class SearchHeader extends HeaderRequest {
}
