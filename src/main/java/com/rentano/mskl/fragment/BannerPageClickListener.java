/*
 * Maps a tapped banner page to its promotion: the position indexes bannerData, reached through the
 * callback's owner, and that item's id goes to openPromotion.
 */
package com.rentano.mskl.fragment;


class BannerPageClickListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener{
    final BannerCallback owner;

    BannerPageClickListener(BannerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        int promotionId =owner.owner.bannerData.get(position).id;
        owner.owner.openPromotion(promotionId);
    }
}
