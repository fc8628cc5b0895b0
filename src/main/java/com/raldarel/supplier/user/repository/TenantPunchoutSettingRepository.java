/*
 * Spring Data repository for tenant punchout settings; findByTenantId returns null when none match
 * and throws when several share the tenant id.
 */
package com.raldarel.supplier.user.repository;

import com.raldarel.supplier.user.entities.TenantPunchoutSetting;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TenantPunchoutSettingRepository extends JpaRepository<TenantPunchoutSetting, String> {
    TenantPunchoutSetting findByTenantId(String tenantId);
}
