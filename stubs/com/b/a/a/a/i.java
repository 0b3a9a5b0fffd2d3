// Stand-in for the billing library's purchase details (no billing service here): the product id.
package com.b.a.a.a;

public class i {
    private final String productId;

    i(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "purchase of " + productId;
    }
}
