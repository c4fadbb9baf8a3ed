/*
 * Shows one shared list of bidding entries, fed by one of four paged requests chosen by the user
 * type in preferences ("1", "2" or "3") and, for type "2", by the tab held in flag ("1" or "2").
 * Each request callback stores its latest response, clears the list when its type is 0, toasts on
 * an empty page, appends the rows and redraws; onEnd then stops both the refresh and load-more
 * spinners. Pull-to-refresh and the static refreshListener reload page 1, onLoadMore asks for the
 * stored current_page plus one, and a row click opens the detail screen matching the same user
 * type and tab.
 */
package com.lc.longjianyunshang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.JingJiaDetailActivity;
import com.lc.longjianyunshang.activity.LaoWuJJIADetailActivity;
import com.lc.longjianyunshang.activity.WuZiJingJiaDetailActivity;
import com.lc.longjianyunshang.activity.ZhuCaiWuZiJingJiaDetailActivity;
import com.lc.longjianyunshang.adapter.JingJiaGongGaoAdapter;
import com.lc.longjianyunshang.conn.PostDeviceAd;
import com.lc.longjianyunshang.conn.PostItemsJingJiaList;
import com.lc.longjianyunshang.conn.PostJingJiaItemList;
import com.lc.longjianyunshang.conn.PostLaoWuJingJiaSerList;
import com.lc.longjianyunshang.entity.JingJiaEntity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞价页面
 */
public class BiddingPriceFragment extends AppV4Fragment implements View.OnClickListener {

    /**
     * Holds the listener created by the latest onActivityCreated, so other code can reload page 1
     * through this fragment; it is null until then and is replaced each time another instance runs
     * onActivityCreated.
     */
    public static RefreshListener refreshListener;
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.tv_zhucai)
    private TextView tv_zhucai;
    @BoundView(R.id.tv_pucai)
    private TextView tv_pucai;
    @BoundView(R.id.view_zhucai)
    private View view_zhucai;
    @BoundView(R.id.view_pucai)
    private View view_pucai;
    @BoundView(isClick = true, value = R.id.ll_zhucai)
    private LinearLayout ll_zhucai;
    @BoundView(isClick = true, value = R.id.ll_pucai)
    private LinearLayout ll_pucai;
    @BoundView(R.id.ll)
    private LinearLayout ll;

    //材料和消耗部件标识
    private String flag = "2";

    /**
     * Last response of each request. onLoadMore reads list and current_page from the one that
     * matches the user type and tab; before that one's first response it loads nothing more.
     */
    private PostDeviceAd.Info mInfo;
    /**
     * One field per request, so switching tab or user type never reads another request's page
     * counter.
     */
    private PostLaoWuJingJiaSerList.Info mInfo_laowu;
    private PostJingJiaItemList.Info mInfo_wuzi;
    private PostItemsJingJiaList.Info mInfo_wuzi_zhucai;

    @Override
    protected int layoutId() {
        return R.layout.fragment_bidding_price;
    }

    /**
     * Built in onActivityCreated around list, so rows added to list show up after
     * notifyDataSetChanged.
     */
    private JingJiaGongGaoAdapter jingJiaGongGaoAdapter;
    /**
     * One list shared by all four requests; whichever response is handled last decides its
     * contents, and item clicks index into it by adapter position.
     */
    private List<JingJiaEntity> list = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(jingJiaGongGaoAdapter = new JingJiaGongGaoAdapter(getContext(), list));


        // Both handlers re-read the user type on every call, so they follow the stored type rather
        // than the one seen at creation; a type other than "1", "2" or "3" does nothing.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //设备服务商类型  type传值为1
                if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                    postDeviceAd.page = 1;
                    // The 0 here and the 1 in onLoadMore are the only differing arguments, and
                    // onSuccess clears the list only when its type is 0, so a refresh replaces
                    // rows instead of appending.
                    postDeviceAd.execute(getContext(), false, 0);

                    //消耗部件商类型
                } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                    //材料竞价
                    if (flag.equals("1")) {
                        // Type "2" users reload only the tab currently selected by flag; the other
                        // tab's stored response is left as it was.
                        postItemsJingJiaList.page = 1;
                        postItemsJingJiaList.execute(getContext(), false, 0);

                        //物资竞价
                    } else if (flag.equals("2")) {
                        postJingJiaItemList.page = 1;
                        postJingJiaItemList.execute(getContext(), false, 0);
                    }
                    //劳务外包商类型
                } else if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                    postLaoWuJingJiaSerList.page = 1;
                    postLaoWuJingJiaSerList.execute(getContext());
                }

            }

            @Override
            public void onLoadMore() {
                //设备服务商类型  type传值为1
                if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                    // A missing or empty last response ends paging locally: the all-loaded toast
                    // shows and the footer spinner is stopped here, because no request is sent and
                    // so no onEnd follows.
                    if (mInfo == null || mInfo.list.size() == 0) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        // The next page comes from the last response, e.g. a stored current_page
                        // of 3 sets page to 4 for this call.
                        postDeviceAd.page = mInfo.current_page + 1;
                        postDeviceAd.execute(getContext(), 1, false);
                    }

                    //消耗部件商类型
                } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {

                    //竞价材料
                    if (flag.equals("1")) {
                        // Which stored response is checked follows flag, so after a tab switch
                        // paging continues from the new tab's last page, not the old one's.
                        if (mInfo_wuzi_zhucai == null || mInfo_wuzi_zhucai.list.size() == 0) {
                            UtilToast.show("已加载全部内容");
                            xRecyclerView.loadMoreComplete();
                        } else {
                            postItemsJingJiaList.page = mInfo_wuzi_zhucai.current_page + 1;
                            postItemsJingJiaList.execute(getContext(), 1, false);
                        }

                        //竞价物资
                    } else if (flag.equals("2")) {
                        if (mInfo_wuzi == null || mInfo_wuzi.list.size() == 0) {
                            UtilToast.show("已加载全部内容");
                            xRecyclerView.loadMoreComplete();
                        } else {
                            postJingJiaItemList.page = mInfo_wuzi.current_page + 1;
                            postJingJiaItemList.execute(getContext(), 1, false);
                        }
                    }

                    //劳务外包商类型
                } else if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                    if (mInfo_laowu == null || mInfo_laowu.list.size() == 0) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        postLaoWuJingJiaSerList.page = mInfo_laowu.current_page + 1;
                        postLaoWuJingJiaSerList.execute(getContext(), 1, false);
                    }
                }

            }
        });


        // Picks the detail screen by the same user type and flag as the list loader, passing the
        // row's id; position must be a valid index into list.
        jingJiaGongGaoAdapter.setItemClickListener(new JingJiaGongGaoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //竞价劳务
                if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                    startActivity(new Intent(getContext(), LaoWuJJIADetailActivity.class).putExtra("id", list.get(position).id));
                    //消耗部件商
                } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                    //竞价材料
                    if (flag.equals("1")) {
                        startActivity(new Intent(getContext(), ZhuCaiWuZiJingJiaDetailActivity.class).putExtra("id", list.get(position).id));
                        //竞价物资
                    } else if (flag.equals("2")) {
                        startActivity(new Intent(getContext(), WuZiJingJiaDetailActivity.class).putExtra("id", list.get(position).id));
                    }
                    //设备服务商
                } else if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                    // Type "1" sends the id under the key "nid" while the other types use "id".
                    startActivity(new Intent(getContext(), JingJiaDetailActivity.class).putExtra("nid", list.get(position).id));
                }
            }
        });

        //设备服务商类型  type传值为1
        if (BaseApplication.BasePreferences.readUserType().equals("1")) {
            // The tab bar in ll is shown only for type "2", the one user type with two tabs; its
            // first load uses postJingJiaItemList, matching the default flag "2".
            ll.setVisibility(View.GONE);
            postDeviceAd.page = 1;
            postDeviceAd.execute(getContext());
            //消耗部件商类型
        } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
            ll.setVisibility(View.VISIBLE);
            postJingJiaItemList.page = 1;
            postJingJiaItemList.execute(getContext());
            //劳务外包商类型
        } else if (BaseApplication.BasePreferences.readUserType().equals("3")) {
            ll.setVisibility(View.GONE);
            postLaoWuJingJiaSerList.page = 1;
            postLaoWuJingJiaSerList.execute(getContext());
        }

        // Same selection as onRefresh, but each call passes only the context.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                //设备服务商类型  type传值为1
                if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                    postDeviceAd.page = 1;
                    postDeviceAd.execute(getContext());
                    //消耗部件商类型
                } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                    //材料竞价
                    if (flag.equals("1")) {
                        postItemsJingJiaList.page = 1;
                        postItemsJingJiaList.execute(getContext());
                        //物资竞价
                    } else if (flag.equals("2")) {
                        postJingJiaItemList.page = 1;
                        postJingJiaItemList.execute(getContext());
                    }
                    //劳务外包商类型
                } else if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                    postLaoWuJingJiaSerList.page = 1;
                    postLaoWuJingJiaSerList.execute(getContext());
                }

            }
        };

    }

    /**
     * Field initializers run when the fragment is constructed, so these request objects exist
     * before onActivityCreated uses them even though they are declared after it.
     */
    private PostDeviceAd postDeviceAd = new PostDeviceAd(new AsyCallBack<PostDeviceAd.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostDeviceAd.Info info) throws Exception {
            // Stored before the checks, so an empty page is kept as well and the next onLoadMore
            // then stops without a request.
            mInfo = info;

            if (type == 0) {
                list.clear();
            }
            // An empty page 1 shows the no-data toast; an empty later page, e.g. page 4 after
            // current_page 3, shows the all-loaded toast instead. addAll then adds nothing, but
            // the adapter is still notified.
            if (info.list.size() == 0 && postDeviceAd.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postDeviceAd.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            jingJiaGongGaoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners are stopped whichever one started the request, so one handler serves
            // refresh and load-more alike.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });


    /**
     * Same flow as postDeviceAd, for type "2" with flag "2"; its response is kept in mInfo_wuzi.
     */
    private PostJingJiaItemList postJingJiaItemList = new PostJingJiaItemList(new AsyCallBack<PostJingJiaItemList.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostJingJiaItemList.Info info) throws Exception {
            mInfo_wuzi = info;

            if (type == 0) {
                list.clear();
            }
            if (info.list.size() == 0 && postJingJiaItemList.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postJingJiaItemList.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            jingJiaGongGaoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    //材料竞价
    private PostItemsJingJiaList postItemsJingJiaList = new PostItemsJingJiaList(new AsyCallBack<PostItemsJingJiaList.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostItemsJingJiaList.Info info) throws Exception {
            // Same handling as postDeviceAd, but the response is kept in mInfo_wuzi_zhucai for the
            // flag "1" tab.
            mInfo_wuzi_zhucai = info;

            if (type == 0) {
                list.clear();
            }
            if (info.list.size() == 0 && postItemsJingJiaList.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postItemsJingJiaList.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            jingJiaGongGaoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    //劳务外包
    private PostLaoWuJingJiaSerList postLaoWuJingJiaSerList = new PostLaoWuJingJiaSerList(new AsyCallBack<PostLaoWuJingJiaSerList.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostLaoWuJingJiaSerList.Info info) throws Exception {
            // Type "3" responses go to mInfo_laowu; otherwise this matches the other three
            // callbacks.
            mInfo_laowu = info;

            if (type == 0) {
                list.clear();
            }
            if (info.list.size() == 0 && postLaoWuJingJiaSerList.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postLaoWuJingJiaSerList.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            jingJiaGongGaoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });


    /**
     * Only the two tab rows are bound as clickable here; each tab switch sets flag first, so later
     * refreshes, load-more calls and item clicks follow the new tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //消耗部件类型 切换到材料竞价
            case R.id.ll_zhucai:
                flag = "1";
                // The active tab's text turns #0388ff and the other #666666, and only the active
                // tab's underline stays visible; INVISIBLE keeps the hidden line's space in the
                // layout.
                tv_zhucai.setTextColor(Color.parseColor("#0388ff"));
                tv_pucai.setTextColor(Color.parseColor("#666666"));
                view_zhucai.setVisibility(View.VISIBLE);
                view_pucai.setVisibility(View.INVISIBLE);
                // Jumps back to the top and requests page 1 of the chosen tab, since the rows in
                // list still belong to the previous tab until the response arrives.
                xRecyclerView.scrollToPosition(0);
                postItemsJingJiaList.page = 1;
                postItemsJingJiaList.execute(getContext());
                break;
            //消耗部件类型   切换到物资竞价
            case R.id.ll_pucai:
                flag = "2";
                tv_pucai.setTextColor(Color.parseColor("#0388ff"));
                tv_zhucai.setTextColor(Color.parseColor("#666666"));
                view_pucai.setVisibility(View.VISIBLE);
                view_zhucai.setVisibility(View.INVISIBLE);
                xRecyclerView.scrollToPosition(0);
                postJingJiaItemList.page = 1;
                postJingJiaItemList.execute(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing fragment; refresh() in the
     * instance made in onActivityCreated uses that fragment's requests and context.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }
}
