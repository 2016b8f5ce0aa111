/*
 * Fills the withdraw screen's bank name from a bank card info reply. A failed reply shows the
 * reply's message in a toast instead.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.domain.BankCardInfoDao;
import com.rentano.mskl.api.BankCardFetcher;
import com.rentano.mskl.util.ToastUtils;

class WithdrawBankCardCallback implements BankCardFetcher.ResultListener {

    final WithdrawActivity activity;

    WithdrawBankCardCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        BankCardInfoDao dao = new Gson().fromJson(response, BankCardInfoDao.class);
        if (dao.success) {
            // Only the first card's bank name is used. A successful reply with an empty data list
            // throws IndexOutOfBoundsException here.
            activity.bankNameText.setText(dao.data.get(0).bankName);
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), dao.message);
        }
    }
}
