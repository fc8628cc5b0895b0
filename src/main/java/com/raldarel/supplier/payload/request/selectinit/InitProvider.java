package com.raldarel.supplier.payload.request.selectinit;

/**
 * The provider of an init order, shaped as the selected one.
 */
public class InitProvider extends SelectProvider {
}
