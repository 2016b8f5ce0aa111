/*
 * Receives the province, city and county chosen in an address picker and writes them, joined with
 * no separator, into the activity's address text field.
 */
package com.rentano.mskl.activity;

import cn.qqtheme.framework.picker.AddressPicker;

class AddBankCardAddressPickListener implements AddressPicker.OnAddressPickListener {

    final AddBankCardActivity activity;

    AddBankCardAddressPickListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressPicked(String province, String city, String county) {
        activity.addressText.setText(province + city + county);
    }
}
