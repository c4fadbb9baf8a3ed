/*
 * Lists equipment notices in a pull-to-refresh, load-more list backed by IndexDeviceAdPostt, with
 * every call sending type "1". The page field and the last response tie the callbacks together.
 * Page 1 makes onSuccess clear the adapter before adding, and higher pages append. onEnd shows the
 * server message and resets both loading indicators after each call.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.HomeNoticeSheBeiMoreAdapter;
import com.lc.longjianyunshang.conn.IndexDeviceAdPostt;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class HomeNoticeSheBeiMoreActivity extends BaseActivity {

    private HomeNoticeSheBeiMoreAdapter homeNoticeSheBeiMoreAdapter;
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private int page=1;
    /**
     * Paging info from the latest response. It is null before the first success, and in that case
     * onLoadMore requests nothing.
     */
    private IndexDeviceAdPostt.Info mInfo;
    public IndexDeviceAdPostt deviceAdPost = new IndexDeviceAdPostt(new AsyCallBack<IndexDeviceAdPostt.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexDeviceAdPostt.Info info) throws Exception {
            mInfo=info;
            // A page-1 result replaces whatever rows are shown, so refreshing does not duplicate
            // them.
            if (page==1){
                homeNoticeSheBeiMoreAdapter.clear();
            }
            homeNoticeSheBeiMoreAdapter.addList(info.list);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_notice_shebei_more);
        setBack();
        setTitleName("竞价公告列表");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        xRecyclerView.setAdapter(
                homeNoticeSheBeiMoreAdapter = new HomeNoticeSheBeiMoreAdapter(context));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 before the call makes the success callback replace the list
                // rather than append.
                page = 1;
                deviceAdPost.type="1";
                deviceAdPost.page = page;
                deviceAdPost.execute();
            }

            @Override
            public void onLoadMore() {
                // Example: current_page 1 with last_page 3 asks for page 2. When no further page
                // exists, no request runs, so the load-more indicator is stopped here because
                // onEnd will not fire.
                if (mInfo !=null&&mInfo.last_page!=mInfo.current_page){
                    page= mInfo.current_page+1;
                    deviceAdPost.type="1";
                    deviceAdPost.page = page;
                    deviceAdPost.execute();
                }else {
                    UtilToast.show("已加载全部内容");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        // The first load starts after the adapter is assigned, so the adapter already exists when
        // the callbacks use it.
        deviceAdPost.type="1";
        deviceAdPost.page = 1;
        deviceAdPost.execute();
    }
}
