/*
 * Shows a paged list of suppliers from IndexShopGet, with pull-to-refresh and load-more. The
 * shared page field tells the success callback whether to clear the adapter (page 1) or append.
 * The stored response's current_page and last_page decide whether another page is requested. onEnd
 * shows the server message and stops both indicators after every call.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.HomeSuppliersMoreAdapter;
import com.lc.longjianyunshang.conn.IndexShopGet;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class HomeSuppliersMoreActivity extends BaseActivity {
    private HomeSuppliersMoreAdapter homeSuppliersMoreAdapter;
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private int page=1;
    /**
     * Null until the first response arrives, which onLoadMore treats as having no further page.
     */
    private IndexShopGet.Info mInfo;
    private IndexShopGet indexShopGet = new IndexShopGet(new AsyCallBack<IndexShopGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexShopGet.Info info) throws Exception {
            mInfo=info;
            // Clearing on page 1 lets a refresh replace the rows instead of adding to them.
            if (page==1){
                homeSuppliersMoreAdapter.clear();
            }
            homeSuppliersMoreAdapter.addList(info.list);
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
        setContentView(R.layout.activity_material_purchase);
        setBack();
        setTitleName("优质供应商列表");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        xRecyclerView.setAdapter(
                homeSuppliersMoreAdapter = new HomeSuppliersMoreAdapter(context));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess clear the adapter before adding the fresh rows.
                page = 1;
                indexShopGet.page = page;
                indexShopGet.execute();
            }

            @Override
            public void onLoadMore() {
                // Example: current_page 3 with last_page 3 sends nothing. No toast is shown here,
                // and the indicator is stopped directly because no onEnd will follow.
                if (mInfo !=null&&mInfo.last_page!=mInfo.current_page){
                    page= mInfo.current_page+1;
                    indexShopGet.page = page;
                    indexShopGet.execute();
                } else {
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
        // page is still its initial 1 here, so the first response fills an empty list.
        indexShopGet.page = page;
        indexShopGet.execute();
    }
}
