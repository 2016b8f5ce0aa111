/*
 * When the promotion info reply succeeds, shows the promotion count and maximum as "count/max" on
 * PromotionInfoActivity; for example, 3 and 10 become "3/10". A failed reply leaves the text
 * unchanged.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.api.PromotionInfoRequester;
import com.rentano.mskl.domain.PromotionInfoDao;

class PromotionCountHandler implements PromotionInfoRequester.PromotionInfoListener {

    final PromotionInfoActivity activity;

    PromotionCountHandler(PromotionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        Gson gson = new Gson();
        PromotionInfoDao dao = gson.fromJson(response, PromotionInfoDao.class);
        if (dao.success) {
            activity.numberText.setText(dao.data.promotionCount + "/" + dao.data.promotionMaxNum);
        }
    }
}
