/*
 * Shows a paged, pull-to-refresh list of bidding notices from one of two requests, chosen by the
 * intent's "type" extra: an empty string selects PostItemsJingJiaList, and any other value selects
 * JingJiaItemListPost. Both requests feed the same adapter. In each success callback, the shared
 * page field decides whether the adapter is cleared (page 1) or appended to. Each response's
 * paging info is kept so onLoadMore can ask for current_page + 1. onEnd stops the refresh and
 * load-more indicators whichever way a call ended.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.HomeNoticeMaterialMoreAdapter;
import com.lc.longjianyunshang.conn.JingJiaItemListPost;
import com.lc.longjianyunshang.conn.PostItemsJingJiaList;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class HomeNoticeMaterialMoreActivity extends BaseActivity {

    private HomeNoticeMaterialMoreAdapter homeNoticeMaterialMoreAdapter ;
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    /**
     * Page the latest request asked for. It is set to 1 on refresh and to current_page + 1 on load
     * more, and onSuccess reads it to choose between clear-then-add and append.
     */
    private int page=1;

    /**
     * Last response of the non-empty-type request. It stays null until the first success, and
     * onLoadMore treats null as nothing more to load.
     */
    private JingJiaItemListPost.Info mInfo;
    private JingJiaItemListPost postJingJiaItemList = new JingJiaItemListPost(new AsyCallBack<JingJiaItemListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, JingJiaItemListPost.Info info) throws Exception {
            mInfo=info;
            // A first-page result replaces the list, so a refresh does not duplicate rows already
            // shown.
            if (page==1){
                homeNoticeMaterialMoreAdapter.clear();
            }
            homeNoticeMaterialMoreAdapter.addList(info.list);

            // The no-data toast shows only when the first page itself is empty, not when a later
            // page comes back empty.
            if (info.list.size()==0&&postJingJiaItemList.page==1){
                UtilToast.show("暂无数据");
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    /**
     * Last response of the empty-type request, used the same way as mInfo to decide whether
     * another page exists.
     */
    private PostItemsJingJiaList.Info mInfos;
    private PostItemsJingJiaList postItemsJingJiaList = new PostItemsJingJiaList(new AsyCallBack<PostItemsJingJiaList.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostItemsJingJiaList.Info info) throws Exception {
            mInfos=info;
            if (page==1){
                homeNoticeMaterialMoreAdapter.clear();
            }
            homeNoticeMaterialMoreAdapter.addList(info.mList);

            if (info.mList.size()==0&&postItemsJingJiaList.page==1){
                UtilToast.show("暂无数据");
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_notice_material_more);
        setBack();
        setTitleName("竞价公告列表");

        // The type extra picks the data source here and again in both loading callbacks, so all
        // three checks must choose the same request.
        if (getIntent().getStringExtra("type").equals("")) {
            postItemsJingJiaList.page = 1;
            postItemsJingJiaList.execute();
        }else {
            postJingJiaItemList.page = 1;
            postJingJiaItemList.execute();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        xRecyclerView.setAdapter(
                homeNoticeMaterialMoreAdapter = new HomeNoticeMaterialMoreAdapter(context));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (getIntent().getStringExtra("type").equals("")) {
                    // Resetting page to 1 before the call makes onSuccess clear the adapter
                    // instead of appending.
                    page = 1;
                    postItemsJingJiaList.page = page;
                    postItemsJingJiaList.execute();
                }else {
                    page = 1;
                    postJingJiaItemList.page = page;
                    postJingJiaItemList.execute();
                }
            }

            @Override
            public void onLoadMore() {
                if (getIntent().getStringExtra("type").equals("")) {
                    // Example: current_page 2 with last_page 4 requests page 3, which onSuccess
                    // appends. On the last page, or before any response, no request is sent, so
                    // loadMoreComplete is called here because no onEnd will follow.
                    if (mInfos !=null&&mInfos.last_page!=mInfos.current_page){
                        page= mInfos.current_page+1;
                        postItemsJingJiaList.page = page;
                        postItemsJingJiaList.execute();
                    }else {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    }
                }else {
                    if (mInfo !=null&&mInfo.last_page!=mInfo.current_page){
                        page= mInfo.current_page+1;
                        postJingJiaItemList.page = page;
                        postJingJiaItemList.execute();
                    }else {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    }
                }
            }
        });

    }
}
