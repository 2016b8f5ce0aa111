/* Stand-in for ConvenientBanner's holder creator (com.bigkoo.convenientbanner.b.a), which no registry serves. */
package com.bigkoo.convenientbanner.b;

public interface a<H> {
    H a();
}
