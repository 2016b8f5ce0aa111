/*
 * Handles the account reply for MyAccountActivity. It parses the reply with Gson and, only when it
 * reports success, stores and shows the available amount. It then uses the bank card and ID card
 * statuses to choose which layout is visible and which click listener the action button gets. Each
 * listener it installs receives this handler and reaches the activity through its activity field.
 * An unsuccessful reply changes nothing on screen.
 */
package com.rentano.mskl.activity;

import android.view.View;

import com.google.gson.Gson;
import com.rentano.mskl.api.AccountRequester;
import com.rentano.mskl.domain.AccountDao;

class AccountHandler implements AccountRequester.AccountListener {

    final MyAccountActivity activity;

    AccountHandler(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        Gson gson = new Gson();
        AccountDao dao = gson.fromJson(response, AccountDao.class);
        if (dao.success) {
            activity.availableAmount = dao.data.avalaibleAmount;
            activity.amountText.setText(activity.availableAmount + "元");
            // Both statuses 2 give the verified layout and the card check screen. Both 1 give the
            // reviewing screen. Any other pair, for example bank card 2 with ID card 1, falls
            // through to the bank card entry screen.
            if (dao.data.bankcardStatus == 2 && dao.data.idCardStatus == 2) {
                activity.unverifiedLayout.setVisibility(View.GONE);
                activity.verifiedLayout.setVisibility(View.VISIBLE);
                activity.actionButton.setOnClickListener(new BankCardCheckClickListener(this));
            } else if (dao.data.bankcardStatus == 1 && dao.data.idCardStatus == 1) {
                activity.unverifiedLayout.setVisibility(View.VISIBLE);
                activity.verifiedLayout.setVisibility(View.GONE);
                activity.actionButton.setOnClickListener(new ReviewingClickListener(this));
            } else {
                activity.unverifiedLayout.setVisibility(View.VISIBLE);
                activity.verifiedLayout.setVisibility(View.GONE);
                activity.actionButton.setOnClickListener(new BankCardClickListener(this));
            }
            // The trade password flag switches its two layouts on its own, whatever the
            // verification branch chose.
            if (dao.data.hasTradePwd) {
                activity.hasPwdLayout.setVisibility(View.VISIBLE);
                activity.noPwdLayout.setVisibility(View.GONE);
            } else {
                activity.hasPwdLayout.setVisibility(View.GONE);
                activity.noPwdLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
