/*
 * Lists Paper entries through BaseArrayAdapter and lets only entries whose isStatus() is true be
 * enabled for clicks. getView shows the title when there is one, or else the face value and
 * remaining balance. It then shows a validity range built from two epoch-millisecond strings and
 * the text returned by getStatus().
 */
package com.zennenor.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.Paper;
import com.telmevik.baselib.base.BaseArrayAdapter;
import com.telmevik.baselib.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaperAdapter extends BaseArrayAdapter<Paper> {

    public PaperAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isEnabled(int position) {
        // The list treats a disabled row as not clickable, so entries whose isStatus() is false
        // ignore taps.
        return getItem(position).isStatus();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_paper,
                    null);
            holder = new Holder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.faceValue = (TextView) view.findViewById(R.id.faceValue);
            holder.restAmount = (TextView) view.findViewById(R.id.restAmount);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Paper mPaper = getItem(position);
        // Both branches set all three visibilities, because a recycled row may come from the other
        // layout.
        if (Tools.isEmpty(mPaper.Title)) {
            holder.faceValue.setText("面额:" + mPaper.FaceValue);
            holder.restAmount.setText("余额:" + mPaper.RestAmount);
            holder.title.setVisibility(View.GONE);
            holder.faceValue.setVisibility(View.VISIBLE);
            holder.restAmount.setVisibility(View.VISIBLE);
        } else {
            holder.title.setText(mPaper.Title);
            holder.title.setVisibility(View.VISIBLE);
            holder.faceValue.setVisibility(View.GONE);
            holder.restAmount.setVisibility(View.GONE);
        }
        try {
            // Both times are parsed in one try, so a bad BeginTime or ExpireTime replaces the
            // whole range with "error". When both parse, the text reads as the label followed by
            // begin--end, each in yyyy/MM/dd form.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            holder.time.setText("有效时间:"
                    + df.format(new Date(Long.parseLong(mPaper.BeginTime)))+"--"
                    + df.format(new Date(Long.parseLong(mPaper.ExpireTime))));
        } catch (Exception e) {
            holder.time.setText("error");
        }

        holder.status.setText(mPaper.getStatus());

        return view;
    }

    class Holder {
        TextView title;
        TextView time;
        TextView status;
        TextView faceValue;
        TextView restAmount;
    }
}
