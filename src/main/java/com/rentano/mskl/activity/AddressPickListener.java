/*
 * Takes the province, city and county chosen in the picker and writes them into PersonalActivity's
 * location view, joined with no separator between them.
 */
package com.rentano.mskl.activity;

import cn.qqtheme.framework.picker.AddressPicker;

class AddressPickListener implements AddressPicker.OnAddressPickListener {

    final PersonalActivity activity;

    AddressPickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressPicked(String province, String city, String county) {
        activity.locationView.setText(province + city + county);
    }
}
