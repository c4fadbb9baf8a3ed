/*
 * Shows the process records for the id in the Intent. It picks one of six requests using the
 * stored user type and the Intent's "type" extra. Each request's callback sets a new
 * LiChengRecordAdapter built from its reply's list, so records appear only after the chosen
 * request succeeds. The layout manager is set before any request runs, which lets a reply attach
 * its adapter straight away. At most one request is executed per onCreate.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.LiChengRecordAdapter;
import com.lc.longjianyunshang.conn.IndexDeviceLiuChengPostt;
import com.lc.longjianyunshang.conn.ItemLiuChengPost;
import com.lc.longjianyunshang.conn.ItemsLiuChengPost;
import com.lc.longjianyunshang.conn.NeedDeviceLiuChengPost;
import com.lc.longjianyunshang.conn.NeedItemLiuChengPost;
import com.lc.longjianyunshang.conn.NeedItemsLiuChengPost;
import com.lc.longjianyunshang.entity.RecordEntityy;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class LiuChengRecordActivity extends BaseActivity {
    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;

    private List<RecordEntityy> list = new ArrayList<>();
    private LiChengRecordAdapter liChengRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liucheng_record);
        setBack();
        setTitleName("流程记录");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The id field is declared below onCreate, but field initialisers run at construction, so
        // it is already "" here before being replaced.
        id = getIntent().getStringExtra("id");

        // user type "3" loads no records
        if (BaseApplication.BasePreferences.readUserType().equals("1")) {
            // User type "1" always uses the device request and ignores the "type" extra.
            indexDeviceLiuChengPost.id = id;
            indexDeviceLiuChengPost.execute();
        } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
            // For user type "2" the "type" extra must be present, since equals is called on it.
            // "2" selects the multi-item request and any other value selects the single-item
            // request.
            if (getIntent().getStringExtra("type").equals("2")) {
                itemsLiuChengPost.id = id;
                itemsLiuChengPost.execute();
            } else {
                itemLiuChengPost.id = id;
                itemLiuChengPost.execute();
            }
        } else if (!BaseApplication.BasePreferences.readUserType().equals("3")) {
            // Any user type other than "1", "2" and "3" lands here. A missing or empty "type"
            // selects the device request, "2" selects the multi-item request, and anything else
            // selects the single-item request, so "1" goes to needItemLiuChengPost.
            if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                needDeviceLiuChengPost.id = id;
                needDeviceLiuChengPost.execute();
            } else if (getIntent().getStringExtra("type").equals("2")) {
                needItemsLiuChengPost.id = id;
                needItemsLiuChengPost.execute();
            } else {
                needItemLiuChengPost.id = id;
                needItemLiuChengPost.execute();
            }
        }
    }

    private String id = "";

    private IndexDeviceLiuChengPostt indexDeviceLiuChengPost = new IndexDeviceLiuChengPostt(new AsyCallBack<IndexDeviceLiuChengPostt.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexDeviceLiuChengPostt.Info info) throws Exception {
            // Each reply replaces the RecyclerView's adapter outright instead of adding to an
            // existing list, so a repeat call shows only the newest records.
            recyclerView.setAdapter(liChengRecordAdapter = new LiChengRecordAdapter(context, info.list));
        }
    });

    private ItemLiuChengPost itemLiuChengPost = new ItemLiuChengPost(new AsyCallBack<ItemLiuChengPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, ItemLiuChengPost.Info info) throws Exception {
            // Same handling as the device reply: the adapter is rebuilt from this reply's list.
            recyclerView.setAdapter(liChengRecordAdapter = new LiChengRecordAdapter(context, info.list));
        }
    });

    private ItemsLiuChengPost itemsLiuChengPost = new ItemsLiuChengPost(new AsyCallBack<ItemsLiuChengPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, ItemsLiuChengPost.Info info) throws Exception {
            recyclerView.setAdapter(liChengRecordAdapter = new LiChengRecordAdapter(context, info.list));
        }
    });

    private NeedItemLiuChengPost needItemLiuChengPost = new NeedItemLiuChengPost(new AsyCallBack<NeedItemLiuChengPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemLiuChengPost.Info info) throws Exception {
            recyclerView.setAdapter(liChengRecordAdapter = new LiChengRecordAdapter(context, info.list));
        }
    });

    private NeedItemsLiuChengPost needItemsLiuChengPost = new NeedItemsLiuChengPost(new AsyCallBack<NeedItemsLiuChengPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemsLiuChengPost.Info info) throws Exception {
            recyclerView.setAdapter(liChengRecordAdapter = new LiChengRecordAdapter(context, info.list));
        }
    });

    private NeedDeviceLiuChengPost needDeviceLiuChengPost = new NeedDeviceLiuChengPost(new AsyCallBack<NeedDeviceLiuChengPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedDeviceLiuChengPost.Info info) throws Exception {
            recyclerView.setAdapter(liChengRecordAdapter = new LiChengRecordAdapter(context, info.list));
        }
    });
}
