package com.raldarel.supplier.user.reqres;

import java.util.List;

import lombok.Data;

/**
 * What changed on one cart line when it was compared with the catalog.
 */
@Data
public class CartItemCompareDifferenceResponse {
    private String itemId;
    private List<ItemDetails> details;

    @Data
    public static class ItemDetails {
        private String name;
        private String previousValue;
        private String currentValue;
    }
}
