/*
 * Holds one flattened catalog search result. It records where the item is offered (domain,
 * sub-domain, country and location codes) and the item's identity, text, price, provider, quantity
 * and image. Two loosely typed Object fields carry category ids and payment fulfillment. Callers
 * fill it through the setters and read it through the getters, and nothing is validated, so any
 * field may be null. equals, hashCode and toString each walk all fourteen fields to give value
 * semantics, and canEqual keeps equality symmetric across subclasses.
 */
package com.raldarel.supplier.payload.request;

public class CatalogSummarySearchResponseData {

    private String domain;
    private String subDomain;
    private String countryCode;
    private String locationCode;
    private String itemId;
    private String itemName;
    private String itemShortDesc;
    private String itemPriceCurrency;
    /**
     * Boxed, so an absent price is null rather than 0.0. Because equals goes through
     * Double.equals, two NaN prices count as equal while 0.0 and -0.0 do not, and the value is
     * stored with no rounding or scaling.
     */
    private Double itemPriceValue;
    /**
     * Typed as Object, so equals and hashCode delegate to whatever value is stored. A List
     * compares element by element, but a Java array compares and hashes by identity, so two
     * separate arrays holding the same ids make the whole objects unequal.
     */
    private Object itemCategoryIds;
    private String itemProviderName;
    /**
     * Boxed, so null is kept apart from a quantity of 0, and equality uses Long.equals, so only
     * another Long of the same value matches.
     */
    private Long itemQuantity;
    private String itemImage;
    /**
     * Like itemCategoryIds, an Object whose own equals, hashCode and toString decide how this
     * field compares, hashes and prints.
     */
    private Object paymentFulfillment;

    public String getDomain() {
        return domain;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemShortDesc() {
        return itemShortDesc;
    }

    public String getItemPriceCurrency() {
        return itemPriceCurrency;
    }

    public Double getItemPriceValue() {
        return itemPriceValue;
    }

    public Object getItemCategoryIds() {
        return itemCategoryIds;
    }

    public String getItemProviderName() {
        return itemProviderName;
    }

    public Long getItemQuantity() {
        return itemQuantity;
    }

    public String getItemImage() {
        return itemImage;
    }

    public Object getPaymentFulfillment() {
        return paymentFulfillment;
    }

    /**
     * Setters store the given reference as is, with no null check or copy, so a mutable object
     * passed for an Object field stays shared with the caller.
     */
    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public void setSubDomain(final String subDomain) {
        this.subDomain = subDomain;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLocationCode(final String locationCode) {
        this.locationCode = locationCode;
    }

    public void setItemId(final String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(final String itemName) {
        this.itemName = itemName;
    }

    public void setItemShortDesc(final String itemShortDesc) {
        this.itemShortDesc = itemShortDesc;
    }

    public void setItemPriceCurrency(final String itemPriceCurrency) {
        this.itemPriceCurrency = itemPriceCurrency;
    }

    public void setItemPriceValue(final Double itemPriceValue) {
        this.itemPriceValue = itemPriceValue;
    }

    public void setItemCategoryIds(final Object itemCategoryIds) {
        this.itemCategoryIds = itemCategoryIds;
    }

    public void setItemProviderName(final String itemProviderName) {
        this.itemProviderName = itemProviderName;
    }

    public void setItemQuantity(final Long itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setItemImage(final String itemImage) {
        this.itemImage = itemImage;
    }

    public void setPaymentFulfillment(final Object paymentFulfillment) {
        this.paymentFulfillment = paymentFulfillment;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once, and null or any other type fails the instanceof
        // test and returns false.
        if (o == this) return true;
        if (!(o instanceof CatalogSummarySearchResponseData)) return false;
        final CatalogSummarySearchResponseData other = (CatalogSummarySearchResponseData) o;
        // Asks the other side whether it accepts this type. A subclass that overrides canEqual to
        // require its own class rejects a plain instance, so a.equals(b) and b.equals(a) give the
        // same answer.
        if (!other.canEqual(this)) return false;
        final Object this$itemPriceValue = this.getItemPriceValue();
        final Object other$itemPriceValue = other.getItemPriceValue();
        // Every field uses the same null-safe rule: both null is a match, exactly one null is a
        // mismatch, and otherwise the value's own equals decides. The first mismatch returns
        // false.
        if (this$itemPriceValue == null ? other$itemPriceValue != null : !this$itemPriceValue.equals(other$itemPriceValue))
            return false;
        final Object this$itemQuantity = this.getItemQuantity();
        final Object other$itemQuantity = other.getItemQuantity();
        if (this$itemQuantity == null ? other$itemQuantity != null : !this$itemQuantity.equals(other$itemQuantity))
            return false;
        final Object this$domain = this.getDomain();
        final Object other$domain = other.getDomain();
        if (this$domain == null ? other$domain != null : !this$domain.equals(other$domain)) return false;
        final Object this$subDomain = this.getSubDomain();
        final Object other$subDomain = other.getSubDomain();
        if (this$subDomain == null ? other$subDomain != null : !this$subDomain.equals(other$subDomain)) return false;
        final Object this$countryCode = this.getCountryCode();
        final Object other$countryCode = other.getCountryCode();
        if (this$countryCode == null ? other$countryCode != null : !this$countryCode.equals(other$countryCode))
            return false;
        final Object this$locationCode = this.getLocationCode();
        final Object other$locationCode = other.getLocationCode();
        if (this$locationCode == null ? other$locationCode != null : !this$locationCode.equals(other$locationCode))
            return false;
        final Object this$itemId = this.getItemId();
        final Object other$itemId = other.getItemId();
        if (this$itemId == null ? other$itemId != null : !this$itemId.equals(other$itemId)) return false;
        final Object this$itemName = this.getItemName();
        final Object other$itemName = other.getItemName();
        if (this$itemName == null ? other$itemName != null : !this$itemName.equals(other$itemName)) return false;
        final Object this$itemShortDesc = this.getItemShortDesc();
        final Object other$itemShortDesc = other.getItemShortDesc();
        if (this$itemShortDesc == null ? other$itemShortDesc != null : !this$itemShortDesc.equals(other$itemShortDesc))
            return false;
        final Object this$itemPriceCurrency = this.getItemPriceCurrency();
        final Object other$itemPriceCurrency = other.getItemPriceCurrency();
        if (this$itemPriceCurrency == null ? other$itemPriceCurrency != null : !this$itemPriceCurrency.equals(other$itemPriceCurrency))
            return false;
        final Object this$itemCategoryIds = this.getItemCategoryIds();
        final Object other$itemCategoryIds = other.getItemCategoryIds();
        if (this$itemCategoryIds == null ? other$itemCategoryIds != null : !this$itemCategoryIds.equals(other$itemCategoryIds))
            return false;
        final Object this$itemProviderName = this.getItemProviderName();
        final Object other$itemProviderName = other.getItemProviderName();
        if (this$itemProviderName == null ? other$itemProviderName != null : !this$itemProviderName.equals(other$itemProviderName))
            return false;
        final Object this$itemImage = this.getItemImage();
        final Object other$itemImage = other.getItemImage();
        if (this$itemImage == null ? other$itemImage != null : !this$itemImage.equals(other$itemImage)) return false;
        final Object this$paymentFulfillment = this.getPaymentFulfillment();
        final Object other$paymentFulfillment = other.getPaymentFulfillment();
        if (this$paymentFulfillment == null ? other$paymentFulfillment != null : !this$paymentFulfillment.equals(other$paymentFulfillment))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this together with equals and hashCode, or
     * instances of the two classes can compare equal while ignoring the extra fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CatalogSummarySearchResponseData;
    }

    /**
     * Hashes the same fourteen fields that equals compares, so equal objects always get equal
     * hashes. Every field is mutable, so changing one after the object is placed in a HashSet or
     * used as a HashMap key leaves it filed under its old hash, and lookups then miss it.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each step is result = result * 59 + fieldHash, with a null field contributing 43. For
        // example, a null price gives 1*59+43 = 102, and a null quantity then gives 102*59+43 =
        // 6061. Overflow past the int range wraps silently, which does no harm to a hash.
        int result = 1;
        final Object $itemPriceValue = this.getItemPriceValue();
        result = result * PRIME + ($itemPriceValue == null ? 43 : $itemPriceValue.hashCode());
        final Object $itemQuantity = this.getItemQuantity();
        result = result * PRIME + ($itemQuantity == null ? 43 : $itemQuantity.hashCode());
        final Object $domain = this.getDomain();
        result = result * PRIME + ($domain == null ? 43 : $domain.hashCode());
        final Object $subDomain = this.getSubDomain();
        result = result * PRIME + ($subDomain == null ? 43 : $subDomain.hashCode());
        final Object $countryCode = this.getCountryCode();
        result = result * PRIME + ($countryCode == null ? 43 : $countryCode.hashCode());
        final Object $locationCode = this.getLocationCode();
        result = result * PRIME + ($locationCode == null ? 43 : $locationCode.hashCode());
        final Object $itemId = this.getItemId();
        result = result * PRIME + ($itemId == null ? 43 : $itemId.hashCode());
        final Object $itemName = this.getItemName();
        result = result * PRIME + ($itemName == null ? 43 : $itemName.hashCode());
        final Object $itemShortDesc = this.getItemShortDesc();
        result = result * PRIME + ($itemShortDesc == null ? 43 : $itemShortDesc.hashCode());
        final Object $itemPriceCurrency = this.getItemPriceCurrency();
        result = result * PRIME + ($itemPriceCurrency == null ? 43 : $itemPriceCurrency.hashCode());
        final Object $itemCategoryIds = this.getItemCategoryIds();
        result = result * PRIME + ($itemCategoryIds == null ? 43 : $itemCategoryIds.hashCode());
        final Object $itemProviderName = this.getItemProviderName();
        result = result * PRIME + ($itemProviderName == null ? 43 : $itemProviderName.hashCode());
        final Object $itemImage = this.getItemImage();
        result = result * PRIME + ($itemImage == null ? 43 : $itemImage.hashCode());
        final Object $paymentFulfillment = this.getPaymentFulfillment();
        result = result * PRIME + ($paymentFulfillment == null ? 43 : $paymentFulfillment.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, and null fields print as the word null.
        // The two Object fields print through their own toString, so an array shows as a
        // type-and-hash token rather than its contents.
        return "CatalogSummarySearchResponseData(domain=" + this.getDomain() + ", subDomain=" + this.getSubDomain() + ", countryCode=" + this.getCountryCode() + ", locationCode=" + this.getLocationCode() + ", itemId=" + this.getItemId() + ", itemName=" + this.getItemName() + ", itemShortDesc=" + this.getItemShortDesc() + ", itemPriceCurrency=" + this.getItemPriceCurrency() + ", itemPriceValue=" + this.getItemPriceValue() + ", itemCategoryIds=" + this.getItemCategoryIds() + ", itemProviderName=" + this.getItemProviderName() + ", itemQuantity=" + this.getItemQuantity() + ", itemImage=" + this.getItemImage() + ", paymentFulfillment=" + this.getPaymentFulfillment() + ")";
    }
}
