/*
 * Shows SyntheticalEntity items as single-text rows through the AppHolderAdapter base class,
 * passing it the context and list unchanged.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

public class SyntheticalChoiceAdapter extends AppHolderAdapter<SyntheticalEntity, SyntheticalChoiceAdapter.ViewHolder> {

    public SyntheticalChoiceAdapter(Context context, List<SyntheticalEntity> lists) {
        super(context, lists);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<SyntheticalEntity> {
        @BoundView(R.id.tv_title)
        private TextView tv_title;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_synthetical_choice;
        }

        @Override
        protected void load(Context context, int i, View view, SyntheticalEntity syntheticalEntity) {
            // Only getName() is shown; no other part of the entity reaches the row.
            tv_title.setText(syntheticalEntity.getName());
        }
    }

}
