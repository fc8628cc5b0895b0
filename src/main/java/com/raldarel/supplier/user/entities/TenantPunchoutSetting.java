/*
 * JPA entity for table tenant_punchout_setting, holding one tenant's sender identity, shared
 * secret and three post URLs behind plain getters and setters. Lookups by tenant go through
 * TenantPunchoutSettingRepository.findByTenantId, which returns a single entity, so more than one
 * row with the same tenantId makes that lookup throw.
 */
package com.raldarel.supplier.user.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "tenant_punchout_setting")
public class TenantPunchoutSetting {
    /**
     * No generation strategy is declared, so callers must assign the id before the entity is
     * persisted.
     */
    @Id
    private String id;
    /**
     * Stored as a plain string column rather than a relation, so nothing here checks that the
     * tenant exists.
     */
    private String tenantId;
    private String senderIdentity;
    private String sharedSecret;
    private String postUrlTest;
    private String postUrl;
    private String postApprovalUrl;

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSenderIdentity() {
        return senderIdentity;
    }

    public String getSharedSecret() {
        return sharedSecret;
    }

    public String getPostUrlTest() {
        return postUrlTest;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getPostApprovalUrl() {
        return postApprovalUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSenderIdentity(String senderIdentity) {
        this.senderIdentity = senderIdentity;
    }

    public void setSharedSecret(String sharedSecret) {
        this.sharedSecret = sharedSecret;
    }

    public void setPostUrlTest(String postUrlTest) {
        this.postUrlTest = postUrlTest;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setPostApprovalUrl(String postApprovalUrl) {
        this.postApprovalUrl = postApprovalUrl;
    }
}
