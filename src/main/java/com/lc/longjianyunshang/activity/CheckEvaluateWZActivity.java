/*
 * Paged evaluation list that can come from one of two requests, chosen by the "type" extra.
 * ItemRemarkListPost is used when the extra is non-empty, and ItemsRemarkListPost otherwise,
 * including when the extra is missing, since TextUtils.isEmpty treats null as empty. Both requests
 * fill the same adapter and share the page counter, where page 1 in onSuccess means replace. Each
 * keeps its own last response, mInfo or sInfo, for load-more. Refresh and load-more re-check
 * type_fiag so they always reuse the same request the first load used.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.CheckEvaluateAdapter;
import com.lc.longjianyunshang.conn.ItemRemarkListPost;
import com.lc.longjianyunshang.conn.ItemsRemarkListPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class CheckEvaluateWZActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private int page = 1;
    private CheckEvaluateAdapter checkEvaluateAdapter;
    /**
     * Last successful ItemRemarkListPost response; only read on the non-empty type_fiag path.
     */
    private ItemRemarkListPost.Info mInfo;
    /**
     * Assigned in onCreate before any request starts, so the listeners see the same value the
     * first load used.
     */
    private String type_fiag = "";
    /**
     * Last successful ItemsRemarkListPost response; only read on the empty type_fiag path.
     */
    private ItemsRemarkListPost.Info sInfo;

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
                // Must use the same branch test as onCreate, so a refresh reloads page 1 of the
                // list already shown rather than the other request's list.
                if (TextUtils.isEmpty(type_fiag)) {
                    page = 1;
                    itemsRemarkListPost.page = page;
                    itemsRemarkListPost.execute(context, false, 0);
                } else {
                    page = 1;
                    itemRemarkListPost.page = page;
                    itemRemarkListPost.execute(context, false, 0);
                }

            }

            @Override
            public void onLoadMore() {
                // Each branch reads its own saved response, because mInfo and sInfo are filled by
                // different requests.
                if (TextUtils.isEmpty(type_fiag)) {
                    if (sInfo.list.size() == 0) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        // Next page follows the server's current_page, e.g. 1 gives 2; an empty
                        // previous page ends loading instead.
                        page = sInfo.current_page + 1;
                        itemsRemarkListPost.page = page;
                        itemsRemarkListPost.execute(context, 1, false);
                    }
                } else {
                    if (mInfo.list.size() == 0) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        page = mInfo.current_page + 1;
                        itemRemarkListPost.page = page;
                        itemRemarkListPost.execute(context, 1, false);
                    }
                }
            }
        });

        // a non-empty "type" extra selects the ItemRemarkListPost request, otherwise ItemsRemarkListPost
        type_fiag = getIntent().getStringExtra("type");
        // Both requests take the same "id" extra and start from the current page, which is 1 at
        // this point.
        if (!TextUtils.isEmpty(type_fiag)) {
            itemRemarkListPost.id = getIntent().getStringExtra("id");
            itemRemarkListPost.page = page;
            itemRemarkListPost.execute();
        } else {
            itemsRemarkListPost.id = getIntent().getStringExtra("id");
            itemsRemarkListPost.page = page;
            itemsRemarkListPost.execute();
        }
    }

    /**
     * Field initializers run before onCreate, so both requests exist when the listeners are
     * registered; only the chosen one is executed.
     */
    private ItemRemarkListPost itemRemarkListPost = new ItemRemarkListPost(new AsyCallBack<ItemRemarkListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, ItemRemarkListPost.Info info) throws Exception {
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
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    /**
     * Handles results the same way as itemRemarkListPost but stores them in sInfo, keeping the two
     * paths' paging state apart.
     */
    private ItemsRemarkListPost itemsRemarkListPost = new ItemsRemarkListPost(new AsyCallBack<ItemsRemarkListPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, ItemsRemarkListPost.Info info) throws Exception {
            sInfo = info;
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
            // Stops both indicators at the end of either request type, whichever action triggered
            // it.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
}
