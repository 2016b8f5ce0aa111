/* Stand-in for ConvenientBanner's holder creator (com.bigkoo.convenientbanner.holder), which no registry serves. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
