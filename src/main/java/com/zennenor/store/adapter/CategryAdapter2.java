package com.zennenor.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.Category;
import com.telmevik.baselib.base.BaseArrayAdapter;
import com.telmevik.baselib.util.Tools;

import java.util.List;

/**
 * The category list of the category tab: picture, Name and Memo of each category.
 */
public class CategryAdapter2 extends BaseArrayAdapter<Category> {

    public CategryAdapter2(Context context, List<Category> list) {
        super(context);
        addAll(list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_title,
                    null);
            holder = new Holder();
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Category mCategory = getItem(position);
        Tools.displayImage(mCategory.Img, holder.img);
        holder.title.setText(mCategory.Name);
        holder.subtitle.setText(mCategory.Memo);
        return view;
    }

    class Holder {
        ImageView img;
        TextView title;
        TextView subtitle;
    }
}
