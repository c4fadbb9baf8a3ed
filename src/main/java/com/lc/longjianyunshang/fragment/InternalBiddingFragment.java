/*
 * Shows an internal bidding screen with two tabs that share one XRecyclerView and one backing
 * list. Tapping a tab sets flag, restyles the headers, installs that tab's adapter over the shared
 * list and requests page 1 from the tab's own request object. Pull-to-refresh and load-more read
 * flag to choose which request to run. Each request's callback keeps its latest response for
 * paging, clears or appends rows, and notifies its adapter. A tab's adapter must exist before that
 * tab's callback runs, because onSuccess calls notifyDataSetChanged on it.
 */
package com.lc.longjianyunshang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.InternalBiddingDetailsActivity;
import com.lc.longjianyunshang.adapter.NeiBuJingJiaGongGaoAdapter;
import com.lc.longjianyunshang.adapter.NeiBuJingJiaGongShiAdapter;
import com.lc.longjianyunshang.conn.PostInnerAd;
import com.lc.longjianyunshang.conn.PostInnerAds;
import com.lc.longjianyunshang.entity.NeiBuJingJiaEntity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class InternalBiddingFragment extends AppV4Fragment implements View.OnClickListener {
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    @BoundView(isClick = true, value = R.id.ll_gonggao)
    private LinearLayout ll_gonggao;
    @BoundView(isClick = true, value = R.id.ll_gongshi)
    private LinearLayout ll_gongshi;
    @BoundView(R.id.view_gonggao)
    private View view_gonggao;
    @BoundView(R.id.view_gongshi)
    private View view_gongshi;
    @BoundView(R.id.tv_gonggao)
    private TextView tv_gonggao;
    @BoundView(R.id.tv_gongshi)
    private TextView tv_gongshi;
    @BoundView(R.id.tv_name)
    private TextView tv_name;
    /**
     * Rows for whichever tab is active. Both adapters are built over this same instance, so a
     * newly installed adapter first shows the rows left by the other tab until a response changes
     * them.
     */
    private List<NeiBuJingJiaEntity> list = new ArrayList();
    private NeiBuJingJiaGongGaoAdapter neiBuJingJiaAdapter;
    private NeiBuJingJiaGongShiAdapter neiBuJingJiaGongShiAdapter;
    // "1": announcement tab (PostInnerAd), "2": publicity tab (PostInnerAds)
    private String flag = "1";
    /**
     * Set only in onSuccess, so it stays null until the first announcement response arrives.
     * onLoadMore then loads nothing more.
     */
    private PostInnerAd.Info mInfo;
    /**
     * Latest publicity response, null until its first onSuccess. onLoadMore reads its current_page
     * and list the same way it reads mInfo.
     */
    private PostInnerAds.Info mInfo_ads;

    @Override
    protected int layoutId() {
        return R.layout.fragment_internal_bidding;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts the active tab at page 1, and onEnd stops the refresh spinner
                // when the request finishes.
                if (flag.equals("1")) {
                    postInnerAd.page = 1;
                    postInnerAd.execute(getContext(), false, 0);
                } else {
                    postInnerAds.page = 1;
                    postInnerAds.execute(getContext(), false, 0);
                }

            }

            @Override
            public void onLoadMore() {
                if (flag.equals("1")) {
                    // An empty last page marks the end, so no further page is requested.
                    // loadMoreComplete is still needed here to clear the footer spinner, because
                    // no request runs and onEnd is never reached.
                    if (mInfo == null || mInfo.list.size() == 0) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        // The next page follows the last response, e.g. a current_page of 3
                        // requests page 4.
                        postInnerAd.page = mInfo.current_page + 1;
                        postInnerAd.execute(getContext(), 1, false);
                    }
                } else {
                    if (mInfo_ads == null || mInfo_ads.list.size() == 0) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        postInnerAds.page = mInfo_ads.current_page + 1;
                        postInnerAds.execute(getContext(), 1, false);
                    }
                }
            }
        });
        // Selecting the announcement tab here creates neiBuJingJiaAdapter before any postInnerAd
        // response can call notifyDataSetChanged on it.
        onClick(ll_gonggao);

        postInnerAd.page = 1;
        postInnerAd.execute(getContext());
    }

    private PostInnerAd postInnerAd = new PostInnerAd(new AsyCallBack<PostInnerAd.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostInnerAd.Info info) throws Exception {
            mInfo = info;
            // A type of 0 replaces the rows, and any other type appends, so later pages extend the
            // list.
            if (type == 0) {
                list.clear();
            }
            // An empty first page means there is no data at all, while an empty later page means
            // paging is finished. In both cases the addAll below adds nothing.
            if (info.list.size() == 0 && postInnerAd.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postInnerAd.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            neiBuJingJiaAdapter.notifyDataSetChanged();
            // The listener is reinstalled on every response. It opens the detail screen with the
            // id of the tapped row, but only while flag is "1", because the shared list may hold
            // the other tab's rows.
            neiBuJingJiaAdapter.setItemClickListener(new NeiBuJingJiaGongGaoAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (flag.equals("1")) {
                        startActivity(new Intent(getContext(), InternalBiddingDetailsActivity.class).putExtra("id", list.get(position).id));
                    }
                }
            });
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both completion calls run whichever action started the request, so both the refresh
            // spinner and the footer spinner stop.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    private PostInnerAds postInnerAds = new PostInnerAds(new AsyCallBack<PostInnerAds.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostInnerAds.Info info) throws Exception {
            mInfo_ads = info;
            if (type == 0) {
                list.clear();
            }
            if (info.list.size() == 0 && postInnerAds.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postInnerAds.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            // No item click listener is set for this tab's adapter.
            neiBuJingJiaGongShiAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gonggao:
                flag = "1";
                tv_name.setText("竞价内容");
                tv_gonggao.setTextColor(Color.parseColor("#0388ff"));
                tv_gongshi.setTextColor(Color.parseColor("#666666"));
                view_gonggao.setVisibility(View.VISIBLE);
                view_gongshi.setVisibility(View.INVISIBLE);
                // A new adapter is built on every tap. The assignment keeps the field that
                // postInnerAd's callback notifies pointed at the adapter on screen.
                xRecyclerView.setAdapter(neiBuJingJiaAdapter = new NeiBuJingJiaGongGaoAdapter(getContext(), list));
                postInnerAd.page = 1;
                postInnerAd.execute(getContext());
                break;
            case R.id.ll_gongshi:
                flag = "2";
                tv_name.setText("竞价成功单位");
                tv_gongshi.setTextColor(Color.parseColor("#0388ff"));
                tv_gonggao.setTextColor(Color.parseColor("#666666"));
                view_gongshi.setVisibility(View.VISIBLE);
                view_gonggao.setVisibility(View.INVISIBLE);
                // Same as the announcement tab: the assignment keeps neiBuJingJiaGongShiAdapter
                // matching the adapter that postInnerAds' callback notifies.
                xRecyclerView.setAdapter(neiBuJingJiaGongShiAdapter = new NeiBuJingJiaGongShiAdapter(getContext(), list));
                postInnerAds.page = 1;
                postInnerAds.execute(getContext());
                break;
        }
    }
}
