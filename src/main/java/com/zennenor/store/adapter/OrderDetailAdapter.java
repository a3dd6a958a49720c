/*
 * Shows the items of an order's sub-orders as one flat list, grouped under sticky headers with one
 * header per sub-order. setData flattens the sub-orders into mCommdityInfos and records in
 * mSectionIndices the flat position where each sub-order's items begin. mList keeps those
 * sub-orders in the same order, so one section index addresses both. getView draws an item row,
 * while getHeaderView and getHeaderId map a position to its section through getSectionForPosition
 * and read that sub-order. setData must run before any section lookup, because mSectionIndices is
 * only assigned there.
 */
package com.zennenor.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.CommdityInfo;
import com.zennenor.store.bean.OrderClass;
import com.zennenor.store.bean.OrderDetailSub;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class OrderDetailAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {
    private final Context mContext;
    /**
     * Ascending start positions of each section in mCommdityInfos, one per entry of mList.
     */
    private int[] mSectionIndices;
    private Character[] mSectionLetters;
    private LayoutInflater mInflater;
    /**
     * Only the sub-orders that have items, in the same order as mSectionIndices.
     */
    private List<OrderDetailSub> mList;
    private List<CommdityInfo> mCommdityInfos;
    private DecimalFormat df;

    public OrderDetailAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        df = new DecimalFormat("0.00");
        mList = new ArrayList<>();
        mCommdityInfos = new ArrayList<>();
    }

    public void setCancleListener(onCancleListener listener) {
        mCancleListener = listener;
    }

    /**
     * Example: sub-orders A with 2 items, B with none and C with 3 give mList [A, C], indices [0,
     * 2] and 5 item rows. Skipping empty sub-orders keeps every section non-empty, so the start
     * positions rise strictly, and getSectionForPosition relies on that.
     */
    public void setData(List<OrderDetailSub> list) {
        mList.clear();
        mCommdityInfos.clear();
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();

        // Each sub-order with items becomes a section starting at its first item
        for (OrderDetailSub mInfo : list) {
            if (mInfo.commodityitem == null || mInfo.commodityitem.isEmpty())
                continue;
            mList.add(mInfo);
            sectionIndices.add(mCommdityInfos.size());
            mCommdityInfos.addAll(mInfo.commodityitem);
        }

        int[] indices = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            indices[i] = sectionIndices.get(i);
        }
        mSectionIndices = indices;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCommdityInfos.size();
    }

    /**
     * Adds up each item's Count field rather than counting rows, so two items with Count 3 and 1
     * give 4. Row views display Quantity, not Count.
     */
    public int getCommdityCount(){
        int count = 0;
        for(CommdityInfo mInfo : mCommdityInfos){
            count += mInfo.Count;
        }
        return count;
    }

    @Override
    public CommdityInfo getItem(int position) {
        return mCommdityInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_orderdetailsub, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.count = (TextView) convertView.findViewById(R.id.subtitle);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final CommdityInfo mInfo = getItem(position);
        Tools.displayImage(mInfo.Img, holder.img);
        holder.title.setText(mInfo.Title);
        holder.count.setText("购买数量:"+String.valueOf(mInfo.Quantity));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_orderdetailsub_header,parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.btn_submit = convertView.findViewById(R.id.btn_submit);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Headers are resolved per item position, so the sub-order is found through the section
        // that contains the position.
        OrderDetailSub mInfo = mList.get(getSectionForPosition(position));

        holder.date.setText(mInfo.commodityDeliveryMonth + "发货");
        // Counts the item entries of the sub-order, not the sum of their quantities.
        holder.count.setText("商品数量" + String.valueOf(mInfo.commodityitem.size()));
        holder.amount.setText("¥"
                + df.format(Float.parseFloat(mInfo.Price)));
        if("S50DF".equals(mInfo.OrderDetailStatus)){
            holder.btn_submit.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(OrderClass.getOrderStatus(mInfo.OrderDetailStatus));
        }else{
            holder.btn_submit.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(OrderClass.getOrderStatus(mInfo.OrderDetailStatus));
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {

        // Rows whose header ids are equal share one header, so all items of a sub-order get the
        // same id from its CreateTime. A non-numeric CreateTime makes parseLong throw.
        return Long.parseLong(mList.get(getSectionForPosition(position)).CreateTime);
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped. With indices [0, 2], section 5 becomes 1 and returns
        // position 2, and section -1 becomes 0.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Linear scan for the first start greater than the position. With [0, 2], position 1 stops
        // at i=1 and gives section 0, and position 3 passes every start and gives the last
        // section, 1. An empty array returns -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    class ViewHolder {
        ImageView img;
        TextView title;
        TextView count;
    }

    /**
     * btn_submit is typed as View, so the header layout may use any widget for it.
     */
    class HeaderViewHolder {
        TextView date;
        TextView status;
        TextView count;
        TextView amount;
        View btn_submit;
    }

    onCancleListener mCancleListener;

    /**
     * Uses the same payment helper that OrderAdapter's pay button uses, with the given order id.
     */
    public void submitReceiver(String orderid) {
        IntentUtils.intent2AliPay2(mContext, orderid);
    }

    public interface onCancleListener {
        void onCancle(String orderId);

        void onReceiver();
    }
}
