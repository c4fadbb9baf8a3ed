/*
 * Lists labour-cooperation records in a RecyclerView with one of two row layouts, labour-company
 * rows or project-party rows, picked from the stored user type. onBindViewHolder fills each row
 * from a LaoWuEntity. A switch on the entity's status code then sets the status text and colour,
 * and which action buttons are visible and what they say. Action clicks either go to an optional
 * OnItemClickListener owned by the host, which receives the row position, or start another
 * activity directly with the entity's ids as extras. getItemViewType, onCreateViewHolder and
 * onBindViewHolder share the view-type constants and holder classes, so the binding branch matches
 * the layout that was created.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.CheckEvaluateLWActivity;
import com.lc.longjianyunshang.activity.ImmediatelyDiscussLaiWuActivity;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.lc.longjianyunshang.entity.LaoWuEntity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class LaoWuCooperateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType: the first for labour-company users, the second
     * for project-party users.
     */
    public static final int LAOWU_HEZUO_LW = 0;
    public static final int LAOWU_HEZUO_XMF = 1;

    public Context context;
    public List<LaoWuEntity> list = new ArrayList<>();

    /**
     * Stores the caller's list itself in place of the initial empty ArrayList. It also keeps the
     * context, which is used for inflating rows and for starting activities from click handlers.
     */
    public LaoWuCooperateAdapter(Context context, List<LaoWuEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Public and may stay null; every callback site checks it for null first, while the
     * activity-launching buttons work without it.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the two constants, which getItemViewType does
        // not return.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == LAOWU_HEZUO_LW) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_laowu_cooperate, parent, false);
            // loadViewGroup is called on the inflated root, but the holder is built from that root
            // itself rather than from the call's return value.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
            viewHolder = new ViewHolderLaoWu(inflate);
        } else if (viewType == LAOWU_HEZUO_XMF) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_need_laowu_cooperate, parent, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
            viewHolder = new ViewHolderXmf(inflate);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Captured as final so the click handlers below read this same entity, including its
        // status at the moment of the click.
        final LaoWuEntity laoWuEntity = list.get(position);
        if (holder instanceof ViewHolderLaoWu) {
            ViewHolderLaoWu viewHolderLaoWu = (ViewHolderLaoWu) holder;
            viewHolderLaoWu.tv_project_name.setText(laoWuEntity.pro_name);
            viewHolderLaoWu.tv_company_name.setText(laoWuEntity.service_name);
            viewHolderLaoWu.tv_publish_time.setText(laoWuEntity.create_time);
            viewHolderLaoWu.tv_type.setText(laoWuEntity.service_type);
            // Each listed status sets both the state text and the action button's visibility
            // because holders are recycled; a status outside "1" to "6" matches no case and
            // changes neither. Among these cases the button is shown for "2", "3" and "6", and its
            // label there matches what tv_look_discuss does when tapped.
            switch (laoWuEntity.status) {
                case "1":
                    //1.待审核2.竞价中3.竞价成功（劳务输出）4.竞价失败5.劳务输出6.劳务确认到达
                    viewHolderLaoWu.tv_state.setText("审核中");
                    viewHolderLaoWu.tv_state.setTextColor(Color.parseColor("#fa8343"));

                    viewHolderLaoWu.tv_look_discuss.setVisibility(View.GONE);
                    break;
                case "2":
                    viewHolderLaoWu.tv_state.setText("竞价中");
                    viewHolderLaoWu.tv_state.setTextColor(Color.parseColor("#fa8343"));

                    viewHolderLaoWu.tv_look_discuss.setVisibility(View.VISIBLE);
                    viewHolderLaoWu.tv_look_discuss.setText("确认");
                    break;
                case "3":
                    viewHolderLaoWu.tv_state.setText("竞价成功");
                    viewHolderLaoWu.tv_state.setTextColor(Color.parseColor("#ef5350"));

                    viewHolderLaoWu.tv_look_discuss.setVisibility(View.VISIBLE);
                    viewHolderLaoWu.tv_look_discuss.setText("确认输出");
                    break;
                case "4":
                    viewHolderLaoWu.tv_state.setText("竞价失败");
                    viewHolderLaoWu.tv_state.setTextColor(Color.parseColor("#8bbefd"));

                    viewHolderLaoWu.tv_look_discuss.setVisibility(View.GONE);
                    break;
                case "5":
                    viewHolderLaoWu.tv_state.setText("劳务输出");
                    viewHolderLaoWu.tv_state.setTextColor(Color.parseColor("#ef5350"));

                    viewHolderLaoWu.tv_look_discuss.setVisibility(View.GONE);
                    break;
                case "6":
                    viewHolderLaoWu.tv_state.setText("劳务确认到达");
                    viewHolderLaoWu.tv_state.setTextColor(Color.parseColor("#ef5350"));

                    viewHolderLaoWu.tv_look_discuss.setVisibility(View.VISIBLE);
                    viewHolderLaoWu.tv_look_discuss.setText("查看评价");
                    break;
            }
            // Tapping the whole row and tapping the detail view both call onLookDetail with the
            // bound position.
            viewHolderLaoWu.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLookDetail(position);
                    }
                }
            });
            viewHolderLaoWu.tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLookDetail(position);
                    }
                }
            });
            viewHolderLaoWu.tv_look_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on status again rather than on the label. For example, status "3"
                    // calls onOutput, "2" calls onSure, and "6" opens the evaluation screen with
                    // the entity id under the key "id". Other statuses do nothing, and the button
                    // is hidden for them anyway.
                    switch (laoWuEntity.status) {
                        case "2"://确认
                            if (onItemClickListener != null) {
                                onItemClickListener.onSure(position);
                            }
                            break;
                        case "3"://确认输出
                            if (onItemClickListener != null) {
                                onItemClickListener.onOutput(position);
                            }
                            break;
                        case "6"://查看评价
                            // Starts the activity straight from the adapter's context with no
                            // listener involved, so the context passed to the constructor must be
                            // able to start activities.
                            context.startActivity(new Intent(context, CheckEvaluateLWActivity.class).putExtra("id", laoWuEntity.id));
                            break;
                    }
                }
            });
        } else if (holder instanceof ViewHolderXmf) {
            ViewHolderXmf viewHolderXmf = (ViewHolderXmf) holder;
            viewHolderXmf.tv_project_name.setText(laoWuEntity.pro_name);
            viewHolderXmf.tv_company_name.setText(laoWuEntity.service_name);
            viewHolderXmf.tv_publish_time.setText(laoWuEntity.create_time);
            viewHolderXmf.tv_type.setText(laoWuEntity.service_type);

            // All three optional buttons are hidden first so that a recycled holder does not keep
            // buttons from its previous status; the switch then shows only those that apply.
            viewHolderXmf.tv_go_discuss.setVisibility(View.GONE);
            viewHolderXmf.tv_xukezheng.setVisibility(View.GONE);
            viewHolderXmf.tv_sure_daoda.setVisibility(View.GONE);
            // Visible buttons by status: "3" shows the licence button, "5" shows confirm-arrival
            // and licence, "6" shows evaluate and licence, and "1", "2" and "4" show none. An
            // unmatched status still gets all three hidden but keeps the previous state text.
            switch (laoWuEntity.status) {
                case "1":
                    //1.待审核2.竞价中3.竞价成功（劳务输出）4.竞价失败5.劳务输出6.劳务确认到达
                    viewHolderXmf.tv_state.setText("审核中");
                    viewHolderXmf.tv_state.setTextColor(Color.parseColor("#fa8343"));

                    break;
                case "2":
                    viewHolderXmf.tv_state.setText("竞价中");
                    viewHolderXmf.tv_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "3":
                    viewHolderXmf.tv_state.setText("竞价成功");
                    viewHolderXmf.tv_state.setTextColor(Color.parseColor("#ef5350"));

                    viewHolderXmf.tv_xukezheng.setVisibility(View.VISIBLE);
                    viewHolderXmf.tv_xukezheng.setText("查看许可证");
                    break;
                case "4":
                    viewHolderXmf.tv_state.setText("竞价失败");
                    viewHolderXmf.tv_state.setTextColor(Color.parseColor("#8bbefd"));
                    break;
                case "5":
                    viewHolderXmf.tv_state.setText("劳务输出");
                    viewHolderXmf.tv_state.setTextColor(Color.parseColor("#ef5350"));

                    viewHolderXmf.tv_sure_daoda.setVisibility(View.VISIBLE);
                    viewHolderXmf.tv_sure_daoda.setText("确认到达");
                    viewHolderXmf.tv_xukezheng.setVisibility(View.VISIBLE);
                    viewHolderXmf.tv_xukezheng.setText("查看许可证");
                    break;
                case "6":
                    viewHolderXmf.tv_state.setText("劳务确认到达");
                    viewHolderXmf.tv_state.setTextColor(Color.parseColor("#ef5350"));

                    viewHolderXmf.tv_go_discuss.setVisibility(View.VISIBLE);
                    viewHolderXmf.tv_go_discuss.setText("立即评价");
                    viewHolderXmf.tv_xukezheng.setVisibility(View.VISIBLE);
                    viewHolderXmf.tv_xukezheng.setText("查看许可证");
                    break;
            }

            // Row and detail taps both report onLookDetail, as in the labour-company branch.
            viewHolderXmf.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLookDetail(position);
                    }
                }
            });
            viewHolderXmf.tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLookDetail(position);
                    }
                }
            });
            viewHolderXmf.tv_go_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the evaluation screen with the entity id under the key "nid", unlike
                    // the "id" key used when viewing an evaluation above.
                    context.startActivity(new Intent(context, ImmediatelyDiscussLaiWuActivity.class).putExtra("nid", laoWuEntity.id));
                }
            });
            viewHolderXmf.tv_xukezheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen in licence mode: the flag extra carries a fixed
                    // label, and service_name_id is passed rather than the record id.
                    context.startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "劳务许可证").putExtra("service_name_id", laoWuEntity.service_name_id));
                }
            });
            viewHolderXmf.tv_sure_daoda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arrival confirmation goes to the host through onDaoDa, so whatever follows
                    // it is done outside the adapter.
                    if (onItemClickListener != null) {
                        onItemClickListener.onDaoDa(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entity regardless of status; an empty list yields no rows.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int code = LAOWU_HEZUO_LW;
        // 用户类型 0:项目方 3:劳务公司
        if (BaseApplication.BasePreferences.readUserType().equals("3")) {
            code = LAOWU_HEZUO_LW;
        } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
            code = LAOWU_HEZUO_XMF;
        }
        return code;
    }

    /**
     * Holder for the labour-company layout; it looks up its views once at creation, so binding
     * only sets text, colour and visibility.
     */
    public class ViewHolderLaoWu extends RecyclerView.ViewHolder {
        public TextView tv_look_discuss;
        public TextView tv_company_name;
        public TextView tv_type;
        public TextView tv_project_name;
        public TextView tv_publish_time;
        public TextView tv_look_detail;
        public TextView tv_state;

        public ViewHolderLaoWu(View itemView) {
            super(itemView);
            tv_look_detail = itemView.findViewById(R.id.tv_look_detail);
            tv_publish_time = itemView.findViewById(R.id.tv_publish_time);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_look_discuss = itemView.findViewById(R.id.tv_look_discuss);
        }
    }


    /**
     * Holder for the project-party layout, with three optional action buttons whose visibility
     * onBindViewHolder resets on each bind.
     */
    public class ViewHolderXmf extends RecyclerView.ViewHolder {
        public TextView tv_look_detail;
        public TextView tv_company_name;
        public TextView tv_type;
        public TextView tv_project_name;
        public TextView tv_publish_time;
        public TextView tv_sure_daoda;
        public TextView tv_state;
        public TextView tv_go_discuss;
        public TextView tv_xukezheng;


        public ViewHolderXmf(View itemView) {
            super(itemView);
            tv_sure_daoda = itemView.findViewById(R.id.tv_sure_daoda);
            tv_xukezheng = itemView.findViewById(R.id.tv_xukezheng);
            tv_look_detail = itemView.findViewById(R.id.tv_look_detail);
            tv_publish_time = itemView.findViewById(R.id.tv_publish_time);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_go_discuss = itemView.findViewById(R.id.tv_go_discuss);
        }
    }

    /**
     * Callbacks the host implements for actions the adapter does not handle itself; each receives
     * the bound adapter position. onSure and onOutput come only from labour-company rows, onDaoDa
     * only from project-party rows, and onLookDetail from both.
     */
    public interface OnItemClickListener {
        /**
         * 确认到达
         *
         * @param position
         */
        void onDaoDa(int position);

        /**
         * 确认
         *
         * @param position
         */
        void onSure(int position);

        /**
         * 确认输出
         *
         * @param position
         */
        void onOutput(int position);

        /**
         * 查看详情
         *
         * @param position
         */
        void onLookDetail(int position);
    }
}
