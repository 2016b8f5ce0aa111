/* Stand-in for ConvenientBanner's item click listener (com.bigkoo.convenientbanner.c.b): gets the data position. */
package com.bigkoo.convenientbanner.c;

public interface b {
    void a(int position);
}
