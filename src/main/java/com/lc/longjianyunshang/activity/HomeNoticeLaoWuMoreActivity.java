/*
 * Shows bidding notices as a paged, pull-to-refresh list. It has the same paging as the
 * key-projects list: refresh asks for page 1 and clears the adapter, and load-more asks for
 * current_page + 1 from the last response. It also shows a no-data toast when the first page comes
 * back empty, and an all-loaded toast when there are no more pages.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.HomeNoticeLaoWuMoreAdapter;
import com.lc.longjianyunshang.conn.LaoWuJingJiaSerListPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

//竞价公告
public class HomeNoticeLaoWuMoreActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    private HomeNoticeLaoWuMoreAdapter homeNoticeLaoWuMoreAdapter;

    private LaoWuJingJiaSerListPost.Info mInfo;

    /**
     * Records which page was last requested. onSuccess treats 1 as a fresh load that clears the
     * list.
     */
    public int page = 1;

    private LaoWuJingJiaSerListPost postLaoWuJingJiaSerList = new LaoWuJingJiaSerListPost(new AsyCallBack<LaoWuJingJiaSerListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, LaoWuJingJiaSerListPost.Info info) throws Exception {
            mInfo = info;

            // The check uses the page last requested, not a page field in the response.
            if (page == 1) {
                homeNoticeLaoWuMoreAdapter.clear();
            }
            homeNoticeLaoWuMoreAdapter.addList(info.list);

            // The empty message appears only for page 1. An empty later page adds nothing, and no
            // toast is shown.
            if (info.list.size() == 0 && postLaoWuJingJiaSerList.page == 1) {
                UtilToast.show("暂无数据");
            }

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Unlike the key-projects screen, onEnd shows no server message. It only stops both
            // spinners.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_notice_laowu_more);
        setBack();
        setTitleName("竞价公告列表");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        xRecyclerView.setAdapter(homeNoticeLaoWuMoreAdapter = new HomeNoticeLaoWuMoreAdapter(context));

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postLaoWuJingJiaSerList.page = page;
                postLaoWuJingJiaSerList.execute();
            }

            @Override
            public void onLoadMore() {
                // Loads more only after a response exists and the current page is not the last.
                // For example, current 1 of 3 requests page 2.
                if (mInfo != null && mInfo.last_page != mInfo.current_page) {
                    page = mInfo.current_page + 1;
                    postLaoWuJingJiaSerList.page = page;
                    postLaoWuJingJiaSerList.execute();
                } else {
                    // This runs both when no response has arrived yet and on the last page, and
                    // the spinner is stopped without a request.
                    UtilToast.show("已加载全部内容");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        // The first request is set to page 1 directly, which matches the field's starting value.
        postLaoWuJingJiaSerList.page = 1;
        postLaoWuJingJiaSerList.execute();
    }
}
