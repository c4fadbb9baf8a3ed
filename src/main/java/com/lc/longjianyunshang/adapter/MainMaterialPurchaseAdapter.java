/*
 * Binds a list of WuZiCaiGouEntity rows to one of two card layouts, chosen for every row by the
 * user type kept in BaseApplication preferences. In onBindViewHolder, each entity's status, and
 * for some statuses its state and check strings, decides the state label, its color and which
 * single action control is shown. Taps either start an activity directly with the entity's id or
 * are forwarded, with the bound position, to the OnItemClickListener held in this adapter. The
 * context, the list and the listener are the state that all holders share, and the listener must
 * be set before taps on the forwarding controls have any effect.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.CheckEvaluateWZActivity;
import com.lc.longjianyunshang.activity.ImmediatelyDiscussWZActivity;
import com.lc.longjianyunshang.activity.LiuChengRecordActivity;
import com.lc.longjianyunshang.activity.MainWuZiBuyDetailActivity;
import com.lc.longjianyunshang.activity.XmfMainWuZiBuyDetailActivity;
import com.lc.longjianyunshang.entity.WuZiCaiGouEntity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class MainMaterialPurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder to choose a
     * layout and holder class.
     */
    public static final int WUZI_CAIGOU_WUZI = 0;
    public static final int WUZI_CAIGOU_XMF = 1;
    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * the caller makes to that list are what getItemCount and onBindViewHolder read.
     */
    public List<WuZiCaiGouEntity> list = new ArrayList<>();
    /**
     * May remain null, and every forwarding click checks for null, so those taps do nothing until
     * setOnItemClickListener is called.
     */
    public OnItemClickListener onItemClickListener;

    public MainMaterialPurchaseAdapter(Context context, List<WuZiCaiGouEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == WUZI_CAIGOU_WUZI) {
            // Inflated against the parent without attaching, since RecyclerView attaches the item
            // itself; the root is cast to ViewGroup for the scale helper's loadViewGroup before
            // the holder looks up its children.
            View view = LayoutInflater.from(context).inflate(R.layout.item_material_purchase, parent, false);
            holder = new ViewHolderWuZi(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view));
        } else if (viewType == WUZI_CAIGOU_XMF) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_need_material_purchase, parent, false);
            holder = new ViewHolderXmf(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHoldertemp, final int position) {
        // The entity and position are captured as finals by every click listener created below, so
        // a tap acts on the row as it was when it was bound.
        final WuZiCaiGouEntity wuZiCaiGouEntity = list.get(position);
        if (viewHoldertemp instanceof ViewHolderWuZi) {
            final ViewHolderWuZi holder = (ViewHolderWuZi) viewHoldertemp;
            holder.tv_jingjia_no.setText(wuZiCaiGouEntity.code);
            holder.tv_publish_time.setText(wuZiCaiGouEntity.create_time);
            holder.tv_wuzi_name.setText(wuZiCaiGouEntity.pro_name);
            holder.tv_type.setText("物资");
            // Holders are recycled, so the action button is reset to hidden on every bind, and
            // only the statuses below that need it turn it back on; statuses "1", "3", "5" and any
            // unlisted value leave it hidden.
            holder.tv_sign.setVisibility(View.GONE);
            // The status string picks the label and color; for example status "2" with state "1"
            // and check "1" shows "竞价成功" in #ef5350 with the button reading "签订合同", while status
            // "2" with state "0" shows "竞价中" in #fa8343 and no button.
            switch (wuZiCaiGouEntity.status) {
                case "1":
                    holder.tv_state.setText("竞价中");
                    holder.tv_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "2":
                    // Red is set first for the whole case and then overridden to orange in the
                    // state "0" branch.
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    if (wuZiCaiGouEntity.state.equals("0")) {
                        holder.tv_state.setText("竞价中");
                        holder.tv_state.setTextColor(Color.parseColor("#fa8343"));
                        holder.tv_sign.setVisibility(View.GONE);
                    } else {
                        holder.tv_state.setText("竞价成功");
                        if (wuZiCaiGouEntity.check.equals("1")) {
                            holder.tv_sign.setVisibility(View.VISIBLE);
                            holder.tv_sign.setText("签订合同");
                        } else {
                            holder.tv_sign.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "3":
                    holder.tv_state.setText("竞价失败");
                    holder.tv_state.setTextColor(Color.parseColor("#8bbefd"));

                    break;
                case "4":
                    holder.tv_state.setText("签订合同");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // For status "4" the button appears only when state is "2"; any other state
                    // keeps the label without an action.
                    if (wuZiCaiGouEntity.state.equals("2")) {
                        holder.tv_sign.setVisibility(View.VISIBLE);
                        holder.tv_sign.setText("确认发出");
                    } else {
                        holder.tv_sign.setVisibility(View.GONE);
                    }
                    break;
                case "5":
                    holder.tv_state.setText("物资发出");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));

                    break;
                case "6":
                    holder.tv_state.setText("进场确认");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    holder.tv_sign.setVisibility(View.VISIBLE);
                    holder.tv_sign.setText("查看评价");
                    break;
                case "11":
                    holder.tv_state.setText("结算完毕");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    holder.tv_sign.setVisibility(View.VISIBLE);
                    holder.tv_sign.setText("查看评价");
                    break;
            }


            // The whole row and the detail link both open MainWuZiBuyDetailActivity with the
            // entity id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MainWuZiBuyDetailActivity.class).putExtra("id", wuZiCaiGouEntity.id));
                }
            });
            holder.tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MainWuZiBuyDetailActivity.class).putExtra("id", wuZiCaiGouEntity.id));
                }
            });
            holder.tv_look_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record screen is opened with type "2" and the id, the same extras the
                    // other layout passes.
                    context.startActivity(new Intent(context, LiuChengRecordActivity.class).putExtra("type", "2").putExtra("id", wuZiCaiGouEntity.id));
                }
            });
            holder.tv_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on status, not on the button's text: "2" forwards onSign, "4"
                    // forwards onFaChu, and "6" or "11" open CheckEvaluateWZActivity with an empty
                    // type; the button is shown only for those statuses.
                    switch (wuZiCaiGouEntity.status) {
                        case "2":
                            if (onItemClickListener != null) {
                                onItemClickListener.onSign(position);
                            }
                            break;
                        case "4":
                            if (onItemClickListener != null) {
                                onItemClickListener.onFaChu(position);
                            }
                            break;
                        case "6":
                        case "11":
                            context.startActivity(new Intent(context, CheckEvaluateWZActivity.class).putExtra("id", wuZiCaiGouEntity.id)
                                    .putExtra("type", ""));
                            break;
                    }
                }
            });
        } else if (viewHoldertemp instanceof ViewHolderXmf) {
            final ViewHolderXmf holder = (ViewHolderXmf) viewHoldertemp;
            holder.tv_jingjia_no.setText(wuZiCaiGouEntity.code);
            holder.tv_publish_time.setText(wuZiCaiGouEntity.create_time);
            holder.tv_wuzi_name.setText(wuZiCaiGouEntity.pro_name);
            holder.tv_type.setText("物资");
            // Every optional control is put back to its default on each bind because holders are
            // reused across rows; the detail link is made visible again for the same reason.
            holder.tv_discuss.setVisibility(View.GONE);
            holder.tv_sure.setVisibility(View.GONE);
            holder.ll_sign.setVisibility(View.GONE);
            holder.tv_jinchang.setVisibility(View.GONE);
            holder.tv_look_detail.setVisibility(View.VISIBLE);
            switch (wuZiCaiGouEntity.status) {
                case "1":
                    holder.tv_state.setText("竞价中");
                    holder.tv_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "2":
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // Status "2" has three outcomes: state "1" shows success plus a "签订合同" confirm
                    // button when check is "1"; state "0" shows "竞价中" in orange with the
                    // agree/refuse row and hides the detail link; any other state shows success
                    // with no action.
                    if (wuZiCaiGouEntity.state.equals("1")) {
                        holder.tv_state.setText("竞价成功");
                        if (wuZiCaiGouEntity.check.equals("1")) {
                            holder.tv_sure.setVisibility(View.VISIBLE);
                            holder.ll_sign.setVisibility(View.GONE);
                            holder.tv_sure.setText("签订合同");
                        } else {
                            holder.tv_sure.setVisibility(View.GONE);
                            holder.ll_sign.setVisibility(View.GONE);
                        }
                    } else {
                        if (wuZiCaiGouEntity.state.equals("0")) {
                            holder.tv_state.setText("竞价中");
                            holder.tv_state.setTextColor(Color.parseColor("#fa8343"));
                            holder.ll_sign.setVisibility(View.VISIBLE);
                            holder.tv_look_detail.setVisibility(View.GONE);
                        } else {
                            holder.tv_state.setText("竞价成功");
                            holder.tv_sure.setVisibility(View.GONE);
                            holder.ll_sign.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "3":
                    holder.tv_state.setText("竞价失败");
                    holder.tv_state.setTextColor(Color.parseColor("#8bbefd"));
                    break;
                case "4":
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // For status "4", state "1" still shows the success label with the confirm
                    // button, while other states show "签订合同" without it.
                    if (wuZiCaiGouEntity.state.equals("1")) {
                        holder.tv_state.setText("竞价成功");
                        holder.tv_sure.setText("签订合同");
                        holder.tv_sure.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_state.setText("签订合同");
                        holder.tv_sure.setVisibility(View.GONE);
                    }
                    break;
                case "5":
                    holder.tv_state.setText("物资发出");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // The entry-confirmation control is offered only when state is "2".
                    if (wuZiCaiGouEntity.state.equals("2")) {
                        holder.tv_jinchang.setVisibility(View.VISIBLE);
                        holder.tv_jinchang.setText("确认进场");
                    } else {
                        holder.tv_jinchang.setVisibility(View.GONE);
                    }

                    break;
                case "6":
                    holder.tv_state.setText("进场确认");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // Statuses "6" and "11" both show the same "立即评价" button.
                    holder.tv_discuss.setVisibility(View.VISIBLE);
                    holder.tv_discuss.setText("立即评价");
                    break;
                case "11":
                    holder.tv_state.setText("结算完毕");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    holder.tv_discuss.setVisibility(View.VISIBLE);
                    holder.tv_discuss.setText("立即评价");
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, XmfMainWuZiBuyDetailActivity.class).putExtra("id", wuZiCaiGouEntity.id));
                }
            });
            // The whole row and the detail area both open XmfMainWuZiBuyDetailActivity with the
            // entity id.
            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, XmfMainWuZiBuyDetailActivity.class).putExtra("id", wuZiCaiGouEntity.id));
                }
            });
            holder.tv_look_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, LiuChengRecordActivity.class).putExtra("type", "2").putExtra("id", wuZiCaiGouEntity.id));
                }
            });
            holder.tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on state rather than status; only state "1" forwards onSure,
                    // which matches both cases where this button is made visible (status "2" or
                    // "4" with state "1").
                    switch (wuZiCaiGouEntity.state) {
                        case "1":
                            if (onItemClickListener != null) {
                                onItemClickListener.onSure(position);
                            }
                            break;
                    }
                }
            });
            holder.tv_jinchang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onJinChang(position);
                    }
                }
            });
            // The agree and refuse controls sit inside ll_sign, which is shown only for status "2"
            // with state "0", so these callbacks come only from that case.
            holder.tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAgree(position);
                    }
                }
            });
            holder.tv_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRefuse(position);
                    }
                }
            });
            holder.tv_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Evaluation is opened with type "1" plus both the entity's nid and id.
                    context.startActivity(new Intent(context, ImmediatelyDiscussWZActivity.class).putExtra("type", "1").putExtra("nid",
                            wuZiCaiGouEntity.nid).putExtra("id", wuZiCaiGouEntity.id));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the stored list, so the list passed to the constructor
        // must not be null.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type for the current user: type "0" gives WUZI_CAIGOU_XMF, while
        // "2" or any other value gives WUZI_CAIGOU_WUZI; the position is not used.
        if (!BaseApplication.BasePreferences.readUserType().equals("2")) {
            if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                return WUZI_CAIGOU_XMF;
            } else {
                return WUZI_CAIGOU_WUZI;
            }
        } else {
            return WUZI_CAIGOU_WUZI;
        }
    }

    /**
     * Holder for the item_material_purchase layout; all child views are looked up once here, so
     * onBindViewHolder only sets text, color and visibility.
     */
    public class ViewHolderWuZi extends RecyclerView.ViewHolder {
        private TextView tv_jingjia_no;
        private TextView tv_publish_time;
        private TextView tv_wuzi_name;
        private TextView tv_type;
        private TextView tv_state;
        private TextView tv_look_detail;
        private TextView tv_look_record;
        private TextView tv_sign;

        public ViewHolderWuZi(View view) {
            super(view);
            // Each id must exist in item_material_purchase, or the field stays null and binding
            // that view fails.
            tv_sign = (TextView) view.findViewById(R.id.tv_sign);
            tv_jingjia_no = (TextView) view.findViewById(R.id.tv_jingjia_no);
            tv_look_record = (TextView) view.findViewById(R.id.tv_look_record);
            tv_publish_time = (TextView) view.findViewById(R.id.tv_publish_time);
            tv_wuzi_name = (TextView) view.findViewById(R.id.tv_wuzi_name);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_look_detail = (TextView) view.findViewById(R.id.tv_look_detail);
        }
    }

    /**
     * Holder for the item_need_material_purchase layout, which adds the agree/refuse row, the
     * confirm, entry and evaluation controls and a detail area.
     */
    public class ViewHolderXmf extends RecyclerView.ViewHolder {
        public TextView tv_look_detail;
        private TextView tv_jingjia_no;
        private TextView tv_publish_time;
        private TextView tv_wuzi_name;
        private TextView tv_type;
        private TextView tv_state;
        private TextView tv_look_record;
        public LinearLayout ll_sign;
        public TextView tv_refuse;
        public TextView tv_agree;
        public TextView tv_discuss;
        public TextView tv_sure;
        public TextView tv_jinchang;
        public LinearLayout ll_detail;

        public ViewHolderXmf(View view) {
            super(view);
            tv_look_detail = (TextView) view.findViewById(R.id.tv_look_detail);
            ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);
            tv_refuse = (TextView) view.findViewById(R.id.tv_refuse);
            tv_agree = (TextView) view.findViewById(R.id.tv_agree);
            tv_discuss = (TextView) view.findViewById(R.id.tv_discuss);
            tv_sure = (TextView) view.findViewById(R.id.tv_sure);
            // The layout id is tv_jin_chang, not tv_jinchang as the field is named.
            tv_jinchang = (TextView) view.findViewById(R.id.tv_jin_chang);
            tv_jingjia_no = (TextView) view.findViewById(R.id.tv_jingjia_no);
            tv_look_record = (TextView) view.findViewById(R.id.tv_look_record);
            tv_publish_time = (TextView) view.findViewById(R.id.tv_publish_time);
            tv_wuzi_name = (TextView) view.findViewById(R.id.tv_wuzi_name);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
        }
    }

    /**
     * Callbacks for the actions that the adapter does not handle itself; each receives the adapter
     * position captured at bind time. onSign and onFaChu come from the first layout, and the other
     * four from the second.
     */
    public interface OnItemClickListener {
        void onAgree(int position);

        void onRefuse(int position);

        void onSure(int position);

        void onJinChang(int position);

        void onFaChu(int position);

        void onSign(int position);
    }
}
