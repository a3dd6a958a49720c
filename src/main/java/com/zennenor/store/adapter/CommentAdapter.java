package com.zennenor.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.Comment;
import com.telmevik.baselib.base.BaseArrayAdapter;
import com.telmevik.baselib.util.Tools;

/**
 * Lists the comments of one commodity; eval_value is shown as stars.
 */
public class CommentAdapter extends BaseArrayAdapter<Comment> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_commoditycomment,
                    null);
            holder = new Holder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.eval_value = (RatingBar) view.findViewById(R.id.eval_value);
            holder.advantage = (TextView) view.findViewById(R.id.advantage);
            holder.disadvantage = (TextView) view.findViewById(R.id.disadvantage);
            holder.gained_knowledge = (TextView) view
                    .findViewById(R.id.gained_knowledge);
            holder.date = (TextView) view.findViewById(R.id.date);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Comment mComment = getItem(position);
        holder.name.setText(mComment.nick_name);
        holder.eval_value.setRating(mComment.eval_value);
        setLine(holder.advantage, "优点:", mComment.advantage);
        setLine(holder.disadvantage, "不足:", mComment.disadvantage);
        setLine(holder.gained_knowledge, "心得:", mComment.gained_knowledge);
        holder.date.setText(mComment.publish_time);
        return view;
    }

    /**
     * An empty part is hidden; both branches set the visibility because rows are recycled.
     */
    private void setLine(TextView view, String label, String text) {
        if (Tools.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(label + text);
            view.setVisibility(View.VISIBLE);
        }
    }

    class Holder {
        TextView name;
        RatingBar eval_value;
        TextView advantage;
        TextView disadvantage;
        TextView gained_knowledge;
        TextView date;
    }
}
