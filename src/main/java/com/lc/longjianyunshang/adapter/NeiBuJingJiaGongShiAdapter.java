/*
 * Shows NeiBuJingJiaEntity entries as striped rows of title, company and creation time, reusing
 * the item_neibu_jingjia_gonggao layout. The host supplies the list at construction, and a
 * listener can be stored through setItemClickListener.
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

public class NeiBuJingJiaGongShiAdapter extends RecyclerView.Adapter<NeiBuJingJiaGongShiAdapter.ViewHolderOne> {
    /**
     * Null until setItemClickListener is called.
     */
    private NeiBuJingJiaGongShiAdapter.OnItemClickListener mItemClickListener;
    public Context context;
    public List<NeiBuJingJiaEntity> list=new ArrayList<>();
    public NeiBuJingJiaGongShiAdapter(Context context, List<NeiBuJingJiaEntity> list){
        this.context=context;
        this.list=list;
    }

    public void setItemClickListener(NeiBuJingJiaGongShiAdapter.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public NeiBuJingJiaGongShiAdapter.ViewHolderOne onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_neibu_jingjia_gonggao,parent,false);
        // Uses the same inflate-and-scale step, layout and view ids as the sibling notice adapter.
        return new NeiBuJingJiaGongShiAdapter.ViewHolderOne(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view));
    }

    @Override
    public void onBindViewHolder(NeiBuJingJiaGongShiAdapter.ViewHolderOne holder, int position) {
        // Parity striping: even positions get #f8f8f8 and odd ones #dceefd, e.g. row 3 is blue;
        // setting a colour in both branches keeps recycled rows from carrying a stale stripe.
        if (position%2==0){
            holder.ll_bg.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }else{
            holder.ll_bg.setBackgroundColor(Color.parseColor("#dceefd"));
        }

        NeiBuJingJiaEntity neiBuJingJiaEntity=list.get(position);

        // The content field shows company rather than des, which is the only content difference
        // from the other adapter on this layout.
        holder.tv_jingjia_content.setText(neiBuJingJiaEntity.company);
        holder.tv_jingjia_time.setText(neiBuJingJiaEntity.create_time);
        holder.tv_jingjia_title.setText(neiBuJingJiaEntity.title);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolderOne extends RecyclerView.ViewHolder {

        public TextView tv_jingjia_title,tv_jingjia_content,tv_jingjia_time;
        public LinearLayout ll_bg;
        /**
         * Resolves the four views once per inflated row; if an id is missing from
         * item_neibu_jingjia_gonggao, the matching field is null.
         */
        public ViewHolderOne(View itemView) {
            super(itemView);

            ll_bg=(LinearLayout)itemView.findViewById(R.id.ll_bg);
            tv_jingjia_content=(TextView)itemView.findViewById(R.id.tv_jingjia_content);
            tv_jingjia_title=(TextView)itemView.findViewById(R.id.tv_jingjia_title);
            tv_jingjia_time=(TextView)itemView.findViewById(R.id.tv_jingjia_time);

        }
    }

    /**
     * Tap callback receiving a row position.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
