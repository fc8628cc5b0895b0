package com.raldarel.supplier.payload.request.selectinit;

import com.raldarel.supplier.payload.request.onsearch.Fulfillment;

/**
 * The fulfillment of an init order: the selected one's id, type and stops, with delivery tags.
 */
public class InitFulfilment extends Fulfillment {
}
