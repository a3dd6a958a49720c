/*
 * Renders one row per order item held by BaseArrayAdapter, reusing row views through a Holder kept
 * in each view's tag. getView fills the title, order sequence, amount formatted to two decimals, a
 * status label from OrderClass and a creation time parsed from an epoch-millisecond string. The
 * order status then decides the action area: "S10O" shows cancel and pay, "S50DF-" shows only the
 * relabelled submit button, and any other status hides the area. Cancel reports the order's sid to
 * the registered listener, and pay passes the sid through submitOrder to
 * IntentUtils.intent2AliPay2.
 */
package com.zennenor.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.OrderClass;
import com.zennenor.store.bean.OrderList;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.base.BaseArrayAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderAdapter extends BaseArrayAdapter<OrderList.OrderItem> {

    /**
     * Null until setCancleListener is called. The cancel click calls it without a check, so a
     * listener must be set before an "S10O" row can be tapped.
     */
    onCancleListener mCancleListener;
    /**
     * Shared by every row and always gives two decimals, so "12.5" becomes "12.50". Inside the
     * time block a local SimpleDateFormat with the same name hides this field.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public interface onCancleListener {
        void onCancle(String orderId);

        void onReceiver();
    }

    public void setCancleListener(onCancleListener listener) {
        mCancleListener = listener;
    }

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view already carries its Holder in its tag, so findViewById only runs when a
        // row is first inflated.
        Holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order,
                    null);
            holder = new Holder();
            holder.orderseq = (TextView) view.findViewById(R.id.orderseq);
            holder.ActualAmount = (TextView) view
                    .findViewById(R.id.ActualAmount);
            holder.CreatTime = (TextView) view.findViewById(R.id.CreatTime);
            holder.OrderStatus = (TextView) view.findViewById(R.id.OrderStatus);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.btn_submit = (TextView) view.findViewById(R.id.btn_submit);
            holder.btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final OrderList.OrderItem orderItem = getItem(position);
        holder.title.setText(orderItem.Order.title);
        holder.orderseq.setText(orderItem.Order.order_seq);
        // Unlike the time below, this parse has no guard, so actual_amount must be numeric text
        // for the row to bind.
        holder.ActualAmount.setText(df.format(Float.parseFloat(orderItem.Order.actual_amount)));
        holder.OrderStatus.setText(OrderClass
                .getOrderStatus(orderItem.Order.order_status));

        // A null or non-numeric order_time_str makes parseLong throw, and the row then shows
        // "error" instead of a time.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm");
            holder.CreatTime.setText(df.format(new Date(Long.parseLong(
                    orderItem.Order.order_time_str))));
        } catch (Exception e) {
            holder.CreatTime.setText("error");
        }

        // Rows are recycled, so every branch sets the parent's visibility itself. Otherwise a row
        // last used for a hidden status would keep its buttons hidden, or the reverse.
        if ("S10O".equals(orderItem.Order.order_status)) {
            ((View) holder.btn_cancel.getParent()).setVisibility(View.VISIBLE);
            // Shown again on purpose, because the "S50DF-" branch leaves this button INVISIBLE on
            // a view that may be reused here.
            holder.btn_cancel.setVisibility(View.VISIBLE);
            holder.btn_submit.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.green));
            holder.btn_submit.setText("支付全额");
            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancleListener.onCancle(orderItem.Order.sid);

                }
            });

            holder.btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitOrder(orderItem.Order.sid);
                }
            });

        } else if ("S50DF-".equals(orderItem.Order.order_status)) {
            ((View) holder.btn_cancel.getParent()).setVisibility(View.VISIBLE);
            holder.btn_submit.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.green));
            holder.btn_submit.setText("确认收货");
            // INVISIBLE rather than GONE keeps the button's space, so the submit button stays in
            // the same place.
            holder.btn_cancel.setVisibility(View.INVISIBLE);
            holder.btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            ((View) holder.btn_cancel.getParent()).setVisibility(View.GONE);
        }

        return view;
    }

    class Holder {
        TextView orderseq;
        TextView ActualAmount;
        TextView CreatTime;
        TextView OrderStatus;
        TextView title;
        TextView btn_submit;
        TextView btn_cancel;
    }

    public void submitOrder(String orderid) {
        IntentUtils.intent2AliPay2(mContext, orderid);
    }
}
