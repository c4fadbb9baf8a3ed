/*
 * Shows a list of DeviceListsEntity rows in a RecyclerView, using one of two card layouts chosen
 * by the user type stored in BaseApplication.BasePreferences. getItemViewType picks the layout and
 * onCreateViewHolder inflates it into ViewHolderSheBei or ViewHolderXmf. onBindViewHolder then
 * fills the text fields and turns the string status and state codes into a status label, a colour
 * and a set of visible action buttons. Most taps are forwarded as the row position to the single
 * OnItemClickListener set by the host. On the Xmf layout, detail and discussion taps start
 * activities directly through the stored Context.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.ImmediatelyDiscussSBActivity;
import com.lc.longjianyunshang.activity.XmfZuLinDetailActivity;
import com.lc.longjianyunshang.entity.DeviceListsEntity;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic RecyclerView.ViewHolder type lets both holder classes be returned from one adapter;
 * binding tells them apart with instanceof.
 */
public class DeviceZuLinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; 0 selects the
     * item_device_zulin layout and 1 the item_xmf_device_zulin layout.
     */
    public final static int DEVICE_ZULIN_SHEBEI = 0;
    public final static int DEVICE_ZULIN_XMF = 1;
    /**
     * The constructor replaces this empty list with the caller's own list instance, not a copy.
     * getItemCount and every bind read from it, so changes the caller makes to that list appear
     * once the adapter is notified.
     */
    public List<DeviceListsEntity> list = new ArrayList<>();
    /**
     * Used both to inflate the row layouts and, on the Xmf layout, to start the detail and
     * discussion activities.
     */
    public Context context;
    /**
     * Stays null until setOnItemClickListener is called; every forwarding click checks for null
     * first, so taps before then do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public DeviceZuLinAdapter(Context context, List<DeviceListsEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Can be called after rows are bound, because the click handlers read this field when tapped
     * rather than when bound, so the new listener takes effect at once.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each callback receives the adapter position captured when the row was bound. The SheBei
     * layout fires onLookDetail, onLookRecord, onSettlement, onsign, onFaChu and onLookDiscuss.
     * The Xmf layout fires onLookRecord, onAgree, onSure, onJinChang, onStartWork, onStopStart,
     * onStopEnd and onEndWork.
     */
    public interface OnItemClickListener {
        void onLookDetail(int position);

        void onLookRecord(int position);

        void onSettlement(int position);

        void onsign(int position);

        void onAgree(int position);

        void onSure(int position);

        void onJinChang(int position);

        void onStartWork(int position);

        void onStopStart(int position);

        void onEndWork(int position);

        void onStopEnd(int position);

        void onLookDiscuss(int position);

        void onFaChu(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants; getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == DEVICE_ZULIN_SHEBEI) {
            // The root of the inflated layout is cast to ViewGroup before being passed to
            // ScaleScreenHelperFactory's loadViewGroup, so the item layout's root must be a
            // ViewGroup or the cast throws ClassCastException. The holder wraps the view that
            // loadViewGroup returns.
            View view = LayoutInflater.from(context).inflate(R.layout.item_device_zulin, parent, false);
            holder = new ViewHolderSheBei(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view));
        } else if (viewType == DEVICE_ZULIN_XMF) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_xmf_device_zulin, parent, false);
            holder = new ViewHolderXmf(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The row entity is looked up once and captured by every click listener created below, so
        // a tap acts on the data and position as they were at this bind.
        DeviceListsEntity deviceListsEntity = list.get(position);
        if (viewHolder instanceof ViewHolderSheBei) {
            ViewHolderSheBei holder = (ViewHolderSheBei) viewHolder;
            holder.tv_device_name.setText(deviceListsEntity.device_name);
            holder.tv_device_no.setText(deviceListsEntity.device_code);
            holder.tv_device_type.setText(deviceListsEntity.device_model);
            holder.tv_jingjia_no.setText(deviceListsEntity.code);
            // Hidden first because holders are recycled; without this reset, a row whose status
            // shows no button could keep the tv_sign button left over from an earlier row.
            holder.tv_sign.setVisibility(View.GONE);
            // status is compared as a string, so it must be non-null (a switch on a null String
            // throws NullPointerException) and must match the codes exactly, e.g. "2" but not
            // "02".
            switch (deviceListsEntity.status) {
                //状态1:等待审核，2:竞价成功，3:竞价失败，4:签订合同，
                // 5:设备发出，6:进场确认，7:作业开始，8:停驶开始，9：停驶结束，10:作业结束，11：结算完成
                case "1":
                    holder.tv_state.setText("等待审核");
                    // Colours are parsed from hex strings on every bind; Color.parseColor throws
                    // IllegalArgumentException on a malformed string.
                    holder.tv_state.setTextColor(Color.parseColor("#fa8343"));
                    break;
                case "2":
                    holder.tv_state.setText("竞价成功");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // For status 2 the contract-signing button appears unless state is "0"; state
                    // must be non-null here because equals is called on it. Example: status "2"
                    // with state "1" shows the button, and a tap on it reaches onsign.
                    if (deviceListsEntity.state.equals("0")) {
                        holder.tv_sign.setVisibility(View.GONE);
                    } else {
                        holder.tv_sign.setVisibility(View.VISIBLE);
                        holder.tv_sign.setText("签订合同");
                    }
                    break;
                case "3":
                    holder.tv_state.setText("竞价失败");
                    holder.tv_state.setTextColor(Color.parseColor("#8bbefd"));
                    break;
                case "4":
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // Status 4 has two looks. With state "2" the row is labelled contract signed
                    // and offers the ship-device button, which a tap routes to onFaChu. Any other
                    // state relabels the row as bid succeeded and shows no button.
                    if (deviceListsEntity.state.equals("2")) {
                        holder.tv_state.setText("签订合同");
                        holder.tv_sign.setVisibility(View.VISIBLE);
                        holder.tv_sign.setText("设备发出");
                    } else {
                        holder.tv_state.setText("竞价成功");
                        holder.tv_sign.setVisibility(View.GONE);
                    }
                    break;
                case "5":
                    holder.tv_state.setText("设备发出");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    break;
                case "6":
                    holder.tv_state.setText("进场确认");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // Statuses 6 through 11 all reuse tv_sign as a view-evaluation button, and its
                    // click handler sends every one of them to onLookDiscuss.
                    holder.tv_sign.setVisibility(View.VISIBLE);
                    holder.tv_sign.setText("查看评价");
                    break;
                case "7":
                    holder.tv_state.setText("作业开始");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    holder.tv_sign.setVisibility(View.VISIBLE);
                    holder.tv_sign.setText("查看评价");
                    break;
                case "8":
                    holder.tv_state.setText("停驶开始");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    holder.tv_sign.setVisibility(View.VISIBLE);
                    holder.tv_sign.setText("查看评价");
                    break;
                case "9":
                    holder.tv_state.setText("停驶结束");
                    holder.tv_state.setTextColor(Color.parseColor("#8bbefd"));
                    holder.tv_sign.setVisibility(View.VISIBLE);
                    holder.tv_sign.setText("查看评价");
                    break;
                case "10":
                    holder.tv_state.setText("作业结束");
                    holder.tv_state.setTextColor(Color.parseColor("#8bbefd"));
                    holder.tv_sign.setVisibility(View.VISIBLE);
                    holder.tv_sign.setText("查看评价");
                    break;
                case "11":
                    holder.tv_state.setText("结算完成");
                    holder.tv_state.setTextColor(Color.parseColor("#0ec3bc"));
                    holder.tv_sign.setVisibility(View.VISIBLE);
                    holder.tv_sign.setText("查看评价");
                    break;
            }
            // Runs after the switch, so the image referenced by erm is loaded into iv_state
            // whatever the status.
            GlideLoader.getInstance().get(deviceListsEntity.erm, holder.iv_state);
            // Tapping anywhere on the card and tapping tv_look_detail both reach onLookDetail with
            // the same position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLookDetail(position);
                    }
                }
            });
            holder.tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLookDetail(position);
                    }
                }
            });
            holder.tv_look_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLookRecord(position);
                    }
                }
            });
            holder.tv_settlement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onSettlement(position);
                    }
                }
            });
            // The tap is routed by status to match the label set above. Statuses 1, 3 and 5 have
            // no case and their button stays hidden. Status 4 goes to onFaChu whatever its state,
            // but the button is only visible there when state is "2".
            holder.tv_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (deviceListsEntity.status) {
                        case "2":
                            if (onItemClickListener != null) {
                                onItemClickListener.onsign(position);
                            }
                            break;
                        case "4":
                            if (onItemClickListener != null) {
                                onItemClickListener.onFaChu(position);
                            }
                            break;
                        case "6":
                        case "7":
                        case "8":
                        case "9":
                        case "10":
                        case "11":
                            if (onItemClickListener != null) {
                                onItemClickListener.onLookDiscuss(position);
                            }
                            break;
                    }
                }
            });

        } else if (viewHolder instanceof ViewHolderXmf) {
            ViewHolderXmf holder = (ViewHolderXmf) viewHolder;
            holder.tv_device_name.setText(deviceListsEntity.device_name);
            holder.tv_device_no.setText(deviceListsEntity.device_code);
            holder.tv_device_type.setText(deviceListsEntity.device_model);
            holder.tv_jingjia_no.setText(deviceListsEntity.code);
            // All optional action views are hidden up front so a recycled holder starts blank;
            // each case below then shows only the buttons that belong to its status.
            holder.tv_sure.setVisibility(View.GONE);
            holder.tv_jin_chang.setVisibility(View.GONE);
            holder.tv_start_work.setVisibility(View.GONE);
            holder.tv_end_work.setVisibility(View.GONE);
            holder.tv_stop_start.setVisibility(View.GONE);
            holder.tv_stop_end.setVisibility(View.GONE);
            holder.tv_discuss.setVisibility(View.GONE);
            holder.tv_look.setVisibility(View.GONE);

            GlideLoader.getInstance().get(deviceListsEntity.erm, holder.iv_state);
            // The same non-null, exact-match rule for status applies here. The cases form a
            // progression of buttons: 5 offers confirm-entry, 6 offers start-work, 7 offers
            // stop-start and end-work, 8 offers stop-end, and 9 offers end-work again. Statuses 10
            // and 11 offer only discussion and tv_look.
            switch (deviceListsEntity.status) {
                //状态1:等待审核，2:竞价成功，3:竞价失败，4:签订合同，
                // 5:设备发出，6:进场确认，7:作业开始，8:停驶开始，9：停驶结束，10:作业结束，11：结算完成
                case "1":
                    holder.tv_state.setText("等待审核");
                    holder.tv_state.setTextColor(Color.parseColor("#fa8343"));
                    holder.tv_look.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.tv_state.setText("竞价成功");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    holder.tv_sure.setVisibility(View.VISIBLE);
                    // The tv_sure label depends on state: "0" shows agree and "1" shows sign
                    // contract, and any other state hides the button.
                    if (deviceListsEntity.state.equals("0")) {
                        holder.tv_sure.setText("同意");
                    } else if (deviceListsEntity.state.equals("1")) {
                        holder.tv_sure.setText("签订合同");
                    } else {
                        holder.tv_sure.setVisibility(View.GONE);
                    }
                    holder.tv_look.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    holder.tv_state.setText("竞价失败");
                    holder.tv_state.setTextColor(Color.parseColor("#8bbefd"));
                    holder.tv_look.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // With state "2" the contract is shown as signed and tv_sure is hidden.
                    // Otherwise tv_sure offers signing, whose tap handler below decides the
                    // callback from state.
                    if (deviceListsEntity.state.equals("2")) {
                        holder.tv_sure.setVisibility(View.GONE);
                        holder.tv_state.setText("签订合同");
                    } else {
                        holder.tv_state.setText("竞价成功");
                        holder.tv_sure.setVisibility(View.VISIBLE);
                        holder.tv_sure.setText("签订合同");
                    }
                    holder.tv_look.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    holder.tv_state.setText("设备发出");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // Status 5 is the only one that shows tv_jin_chang, and its tap goes to
                    // onJinChang.
                    holder.tv_jin_chang.setVisibility(View.VISIBLE);
                    holder.tv_jin_chang.setText("确认进场");
                    holder.tv_look.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    holder.tv_state.setText("进场确认");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    holder.tv_start_work.setVisibility(View.VISIBLE);
                    holder.tv_start_work.setText("作业开始");
                    holder.tv_discuss.setVisibility(View.VISIBLE);
                    holder.tv_look.setVisibility(View.GONE);
                    break;
                case "7":
                    holder.tv_state.setText("作业开始");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    // At work start the row offers both ways forward, stop-start (onStopStart) and
                    // end-work (onEndWork). Within statuses 6 to 11 it is the only status that
                    // hides the discussion button.
                    holder.tv_end_work.setVisibility(View.VISIBLE);
                    holder.tv_stop_start.setVisibility(View.VISIBLE);
                    holder.tv_end_work.setText("作业结束");
                    holder.tv_stop_start.setText("停驶开始");
                    holder.tv_discuss.setVisibility(View.GONE);
                    holder.tv_look.setVisibility(View.GONE);
                    break;
                case "8":
                    holder.tv_state.setText("停驶开始");
                    holder.tv_state.setTextColor(Color.parseColor("#ef5350"));
                    holder.tv_stop_end.setVisibility(View.VISIBLE);
                    // While stopped, end-work is hidden and only stop-end is offered, so the row
                    // has to pass through status 9 before end-work shows again.
                    holder.tv_end_work.setVisibility(View.GONE);
                    holder.tv_stop_end.setText("停驶结束");
                    holder.tv_end_work.setText("作业结束");
                    holder.tv_discuss.setVisibility(View.VISIBLE);
                    holder.tv_look.setVisibility(View.GONE);
                    break;
                case "9":
                    holder.tv_state.setText("停驶结束");
                    holder.tv_state.setTextColor(Color.parseColor("#8bbefd"));
                    holder.tv_end_work.setVisibility(View.VISIBLE);
                    holder.tv_end_work.setText("作业结束");
                    holder.tv_discuss.setVisibility(View.VISIBLE);
                    holder.tv_look.setVisibility(View.GONE);
                    break;
                case "10":
                    holder.tv_state.setText("作业结束");
                    holder.tv_state.setTextColor(Color.parseColor("#8bbefd"));
                    holder.tv_discuss.setVisibility(View.VISIBLE);
                    holder.tv_look.setVisibility(View.VISIBLE);
                    break;
                case "11":
                    holder.tv_state.setText("结算完成");
                    holder.tv_state.setTextColor(Color.parseColor("#0ec3bc"));
                    holder.tv_discuss.setVisibility(View.VISIBLE);
                    holder.tv_look.setVisibility(View.VISIBLE);
                    break;

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens XmfZuLinDetailActivity with the entity's getId() under the key "id";
                    // ll_detail below does the same, so the whole card and its detail area lead to
                    // one screen.
                    context.startActivity(new Intent(context, XmfZuLinDetailActivity.class).putExtra("id",deviceListsEntity.getId()));
                }
            });
            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, XmfZuLinDetailActivity.class).putExtra("id",deviceListsEntity.getId()));
                }
            });
            holder.tv_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes both nid and id as extras. This bind makes the discussion button
                    // visible only for statuses 6, 8, 9, 10 and 11.
                    context.startActivity(new Intent(context, ImmediatelyDiscussSBActivity.class).putExtra("nid", deviceListsEntity.nid).putExtra("id",deviceListsEntity.id));
                }
            });
            // This bind never changes tv_look_record's visibility, so whether the record callback
            // can be reached depends only on the layout.
            holder.tv_look_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLookRecord(position);
                    }
                }
            });
            holder.tv_start_work.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onStartWork(position);
                    }
                }
            });
            holder.tv_end_work.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onEndWork(position);
                    }
                }
            });
            holder.tv_stop_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onStopStart(position);
                    }
                }
            });
            holder.tv_stop_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onStopEnd(position);
                    }
                }
            });
            holder.tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed by state rather than by status: "0" calls onAgree, "1" calls onSure,
                    // and other states do nothing. Example: status "2" with state "0" is labelled
                    // agree and calls onAgree, while status "4" with state "1" is labelled sign
                    // contract and calls onSure.
                    switch (deviceListsEntity.state) {
                        case "0":
                            if (onItemClickListener != null) {
                                onItemClickListener.onAgree(position);
                            }
                            break;
                        case "1":
                            if (onItemClickListener != null) {
                                onItemClickListener.onSure(position);
                            }
                            break;
                    }
                }
            });
            // Only made visible at status 5, where it is labelled confirm entry.
            holder.tv_jin_chang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onJinChang(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position is ignored, so the layout depends only on the stored user type, which is read
        // on each call. "0" gives the Xmf layout and any other value, "1" included, gives the
        // SheBei layout. readUserType must not return null here, since equals is called on its
        // result.
        return !BaseApplication.BasePreferences.readUserType().equals("1")
                && BaseApplication.BasePreferences.readUserType().equals("0") ? DEVICE_ZULIN_XMF : DEVICE_ZULIN_SHEBEI;
    }

    /**
     * Holds the views of item_device_zulin, where tv_sign is a single shared action button whose
     * label and callback change with the row's status.
     */
    public class ViewHolderSheBei extends RecyclerView.ViewHolder {

        public TextView tv_sign;

        public TextView tv_device_no;  //设备编号
        public TextView tv_device_type; //设备型号
        public TextView tv_device_name;//设备名称
        public TextView tv_state; //设备状态
        public TextView tv_jingjia_no; //任务编号
        public ImageView iv_state; //状态二维码
        public TextView tv_look_detail; //查看订单详情
        public TextView tv_look_record;//查看竞价记录
        public TextView tv_settlement;//结算

        public ViewHolderSheBei(View itemView) {
            super(itemView);
            // findViewById returns null when an id is missing from the inflated layout, and
            // binding would then fail on the first setText or setVisibility call for that view.
            tv_sign = itemView.findViewById(R.id.tv_sign);
            tv_device_no = (TextView) itemView.findViewById(R.id.tv_device_no);
            tv_device_type = (TextView) itemView.findViewById(R.id.tv_device_type);
            tv_device_name = (TextView) itemView.findViewById(R.id.tv_device_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_jingjia_no = (TextView) itemView.findViewById(R.id.tv_jingjia_no);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            tv_look_detail = (TextView) itemView.findViewById(R.id.tv_look_detail);
            tv_look_record = (TextView) itemView.findViewById(R.id.tv_look_record);
            tv_settlement = (TextView) itemView.findViewById(R.id.tv_settlement);

        }
    }

    /**
     * Holds the views of item_xmf_device_zulin, which has a separate button for each step of the
     * work flow instead of one shared button.
     */
    public class ViewHolderXmf extends RecyclerView.ViewHolder {
        public TextView tv_sure;
        public TextView tv_discuss;
        public TextView tv_look;
        public TextView tv_device_no;  //设备编号
        public TextView tv_device_type; //设备型号
        public TextView tv_device_name;//设备名称
        public TextView tv_state; //设备状态
        public TextView tv_jingjia_no; //任务编号
        public ImageView iv_state; //状态二维码
        public TextView tv_look_detail; //查看订单详情
        public TextView tv_look_record;//查看竞价记录
        public TextView tv_settlement;//结算
        public TextView tv_jin_chang;//进场确认
        public TextView tv_start_work;
        public TextView tv_stop_start;
        public TextView tv_stop_end;
        public TextView tv_end_work;
        public LinearLayout ll_detail;

        public ViewHolderXmf(View itemView) {
            super(itemView);
            tv_look = itemView.findViewById(R.id.tv_look);
            tv_discuss = itemView.findViewById(R.id.tv_discuss);
            tv_jin_chang = itemView.findViewById(R.id.tv_jin_chang);
            tv_sure = itemView.findViewById(R.id.tv_sure);
            ll_detail = itemView.findViewById(R.id.ll_detail);
            tv_start_work = itemView.findViewById(R.id.tv_start_work);
            tv_end_work = itemView.findViewById(R.id.tv_end_work);
            tv_stop_start = itemView.findViewById(R.id.tv_stop_start);
            tv_stop_end = itemView.findViewById(R.id.tv_stop_end);
            tv_device_no = (TextView) itemView.findViewById(R.id.tv_device_no);
            tv_device_type = (TextView) itemView.findViewById(R.id.tv_device_type);
            tv_device_name = (TextView) itemView.findViewById(R.id.tv_device_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_jingjia_no = (TextView) itemView.findViewById(R.id.tv_jingjia_no);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            tv_look_detail = (TextView) itemView.findViewById(R.id.tv_look_detail);
            tv_look_record = (TextView) itemView.findViewById(R.id.tv_look_record);
            tv_settlement = (TextView) itemView.findViewById(R.id.tv_settlement);

        }
    }
}
