/*
 * Lists withdrawal records with a formatted payment time, an optional serial number line and a
 * message chosen by review status. Rows are recycled through a WithdrawHolder kept in the view
 * tag, so each bind resets the text fields it uses.
 */
package com.rentano.mskl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.domain.WithdrawRecordDao;
import com.rentano.mskl.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WithdrawRecordAdapter extends BaseAdapter {
    private ArrayList<WithdrawRecordDao.DataBean> records;
    private Context context;

    public WithdrawRecordAdapter(Context context, ArrayList<WithdrawRecordDao.DataBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public WithdrawRecordDao.DataBean getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_withdraw_record, null);
        }
        WithdrawHolder holder = WithdrawHolder.getHolder(convertView);
        // The pattern yields year/month/day hour:minute in the device's default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // payDatetime must be epoch milliseconds as a decimal string; text that is not a number
        // makes parseLong throw NumberFormatException.
        String time = sdr.format(new Date(Long.parseLong(records.get(position).payDatetime)));
        holder.timeView.setText(time);

        // The serial number line is empty when refserialNo has no text.
        if (!StringUtils.isEmptyOrNull(records.get(position).refserialNo)) {
            holder.numberView.setText("流水号：" + records.get(position).refserialNo);
        } else {
            holder.numberView.setText("");
        }

        // Status "0" shows an application, so amount 50 reads 申请50元提现, and "1" a completed
        // withdrawal, 提现成功50元. Other values set no message, so a recycled row keeps its earlier
        // text.
        if (records.get(position).reviewStatus.equals("0")) {
            holder.messageView.setText("申请" + records.get(position).amount + "元提现");
        } else if (records.get(position).reviewStatus.equals("1")) {
            holder.messageView.setText("提现成功" + records.get(position).amount + "元");
        }
        return convertView;
    }

    static class WithdrawHolder {
        TextView timeView;
        TextView messageView;
        TextView numberView;

        public WithdrawHolder(View convertView) {
            timeView = (TextView) convertView.findViewById(R.id.tv_time);
            messageView = (TextView) convertView.findViewById(R.id.tv_message);
            numberView = (TextView) convertView.findViewById(R.id.tv_number);
        }

        /**
         * The first bind of a new view creates and tags the holder; later binds reuse it.
         */
        public static WithdrawHolder getHolder(View convertView) {
            WithdrawHolder holder = (WithdrawHolder) convertView.getTag();
            if (holder == null) {
                holder = new WithdrawHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
