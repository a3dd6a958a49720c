package com.zennenor.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.activity.EditAddrInfoActivity;
import com.zennenor.store.bean.OrderAddr;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.base.BaseArrayAdapter;

/**
 * Lists saved addresses and marks the default one. Edit opens the address form with the entry;
 * remove hands the entry's Id to the listener, which must be set before a remove can be clicked.
 */
public class AddrInfoAdapter extends BaseArrayAdapter<OrderAddr> {

    private EditAddrInfoActivity.AddrListener mListener;

    public AddrInfoAdapter(Context context) {
        super(context);
    }

    public void setmListener(EditAddrInfoActivity.AddrListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_addrinfo,
                    null);
            holder = new Holder();
            holder.addr_name = (TextView) view.findViewById(R.id.addr_name);
            holder.addr_phone = (TextView) view.findViewById(R.id.addr_phone);
            holder.addr_info = (TextView) view.findViewById(R.id.addr_info);
            holder.btn_isdefault = view.findViewById(R.id.btn_isdefault);
            holder.btn_edit = view.findViewById(R.id.btn_edit);
            holder.btn_remove = view.findViewById(R.id.btn_remove);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final OrderAddr mAddr = getItem(position);
        holder.addr_name.setText(mAddr.ReceivePerson);
        holder.addr_phone.setText(mAddr.MobilePhone);
        holder.addr_info.setText(mAddr.DetailAddress);
        holder.btn_isdefault.setVisibility(mAddr.Defualt ? View.VISIBLE : View.GONE);
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intent2AddAddrInfo(mContext, mAddr);
            }
        });
        holder.btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRemove(mAddr.Id);
            }
        });
        return view;
    }

    class Holder {
        TextView addr_name;
        TextView addr_phone;
        TextView addr_info;
        View btn_isdefault;
        View btn_edit;
        View btn_remove;
    }
}
