/*
 * A thin service over CancelCodeRepository that saves, lists and deletes cancel codes, listing
 * either one category or all of them.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.entities.CancelCode;
import com.raldarel.supplier.repository.CancelCodeRepository;
import com.raldarel.supplier.service.buyer.UtilityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UtilityServiceImpl implements UtilityService {

    @Autowired
    private CancelCodeRepository repository;

    @Override
    public void saveCancelCode(CancelCode cancelCode) {
        repository.save(cancelCode);
    }

    @Override
    public List<CancelCode> getCancelCode(String category) {
        // A null category returns every cancel code; any other value is passed to findByCategory.
        return category != null ? repository.findByCategory(category) : repository.findAll();
    }

    @Override
    public void deleteCancelCode(Long id) {
        repository.deleteById(id);
    }
}
