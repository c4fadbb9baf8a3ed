/*
 * Lists material purchase records in a pull-to-refresh, load-more recycler and lets each row
 * change a record's status. The user type read from preferences picks the data source: type "2"
 * pages through PostItemList, type "0" through PostNeedItemList, and any other type loads nothing.
 * Both list requests fill the same shared list and read the same page field, so a refresh clears
 * the list and a load more appends to it. Row actions set fields on one of three reused update
 * requests and execute it, and a successful update reloads page 1 of the matching list. A static
 * RefreshListener lets other code trigger that page-1 reload while this screen exists.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.MaterialPurchaseAdapter;
import com.lc.longjianyunshang.conn.PostItemList;
import com.lc.longjianyunshang.conn.PostItemUpdSta;
import com.lc.longjianyunshang.conn.PostNeedItemList;
import com.lc.longjianyunshang.conn.PostNeedUpd2Item;
import com.lc.longjianyunshang.conn.PostNeedUpdItem;
import com.lc.longjianyunshang.entity.WuZiCaiGouEntity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MaterialPurchaseActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    private MaterialPurchaseAdapter materialPurchaseAdapter;
    /**
     * Backing list handed to the adapter by reference; both list callbacks change it in place and
     * then notify the adapter, so it must not be replaced with a new list.
     */
    private List<WuZiCaiGouEntity> list = new ArrayList<>();
    /**
     * Page requested by load more; it is derived from the last response's current_page, not
     * incremented locally.
     */
    private int page = 1;
    /**
     * Static so other code can reach it; it is assigned at the end of onCreate and cleared in
     * onDestroy, so callers must check it for null.
     */
    public static RefreshListener refreshListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_purchase);
        setGoneLine();
        setBack();
        setTitleName("物资采购");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(materialPurchaseAdapter = new MaterialPurchaseAdapter(context, list));

        // Each handler copies the id of the row at the clicked position into one of three shared
        // update request objects and sets its status or state code before executing it; that
        // object's success callback decides which list is reloaded.
        materialPurchaseAdapter.setOnItemClickListener(new MaterialPurchaseAdapter.OnItemClickListener() {
            @Override
            public void onFaChu(int position) {
                //发出
                postItemUpdSta.id = list.get(position).id;
                postItemUpdSta.status = "5";
                postItemUpdSta.execute(context);
            }

            @Override
            public void onSign(int position) {
                //签收
                postItemUpdSta.id = list.get(position).id;
                postItemUpdSta.status = "4";
                postItemUpdSta.execute(context);
            }

            @Override
            public void onAgree(int position) {
                //同意
                postNeedUpd2Item.id = list.get(position).id;
                postNeedUpd2Item.state = "1";
                postNeedUpd2Item.execute(context);
            }

            @Override
            public void onSure(int position) {
                //确认
                postNeedUpd2Item.id = list.get(position).id;
                postNeedUpd2Item.state = "2";
                postNeedUpd2Item.execute(context);
            }

            // Unlike the other actions, this one goes through PostNeedUpdItem, whose success
            // callback reloads only the need-item list.
            @Override
            public void onJinChang(int position) {
                //进场
                postNeedUpdItem.status = "6";
                postNeedUpdItem.id = list.get(position).id;
                postNeedUpdItem.execute(context);
            }

            @Override
            public void onRefuse(int position) {
                //拒绝
                postNeedUpd2Item.id = list.get(position).id;
                postNeedUpd2Item.state = "3";
                postNeedUpd2Item.execute(context);
            }
        });

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh passes type 0 as the last argument, and the list callbacks use it to
                // clear the shared list before adding page 1.
                if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                    postItemList.page = 1;
                    postItemList.execute(context, false, 0);
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    postNeedItemList.page = 1;
                    postNeedItemList.execute(context, false, 0);
                }

            }

            @Override
            public void onLoadMore() {
                // Stops when no response has arrived yet or the last response was the final page;
                // for example, current_page 2 with last_page 5 requests page 3 with type 1, which
                // appends.
                if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                    if (mInfo != null && mInfo.last_page != mInfo.current_page) {
                        page = mInfo.current_page + 1;
                        postItemList.page = page;
                        postItemList.execute(context, false, 1);
                    } else {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    }
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    // Same paging rule, using the need-item response kept in mInfo_need.
                    if (mInfo_need != null && mInfo_need.last_page != mInfo_need.current_page) {
                        page = mInfo_need.current_page + 1;
                        postNeedItemList.page = page;
                        postNeedItemList.execute(context, false, 1);
                    } else {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    }
                }
            }
        });

        // Initial load of page 1 for the current user type; the request objects are field
        // initializers, so they already exist when onCreate runs.
        if (BaseApplication.BasePreferences.readUserType().equals("2")) {
            postItemList.page = 1;
            postItemList.execute(context);
        } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
            postNeedItemList.page = 1;
            postNeedItemList.execute(context);
        }

        // Reload for outside callers, repeating the initial page-1 load for the current user type.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                    postItemList.page = 1;
                    postItemList.execute(context);
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    postNeedItemList.page = 1;
                    postNeedItemList.execute(context);
                }
            }
        };
    }

    /**
     * Last PostItemList response, read by load more for current_page and last_page; it is null
     * until the first success.
     */
    private PostItemList.Info mInfo;
    private PostItemList postItemList = new PostItemList(new AsyCallBack<PostItemList.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostItemList.Info info) throws Exception {
            mInfo = info;
            // Type 0 marks a refresh, so the old rows are dropped; any other type keeps them and
            // appends.
            if (type == 0) {
                list.clear();
            }

            // An empty page 1 means there is no data and an empty later page means everything is
            // loaded; the empty list is still added, which changes nothing.
            if (info.list.size() == 0 && postItemList.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postItemList.page != 1) {
                UtilToast.show("已加载全部内容");
            }

            list.addAll(info.list);
            materialPurchaseAdapter.notifyDataSetChanged();
        }

        // Runs after each list request, so both indicators are stopped whichever of refresh or
        // load more started it.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    private PostItemUpdSta postItemUpdSta = new PostItemUpdSta(new AsyCallBack<PostItemUpdSta.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostItemUpdSta.Info info) throws Exception {
            // A successful status change reloads page 1 of PostItemList; onEnd shows the server
            // message whether or not this branch ran.
            postItemList.page = 1;
            postItemList.execute(context);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Last PostNeedItemList response, used the same way as mInfo for the need-item paging.
     */
    private PostNeedItemList.Info mInfo_need;
    private PostNeedItemList postNeedItemList = new PostNeedItemList(new AsyCallBack<PostNeedItemList.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedItemList.Info info) throws Exception {
            mInfo_need = info;
            if (type == 0) {
                list.clear();
            }

            if (info.list.size() == 0 && postNeedItemList.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postNeedItemList.page != 1) {
                UtilToast.show("已加载全部内容");
            }

            list.addAll(info.list);
            materialPurchaseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    private PostNeedUpdItem postNeedUpdItem = new PostNeedUpdItem(new AsyCallBack<PostNeedUpdItem.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedUpdItem.Info info) throws Exception {
            // The reload happens only when the response code is the string "200"; other codes just
            // show the toast from onEnd.
            if (info.code.equals("200")) {
                postNeedItemList.page = 1;
                postNeedItemList.execute(context);

            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private PostNeedUpd2Item postNeedUpd2Item = new PostNeedUpd2Item(new AsyCallBack<PostNeedUpd2Item.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedUpd2Item.Info info) throws Exception {
            // Same rule as PostNeedUpdItem: only a "200" code reloads page 1 of the need-item
            // list, and this applies to agree, confirm and refuse alike.
            if (info.code.equals("200")) {
                postNeedItemList.page = 1;
                postNeedItemList.execute(context);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    /**
     * An abstract inner class rather than an interface; the implementation shown is the anonymous
     * subclass built in onCreate.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference stops outside callers from triggering requests on a
        // destroyed screen and lets the activity be collected.
        super.onDestroy();
        refreshListener = null;
    }
}
