package com.raldarel.supplier.payload.request.selectinit;

/**
 * An init order line carries the same fields as the selected line it is built from.
 */
public class InitItem extends SelectItem {
}
