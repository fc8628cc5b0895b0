package com.raldarel.supplier.payload.request.confirm;

import com.raldarel.supplier.payload.request.selectinit.SelectItem;

/**
 * A confirmed order line, shaped as the selected one.
 */
public class ConfirmItem extends SelectItem {
}
