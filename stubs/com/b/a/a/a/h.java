// Stand-in for the billing library's product details (no billing service here): title and price.
package com.b.a.a.a;

public class h {
    /** Title. */
    public final String c;
    /** Price, as text. */
    public final String o;

    h(String title, String price) {
        this.c = title;
        this.o = price;
    }
}
