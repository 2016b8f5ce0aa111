/*
 * Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework.picker), which no registry
 * serves: province, city and county wheels over the list it is given (fastjson fills it from
 * assets/city.json); OK gives the three names.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows three NumberPicker wheels in a row for province, city and county, and OK passes the three
 * names now shown to the listener if one is set. The city and county lists come from the current
 * province and city wheels, so turning a higher wheel refills the wheels below it with their first
 * entry chosen. An empty list gives a single blank entry. The names given to setSelectedItem are
 * read only when createWheels builds the wheels.
 */
public class AddressPicker extends PickerDialog {

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    public static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<>();

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<>();

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    private final ArrayList<Province> provinces;
    private String province, city, county;
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setTopLineColor(int lineColor) {
        setLineColor(lineColor);
    }

    public void setSelectedItem(String province, String city, String county) {
        this.province = province;
        this.city = city;
        this.county = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    private static void fill(NumberPicker wheel, List<? extends Area> areas, String selected) {
        String[] names = new String[Math.max(1, areas.size())];
        names[0] = "";
        int index = 0;
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getAreaName();
            if (names[i].equals(selected)) index = i;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(index);
    }

    private List<City> cities() {
        return provinces.isEmpty() ? new ArrayList<City>() : provinces.get(provinceWheel.getValue()).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return cities.isEmpty() ? new ArrayList<County>() : cities.get(cityWheel.getValue()).getCounties();
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(activity);
        provinceWheel = wheel(row);
        cityWheel = wheel(row);
        countyWheel = wheel(row);
        fill(provinceWheel, provinces, province);
        fill(cityWheel, cities(), city);
        fill(countyWheel, counties(), county);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityWheel, cities(), null);
                fill(countyWheel, counties(), null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(countyWheel, counties(), null);
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onAddressPicked(provinceWheel.getDisplayedValues()[provinceWheel.getValue()],
                    cityWheel.getDisplayedValues()[cityWheel.getValue()],
                    countyWheel.getDisplayedValues()[countyWheel.getValue()]);
        }
    }
}
