/*
 * Declares save, list-by-category and delete-by-id operations for CancelCode entities.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.entities.CancelCode;

import java.util.List;

public interface UtilityService {
    void saveCancelCode(CancelCode cancelCode);

    List<CancelCode> getCancelCode(String category);

    void deleteCancelCode(Long id);
}
