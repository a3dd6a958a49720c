package com.zennenor.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.bean.CommdityInfo;
import com.zennenor.store.bean.DeliveryInfo;
import com.zennenor.store.http.ZenneNorApi;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Shows the cart entries of all delivery dates as one flat list, with a sticky header per
 * delivery date. The +, - and remove buttons send their request with the given handler, which
 * reloads the cart when it succeeds.
 */
public class CartAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context mContext;
    private int[] mSectionIndices = new int[0];
    private LayoutInflater mInflater;
    private List<DeliveryInfo> mList;
    private List<CommdityInfo> mCommdityInfos;
    private DecimalFormat df;
    private JsonResponseHandle<Object> mHandler;
    private AsyncHttpClient mAsyncHttpClient;
    private boolean mRemoveMode;

    public CartAdapter(Context context, JsonResponseHandle<Object> handler) {
        mContext = context;
        mHandler = handler;
        mInflater = LayoutInflater.from(context);
        df = new DecimalFormat("0.00");
        mList = new ArrayList<>();
        mCommdityInfos = new ArrayList<>();
    }

    /**
     * Rebuilds everything from scratch. Dates with a null or empty CommdityInfoList are dropped,
     * so every section has at least one row and mList index equals section index.
     */
    public void setData(List<DeliveryInfo> list) {
        mList.clear();
        mCommdityInfos.clear();
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();

        if (list != null) {
            for (DeliveryInfo mInfo : list) {
                if (mInfo.CommdityInfoList == null || mInfo.CommdityInfoList.isEmpty())
                    continue;
                mList.add(mInfo);
                sectionIndices.add(mCommdityInfos.size());
                mCommdityInfos.addAll(mInfo.CommdityInfoList);
            }
        }

        int[] indices = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            indices[i] = sectionIndices.get(i);
        }
        mSectionIndices = indices;
        this.notifyDataSetChanged();
    }

    /**
     * Toggles the remove button of every row.
     */
    public void setRemoveMode() {
        mRemoveMode = !mRemoveMode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCommdityInfos.size();
    }

    /**
     * Sums each item's Count field, not the number of rows.
     */
    public int getCommdityCount() {
        int count = 0;
        for (CommdityInfo mInfo : mCommdityInfos) {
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
            convertView = mInflater.inflate(R.layout.item_cart_commodity, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.price = (TextView) convertView.findViewById(R.id.subtitle);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.btn_add = convertView.findViewById(R.id.btn_add);
            holder.btn_subtract = convertView.findViewById(R.id.btn_subtract);
            holder.btn_remove = convertView.findViewById(R.id.remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommdityInfo mInfo = getItem(position);
        final String dateIndex = mList.get(getSectionForPosition(position)).DateIndex;
        Tools.displayImage(mInfo.Img, holder.img);
        holder.title.setText(mInfo.Title);
        holder.price.setText(ZenneNorApi.RMB + df.format(mInfo.Price));
        holder.count.setText(String.valueOf(mInfo.Count));
        holder.btn_remove.setVisibility(mRemoveMode ? View.VISIBLE : View.GONE);

        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCount(mInfo.Sid, dateIndex, mInfo.Count + 1);
            }
        });
        holder.btn_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at 1; the remove button takes an entry out.
                if (mInfo.Count > 1) {
                    updateCount(mInfo.Sid, dateIndex, mInfo.Count - 1);
                }
            }
        });
        holder.btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCommodity(mInfo.Sid, dateIndex);
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_cart_header, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.date.setText(mList.get(getSectionForPosition(position)).DeliveryDate);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return getSectionForPosition(position);
    }

    /**
     * Returns the last section whose first row is at or before the position.
     */
    private int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    private void updateCount(String sid, String dateIndex, int count) {
        RequestParams values = new RequestParams();
        values.put("commodity_sid", sid);
        values.put("DateIndex", dateIndex);
        values.put("count", String.valueOf(count));
        getHttpClient().post(ZenneNorApi.Commodity_UpdateCount, values, mHandler);
    }

    private void removeCommodity(String sid, String dateIndex) {
        RequestParams values = new RequestParams();
        values.put("commodity_sid", sid);
        values.put("DateIndex", dateIndex);
        getHttpClient().post(ZenneNorApi.Commodity_RemoveCommodity, values, mHandler);
    }

    /**
     * The token is read on every call, as BaseActivity does, so a new login applies at once.
     */
    private AsyncHttpClient getHttpClient() {
        if (mAsyncHttpClient == null)
            mAsyncHttpClient = new AsyncHttpClient();
        mAsyncHttpClient.addHeader(ZenneNorApi.Value_MYT_TOKEN,
                new SharedPreferencesHelper(mContext).getMytToken());
        return mAsyncHttpClient;
    }

    class ViewHolder {
        ImageView img;
        TextView title;
        TextView price;
        TextView count;
        View btn_add;
        View btn_subtract;
        View btn_remove;
    }

    class HeaderViewHolder {
        TextView date;
    }
}
