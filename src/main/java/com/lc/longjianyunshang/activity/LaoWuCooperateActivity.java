/*
 * Shows a paged, pull-to-refresh list of labour cooperation entries whose source depends on the
 * stored user type. Type "3" loads through PostSerList, type "0" through PostNeedSerList, and any
 * other type loads nothing. Both list requests write into the one list the adapter displays,
 * clearing it on a callback type of 0 and appending otherwise, and keep their last page info for
 * load-more checks. Item buttons send status updates whose success reloads page 1, and the static
 * refreshListListener lets other screens trigger the same reload while this screen exists.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.LaoWuCooperateAdapter;
import com.lc.longjianyunshang.conn.PostNeedSerList;
import com.lc.longjianyunshang.conn.PostNeedUpdSer;
import com.lc.longjianyunshang.conn.PostSerList;
import com.lc.longjianyunshang.conn.PostSerUpdSta;
import com.lc.longjianyunshang.entity.LaoWuEntity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class LaoWuCooperateActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    private LaoWuCooperateAdapter laoWuCooperateAdapter;
    /**
     * Filled by both list requests; the item callbacks index into it by adapter position, so it
     * must hold exactly the rows the adapter shows.
     */
    private List<LaoWuEntity> list = new ArrayList<>();

    /**
     * Last page info from each list request; onLoadMore compares current_page with last_page, and
     * null (nothing loaded yet) is treated as nothing more to load.
     */
    private PostSerList.Info mInfo;
    private PostNeedSerList.Info mInfo_need;

    /**
     * Reloads the supplier list from page 1 after a successful status change without checking
     * info.code; the server's toast is shown from onEnd.
     */
    private PostSerUpdSta postSerUpdSta = new PostSerUpdSta(new AsyCallBack<PostSerUpdSta.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostSerUpdSta.Info info) throws Exception {
            postSerList.page = 1;
            postSerList.execute(context);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private PostSerList postSerList = new PostSerList(new AsyCallBack<PostSerList.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostSerList.Info info) throws Exception {
            mInfo = info;
            // The refresh path passes 0 and load-more passes 1 to execute, so a refresh drops old
            // rows while load-more appends, e.g. 10 rows plus a 10-row page 2 gives 20.
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            laoWuCooperateAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both the pull-down and the load-more indicators, whichever was running, so
            // neither keeps spinning after a request ends.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    private PostNeedSerList postNeedSerList = new PostNeedSerList(new AsyCallBack<PostNeedSerList.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedSerList.Info info) throws Exception {
            mInfo_need = info;
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            laoWuCooperateAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });


    private PostNeedUpdSer postNeedUpdSer = new PostNeedUpdSer(new AsyCallBack<PostNeedUpdSer.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedUpdSer.Info info) throws Exception {
            // Unlike the supplier update above, the need-side list is reloaded only when the
            // server answers code "200".
            if (info.code.equals("200")) {
                postNeedSerList.page = 1;
                postNeedSerList.execute(context);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laowu_cooperate);
        setTitleName("劳务合作");
        setBack();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(laoWuCooperateAdapter = new LaoWuCooperateAdapter(context, list));

        laoWuCooperateAdapter.setOnItemClickListener(new LaoWuCooperateAdapter.OnItemClickListener() {
            @Override
            public void onLookDetail(int position) {
                //劳务合作详情
                if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                    // Only user types "3" and "0" open a detail screen, each a different activity
                    // given the row's id; any other type ignores the tap.
                    startActivity(new Intent(context, LaoWuHeZuoDetailActivity.class).putExtra("id", list.get(position).id));
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    startActivity(new Intent(context, LaoWuHeZuoXmfDetailActivity.class).putExtra("id", list.get(position).id));
                }
            }

            @Override
            public void onSure(int position) {
                // Both supplier actions reuse one request object, so id and status are set right
                // before each execute; onSure sends "3" and onOutput sends "5".
                postSerUpdSta.id = list.get(position).id;
                postSerUpdSta.status = "3";
                postSerUpdSta.execute(context);
            }

            @Override
            public void onOutput(int position) {
                postSerUpdSta.id = list.get(position).id;
                postSerUpdSta.status = "5";
                postSerUpdSta.execute(context);
            }

            @Override
            public void onDaoDa(int position) {
                // This action goes through PostNeedUpdSer with status "6", whose success reloads
                // the need list rather than the supplier list.
                postNeedUpdSer.id = list.get(position).id;
                postNeedUpdSer.status = "6";
                postNeedUpdSer.execute(context);
            }
        });

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                    postSerList.page = 1;
                    postSerList.execute(context, false, 0);
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    postNeedSerList.page = 1;
                    postNeedSerList.execute(context, false, 0);
                }
            }

            @Override
            public void onLoadMore() {
                if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                    // A page is requested only when one has loaded and it is not the last, e.g.
                    // current_page 2 of last_page 5 asks for page 3 with type 1 so rows are
                    // appended. Otherwise no request runs and no onEnd will fire, so
                    // loadMoreComplete is called here to stop the footer.
                    if (null != mInfo && mInfo.last_page != mInfo.current_page) {
                        postSerList.page = (mInfo.current_page) + 1;
                        postSerList.execute(context, false, 1);
                    } else {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    }
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    if (null != mInfo_need && mInfo_need.last_page != mInfo_need.current_page) {
                        postNeedSerList.page = (mInfo_need.current_page) + 1;
                        postNeedSerList.execute(context, false, 1);
                    } else {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    }
                }
            }
        });

        // Initial page-1 load; it mirrors onRefresh but uses the plain execute call.
        if (BaseApplication.BasePreferences.readUserType().equals("3")) {
            postSerList.page = 1;
            postSerList.execute(context);
        } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
            postNeedSerList.page = 1;
            postNeedSerList.execute(context);
        }


        // This field is static so the detail screen can reload this list after a status change. It
        // is replaced on every onCreate and cleared in onDestroy.
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                    postSerList.page = 1;
                    postSerList.execute(context);
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    postNeedSerList.page = 1;
                    postNeedSerList.execute(context);
                }
            }
        };
    }

    public static RefreshListListener refreshListListener;

    /**
     * A non-static inner class, so an instance can only be created inside a
     * LaoWuCooperateActivity, and its refresh uses that activity's requests and context.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once cleared, a caller's null check, such as the one in the detail screen, finds no list
        // screen to refresh.
        refreshListListener = null;
    }
}
