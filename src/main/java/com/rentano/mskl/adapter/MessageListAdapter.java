/*
 * Binds a list of push messages to rows. The date header and divider appear only where a message's
 * formatted date differs from the row before it, so consecutive messages with the same date share
 * one header. Each row's icon follows the isRead flag. Its delete area starts a server delete
 * through PushMessageDeleter, and DeleteResultHandler removes the row when the reply comes back.
 * The token is read once from preferences at construction and reused for every delete.
 */
package com.rentano.mskl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentano.mskl.R;
import com.rentano.mskl.domain.MessageDao;
import com.rentano.mskl.api.PushMessageDeleter;
import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.PrefsUtils;

import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    Context context = null;
    List<MessageDao.DataBean> messages = null;
    private String token;

    public MessageListAdapter(Context context, List<MessageDao.DataBean> messages) {
        this.context = context;
        this.messages = messages;
        // The token is read only here, so a token changed in preferences later is not seen by this
        // adapter.
        token = PrefsUtils.getString(this.context, "token", null);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取该条目时返回对应的View对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = View.inflate(context, R.layout.message_text_item, null);

            //从每个条目中获取该条目所对应的布局对象
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.divider = convertView.findViewById(R.id.view1);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);

            //将布局对象存储到holder对象中
            convertView.setTag(holder);
        } else {
            //重用复用过的条目
            holder = (MessageViewHolder) convertView.getTag();
        }

        //设置holder对象中的数据
        //设置tv_time的值（首先从集合中获取对应的时间，进行转换后，设置给tv_time）
        String time = DateHelper.formatDate(
                new Date(messages.get(position).createDatetime));

        //设置日期和分割线是否显示
        if (position > 0) {//不是第一条数据

            //前一条数据的Timestamp对应的格式化时间
            String prevTime = DateHelper.formatDate(
                    new Date(messages.get(position - 1).createDatetime));

            // Matching formatted text means this row continues the previous row's group, so its
            // header and divider are hidden and its header text is left unchanged but invisible.
            if (time.equals(prevTime)) {
                holder.timeView.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);

            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);

                //设置日期文本的值
                holder.timeView.setText(time);
            }

        } else {//第一条数据
            // The first row always starts a group, so it always shows its date and divider.
            holder.timeView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            //设置日期文本的值
            holder.timeView.setText(time);
        }

        holder.titleView.setText(messages.get(position).pushMsgTitle);
        holder.contentView.setText(messages.get(position).pushMsgDigest);
        // isRead must not be null, since equals is called on it. Values other than N or Y leave
        // whatever icon the recycled view last showed.
        if (messages.get(position).isRead.equals("N")) {
            holder.headIcon.setImageResource(R.drawable.pic_message_new);
        } else if (messages.get(position).isRead.equals("Y")) {
            holder.headIcon.setImageResource(R.drawable.pic_message);
        }

        // A new listener is attached on every bind, so a recycled row deletes the message at the
        // position it now shows.
        holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, position));

        //返回该条目对应的View
        return convertView;
    }

    /**
     * Sends the delete with the stored token and the message id. It then registers a handler tied
     * to this adapter and position, which updates the list when the result arrives.
     */
    public void deleteMessage(String id, int position) {
        PushMessageDeleter pushMessageDeleter = new PushMessageDeleter(context);
        pushMessageDeleter.deletePushMessage(token, id);
        pushMessageDeleter.setListener(new DeleteResultHandler(this, position));
    }

    /**
     * Holds a row's views and is stored as the convertView tag, so recycled rows skip the
     * findViewById lookups.
     */
    public final class MessageViewHolder {
        public TextView titleView = null;//标题
        public TextView contentView = null;//内容
        public TextView timeView = null;//时间
        private ImageView headIcon;//头像
        private View divider = null;//分割线
        private LinearLayout deleteLayout = null;//删除布局；
    }

}
