/*
 * Shows a paged list of evaluations for the id passed in the "id" extra, loaded through one
 * SerRemarkListPost whose page field is set before each execute. The shared page counter tells
 * onSuccess whether to replace the list (page 1, on first load and pull-to-refresh) or append to
 * it (load more). mInfo keeps the last response so load-more can work out the next page. It also
 * stops once a response comes back empty.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.CheckEvaluateAdapter;
import com.lc.longjianyunshang.conn.SerRemarkListPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class CheckEvaluateLWActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    /**
     * Written before every request and read in onSuccess, where a value of 1 means the adapter
     * contents are replaced.
     */
    private int page = 1;
    private CheckEvaluateAdapter checkEvaluateAdapter;
    private SerRemarkListPost.Info mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_evaluate);
        setTitleName("查看评价");
        setBack();
        setGoneLine();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(checkEvaluateAdapter = new CheckEvaluateAdapter(context));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                xRecyclerView.refreshComplete();
                page = 1;
                serRemarkListPost.page = page;
                serRemarkListPost.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // An empty last page is taken as the end of the data; mInfo is only assigned in
                // onSuccess, so it reflects the latest successful response.
                if (mInfo.list.size() == 0) {
                    UtilToast.show("已加载全部内容");
                    xRecyclerView.loadMoreComplete();
                } else {
                    // The next page comes from the server's current_page, not the local counter;
                    // e.g. current_page 3 requests page 4.
                    page = mInfo.current_page + 1;
                    serRemarkListPost.page = page;
                    serRemarkListPost.execute(context, 1, false);
                }
            }
        });
        serRemarkListPost.id = getIntent().getStringExtra("id");
        serRemarkListPost.page = page;
        serRemarkListPost.execute();
    }

    /**
     * A field initializer, so the request and its callback exist before onCreate runs; onCreate
     * creates the adapter and list view before the first execute that could reach the callback.
     */
    private SerRemarkListPost serRemarkListPost = new SerRemarkListPost(new AsyCallBack<SerRemarkListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, SerRemarkListPost.Info info) throws Exception {
            mInfo = info;
            if (page == 1) {
                checkEvaluateAdapter.clear();
            }
            checkEvaluateAdapter.addList(info.list);
            checkEvaluateAdapter.notifyDataSetChanged();
            if (info.list.size() == 0 && page == 1)
                UtilToast.show("暂无数据");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are completed whichever action started the request, so neither the
            // refresh nor the load-more spinner is left running.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
}
