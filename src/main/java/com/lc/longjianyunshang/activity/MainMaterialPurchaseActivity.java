/*
 * Shows a paged list of material purchase entries in a pull-to-refresh list. The stored user type
 * picks the list request: "2" uses PostItemsItemList, "0" uses PostNeedItemsList, and any other
 * type loads nothing. Both requests fill the same shared list and adapter; a callback type of 0
 * clears the list before adding rows, and 1 appends them. Row buttons send status changes through
 * one of three update requests, and a successful update reloads page 1. A static refreshListener
 * lets other code trigger that reload while this activity exists, and onDestroy clears it.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.MainMaterialPurchaseAdapter;
import com.lc.longjianyunshang.conn.PostItemsItemList;
import com.lc.longjianyunshang.conn.PostItemsUpdSta;
import com.lc.longjianyunshang.conn.PostNeedItemsList;
import com.lc.longjianyunshang.conn.PostNeedUpd2Items;
import com.lc.longjianyunshang.conn.PostNeedUpdItems;
import com.lc.longjianyunshang.entity.WuZiCaiGouEntity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//主材物资采购
public class MainMaterialPurchaseActivity extends BaseActivity {


    /**
     * Shared backing list for the adapter; both list requests write into it, so the active user
     * type decides its contents.
     */
    private List<WuZiCaiGouEntity> list = new ArrayList<>();
    private MainMaterialPurchaseAdapter mainMaterialPurchaseAdapter;
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    /**
     * Page number for load-more, taken from the last response; for example, current_page 2 gives
     * 3.
     */
    private int page =1;
    /**
     * Static hook that other code can call to reload page 1; it is set in onCreate and cleared in
     * onDestroy, so callers must check it for null.
     */
    public static RefreshListener refreshListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_purchase);
        setGoneLine();
        setBack();
        setTitleName("主材物资采购");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        mainMaterialPurchaseAdapter = new MainMaterialPurchaseAdapter(context, list);
        xRecyclerView.setAdapter(mainMaterialPurchaseAdapter);
        // Each button maps a row position to that entry's id plus a fixed status code and sends it
        // with one of three update requests. The request objects are reused, so their fields are
        // overwritten before each execute.
        mainMaterialPurchaseAdapter.setOnItemClickListener(new MainMaterialPurchaseAdapter.OnItemClickListener() {
            @Override
            public void onFaChu(int position) {
                // onFaChu and onSign both use PostItemsUpdSta, with status "5" and "4"
                // respectively.
                postItemsUpdSta.id = list.get(position).id;
                postItemsUpdSta.status = "5";
                postItemsUpdSta.execute(context);
            }

            @Override
            public void onSign(int position) {
                postItemsUpdSta.id = list.get(position).id;
                postItemsUpdSta.status = "4";
                postItemsUpdSta.execute(context);
            }

            @Override
            public void onAgree(int position) {
                // onAgree, onSure and onRefuse share PostNeedUpd2Items, with state "1", "2" and
                // "3" respectively.
                postNeedUpd2Items.id = list.get(position).id;
                postNeedUpd2Items.state = "1";
                postNeedUpd2Items.execute(context);
            }

            @Override
            public void onSure(int position) {
                postNeedUpd2Items.id = list.get(position).id;
                postNeedUpd2Items.state = "2";
                postNeedUpd2Items.execute(context);
            }

            @Override
            public void onJinChang(int position) {
                // PostNeedUpdItems is used only here, always with status "6".
                postNeedUpdItems.status = "6";
                postNeedUpdItems.id = list.get(position).id;
                postNeedUpdItems.execute(context);
            }

            @Override
            public void onRefuse(int position) {
                postNeedUpd2Items.id = list.get(position).id;
                postNeedUpd2Items.state = "3";
                postNeedUpd2Items.execute(context);
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1 and passes type 0, so the success callback
                // clears the old rows before adding new ones.
                if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                    postItemsItemList.page = 1;
                    postItemsItemList.execute(context, false, 0);
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    postNeedItemsList.page = 1;
                    postNeedItemsList.execute(context, false, 0);
                }

            }

            @Override
            public void onLoadMore() {
                if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                    // Requests the next page only if a response has arrived and it was not the
                    // last page. For example, current_page 3 with last_page 3 shows the all-loaded
                    // toast and stops the spinner instead of sending a request. Type 1 makes the
                    // callback append.
                    if (mInfo != null && mInfo.last_page != mInfo.current_page) {

                        page = mInfo.current_page + 1;
                        postItemsItemList.page = page;
                        postItemsItemList.execute(context, false, 1);

                    } else {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    }
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    // Same paging rule, using the need-list response instead.
                    if (mInfo_need != null && mInfo_need.last_page != mInfo_need.current_page) {

                        page = mInfo_need.current_page + 1;
                        postNeedItemsList.page = page;
                        postNeedItemsList.execute(context, false, 1);

                    } else {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    }
                }

            }
        });
        // Initial load of page 1; a user type other than "2" or "0" leaves the list empty.
        if (BaseApplication.BasePreferences.readUserType().equals("2")) {
            postItemsItemList.page = 1;
            postItemsItemList.execute(context);
        } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
            postNeedItemsList.page = 1;
            postNeedItemsList.execute(context);
        }
        // Reloads page 1 for the current user type, the same as the initial load above.
        refreshListener = new RefreshListener() {


            @Override
            public void refresh() {
                if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                    postItemsItemList.page = 1;
                    postItemsItemList.execute(context);
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    postNeedItemsList.page =1;
                    postNeedItemsList.execute(context);
                }

            }
        };
    }

    /**
     * Non-static inner class, so instances are created from inside an activity instance, as
     * onCreate does.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }
    /**
     * Last items-list response; onLoadMore reads its current_page and last_page to decide whether
     * to fetch more.
     */
    private PostItemsItemList.Info mInfo;
    private PostItemsItemList postItemsItemList = new PostItemsItemList(new AsyCallBack<PostItemsItemList.Info>() {

        @Override
        public void onSuccess(String toast, int type, PostItemsItemList.Info info) throws Exception {
            mInfo = info;
            // Type 0 comes from a refresh and replaces the list; other types keep the existing
            // rows.
            if (type == 0)
                list.clear();
            // An empty first page shows a no-data toast, and an empty later page shows the
            // all-loaded toast. The rows are added in either case.
            if (info.list.size() == 0 && postItemsItemList.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postItemsItemList.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);

            mainMaterialPurchaseAdapter.notifyDataSetChanged();
        }
        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both the load-more and refresh indicators, whichever one started the request.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });


    /**
     * A success reloads page 1 of the items list whatever the response holds; onEnd shows the
     * server message after success or failure.
     */
    private PostItemsUpdSta postItemsUpdSta = new PostItemsUpdSta(new AsyCallBack<PostItemsUpdSta.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostItemsUpdSta.Info info) throws Exception {
            postItemsItemList.page = 1;
            postItemsItemList.execute(context);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    /**
     * Last need-list response, used by onLoadMore for paging when the user type is "0".
     */
    private PostNeedItemsList.Info mInfo_need;
    private PostNeedItemsList postNeedItemsList = new PostNeedItemsList(new AsyCallBack<PostNeedItemsList.Info>() {

        @Override
        public void onSuccess(String toast, int type, PostNeedItemsList.Info info) throws Exception {
            // Works the same way as the items-list callback: it stores the response for paging,
            // clears on type 0, then appends and redraws.
            mInfo_need = info;
            if (type == 0)
                list.clear();
            if (info.list.size() == 0 && postNeedItemsList.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postNeedItemsList.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);

            mainMaterialPurchaseAdapter.notifyDataSetChanged();
        }
        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });


    /**
     * Reloads the need list only when the response code is "200"; the toast in onEnd appears
     * either way.
     */
    private PostNeedUpdItems postNeedUpdItems = new PostNeedUpdItems(new AsyCallBack<PostNeedUpdItems.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedUpdItems.Info info) throws Exception {
            if (info.code.equals("200")) {
                postNeedItemsList.page = 1;
                postNeedItemsList.execute(context);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    /**
     * Follows the same "200" reload rule as PostNeedUpdItems; the need list is reloaded because
     * these buttons act on need entries.
     */
    private PostNeedUpd2Items postNeedUpd2Items = new PostNeedUpd2Items(new AsyCallBack<PostNeedUpd2Items.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedUpd2Items.Info info) throws Exception {
            if (info.code.equals("200")) {
                postNeedItemsList.page = 1;
                postNeedItemsList.execute(context);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field releases the listener, which holds a reference to this
        // activity.
        refreshListener = null;
    }
}
