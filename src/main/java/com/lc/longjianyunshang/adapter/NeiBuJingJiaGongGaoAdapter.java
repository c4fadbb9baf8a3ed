/*
 * Shows NeiBuJingJiaEntity entries as striped rows of title, description and creation time, and
 * reports taps to an optional listener by position. The host supplies the list at construction and
 * may set the listener at any time; until it does, taps do nothing.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.entity.NeiBuJingJiaEntity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class NeiBuJingJiaGongGaoAdapter extends RecyclerView.Adapter<NeiBuJingJiaGongGaoAdapter.ViewHolderOne> {
    /**
     * Null until setItemClickListener is called; the tap handler checks for null before calling
     * it.
     */
    private NeiBuJingJiaGongGaoAdapter.OnItemClickListener mItemClickListener;
    public Context context;
    public List<NeiBuJingJiaEntity> list=new ArrayList<>();
    public NeiBuJingJiaGongGaoAdapter(Context context, List<NeiBuJingJiaEntity> list){
        this.context=context;
        this.list=list;
    }

    public void setItemClickListener(NeiBuJingJiaGongGaoAdapter.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public NeiBuJingJiaGongGaoAdapter.ViewHolderOne onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_neibu_jingjia_gonggao,parent,false);
        // The inflated row passes through ScaleScreenHelperFactory, and whatever loadViewGroup
        // returns becomes the holder's item view.
        return new NeiBuJingJiaGongGaoAdapter.ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view));
    }

    @Override
    public void onBindViewHolder(NeiBuJingJiaGongGaoAdapter.ViewHolderOne holder,final int position) {
        // Even positions get #f8f8f8 and odd ones #dceefd, so positions 0, 1, 2 alternate grey,
        // blue, grey; both branches set a colour so a recycled row never keeps its old stripe.
        if (position%2==0){
            holder.ll_bg.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }else{
            holder.ll_bg.setBackgroundColor(Color.parseColor("#dceefd"));
        }

        final NeiBuJingJiaEntity neiBuJingJiaEntity=list.get(position);

        // The content field shows des.
        holder.tv_jingjia_content.setText(neiBuJingJiaEntity.des);
        holder.tv_jingjia_time.setText(neiBuJingJiaEntity.create_time);
        holder.tv_jingjia_title.setText(neiBuJingJiaEntity.title);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Passes the position given to this bind, not the entity, so the listener has
                    // to look the entry up in the same list.
                    mItemClickListener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolderOne extends RecyclerView.ViewHolder {

        public TextView tv_jingjia_title,tv_jingjia_content,tv_jingjia_time;
        public LinearLayout ll_bg;
        public ViewHolderOne(View itemView) {
            super(itemView);

            ll_bg=(LinearLayout)itemView.findViewById(R.id.ll_bg);

            tv_jingjia_content=(TextView)itemView.findViewById(R.id.tv_jingjia_content);
            tv_jingjia_title=(TextView)itemView.findViewById(R.id.tv_jingjia_title);
            tv_jingjia_time=(TextView)itemView.findViewById(R.id.tv_jingjia_time);


        }
    }

    /**
     * Callback for row taps; receives the row's position.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
