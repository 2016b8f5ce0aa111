/*
 * Handles the promotion fetch result. It parses the JSON into BannerDao, stores the data on the
 * fragment and builds one image URL per item into bannerTitles. It then configures the banner with
 * a view factory, dot indicators and a click listener, and starts auto-scrolling. A reply whose
 * success is false changes nothing.
 */
package com.rentano.mskl.fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.rentano.mskl.R;
import com.rentano.mskl.domain.BannerDao;
import com.rentano.mskl.api.PromotionFetcher;

import java.util.ArrayList;

class BannerCallback implements PromotionFetcher.ResultListener{

    final HomeFragment owner;

    BannerCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        // 解析
        BannerDao bannerDao =new Gson().fromJson(result,BannerDao.class);
        if(bannerDao.success) {
            owner.bannerData = bannerDao.data;
            // The title list is reused when present and rebuilt from this reply, so its entries
            // line up by index with bannerData, which the page click listener relies on.
            if (owner.bannerTitles != null) owner.bannerTitles.clear();
            else owner.bannerTitles = new ArrayList<>();

            for (int i = 0; i < bannerDao.data.size(); i++) {
                owner.bannerTitles.add("http://203.0.113.10/img" + owner.bannerData.get(i).bannerUrl);
            }

            owner.banner.setPages(new BannerViewFactory(this),owner.bannerTitles)
                    //设置两个点图片作为翻页指示器，不设置则没有指示器
                    .setPageIndicator(new int[]{R.drawable.point_other, R.drawable.point_current})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    //设置点击监听事件
                    .setOnItemClickListener(new BannerPageClickListener(this));
            // Pages advance every 5000 ms, that is, every five seconds.
            owner.banner.startTurning(5000L);
        }
    }
}
