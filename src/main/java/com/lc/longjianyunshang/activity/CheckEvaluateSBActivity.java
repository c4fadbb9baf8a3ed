/*
 * Same paged evaluation list as the other evaluation screens, here fed by one DeviceRemarkListPost
 * for the id in the "id" extra. Every request sets the shared page field first. onSuccess clears
 * the adapter only when page is 1, so a refresh replaces the list and load-more appends. The last
 * response kept in mInfo supplies the next page number and signals the end when it is empty.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.CheckEvaluateAdapter;
import com.lc.longjianyunshang.conn.DeviceRemarkListPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class CheckEvaluateSBActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private int page = 1;
    private CheckEvaluateAdapter checkEvaluateAdapter;
    private DeviceRemarkListPost.Info mInfo;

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
                // Resetting page to 1 before the request makes onSuccess clear the adapter instead
                // of appending.
                page = 1;
                deviceRemarkListPost.page = page;
                deviceRemarkListPost.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                if (mInfo.list.size() == 0) {
                    UtilToast.show("已加载全部内容");
                    xRecyclerView.loadMoreComplete();
                } else {
                    // Example: if the last response reported current_page 2, page becomes 3 and
                    // only that page is appended.
                    page = mInfo.current_page + 1;
                    deviceRemarkListPost.page = page;
                    deviceRemarkListPost.execute(context, 1, false);
                }
            }
        });
        deviceRemarkListPost.id = getIntent().getStringExtra("id");
        deviceRemarkListPost.page = page;
        deviceRemarkListPost.execute();
    }

    /**
     * Created as a field initializer, before onCreate; it uses the adapter and list view, which
     * onCreate sets up before calling execute.
     */
    private DeviceRemarkListPost deviceRemarkListPost = new DeviceRemarkListPost(new AsyCallBack<DeviceRemarkListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, DeviceRemarkListPost.Info info) throws Exception {
            // Kept so onLoadMore can read current_page and list size from the most recent
            // successful page.
            mInfo = info;
            if (page == 1) {
                checkEvaluateAdapter.clear();
            }
            checkEvaluateAdapter.addList(info.list);
            checkEvaluateAdapter.notifyDataSetChanged();
            // The empty message appears only for an empty first page; an empty later page is
            // silent here and is handled by onLoadMore instead.
            if (info.list.size() == 0 && page == 1)
                UtilToast.show("暂无数据");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both are completed on every end, covering whichever of pull-to-refresh or load-more
            // started the request.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
}
