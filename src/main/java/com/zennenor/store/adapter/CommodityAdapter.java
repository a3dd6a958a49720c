package com.zennenor.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.Commodity;
import com.zennenor.store.http.ZenneNorApi;
import com.telmevik.baselib.base.BaseArrayAdapter;
import com.telmevik.baselib.util.Tools;

import java.text.DecimalFormat;

/**
 * Lists commodities with picture, title and price. Every list mode of FragmentCommoditys (the
 * type) shows the same row.
 */
public class CommodityAdapter extends BaseArrayAdapter<Commodity> {

    private DecimalFormat df = new DecimalFormat("0.00");

    public CommodityAdapter(Context context, int type) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_commodity,
                    null);
            holder = new Holder();
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.price = (TextView) view.findViewById(R.id.price);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Commodity mCommodity = getItem(position);
        Tools.displayImage(mCommodity.getImg(), holder.img);
        holder.title.setText(mCommodity.getTitle());
        // The lists send the price as NowBuyPrice or as price.
        String price = TextUtils.isEmpty(mCommodity.NowBuyPrice) ? mCommodity.price
                : mCommodity.NowBuyPrice;
        try {
            holder.price.setText(ZenneNorApi.RMB + df.format(Float.parseFloat(price)));
        } catch (Exception e) {
            holder.price.setText(ZenneNorApi.RMB + price);
        }
        return view;
    }

    class Holder {
        ImageView img;
        TextView title;
        TextView price;
    }
}
