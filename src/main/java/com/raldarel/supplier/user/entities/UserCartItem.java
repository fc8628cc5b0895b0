/*
 * JPA entity for table user_cart_item: one line of a user's cart, with catalogue details, quantity
 * and price parts. Lines are grouped by the plain string keys cartId and prNumber, and
 * UserCartItemRepository filters on those keys together with the owning user. Every field is a
 * nullable wrapper or string with a plain getter and setter, so the class enforces no consistency
 * between its values.
 */
package com.raldarel.supplier.user.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

@Entity
@Table(name = "user_cart_item")
public class UserCartItem {
    /**
     * No generation strategy is declared, so the id must be set by the caller before saving.
     */
    @Id
    private String id;

    /**
     * Loaded lazily, so getUser can return an uninitialised proxy; reading its fields after the
     * persistence context closes can raise a LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", referencedColumnName = "id")
    private Users user;

    private String itemId;
    /**
     * The cart and purchase-request links are stored as bare strings, not foreign-key relations,
     * so matching them to other records relies on callers using the same values.
     */
    private String cartId;
    private String prNumber;
    private String domain;
    private String image;
    private String title;
    private String itemName;
    private String description;
    /**
     * Money values are Double, so sums of these fields are subject to binary floating-point
     * rounding, and any of them may be null.
     */
    private Double price;
    /**
     * Nothing in this class compares quantity with availableQuantity, so a line can hold more than
     * the recorded stock.
     */
    private Long quantity;

    private String currency;
    /**
     * Kept as free text, so no date format or range is validated here.
     */
    private String deliveryDate;
    private Double tax;
    private Double discount;
    private Double convenienceFee;
    private Double deliveryCharge;
    private Double packingFee;
    /**
     * Stored as given; no code here computes it from price, quantity, tax, discount or the fee
     * fields, so it can drift from them if only some are updated.
     */
    private Double itemTotalPrice;

    private String providerName;
    private Long availableQuantity;

    public String getId() {
        return id;
    }

    public Users getUser() {
        return user;
    }

    public String getItemId() {
        return itemId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getPrNumber() {
        return prNumber;
    }

    public String getDomain() {
        return domain;
    }


    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDescription() {
        return description;
    }

    public Double getPrice() {
        return price;
    }

    public Long getQuantity() {
        return quantity;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public Double getTax() {
        return tax;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getConvenienceFee() {
        return convenienceFee;
    }

    public Double getDeliveryCharge() {
        return deliveryCharge;
    }

    public Double getPackingFee() {
        return packingFee;
    }

    public Double getItemTotalPrice() {
        return itemTotalPrice;
    }

    public String getProviderName() {
        return providerName;
    }

    public Long getAvailableQuantity() {
        return availableQuantity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser(Users user) {
        this.user = user;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setPrNumber(String prNumber) {
        this.prNumber = prNumber;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setConvenienceFee(Double convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public void setDeliveryCharge(Double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setPackingFee(Double packingFee) {
        this.packingFee = packingFee;
    }

    public void setItemTotalPrice(Double itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setAvailableQuantity(Long availableQuantity) {
        this.availableQuantity = availableQuantity;
    }
}
