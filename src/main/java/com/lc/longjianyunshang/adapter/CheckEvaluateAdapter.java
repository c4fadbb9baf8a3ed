/*
 * Shows one evaluation record per row of a RecyclerView. The constructor registers DataView as the
 * holder for EvaluateEntity items, and the framework calls load for each row it binds. load
 * relabels the first five score rows according to type_falg, fills each row's star bar and "分"
 * score text from the entity's numeric fields, and for type "3" also reveals and fills four more
 * rows. It then fills in name, content, time, avatar and the overall score taken from remarks, and
 * makes a tap on the item toggle the expandable top panel.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.entity.EvaluateEntity;
import com.lc.longjianyunshang.views.RatingBar;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class CheckEvaluateAdapter extends AppRecyclerAdapter {

    public CheckEvaluateAdapter(Object activityOrFragmentOrView) {

        super(activityOrFragmentOrView);
        // Because holders are matched by item class, every EvaluateEntity in this adapter's data
        // is drawn through DataView, and no other item type is registered.
        addItemHolder(EvaluateEntity.class, DataView.class);
    }

    /**
     * The score rows (ll_1 to ll_6 and ll_21 to ll_23) are read by child index: child 0 is the
     * label TextView, child 1 is a LinearLayout whose first child is a RatingBar, and child 2 is
     * the score TextView. Reordering those children in item_check_evaluate breaks the casts in
     * load.
     */
    public static class DataView extends AppRecyclerAdapter.ViewHolder<EvaluateEntity> {


        @BoundView(R.id.tv_time)
        private TextView tv_time;

        @BoundView(R.id.tv_name)
        private TextView tv_name;

        @BoundView(R.id.tv_content)
        private TextView tv_content;

        @BoundView(R.id.ll_item)
        private LinearLayout ll_item;

        @BoundView(R.id.tv_number)
        private TextView tv_number;

        @BoundView(R.id.rb)
        private RatingBar ratingBar;

        @BoundView(R.id.iv_face)
        private ImageView iv_face;

        @BoundView(R.id.ll_top)
        private LinearLayout ll_top;

        @BoundView(R.id.tv_top)
        private TextView tv_top;

        @BoundView(R.id.ll_1)
        private LinearLayout ll_1;

        @BoundView(R.id.ll_2)
        private LinearLayout ll_2;

        @BoundView(R.id.ll_3)
        private LinearLayout ll_3;

        @BoundView(R.id.ll_4)
        private LinearLayout ll_4;

        @BoundView(R.id.ll_5)
        private LinearLayout ll_5;

        @BoundView(R.id.ll_6)
        private LinearLayout ll_6;

        @BoundView(R.id.ll_21)
        private LinearLayout ll_21;

        @BoundView(R.id.ll_22)
        private LinearLayout ll_22;

        @BoundView(R.id.ll_23)
        private LinearLayout ll_23;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {

            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {

            return R.layout.item_check_evaluate;
        }

        @Override
        public void load(int position, EvaluateEntity item) {

            // type_falg must not be null, because equals is called on it. Values "1" and "2"
            // select two different label sets for the first five rows. Any other value leaves
            // whatever label text the views already hold.
            if (item.type_falg.equals("1")) {
                ((TextView) ll_1.getChildAt(0)).setText("产品质量：");
                ((TextView) ll_2.getChildAt(0)).setText("产品价格：");
                ((TextView) ll_3.getChildAt(0)).setText("供应能力：");
                ((TextView) ll_4.getChildAt(0)).setText("售后能力：");
                ((TextView) ll_5.getChildAt(0)).setText("其   他：");
            } else if (item.type_falg.equals("2")) {
                ((TextView) ll_1.getChildAt(0)).setText("设备可靠性：");
                ((TextView) ll_2.getChildAt(0)).setText("设备先进性：");
                ((TextView) ll_3.getChildAt(0)).setText("设备新旧程度：");
                ((TextView) ll_4.getChildAt(0)).setText("机手技术水平：");
                ((TextView) ll_5.getChildAt(0)).setText("机手服务态度：");
            }
            // Only type "3" shows the four extra rows, filled from f_d, f_e and f_f and then f_h
            // into ll_6. The five base rows are filled after this block for every type and read
            // f_a, f_b, f_c, f_i and f_g, in that order.
            if (item.type_falg.equals("3")) {
                ll_21.setVisibility(View.VISIBLE);
                ((TextView) ll_21.getChildAt(2)).setText(item.f_d + "分");
                ((RatingBar) ((LinearLayout) (ll_21.getChildAt(1))).getChildAt(0)).setStar(item.f_d);
                ((RatingBar) ((LinearLayout) (ll_21.getChildAt(1))).getChildAt(0)).setClickable(false);
                ll_22.setVisibility(View.VISIBLE);
                ((TextView) ll_22.getChildAt(2)).setText(item.f_e + "分");
                ((RatingBar) ((LinearLayout) (ll_22.getChildAt(1))).getChildAt(0)).setStar(item.f_e);
                ((RatingBar) ((LinearLayout) (ll_22.getChildAt(1))).getChildAt(0)).setClickable(false);
                ll_23.setVisibility(View.VISIBLE);
                ((TextView) ll_23.getChildAt(2)).setText(item.f_f + "分");
                ((RatingBar) ((LinearLayout) (ll_23.getChildAt(1))).getChildAt(0)).setStar(item.f_f);
                ((RatingBar) ((LinearLayout) (ll_23.getChildAt(1))).getChildAt(0)).setClickable(false);
                ll_6.setVisibility(View.VISIBLE);
                ((TextView) ll_6.getChildAt(2)).setText(item.f_h + "分");
                ((RatingBar) ((LinearLayout) (ll_6.getChildAt(1))).getChildAt(0)).setStar(item.f_h);
                ((RatingBar) ((LinearLayout) (ll_6.getChildAt(1))).getChildAt(0)).setClickable(false);
            }
            ((TextView) ll_1.getChildAt(2)).setText(item.f_a + "分");
            ((RatingBar) ((LinearLayout) (ll_1.getChildAt(1))).getChildAt(0)).setStar(item.f_a);
            ((RatingBar) ((LinearLayout) (ll_1.getChildAt(1))).getChildAt(0)).setClickable(false);
            ((TextView) ll_2.getChildAt(2)).setText(item.f_b + "分");
            ((RatingBar) ((LinearLayout) (ll_2.getChildAt(1))).getChildAt(0)).setStar(item.f_b);
            ((RatingBar) ((LinearLayout) (ll_2.getChildAt(1))).getChildAt(0)).setClickable(false);
            ((TextView) ll_3.getChildAt(2)).setText(item.f_c + "分");
            ((RatingBar) ((LinearLayout) (ll_3.getChildAt(1))).getChildAt(0)).setStar(item.f_c);
            ((RatingBar) ((LinearLayout) (ll_3.getChildAt(1))).getChildAt(0)).setClickable(false);
            ((TextView) ll_4.getChildAt(2)).setText(item.f_i + "分");
            ((RatingBar) ((LinearLayout) (ll_4.getChildAt(1))).getChildAt(0)).setStar(item.f_i);
            ((RatingBar) ((LinearLayout) (ll_4.getChildAt(1))).getChildAt(0)).setClickable(false);
            ((TextView) ll_5.getChildAt(2)).setText(item.f_g + "分");
            ((RatingBar) ((LinearLayout) (ll_5.getChildAt(1))).getChildAt(0)).setStar(item.f_g);
            ((RatingBar) ((LinearLayout) (ll_5.getChildAt(1))).getChildAt(0)).setClickable(false);
            tv_name.setText(item.name);
            tv_content.setText(item.content);
            tv_time.setText(item.create_time);
            // The title and the unit are wrapped in font tags so that Html.fromHtml draws them in
            // #333333, while the number between them keeps the TextView's own color.
            String colorTitle = "<font color=\"#333333\">本次综合评分</font>";
            String colorTit = "<font color=\"#333333\">分</font>";
            // remarks must not be null and, once every "分" is removed, must parse as a float, or
            // parseFloat below throws. For example, "4.5分" becomes "4.5", so tv_number and tv_top
            // read 本次综合评分4.5分 and the star bar shows 4.5.
            String s = item.remarks.replace("分", "");

            // The image URL is a fixed base address with item.avatar appended, and it is loaded
            // into iv_face.
            GlideLoader.getInstance().get(colorTitle, "https://cloud-market.example/" + item.avatar, iv_face);
            tv_number.setText(Html.fromHtml(colorTitle + s + colorTit));
            tv_top.setText(Html.fromHtml(colorTitle + s + colorTit));
            // The overall bar, like each row bar, is set non-clickable on every bind, so whatever
            // holder is reused gets the same display-only setting.
            ratingBar.setClickable(false);
            ratingBar.setStar(Float.parseFloat(s));
            // A reused holder starts collapsed, whatever the row it showed before.
            ll_top.setVisibility(View.GONE);
            // Each bind installs a new listener in place of the old one. It reads ll_top's
            // visibility at tap time, so successive taps alternate the panel between shown and
            // gone, starting from the collapsed state set just above.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ll_top.getVisibility() == View.GONE) {
                        ll_top.setVisibility(View.VISIBLE);
                    } else {
                        ll_top.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
