/*
 * Each bind shows a company's title, with its remark as the score, and attaches a click handler
 * for that row. The adapter only reads the list, so changes to it show up once the caller
 * notifies.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.IndexSerShopPost;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Company search results, the caller's list kept by reference. Tapping a row hands its company to
 * the listener, which may stay unset.
 */
public class LaoWuCompanyAdapter extends RecyclerView.Adapter<LaoWuCompanyAdapter.ViewHolder> {

    private Context context;
    private List<IndexSerShopPost.DataList> list;
    private OnItemClickListener onItemClickListener;

    public LaoWuCompanyAdapter(Context context, List<IndexSerShopPost.DataList> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * May be called after rows are bound, because the click handler reads this field at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_laowu_company, parent, false);
        // Scales the inflated row's views with the shared screen helper before the holder looks
        // them up.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler captures this row's entry; a recycled view gets a new handler
        // on its next bind.
        final IndexSerShopPost.DataList dataList = list.get(position);
        holder.tv_company_name.setText(dataList.title);
        // The remark is shown after the 評分 prefix as given, e.g. "4.5" becomes 评分4.5.
        holder.tv_score.setText("评分" + dataList.remark);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(dataList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two text views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_company_name, tv_score;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }

    /**
     * Receives the tapped entry, not its position.
     */
    public interface OnItemClickListener {
        void onClick(IndexSerShopPost.DataList dataList);
    }
}
