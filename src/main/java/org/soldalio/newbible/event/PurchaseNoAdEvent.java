package org.soldalio.newbible.event;

/**
 * Carries the id of the "no ads" product the user wants to buy.
 */
public class PurchaseNoAdEvent {
    private String productId;

    public PurchaseNoAdEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
