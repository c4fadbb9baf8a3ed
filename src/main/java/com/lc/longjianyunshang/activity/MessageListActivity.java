/*
 * Shows the notice list in a pull-to-refresh, load-more recycler fed by one reused PostIndexNotice
 * request. Opening the screen first calls onMessage on MyFragment's registered callback and then
 * loads page 1. Refresh reloads page 1 and clears the list, while load more asks for the page
 * after the last response's current_page and appends it.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.MessageListAdapter;
import com.lc.longjianyunshang.conn.PostIndexNotice;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//消息列表
public class MessageListActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private List<PostIndexNotice.MessageList> list = new ArrayList<>();
    private MessageListAdapter messageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        setBack();
        setTitleName("消息列表");
        setGoneLine();

        // Any failure, such as no registered callback or one of another type, is swallowed so that
        // the list still loads.
        try {
            ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onMessage();
        } catch (Exception e) {
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(messageListAdapter = new MessageListAdapter(context,list));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                postIndexNotice.page = 1;
                // Type 0 makes onSuccess clear the list before the new page is added.
                postIndexNotice.execute(context,false,0);
            }

            @Override
            public void onLoadMore() {
                // Loading more stops before any page has arrived or once the last received page
                // came back empty. Otherwise the next page is current_page + 1.
                if (mInfo == null || mInfo.list.size() == 0) {
                    UtilToast.show("已加载全部内容");
                    xRecyclerView.loadMoreComplete();
                }else {
                    postIndexNotice.page = mInfo.current_page + 1;
                    postIndexNotice.execute(context,1, false);
                }
            }
        });

        postIndexNotice.page = 1;
        postIndexNotice.execute(context);
    }

    /**
     * Last response, null until the first success; load more reads its current_page and list size.
     */
    private PostIndexNotice.Info mInfo;
    private PostIndexNotice postIndexNotice = new PostIndexNotice(new AsyCallBack<PostIndexNotice.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostIndexNotice.Info info) throws Exception {
            mInfo = info;
            // Rows are replaced only on type 0; load-more responses are appended to the same list
            // the adapter holds.
            if (type == 0) {
                list.clear();
            }

            // For example, page 1 returning no rows shows the no-data toast, and page 3 returning
            // none shows the all-loaded toast.
            if (info.list.size() == 0 && postIndexNotice.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postIndexNotice.page != 1) {
                UtilToast.show("已加载全部内容");
            }

            list.addAll(info.list);
            messageListAdapter.notifyDataSetChanged();
        }

        // Both indicators are stopped after each request, whichever gesture started it.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });
}
