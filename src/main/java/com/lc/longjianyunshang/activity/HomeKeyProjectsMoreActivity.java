/*
 * Lists key projects in a paged, pull-to-refresh list. The activity keeps a page counter and the
 * last response. A refresh requests page 1, and the success callback clears the adapter before
 * appending. Load-more derives the next page from the previous response's current_page and stops
 * at last_page. A single reused request object carries the page number.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.HomeKeyProjectsMoreAdapter;
import com.lc.longjianyunshang.conn.IndexProjectGet;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

//重点工程（更多）
public class HomeKeyProjectsMoreActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    private HomeKeyProjectsMoreAdapter homeKeyProjectsMoreAdapter;

    /**
     * The last response, used by load-more to work out the next page. It stays null until the
     * first success.
     */
    private IndexProjectGet.Info mInfo;

    private int page = 1;

    private IndexProjectGet indexProjectGet = new IndexProjectGet(new AsyCallBack<IndexProjectGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexProjectGet.Info info) throws Exception {
            mInfo = info;
            // Page 1 means a fresh load or refresh, so old rows are dropped. Later pages are
            // appended.
            if (page == 1) {
                homeKeyProjectsMoreAdapter.clear();
            }
            homeKeyProjectsMoreAdapter.addList(info.list);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // Both loading states are ended on every finish, whether success or failure, so
            // neither spinner stays on.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_purchase);
        setBack();
        setTitleName("重点项目展示");

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter must exist before the first execute below, because the success callback uses
        // it directly.
        xRecyclerView.setAdapter(homeKeyProjectsMoreAdapter = new HomeKeyProjectsMoreAdapter(context));

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                indexProjectGet.page = page;
                indexProjectGet.execute();
            }

            @Override
            public void onLoadMore() {
                // With no response yet, or on the last page, the spinner is stopped without a
                // request.
                if (mInfo == null || mInfo.last_page == mInfo.current_page) {
                    xRecyclerView.loadMoreComplete();
                    return;
                }
                // The next page comes from the server's current_page. For example, current_page 2
                // with last_page 5 gives page 3.
                page = mInfo.current_page + 1;
                indexProjectGet.page = page;
                indexProjectGet.execute();
            }
        });

        // The initial load uses page 1 and follows the same path as a refresh.
        indexProjectGet.page = page;
        indexProjectGet.execute();
    }
}
