/*
 * Shows bidding announcements in a RecyclerView, picking one of three row layouts from the
 * logged-in user type stored in BaseApplication preferences rather than from the row data.
 * getItemViewType maps that user type to a view-type constant. onCreateViewHolder inflates the
 * matching layout and wraps it in the matching holder. onBindViewHolder copies fields of the
 * JingJiaEntity at that position into the holder's text views. Each row's detail button reports
 * its position to an optional OnItemClickListener set by the owner.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.entity.JingJiaEntity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class JingJiaGongGaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes: getItemViewType returns one of these three, and onCreateViewHolder matches
     * each to a layout and a holder class.
     */
    public static final int JINGJIA_SHEBEI = 0;
    public static final int JINGJIA_WUZI = 1;
    public static final int JINGJIA_LAOWU = 2;

    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    public Context context;
    public List<JingJiaEntity> list = new ArrayList<>();

    public JingJiaGongGaoAdapter(Context context, List<JingJiaEntity> list) {
        this.context = context;
        // Keeps the caller's list object in place of the field's initial empty ArrayList, so edits
        // the caller makes to that list show up here once the adapter is notified.
        this.list = list;
    }

    /**
     * Null until setItemClickListener is called; while it is null, detail clicks are ignored
     * because each click handler checks for it first.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the three constants, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == JINGJIA_SHEBEI) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_jingjia_gonggao, parent, false);
            // The view returned by loadViewGroup, given the inflated root cast to ViewGroup, is
            // what the holder binds to; the other two layouts follow the same pattern.
            viewHolder = new ViewHolderSheBei(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate));
        } else if (viewType == JINGJIA_WUZI) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_jingjia_gonggao_wuzi, parent, false);
            viewHolder = new ViewHolderWuZi(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate));
        } else if (viewType == JINGJIA_LAOWU) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_jingjia_gonggao_laowu, parent, false);
            viewHolder = new ViewHolderLaoWu(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position comes from RecyclerView and is below getItemCount, so it indexes list directly.
        final JingJiaEntity entity = list.get(position);
        // The holder's class was fixed by getItemViewType at creation and decides which fields are
        // shown; for a given user type, every row takes the same branch.
        if (holder instanceof ViewHolderSheBei) {
            ViewHolderSheBei viewHolderSheBei = (ViewHolderSheBei) holder;
            viewHolderSheBei.tv_jingbiao_no.setText(entity.code);
            viewHolderSheBei.tv_project_name.setText(entity.pro_name);
            viewHolderSheBei.tv_shebei_name.setText(entity.device_name);
            viewHolderSheBei.tv_type.setText(entity.type);
            // Appends the unit by string concatenation, e.g. num 5 is shown as "5台".
            viewHolderSheBei.tv_count.setText(entity.num + "台");
            viewHolderSheBei.tv_publish_time.setText(entity.create_time);
            // The listener captures the position as bound, and every rebind of a recycled holder
            // replaces it with a new listener.
            viewHolderSheBei.tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick(position);
                    }
                }
            });
        } else if (holder instanceof ViewHolderWuZi) {
            ViewHolderWuZi viewHolderWuZi = (ViewHolderWuZi) holder;
            viewHolderWuZi.tv_jingbiao_no.setText(entity.code);
            // This layout puts the entity's model in the name view and shows nums as given, with
            // no unit appended.
            viewHolderWuZi.tv_shebei_name.setText(entity.model);
            viewHolderWuZi.tv_project_name.setText(entity.pro_name);
            viewHolderWuZi.tv_count.setText(entity.nums);
            viewHolderWuZi.tv_publish_time.setText(entity.create_time);
            viewHolderWuZi.tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick(position);
                    }
                }
            });
        } else if (holder instanceof ViewHolderLaoWu) {
            ViewHolderLaoWu viewHolderLaoWu = (ViewHolderLaoWu) holder;
            viewHolderLaoWu.tv_project_name.setText(entity.pro_name);
            viewHolderLaoWu.tv_company_name.setText(entity.service_name);
            // Labour rows show service_name in the company view and use a fixed type label instead
            // of an entity field.
            viewHolderLaoWu.tv_type.setText("劳务竞价");
            viewHolderLaoWu.tv_publish_time.setText(entity.create_time);
            viewHolderLaoWu.tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so no holders are created or bound.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int code = JINGJIA_SHEBEI;
        // The type ignores position and depends only on readUserType, which is read up to three
        // times: "1" gives equipment, "2" materials and "3" labour. Any other value keeps the
        // equipment default set above.
        if (BaseApplication.BasePreferences.readUserType().equals("1")) {
            code = JINGJIA_SHEBEI;
        } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
            code = JINGJIA_WUZI;
        } else if (BaseApplication.BasePreferences.readUserType().equals("3")) {
            code = JINGJIA_LAOWU;
        }
        return code;
    }

    /**
     * Finds its views once at creation, so onBindViewHolder only has to set text and listeners.
     */
    public class ViewHolderSheBei extends RecyclerView.ViewHolder {
        public TextView tv_look_detail;
        public TextView tv_shebei_name;
        public TextView tv_type;
        public TextView tv_shebei_address;
        public TextView tv_jingbiao_no;
        public TextView tv_count;
        public TextView tv_project_name;
        public TextView tv_publish_time;

        public ViewHolderSheBei(View itemView) {
            super(itemView);
            tv_shebei_address = itemView.findViewById(R.id.tv_shebei_address);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_jingbiao_no = itemView.findViewById(R.id.tv_jingbiao_no);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_publish_time = itemView.findViewById(R.id.tv_publish_time);
            tv_look_detail = itemView.findViewById(R.id.tv_look_detail);
            tv_shebei_name = itemView.findViewById(R.id.tv_shebei_name);
        }
    }

    //物资竞价：
    public class ViewHolderWuZi extends RecyclerView.ViewHolder {
        public TextView tv_shebei_name;

        public TextView tv_type;
        public TextView tv_count;
        public TextView tv_project_name;
        public TextView tv_publish_time;
        public TextView tv_jingbiao_no;
        public TextView tv_look_detail;

        public ViewHolderWuZi(View itemView) {
            super(itemView);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_jingbiao_no = itemView.findViewById(R.id.tv_jingbiao_no);
            tv_publish_time = itemView.findViewById(R.id.tv_publish_time);
            tv_look_detail = itemView.findViewById(R.id.tv_look_detail);
            tv_shebei_name = itemView.findViewById(R.id.tv_shebei_name);
        }
    }

    //劳务竞价：
    public class ViewHolderLaoWu extends RecyclerView.ViewHolder {
        public TextView tv_company_name;
        public TextView tv_type;
        public TextView tv_project_name;
        public TextView tv_publish_time;
        public TextView tv_look_detail;
        public TextView tv_jingbiao_no;

        public ViewHolderLaoWu(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_publish_time = itemView.findViewById(R.id.tv_publish_time);
            tv_look_detail = itemView.findViewById(R.id.tv_look_detail);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
        }
    }

    /**
     * Callback for a row's detail button; the int is the adapter position at bind time, which the
     * owner can use to index its own list.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
