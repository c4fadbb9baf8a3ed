/*
 * Each holder watches its own price field and writes edits back into the shared entity list, so
 * the caller reads entered prices from the list it passed in. Binding fills the field from the
 * entity while the watcher is detached. Each edit then reports the row's entity and position to
 * the subclass.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.entity.WuZiJingJiaEntity;
import com.lc.longjianyunshang.utils.MyPriceEditText;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Editable twin of WuZiJingJiaInfoAdapter: each typed unit price is stored on its row ("0.00"
 * when empty, which submit treats as missing) and reported through onItemClickListener.
 */
public abstract class WuZiJingJiaDetailAdapter extends RecyclerView.Adapter<WuZiJingJiaDetailAdapter.ViewHolder> {

    private Context context;
    private List<WuZiJingJiaEntity> list;

    public WuZiJingJiaDetailAdapter(Context context, List<WuZiJingJiaEntity> list) {
        this.context = context;
        this.list = list;
    }

    public abstract void onItemClickListener(WuZiJingJiaEntity entity, int pos);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wuzi_jingbiao_info, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WuZiJingJiaEntity entity = list.get(position);
        // Appending "" makes nums text, so a numeric value is not taken by setText as a string
        // resource id.
        holder.tv_count.setText(entity.nums + "");
        holder.tv_type.setText(entity.model);
        // The watcher is off while the row is filled, so binding never reports a change.
        holder.et_price.removeTextChangedListener(holder);
        // A stored "0.00" shows as an empty field, matching what afterTextChanged writes for an
        // empty one.
        holder.et_price.setText("0.00".equals(entity.price) ? "" : entity.price);
        holder.et_price.addTextChangedListener(holder);
        ScaleScreenHelperFactory.getInstance().loadViewSize(holder.et_price, 28);
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(holder.et_price, 0, 72);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder is its own watcher, so removeTextChangedListener in bind removes exactly the one
     * added on the previous bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        public TextView tv_type, tv_count;
        public EditText et_price;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            et_price = (EditText) itemView.findViewById(R.id.et_price);
            MyPriceEditText.asPrice(et_price);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int pos = getAdapterPosition();
            // NO_POSITION means the row has no current adapter position, e.g. while it is being
            // removed; list.get would throw for it.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            WuZiJingJiaEntity entity = list.get(pos);
            // Example: clearing the field stores "0.00", and typing 12.5 stores "12.5" as typed.
            entity.setPrice(s.length() == 0 ? "0.00" : s.toString());
            onItemClickListener(entity, pos);
        }
    }
}
