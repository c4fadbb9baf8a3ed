/*
 * Shows a lease record list made of six rows built locally, with no network request. Pull to
 * refresh and load more end their indicators at once and leave the list unchanged. The adapter is
 * attached first, and the six rows are added to it afterwards.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.LeaseRecordAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

public class LeaseRecordActivity extends BaseActivity{
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    private LeaseRecordAdapter leaseRecordAdapter;

    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_record);
        setGoneLine();
        setBack();
        setTitleName("租赁记录");

        // A single DataItem instance is added six times, so every row refers to the same object.
        LeaseRecordAdapter.DataItem dataItem = new LeaseRecordAdapter.DataItem();

        for (int i = 0; i < 6; i++) {
            list.add(dataItem);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(leaseRecordAdapter = new LeaseRecordAdapter(context));

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Ends the refresh animation straight away; nothing is reloaded.
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();
            }
        });

        // Rows are added after setAdapter, so the adapter already exists when addList is called.
        leaseRecordAdapter.addList(list);

    }
}
