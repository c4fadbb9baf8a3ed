/*
 * Builds the home screen as a RecyclerView of mixed sections. Each nested Item subclass carries
 * the data for one section, and the constructor maps each item class to the holder class that
 * renders it. When a section is bound, its holder hands the item's list to an inner AppAdaptList
 * through a list adapter and wires a "more" link that opens the matching list activity with fixed
 * extras. Banner, exhibition and introduce entries open ProjectZiXunDetailActivity with the
 * entry's id and a different flag string for each source. Every load sets its click listeners
 * again, so handlers act on the item bound last.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.HomeKeyProjectsMoreActivity;
import com.lc.longjianyunshang.activity.HomeNoticeLaoWuMoreActivity;
import com.lc.longjianyunshang.activity.HomeNoticeMaterialMoreActivity;
import com.lc.longjianyunshang.activity.HomeNoticeSheBeiMoreActivity;
import com.lc.longjianyunshang.activity.HomeSuppliersMoreActivity;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.lc.longjianyunshang.entity.NoticeEquipment;
import com.lc.longjianyunshang.entity.NoticeLabourServices;
import com.lc.longjianyunshang.entity.NoticeMaterial;
import com.lc.longjianyunshang.views.HomeAdvertView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.pager.Carousel;
import com.fenrilio.helper.view.AppAdaptList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends AppRecyclerAdapter {

    public HomeAdapter(Object activityOrFragmentOrView) {
        super(activityOrFragmentOrView);

        // Eight item-to-holder pairs are registered. Two item classes that hold the same element
        // type, such as NoticeTwoItem and NoticeFiveItem, are still routed to separate holders
        // because they are distinct classes.
        addItemHolder(BannerItem.class, BannerView.class);
        addItemHolder(NoticeItem.class, NoticeView.class);
        addItemHolder(NoticeThreeItem.class, NoticeThreeView.class);
        addItemHolder(NoticeTwoItem.class, NoticeTwoView.class);
        addItemHolder(NoticeFiveItem.class, NoticeFiveView.class);
        addItemHolder(NoticeFourItem.class, NoticeFourView.class);
        addItemHolder(IntroduceItem.class, IntroduceView.class);
        addItemHolder(ExhibitionItem.class, ExhibitionView.class);
    }

    /**
     * Data for the top carousel. The id of each Banner is the value forwarded to the detail screen
     * when its slide is tapped.
     */
    public static class BannerItem extends Item {

        /**
         * Every list field in these item classes starts as an empty ArrayList, so a section whose
         * data is never filled binds an empty list instead of null.
         */
        public List<Banner> list = new ArrayList<>();

        public static class Banner {

            public String picUrl;

            public String id;
        }
    }

    /**
     * Equipment notices for the single-list section. The same NoticeEquipment type also feeds
     * list1 of NoticeFourItem.
     */
    public static class NoticeItem extends Item {

        public List<NoticeEquipment> list = new ArrayList<>();
    }

    public static class ExhibitionItem extends Item {

        public List<Exhibition> list = new ArrayList<>();

        /**
         * Serializable, so an entry can be placed in an Intent or Bundle. The click handler in
         * ExhibitionView passes only its id.
         */
        public static class Exhibition implements Serializable{

            public String picUrl, title, time;

            public String id;
        }
    }

    /**
     * Same fields as ExhibitionItem, but a separate class so that the adapter routes it to
     * IntroduceView and its own layout.
     */
    public static class IntroduceItem extends Item {

        public List<Introduce> list = new ArrayList<>();

        public static class Introduce implements Serializable{

            public String picUrl, title, time;

            public String id;

        }
    }

    /**
     * Material notices shown by NoticeTwoView. Its "more" link opens the material list with type
     * "1".
     */
    public static class NoticeTwoItem extends Item {

        public List<NoticeMaterial> list = new ArrayList<>();
    }

    /**
     * Labour-service notices, rendered by NoticeThreeView through HomeNoticeThreeAdapter.
     */
    public static class NoticeThreeItem extends Item {

        public List<NoticeLabourServices> list = new ArrayList<>();
    }

    /**
     * One section carrying all four notice kinds at once for NoticeFourView. Each listN is bound
     * to appAdaptList_N, and ll_more_N is its link.
     */
    public static class NoticeFourItem extends Item {

        public List<NoticeEquipment> list1 = new ArrayList<>();

        public List<NoticeMaterial> list2 = new ArrayList<>();

        /**
         * Both list2 and list4 hold NoticeMaterial. They are told apart only by the inner list
         * they fill and by the type extra their "more" link sends.
         */
        public List<NoticeMaterial> list4 = new ArrayList<>();

        public List<NoticeLabourServices> list3 = new ArrayList<>();
    }

    /**
     * Same element type as NoticeTwoItem, but a distinct class so that it gets NoticeFiveView and
     * item_home_notice_5. Its "more" link sends an empty type.
     */
    public static class NoticeFiveItem extends Item {

        public List<NoticeMaterial> list = new ArrayList<>();
    }

    /**
     * Hosts the carousel section. The carousel receives BannerItem.Banner objects and reports the
     * tapped one back.
     */
    public static class BannerView extends AppRecyclerAdapter.ViewHolder<BannerItem> {

        @BoundView(R.id.home_banner_advert)
        private HomeAdvertView advertView;

        public BannerView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_banner;
        }

        @Override
        public void load(int position, BannerItem item) {
            // The item's list is handed to the carousel as is. The listener set next is called
            // with the tapped Banner, whose id goes into the Intent.
            advertView.setItemList(item.list);
            advertView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerItem.Banner>() {
                @Override
                public void onCarouselItemClick(BannerItem.Banner result) throws Exception {
                    // This flag value separates banner details from the exhibition and introduce
                    // paths, which open the same activity with other flags.
                    context.startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("flag", "banner图详情").putExtra("id", result.id));
                }
            });
        }
    }

    /**
     * Single equipment-notice section. Its "more" link opens HomeNoticeSheBeiMoreActivity with no
     * extras, just like ll_more_1 in NoticeFourView.
     */
    public static class NoticeView extends AppRecyclerAdapter.ViewHolder<NoticeItem> {

        @BoundView(R.id.appAdaptList)
        private AppAdaptList appAdaptList;

        @BoundView(R.id.ll_more)
        private LinearLayout ll_more;

        public NoticeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_notice_1;
        }

        @Override
        public void load(int position, NoticeItem item) {
            // A new inner adapter is created on every bind, so a recycled holder lists only the
            // current item's entries.
            appAdaptList.setAdapter(new HomeNoticeOneAdapter(context, item.list));
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, HomeNoticeSheBeiMoreActivity.class));
                }
            });

        }
    }

    /**
     * Exhibition section. Taps on a row open that entry's detail, and the "more" link opens
     * HomeSuppliersMoreActivity.
     */
    public static class ExhibitionView extends AppRecyclerAdapter.ViewHolder<ExhibitionItem> {

        @BoundView(R.id.appAdaptList)
        private AppAdaptList appAdaptList;

        @BoundView(R.id.ll_more)
        private LinearLayout ll_more;

        public ExhibitionView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_exhibition;
        }

        @Override
        public void load(int position, ExhibitionItem exhibitionItem) {
            appAdaptList.setAdapter(new HomeExhibitionListAdapter(context, exhibitionItem.list));
            appAdaptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The inner list's position is used directly as an index into
                    // exhibitionItem.list, so HomeExhibitionListAdapter must present the entries
                    // in list order with no extra rows. The anonymous class captures the item of
                    // this bind.
                    context.startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("id", exhibitionItem.list.get(position).id).putExtra("flag", "优质供应商展示"));
                }
            });
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, HomeSuppliersMoreActivity.class));
                }
            });
        }
    }

    /**
     * Labour-service section, rendered with HomeNoticeThreeAdapter, and its "more" link opens
     * HomeNoticeLaoWuMoreActivity without extras.
     */
    public static class NoticeThreeView extends AppRecyclerAdapter.ViewHolder<NoticeThreeItem> {

        @BoundView(R.id.appAdaptList)
        private AppAdaptList appAdaptList;

        @BoundView(R.id.ll_more)
        private LinearLayout ll_more;

        public NoticeThreeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_notice_3;
        }

        @Override
        public void load(int position, NoticeThreeItem noticeItem) {
            appAdaptList.setAdapter(new HomeNoticeThreeAdapter(context, noticeItem.list));
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, HomeNoticeLaoWuMoreActivity.class));
                }
            });
        }
    }


    /**
     * Material section whose "more" link opens HomeNoticeMaterialMoreActivity.
     */
    public static class NoticeTwoView extends AppRecyclerAdapter.ViewHolder<NoticeTwoItem> {

        @BoundView(R.id.appAdaptList)
        private AppAdaptList appAdaptList;

        @BoundView(R.id.ll_more)
        private LinearLayout ll_more;

        public NoticeTwoView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_notice_2;
        }

        @Override
        public void load(int position, NoticeTwoItem noticeItem) {
            appAdaptList.setAdapter(new HomeNoticeTwoAdapter(context, noticeItem.list));
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Type "1" here, set against the empty type used by NoticeFiveView and by
                    // ll_more_4, is the only difference in how the material list activity is
                    // opened from the material sections.
                    context.startActivity(new Intent(context, HomeNoticeMaterialMoreActivity.class).putExtra("type", "1"));
                }
            });
        }
    }


    /**
     * Reuses HomeNoticeTwoAdapter for its NoticeMaterial list but inflates its own layout,
     * item_home_notice_5.
     */
    public static class NoticeFiveView extends AppRecyclerAdapter.ViewHolder<NoticeFiveItem> {

        @BoundView(R.id.appAdaptList)
        private AppAdaptList appAdaptList;

        @BoundView(R.id.ll_more)
        private LinearLayout ll_more;

        public NoticeFiveView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_notice_5;
        }

        @Override
        public void load(int position, NoticeFiveItem noticeFiveItem) {
            appAdaptList.setAdapter(new HomeNoticeTwoAdapter(context, noticeFiveItem.list));
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, HomeNoticeMaterialMoreActivity.class).putExtra("type", ""));
                }
            });
        }
    }

    /**
     * Renders all four notice kinds in one layout. The numbers pair appAdaptList_N and ll_more_N
     * with the item's listN.
     */
    public static class NoticeFourView extends AppRecyclerAdapter.ViewHolder<NoticeFourItem> {

        @BoundView(R.id.appAdaptList_1)
        private AppAdaptList appAdaptList_1;

        @BoundView(R.id.appAdaptList_2)
        private AppAdaptList appAdaptList_2;

        @BoundView(R.id.appAdaptList_3)
        private AppAdaptList appAdaptList_3;

        @BoundView(R.id.appAdaptList_4)
        private AppAdaptList appAdaptList_4;

        @BoundView(R.id.ll_more_1)
        private LinearLayout ll_more_1;

        @BoundView(R.id.ll_more_2)
        private LinearLayout ll_more_2;

        @BoundView(R.id.ll_more_3)
        private LinearLayout ll_more_3;

        @BoundView(R.id.ll_more_4)
        private LinearLayout ll_more_4;

        public NoticeFourView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_notice_4;
        }

        @Override
        public void load(int position, NoticeFourItem noticeFourItem) {


            // The four inner lists are independent. list1 uses the equipment adapter, list2 and
            // list4 the materials adapter, and list3 the labour adapter.
            appAdaptList_1.setAdapter(new HomeNoticeOneAdapter(context, noticeFourItem.list1));
            appAdaptList_2.setAdapter(new HomeNoticeTwoAdapter(context, noticeFourItem.list2));
            appAdaptList_4.setAdapter(new HomeNoticeTwoAdapter(context, noticeFourItem.list4));
            appAdaptList_3.setAdapter(new HomeNoticeThreeAdapter(context, noticeFourItem.list3));
            ll_more_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, HomeNoticeSheBeiMoreActivity.class));
                }
            });
            ll_more_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, HomeNoticeMaterialMoreActivity.class).putExtra("type", "1"));
                }
            });
            // ll_more_4 opens the material list with an empty type, matching NoticeFiveView, while
            // ll_more_2 sends "1", matching NoticeTwoView.
            ll_more_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, HomeNoticeMaterialMoreActivity.class).putExtra("type", ""));
                }
            });
            ll_more_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, HomeNoticeLaoWuMoreActivity.class));
                }
            });
        }
    }

    /**
     * Key-project section. Row taps open the detail screen, and the "more" link opens
     * HomeKeyProjectsMoreActivity.
     */
    public static class IntroduceView extends AppRecyclerAdapter.ViewHolder<IntroduceItem> {

        @BoundView(R.id.appAdaptList)
        private AppAdaptList appAdaptList;

        @BoundView(R.id.ll_more)
        private LinearLayout ll_more;

        public IntroduceView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_introduce;
        }

        @Override
        public void load(int position, IntroduceItem item) {
            appAdaptList.setAdapter(new HomeIntroduceListAdapter(context, item.list));
            appAdaptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // As in the exhibition handler, position indexes item.list directly, and the
                    // flag value 重点项目介绍 marks this source for the shared detail activity.
                    context.startActivity(new Intent(context, ProjectZiXunDetailActivity.class).putExtra("id", item.list.get(position).id).putExtra("flag", "重点项目介绍"));
                }
            });
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No extras are sent, so the activity opened here receives nothing from this
                    // section's data.
                    context.startActivity(new Intent(context, HomeKeyProjectsMoreActivity.class));
                }
            });
        }
    }
}
