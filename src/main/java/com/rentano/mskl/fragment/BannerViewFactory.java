/*
 * Supplies the banner with a new NetworkImageHolderView for each page it creates; createHolder
 * does not use the held callback.
 */
package com.rentano.mskl.fragment;

import com.rentano.mskl.view.NetworkImageHolderView;

class BannerViewFactory implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {

    final BannerCallback owner;

    BannerViewFactory(BannerCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object createHolder() {
        return new NetworkImageHolderView();
    }
}
