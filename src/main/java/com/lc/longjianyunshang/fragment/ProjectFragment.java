/*
 * Shows a paged list of project news items in an XRecyclerView and opens a detail screen for a
 * tapped item. One GetGongCheng request serves the first load, pull-to-refresh and load-more, and
 * its page field is set before each execute. The callback either clears the shared list (type 0)
 * or appends to it. The adapter is built around that same list, so the callback only needs to
 * change the list and notify.
 */
package com.lc.longjianyunshang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.lc.longjianyunshang.adapter.ProjectZiXunAdapter;
import com.lc.longjianyunshang.conn.GetGongCheng;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程
 */

public class ProjectFragment extends AppV4Fragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_project;
    }



    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    /**
     * Shared with projectZiXunAdapter, so it has to be changed in place rather than reassigned;
     * otherwise the adapter would keep showing the old list.
     */
    private List<GetGongCheng.GongCheng> list = new ArrayList<>();

    private ProjectZiXunAdapter projectZiXunAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(
                projectZiXunAdapter = new ProjectZiXunAdapter(getContext(), list)
        );

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh passes type 0, which makes onSuccess clear the list before adding page
                // 1.
                getGongCheng.page = 1;
                getGongCheng.execute(getContext(), 0, false);
            }

            @Override
            public void onLoadMore() {

                // no page loaded yet, or the last page came back empty
                if (mInfo == null || mInfo.list.size() == 0) {
                    UtilToast.show("已加载全部内容");
                    xRecyclerView.loadMoreComplete();
                } else {
                    // Example: after page 3 came back with rows, this requests page 4 with type 1,
                    // so onSuccess appends.
                    getGongCheng.page = mInfo.current_page + 1;
                    getGongCheng.execute(getContext(), 1, false);
                }

            }
        });

        projectZiXunAdapter.setItemClickListener(new ProjectZiXunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Reads the id from list by adapter position, so positions must match list order.
                // The flag extra passes a fixed label to the detail screen.
                startActivity(new Intent(getContext(), ProjectZiXunDetailActivity.class)
                        .putExtra("flag", "工程资讯")
                        .putExtra("id", list.get(position).id)
                );
            }
        });


        // The first load starts at page 1.
        getGongCheng.page = 1;
        getGongCheng.execute(getContext());
    }

    private GetGongCheng.Info mInfo;
    private GetGongCheng getGongCheng = new GetGongCheng(new AsyCallBack<GetGongCheng.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetGongCheng.Info info) throws Exception {
            // Stored before the checks so onLoadMore sees this page's current_page and size even
            // when the page is empty.
            mInfo = info;

            if (type == 0) {
                list.clear();
            }
            // An empty page 1 reports that there is no data, and an empty later page reports that
            // everything is loaded, after which onLoadMore stops requesting.
            if (info.list.size() == 0) {
                if (getGongCheng.page == 1) {
                    UtilToast.show("暂无数据");
                } else {
                    UtilToast.show("已加载全部内容");
                }
            }

            list.addAll(info.list);
            projectZiXunAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Ends both indicators, since the same callback serves refresh and load-more.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
}
