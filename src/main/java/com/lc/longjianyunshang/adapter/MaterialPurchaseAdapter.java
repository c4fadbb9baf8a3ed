/*
 * Binds purchase records (WuZiCaiGouEntity) into one of two card layouts. getItemViewType picks
 * the layout for the whole list from the stored user type. onCreateViewHolder inflates the
 * matching layout and wraps it in ViewHolderWuZi or ViewHolderXmf. onBindViewHolder fills the
 * shared text fields, then maps the record's status string, and for some statuses its state
 * string, to a coloured state label and to which action buttons are visible. Detail, record and
 * evaluation taps start activities directly with the record's id (and nid in the Xmf layout),
 * while the other actions pass the row position to an optional OnItemClickListener.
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
import com.lc.longjianyunshang.activity.WuZiBuyDetailActivity;
import com.lc.longjianyunshang.activity.XmfWuZiBuyDetailActivity;
import com.lc.longjianyunshang.entity.WuZiCaiGouEntity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购记录
 */
public class MaterialPurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public Context context;
  public List<WuZiCaiGouEntity> list = new ArrayList<>();

  /**
   * Keeps the caller's list reference itself, replacing the empty default, so changes the caller
   * makes to it are what later binds read. It must not be null, because getItemCount calls size()
   * on it.
   */
  public MaterialPurchaseAdapter(Context context, List<WuZiCaiGouEntity> list) {
    this.context = context;
    this.list = list;
  }

  /**
   * Optional. Every forwarding click checks it for null, so leaving it unset makes those buttons
   * do nothing rather than crash.
   */
  public OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }


  /**
   * Switches on the value from getItemViewType. Both layouts are inflated without attaching to
   * parent, and the ViewGroup returned by loadViewGroup becomes the holder's itemView. A viewType
   * other than the two constants leaves holder null.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    View view = null;
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case WUZI_CAIGOU_WUZI:
        view = LayoutInflater.from(context).inflate(R.layout.item_material_purchase, parent, false);
        holder = new ViewHolderWuZi(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view));
        break;
      case WUZI_CAIGOU_XMF:
        view = LayoutInflater.from(context).inflate(R.layout.item_need_material_purchase, parent, false);
        holder = new ViewHolderXmf(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view));
        break;
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // position indexes straight into list. The same value is captured by the click listeners below
    // and handed to OnItemClickListener.
    final WuZiCaiGouEntity wuZiCaiGouEntity = list.get(position);

    if (holder instanceof ViewHolderWuZi) {
      ViewHolderWuZi viewHolderWuZi = (ViewHolderWuZi) holder;
      viewHolderWuZi.tv_jingjia_no.setText(wuZiCaiGouEntity.code);
      viewHolderWuZi.tv_publish_time.setText(wuZiCaiGouEntity.create_time);
      viewHolderWuZi.tv_wuzi_name.setText(wuZiCaiGouEntity.pro_name);
      viewHolderWuZi.tv_type.setText("物资");
      // Holders are recycled, so tv_sign is hidden first and only the cases that need it show it
      // again. Without this, a row could keep a button left over from an earlier record.
      viewHolderWuZi.tv_sign.setVisibility(View.GONE);
      // Picks the label, the colour and tv_sign from status. For example, status "4" with state
      // "2" shows tv_sign as "确认发出", and the sign click below forwards that to onFaChu.
      switch (wuZiCaiGouEntity.status) {
        case "1":
          viewHolderWuZi.tv_state.setText("竞价中");
          viewHolderWuZi.tv_state.setTextColor(Color.parseColor("#fa8343"));
          break;
        case "2":
          viewHolderWuZi.tv_state.setTextColor(Color.parseColor("#ef5350"));
          // Within status "2", state "0" is drawn like status "1" with no button. Any other state
          // shows the success label and a sign button, which the click handler routes to onSign.
          if (wuZiCaiGouEntity.state.equals("0")) {
            viewHolderWuZi.tv_state.setText("竞价中");
            viewHolderWuZi.tv_state.setTextColor(Color.parseColor("#fa8343"));
            viewHolderWuZi.tv_sign.setVisibility(View.GONE);
          } else {
            viewHolderWuZi.tv_state.setText("竞价成功");
            viewHolderWuZi.tv_sign.setVisibility(View.VISIBLE);
            viewHolderWuZi.tv_sign.setText("签订合同");
          }
          break;
        case "3":
          viewHolderWuZi.tv_state.setText("竞价失败");
          viewHolderWuZi.tv_state.setTextColor(Color.parseColor("#8bbefd"));
          break;
        case "4":
          viewHolderWuZi.tv_state.setText("签订合同");
          viewHolderWuZi.tv_state.setTextColor(Color.parseColor("#ef5350"));
          if (wuZiCaiGouEntity.state.equals("2")) {
            viewHolderWuZi.tv_sign.setVisibility(View.VISIBLE);
            viewHolderWuZi.tv_sign.setText("确认发出");
          } else {
            viewHolderWuZi.tv_sign.setVisibility(View.GONE);
          }
          break;
        case "5":
          viewHolderWuZi.tv_state.setText("物资发出");
          viewHolderWuZi.tv_state.setTextColor(Color.parseColor("#ef5350"));
          break;
        case "6":
          viewHolderWuZi.tv_state.setText("进场确认");
          viewHolderWuZi.tv_state.setTextColor(Color.parseColor("#ef5350"));
          viewHolderWuZi.tv_sign.setVisibility(View.VISIBLE);
          viewHolderWuZi.tv_sign.setText("查看评价");
          break;
        case "11":
          viewHolderWuZi.tv_state.setText("结算完毕");
          viewHolderWuZi.tv_state.setTextColor(Color.parseColor("#ef5350"));
          viewHolderWuZi.tv_sign.setVisibility(View.VISIBLE);
          viewHolderWuZi.tv_sign.setText("查看评价");
          break;
      }

      // The whole card and tv_look_detail open the same detail screen, passing only the record id.
      viewHolderWuZi.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          context.startActivity(new Intent(context, WuZiBuyDetailActivity.class).putExtra("id", wuZiCaiGouEntity.id));
        }
      });
      viewHolderWuZi.tv_look_detail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          context.startActivity(new Intent(context, WuZiBuyDetailActivity.class).putExtra("id", wuZiCaiGouEntity.id));
        }
      });

      // Opens LiuChengRecordActivity with type "3" and the id. The Xmf branch sends the same
      // extras.
      viewHolderWuZi.tv_look_record.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          context.startActivity(new Intent(context, LiuChengRecordActivity.class).putExtra("type", "3").putExtra("id", wuZiCaiGouEntity.id));
        }
      });

      viewHolderWuZi.tv_sign.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Dispatches on status to match the cases that make tv_sign visible: "4" goes to
          // onFaChu, "2" to onSign, and "6" or "11" open the evaluation screen with type "1". Any
          // other status does nothing.
          switch (wuZiCaiGouEntity.status) {
            case "4":
              if (onItemClickListener != null) {
                onItemClickListener.onFaChu(position);
              }
              break;
            case "2":
              if (onItemClickListener != null) {
                onItemClickListener.onSign(position);
              }
              break;
            case "6":
            case "11":
              context.startActivity(new Intent(context, CheckEvaluateWZActivity.class).putExtra("id", wuZiCaiGouEntity.id).putExtra("type", "1"));
              break;
          }

        }
      });
    }else if (holder instanceof ViewHolderXmf){
      ViewHolderXmf viewHolderXmf = (ViewHolderXmf) holder;
      viewHolderXmf.tv_jingjia_no.setText(wuZiCaiGouEntity.code);
      viewHolderXmf.tv_publish_time.setText(wuZiCaiGouEntity.create_time);
      viewHolderXmf.tv_wuzi_name.setText(wuZiCaiGouEntity.pro_name);
      viewHolderXmf.tv_type.setText("物资");
      // Every optional control in this layout is reset before the status switch, for the same
      // recycling reason as in the WuZi branch. tv_look_detail starts visible because one case
      // hides it.
      viewHolderXmf.tv_discuss.setVisibility(View.GONE);
      viewHolderXmf.tv_sure.setVisibility(View.GONE);
      viewHolderXmf.ll_sign.setVisibility(View.GONE);
      viewHolderXmf.tv_jinchang.setVisibility(View.GONE);
      viewHolderXmf.tv_look_detail.setVisibility(View.VISIBLE);
      switch (wuZiCaiGouEntity.status) {
        case "1":
          viewHolderXmf.tv_state.setText("竞价中");
          viewHolderXmf.tv_state.setTextColor(Color.parseColor("#fa8343"));
          break;
        case "2":
          viewHolderXmf.tv_state.setTextColor(Color.parseColor("#ef5350"));
          // Status "2" splits three ways on state. State "1" shows tv_sure labelled for signing
          // the contract. State "0" keeps the in-bidding label, shows the ll_sign block and hides
          // tv_look_detail. Any other state shows only the success label.
          if (wuZiCaiGouEntity.state.equals("1")) {
            viewHolderXmf.tv_state.setText("竞价成功");
            viewHolderXmf.tv_sure.setVisibility(View.VISIBLE);
            viewHolderXmf.ll_sign.setVisibility(View.GONE);
            viewHolderXmf.tv_sure.setText("签订合同");
          } else if (wuZiCaiGouEntity.state.equals("0")) {
            viewHolderXmf.tv_state.setText("竞价中");
            viewHolderXmf.tv_state.setTextColor(Color.parseColor("#fa8343"));
            viewHolderXmf.ll_sign.setVisibility(View.VISIBLE);
            viewHolderXmf.tv_look_detail.setVisibility(View.GONE);
          } else {
            viewHolderXmf.tv_state.setText("竞价成功");
            viewHolderXmf.tv_sure.setVisibility(View.GONE);
            viewHolderXmf.ll_sign.setVisibility(View.GONE);
          }
          break;
        case "3":
          viewHolderXmf.tv_state.setText("竞价失败");
          viewHolderXmf.tv_state.setTextColor(Color.parseColor("#8bbefd"));
          break;
        // Status "4" with state "1" looks the same as status "2" with state "1", so tv_sure
        // appears in both. Otherwise the contract label shows with no button.
        case "4":
          viewHolderXmf.tv_state.setTextColor(Color.parseColor("#ef5350"));
          if (wuZiCaiGouEntity.state.equals("1")) {
            viewHolderXmf.tv_state.setText("竞价成功");
            viewHolderXmf.tv_sure.setText("签订合同");
            viewHolderXmf.tv_sure.setVisibility(View.VISIBLE);
          } else {
            viewHolderXmf.tv_state.setText("签订合同");
            viewHolderXmf.tv_sure.setVisibility(View.GONE);
          }
          break;
        case "5":
          viewHolderXmf.tv_state.setText("物资发出");
          viewHolderXmf.tv_state.setTextColor(Color.parseColor("#ef5350"));
          // tv_jinchang appears only for status "5" with state "2", and tapping it forwards to
          // onJinChang.
          if (wuZiCaiGouEntity.state.equals("2")) {
            viewHolderXmf.tv_jinchang.setVisibility(View.VISIBLE);
            viewHolderXmf.tv_jinchang.setText("确认进场");
          } else {
            viewHolderXmf.tv_jinchang.setVisibility(View.GONE);
          }
          break;
        case "6":
          viewHolderXmf.tv_state.setText("进场确认");
          viewHolderXmf.tv_state.setTextColor(Color.parseColor("#ef5350"));
          // tv_discuss is shown only for status "6" and "11", and its click opens the evaluation
          // screen.
          viewHolderXmf.tv_discuss.setVisibility(View.VISIBLE);
          viewHolderXmf.tv_discuss.setText("立即评价");
          break;
        case "11":
          viewHolderXmf.tv_state.setText("结算完毕");
          viewHolderXmf.tv_state.setTextColor(Color.parseColor("#ef5350"));
          viewHolderXmf.tv_discuss.setVisibility(View.VISIBLE);
          viewHolderXmf.tv_discuss.setText("立即评价");
          break;
      }

      // The card and ll_detail both open XmfWuZiBuyDetailActivity and pass nid along with id,
      // unlike the WuZi branch, which sends id alone.
      viewHolderXmf.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          context.startActivity(new Intent(context, XmfWuZiBuyDetailActivity.class).putExtra("id", wuZiCaiGouEntity.id).putExtra("nid", wuZiCaiGouEntity.nid));
        }
      });
      viewHolderXmf.ll_detail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          context.startActivity(new Intent(context, XmfWuZiBuyDetailActivity.class).putExtra("id", wuZiCaiGouEntity.id).putExtra("nid", wuZiCaiGouEntity.nid));
        }
      });

      viewHolderXmf.tv_look_record.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          context.startActivity(new Intent(context, LiuChengRecordActivity.class).putExtra("type", "3").putExtra("id", wuZiCaiGouEntity.id));
        }
      });

      viewHolderXmf.tv_sure.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Acts only when state is "1", the only state in which the bind code makes tv_sure
          // visible (with status "2" or "4"). It then forwards to onSure.
          switch (wuZiCaiGouEntity.state) {
            case "1":
              if (onItemClickListener != null) {
                onItemClickListener.onSure(position);
              }
              break;
          }
        }
      });

      viewHolderXmf.tv_jinchang.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (onItemClickListener != null) {
            onItemClickListener.onJinChang(position);
          }
        }
      });
      // tv_agree and tv_refuse forward the position to onAgree and onRefuse without any status or
      // state check, unlike tv_sure.
      viewHolderXmf.tv_agree.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (onItemClickListener != null) {
            onItemClickListener.onAgree(position);
          }
        }
      });
      viewHolderXmf.tv_refuse.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (onItemClickListener != null) {
            onItemClickListener.onRefuse(position);
          }
        }
      });
      viewHolderXmf.tv_discuss.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Sends an empty type string plus nid and id to ImmediatelyDiscussWZActivity. The WuZi
          // branch sends type "1" to CheckEvaluateWZActivity instead.
          context.startActivity(new Intent(context, ImmediatelyDiscussWZActivity.class).putExtra("type", "").putExtra("nid", wuZiCaiGouEntity.nid).putExtra("id", wuZiCaiGouEntity.id));
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // Counts the caller-supplied list as is; nothing is filtered or added.
    return list.size();
  }

  /**
   * View type values returned by getItemViewType and switched on in onCreateViewHolder.
   */
  public static final int WUZI_CAIGOU_WUZI = 0;
  public static final int WUZI_CAIGOU_XMF = 1;

  @Override
  public int getItemViewType(int position) {
    // Gives the Xmf layout only when the stored user type is "0", and the WuZi layout for any
    // other value, including "2". The answer ignores position, so all rows share one layout as
    // long as the stored type stays the same.
    if (!BaseApplication.BasePreferences.readUserType().equals("2") && BaseApplication.BasePreferences.readUserType().equals("0")) {
      return WUZI_CAIGOU_XMF;
    } else {
      return WUZI_CAIGOU_WUZI;
    }
  }

  /**
   * Finds the WuZi card's views once per inflated layout, so binding never searches the view tree
   * again.
   */
  public class ViewHolderWuZi extends RecyclerView.ViewHolder {

    private TextView tv_sign;
    private TextView tv_jingjia_no;
    private TextView tv_look_record;
    private TextView tv_publish_time;
    private TextView tv_wuzi_name;
    private TextView tv_type;
    private TextView tv_state;
    private TextView tv_look_detail;

    public ViewHolderWuZi(View itemView) {
      super(itemView);
      tv_sign = itemView.findViewById(R.id.tv_sign);
      tv_jingjia_no = itemView.findViewById(R.id.tv_jingjia_no);
      tv_look_record = itemView.findViewById(R.id.tv_look_record);
      tv_publish_time = itemView.findViewById(R.id.tv_publish_time);
      tv_wuzi_name = itemView.findViewById(R.id.tv_wuzi_name);
      tv_type = itemView.findViewById(R.id.tv_type);
      tv_state = itemView.findViewById(R.id.tv_state);
      tv_look_detail = itemView.findViewById(R.id.tv_look_detail);
    }
  }

  /**
   * Holds the Xmf card's views. The entry-confirm button is looked up as R.id.tv_jin_chang, which
   * is spelled differently from its field.
   */
  public class ViewHolderXmf extends RecyclerView.ViewHolder {
    private TextView tv_jingjia_no;
    private TextView tv_look_record;
    private TextView tv_publish_time;
    private TextView tv_wuzi_name;
    private TextView tv_type;
    public TextView tv_look_detail;
    private TextView tv_state;
    public LinearLayout ll_detail;
    public LinearLayout ll_sign;
    public TextView tv_refuse;
    public TextView tv_agree;

    public TextView tv_discuss;
    public TextView tv_sure;
    public TextView tv_jinchang;

    public ViewHolderXmf(View itemView) {
      super(itemView);
      tv_look_detail = itemView.findViewById(R.id.tv_look_detail);
      ll_sign = itemView.findViewById(R.id.ll_sign);
      tv_refuse = itemView.findViewById(R.id.tv_refuse);
      tv_agree = itemView.findViewById(R.id.tv_agree);
      tv_discuss = itemView.findViewById(R.id.tv_discuss);
      tv_sure = itemView.findViewById(R.id.tv_sure);
      tv_jinchang = itemView.findViewById(R.id.tv_jin_chang);
      tv_jingjia_no = itemView.findViewById(R.id.tv_jingjia_no);
      tv_look_record = itemView.findViewById(R.id.tv_look_record);
      tv_publish_time = itemView.findViewById(R.id.tv_publish_time);
      tv_wuzi_name = itemView.findViewById(R.id.tv_wuzi_name);
      tv_type = itemView.findViewById(R.id.tv_type);
      tv_state = itemView.findViewById(R.id.tv_state);
      ll_detail = itemView.findViewById(R.id.ll_detail);
    }
  }

  /**
   * Actions the adapter leaves to its owner, each called with the bound position. onSign and
   * onFaChu come from the WuZi layout, and the other four come from the Xmf layout.
   */
  public interface OnItemClickListener {
    void onSign(int pos);

    void onFaChu(int pos);

    void onSure(int pos);

    void onJinChang(int pos);

    void onAgree(int pos);

    void onRefuse(int pos);
  }

}
