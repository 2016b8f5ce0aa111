/*
 * Binds medicine records to list rows showing brand name, common name in parentheses, package
 * amount with unit, and manufacturer. getView reuses a recycled row when one is supplied and keeps
 * its TextViews in a DrugHolder stored in the row's tag, so the view lookups run once per row view
 * rather than on every bind.
 */
package com.rentano.mskl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.domain.Medicine;

import java.util.ArrayList;

public class DrugNameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Medicine.MedicineData> drugs;

    public DrugNameAdapter(Context context, ArrayList<Medicine.MedicineData> drugs) {
        this.context = context;
        this.drugs = drugs;
    }

    @Override
    public int getCount() {
        return drugs.size();
    }

    @Override
    public Object getItem(int position) {
        return drugs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_drug_name, null);
        }
        DrugHolder holder = DrugHolder.getHolder(convertView);
        Medicine.MedicineData drug = drugs.get(position);
        holder.drugName.setText(drug.medicalName);
        holder.normalNameView.setText("(" + drug.normalName + ")");
        // Amount and unit are joined with no separator, so 10 and 片 show as 10片.
        holder.packageAmountView.setText(drug.packageAmount + drug.medicineUnit);
        holder.manufacturerView.setText(drug.manufacturer);
        return convertView;
    }

    static class DrugHolder {
        TextView drugName;
        TextView normalNameView;
        TextView packageAmountView;
        TextView manufacturerView;

        public DrugHolder(View convertView) {
            drugName = (TextView) convertView.findViewById(R.id.tv_drug_name);
            normalNameView = (TextView) convertView.findViewById(R.id.tv_normal_name);
            packageAmountView = (TextView) convertView.findViewById(R.id.tv_package_amount);
            manufacturerView = (TextView) convertView.findViewById(R.id.tv_manufacturer);
        }

        public static DrugHolder getHolder(View convertView) {
            // A freshly inflated view has no tag, so the first call builds the holder and attaches
            // it; later binds of the same view get it straight back.
            DrugHolder holder = (DrugHolder) convertView.getTag();
            if (holder == null) {
                holder = new DrugHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
