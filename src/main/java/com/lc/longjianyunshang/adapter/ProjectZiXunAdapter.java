/*
 * Shows a list of GetGongCheng.GongCheng items in a RecyclerView, one row per item with a cover
 * image, title, description and creation time. onCreateViewHolder inflates item_project_zixun and
 * passes it to the scale helper. The ViewHolder looks up its four views once, and onBindViewHolder
 * fills them for each position. Row taps are forwarded as a position to an optional
 * OnItemClickListener that the caller sets after construction.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.GetGongCheng;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程资讯
 */
public class ProjectZiXunAdapter extends RecyclerView.Adapter<ProjectZiXunAdapter.ViewHolder> {

    public Context context;
    public List<GetGongCheng.GongCheng> list = new ArrayList<>();


    /**
     * Keeps the caller's list itself rather than a copy, replacing the empty ArrayList from the
     * field initializer, so later changes to that list show up once the adapter is notified.
     */
    public ProjectZiXunAdapter(Context context, List<GetGongCheng.GongCheng> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * Null until setItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_zixun, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetGongCheng.GongCheng gongCheng = list.get(position);
        holder.tv_project_content.setText(gongCheng.des);
        holder.tv_project_title.setText(gongCheng.title);
        GlideLoader.getInstance().get(gongCheng.cover,holder.iv_project_logo);
        holder.tv_project_time.setText(gongCheng.create_time);
        // A new listener is attached on every bind, replacing the one from the holder's earlier
        // item; position is the value at bind time, captured as final so the anonymous class can
        // read it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_project_logo;
        public TextView tv_project_content, tv_project_title, tv_project_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_project_logo = (ImageView) itemView.findViewById(R.id.iv_project_logo);
            tv_project_content = (TextView) itemView.findViewById(R.id.tv_project_content);
            tv_project_title = (TextView) itemView.findViewById(R.id.tv_project_title);
            tv_project_time = (TextView) itemView.findViewById(R.id.tv_project_time);
        }
    }
}
