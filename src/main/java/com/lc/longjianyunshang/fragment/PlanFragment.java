/*
 * Shows one of four paged plan lists in a single XRecyclerView, switched by four tab layouts.
 * onClick marks the tapped tab, sets type_flag, installs a fresh adapter and fires that tab's
 * request for page 1. Pull-to-refresh and load-more then branch on type_flag to re-run or advance
 * the same request. Each request's callback stores its Info for paging, clears the adapter only
 * when the shared page field is 1, appends the rows, and swaps between the ll_zw placeholder and
 * the lls container depending on whether the adapter is empty. The title's right text runs a
 * status check that gates opening the plan-selection screen, and CallBakc lets outside code
 * re-select a tab by number.
 */
package com.lc.longjianyunshang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.SelectDemandPlanActivity;
import com.lc.longjianyunshang.adapter.PlanAdapter;
import com.lc.longjianyunshang.adapter.PlanLaoWuAdapterr;
import com.lc.longjianyunshang.adapter.PlanWuZiAdapter;
import com.lc.longjianyunshang.conn.NeedDevicePost;
import com.lc.longjianyunshang.conn.NeedItemsPost;
import com.lc.longjianyunshang.conn.NeedItemsPost2;
import com.lc.longjianyunshang.conn.NeedSerPost;
import com.lc.longjianyunshang.conn.PostUserStatus;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PlanFragment extends AppV4Fragment implements View.OnClickListener {
    /**
     * Tab layouts: each one must hold a TextView at child 0 and a marker view at child 1, because
     * setType reads them by index. isClick routes their taps to onClick.
     */
    @BoundView(isClick = true, value = R.id.rl_wzcg)
    private RelativeLayout rl_wzcg;
    @BoundView(isClick = true, value = R.id.rl_sbzl)
    private RelativeLayout rl_sbzl;
    @BoundView(isClick = true, value = R.id.rl_lwhz)
    private RelativeLayout rl_lwhz;
    @BoundView(isClick = true, value = R.id.rl_zhucai)
    private RelativeLayout rl_zhucai;
    /**
     * Gets its own listener in onActivityCreated instead of isClick, so its taps go to the status
     * check rather than to the tab switcher.
     */
    @BoundView(R.id.title_right_tv)
    private TextView title_right_tv;
    @BoundView(isClick = true, value = R.id.rl_main_material)
    private RelativeLayout rl_main_material;
    @BoundView(isClick = true, value = R.id.rl_ordinary_material)
    private RelativeLayout rl_ordinary_material;
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    /**
     * Hidden by the rl_sbzl and rl_lwhz tabs; the other two tabs leave its visibility as it was.
     */
    @BoundView(R.id.ll_select)
    private LinearLayout ll_select;
    @BoundView(R.id.tv_cancel)
    private TextView tv_cancel;
    /**
     * Container shown whenever the active adapter has rows, and hidden while ll_zw is shown.
     */
    @BoundView(R.id.ll)
    private LinearLayout lls;
    /**
     * Only the active tab's adapter is fed. Each adapter is replaced with a new instance whenever
     * its tab is chosen, and planWuZiAdapter serves both type_flag 2 and 3.
     */
    private PlanAdapter planAdapter;
    private PlanLaoWuAdapterr planLaoWuAdapter;
    private PlanWuZiAdapter planWuZiAdapter;

    @Override
    protected int layoutId() {
        return R.layout.fragment_plan;
    }
    /**
     * Empty-state layout whose child at index 2 is a TextView that receives the highlighted
     * prompt.
     */
    @BoundView(R.id.ll_zw)
    private LinearLayout ll_zw;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Registers the handler that lets other screens switch this fragment's tab through
        // onDateChange.
        setAppCallBack(new CallBakc());
        SpannableString spannableString = new SpannableString("快去添加计划吧！");
        // Colors the characters at indices 2 to 5 (end 6 is exclusive), which are the middle four
        // of the eight-character prompt. The first two characters and the closing punctuation keep
        // the default color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5350")), 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) ll_zw.getChildAt(2)).setText(spannableString);
        title_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is handled in postUserStatus's callback, which decides whether to
                // navigate.
                postUserStatus.execute(getContext());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // Both callbacks dispatch on type_flag, so they act on whichever tab onClick last
        // selected.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets page to 1 before executing, which makes the matching onSuccess
                // clear the adapter instead of appending.
                if (type_flag == 1) {
                    page = 1;
                    needDevicePost.page = page;
                    needDevicePost.execute();
                } else if (type_flag == 4) {
                    page = 1;
                    needSerPost.page = page;
                    needSerPost.execute();
                } else if (type_flag == 2) {
                    page = 1;
                    needItemsPost.page = page;
                    needItemsPost.execute();
                } else if (type_flag == 3) {
                    page = 1;
                    needItemsPost2.page = page;
                    needItemsPost2.execute();
                }
            }

            @Override
            public void onLoadMore() {
                if (type_flag == 1) {
                    // Stops when no page has arrived yet or the last response was the final page;
                    // loadMoreComplete is still called so the footer stops loading. Example:
                    // current_page 2 with last_page 5 requests page 3, while current_page 5 with
                    // last_page 5 only shows the toast.
                    if (mInfo == null || mInfo.last_page == mInfo.current_page) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        // page is taken from the last response rather than incremented, so it
                        // stays in step with what the server returned.
                        page = mInfo.current_page + 1;
                        needDevicePost.page = page;
                        needDevicePost.execute(getContext(), false, 1);
                    }
                } else if (type_flag == 4) {
                    // Same stop rule as the rl_sbzl tab, read from sInfo.
                    if (sInfo == null || sInfo.last_page == sInfo.current_page) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        page = sInfo.current_page + 1;
                        needSerPost.page = page;
                        needSerPost.execute(getContext(), false, 1);
                    }
                } else if (type_flag == 2) {
                    if (IInfo == null || IInfo.last_page == IInfo.current_page) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        page = IInfo.current_page + 1;
                        needItemsPost.page = page;
                        needItemsPost.execute(getContext(), false, 1);
                    }
                } else if (type_flag == 3) {
                    // type_flag 3 pages through IInfo2, which is kept apart from IInfo so the two
                    // item tabs track their own page positions.
                    if (IInfo2 == null || IInfo2.last_page == IInfo2.current_page) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        page = IInfo2.current_page + 1;
                        needItemsPost2.page = page;
                        needItemsPost2.execute(getContext(), false, 1);
                    }
                }


            }
        });

        // Selects the rl_sbzl tab at startup, which also creates planAdapter before any device
        // response reaches its callback.
        onClick(rl_sbzl);

    }

    /**
     * Shared by all four requests: onSuccess compares it with 1 to choose clear-then-add over
     * append, so it has to be set before each execute.
     */
    private int page = 1;
    /**
     * Active tab: 1 for rl_sbzl, 2 for rl_wzcg, 3 for rl_zhucai and 4 for rl_lwhz. It is set only
     * in onClick.
     */
    private int type_flag = 1;


    @Override
    public void onClick(View v) {
        // Resets all four tabs to the unselected look first, so only the tapped one ends up
        // highlighted.
        setType(rl_sbzl, false);
        setType(rl_wzcg, false);
        setType(rl_lwhz, false);
        setType(rl_zhucai, false);
        switch (v.getId()) {
            case R.id.rl_sbzl:
                setType(rl_sbzl, true);
                type_flag = 1;
                ll_select.setVisibility(View.GONE);
                page = 1;
                // A new adapter per selection drops rows left over from the previous tab. It is
                // assigned before execute so the callback writes into the list now on screen.
                xRecyclerView.setAdapter(planAdapter = new PlanAdapter(getContext()));
                needDevicePost.page = page;
                needDevicePost.execute();
                break;
            case R.id.rl_wzcg:
                setType(rl_wzcg, true);
                type_flag = 2;
                page = 1;
                xRecyclerView.setAdapter(planWuZiAdapter = new PlanWuZiAdapter(getContext()));
                needItemsPost.page = page;
                needItemsPost.execute();
                break;
            case R.id.rl_lwhz:
                setType(rl_lwhz, true);
                type_flag = 4;
                ll_select.setVisibility(View.GONE);
                xRecyclerView.setAdapter(planLaoWuAdapter = new PlanLaoWuAdapterr(getContext()));
                page = 1;
                needSerPost.page = page;
                needSerPost.execute();
                break;
            case R.id.rl_zhucai:
                setType(rl_zhucai, true);
                type_flag = 3;
                page = 1;
                // Reuses the PlanWuZiAdapter type for the rl_zhucai tab, with rows coming from
                // needItemsPost2 instead of needItemsPost.
                xRecyclerView.setAdapter(planWuZiAdapter = new PlanWuZiAdapter(getContext()));
                needItemsPost2.page = page;
                needItemsPost2.execute();

                needItemsPost2.execute();
                break;
        }
    }

    /**
     * Highlights or dims a tab. With flag true, child 0 gets the selected text color and child 1
     * is shown; with false, child 0 gets the grey color and child 1 is set to GONE.
     */
    public void setType(RelativeLayout relativeLayout, boolean flag) {
        ((TextView) relativeLayout.getChildAt(0)).setTextColor(flag ? Color.parseColor("#0388ff") : Color.parseColor("#666666"));
        relativeLayout.getChildAt(1).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private List<AppRecyclerAdapter.Item> listw = new ArrayList<>();
    /**
     * Last response for each request type. onLoadMore reads current_page and last_page from these
     * to pick the next page, and null means nothing has loaded yet.
     */
    private NeedDevicePost.Info mInfo;
    private NeedSerPost.Info sInfo;
    private NeedItemsPost.Info IInfo;
    private NeedItemsPost2.Info IInfo2;
    /**
     * Request for the rl_sbzl tab (type_flag 1); its callback feeds planAdapter.
     */
    private NeedDevicePost needDevicePost = new NeedDevicePost(new AsyCallBack<NeedDevicePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedDevicePost.Info info) throws Exception {
            mInfo = info;
            // A page-1 result replaces the list, and later pages append to it.
            if (page == 1) {
                planAdapter.clear();
            }
            planAdapter.addList(info.list);
            planAdapter.notifyDataSetChanged();
            // The check runs on the adapter's whole list after appending, so an empty later page
            // does not bring back the placeholder.
            if (planAdapter.getList().size() == 0) {
                ll_zw.setVisibility(View.VISIBLE);
                lls.setVisibility(View.GONE);
            } else {
                ll_zw.setVisibility(View.GONE);
                lls.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both the refresh header and the load-more footer, whichever one started this
            // request.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
    /**
     * Request for the rl_lwhz tab (type_flag 4), feeding planLaoWuAdapter.
     */
    private NeedSerPost needSerPost = new NeedSerPost(new AsyCallBack<NeedSerPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedSerPost.Info info) throws Exception {
            sInfo = info;
            if (page == 1) {
                planLaoWuAdapter.clear();
            }
            planLaoWuAdapter.addList(info.list);
            planLaoWuAdapter.notifyDataSetChanged();

            if (planLaoWuAdapter.getList().size() == 0) {
                ll_zw.setVisibility(View.VISIBLE);
                lls.setVisibility(View.GONE);
            } else {
                ll_zw.setVisibility(View.GONE);
                lls.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();

        }
    });
    /**
     * Request for the rl_wzcg tab (type_flag 2), feeding planWuZiAdapter.
     */
    private NeedItemsPost needItemsPost = new NeedItemsPost(new AsyCallBack<NeedItemsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemsPost.Info info) throws Exception {
            IInfo = info;

            if (page == 1) {
                planWuZiAdapter.clear();
            }
            planWuZiAdapter.addList(info.list);
            planWuZiAdapter.notifyDataSetChanged();
            if (planWuZiAdapter.getList().size() == 0) {
                ll_zw.setVisibility(View.VISIBLE);
                lls.setVisibility(View.GONE);
            } else {
                ll_zw.setVisibility(View.GONE);
                lls.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();

        }
    });
    /**
     * Request for the rl_zhucai tab (type_flag 3); it writes into the same planWuZiAdapter field
     * that needItemsPost uses.
     */
    private NeedItemsPost2 needItemsPost2 = new NeedItemsPost2(new AsyCallBack<NeedItemsPost2.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedItemsPost2.Info info) throws Exception {
            IInfo2 = info;
            if (page == 1) {
                planWuZiAdapter.clear();
            }
            planWuZiAdapter.addList(info.list);
            planWuZiAdapter.notifyDataSetChanged();
            if (planWuZiAdapter.getList().size() == 0) {
                ll_zw.setVisibility(View.VISIBLE);
                lls.setVisibility(View.GONE);
            } else {
                ll_zw.setVisibility(View.GONE);
                lls.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();

        }
    });
    private PostUserStatus postUserStatus = new PostUserStatus(new AsyCallBack<PostUserStatus.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostUserStatus.Info info) throws Exception {
            // Only a data value of "3" opens SelectDemandPlanActivity; any other value shows a
            // toast asking the user to complete real-name verification first.
            if (info.data.equals("3")) {
                startActivity(new Intent(getContext(), SelectDemandPlanActivity.class));
            } else {
                UtilToast.show("请先进行实名认证！");
            }
        }


    });

    /**
     * Maps outside flags to tabs by calling onClick: 1 is rl_sbzl, 2 is rl_wzcg, 3 is rl_lwhz and
     * 4 is rl_zhucai. This numbering differs from type_flag, where rl_lwhz is 4 and rl_zhucai is
     * 3.
     */
    public class CallBakc implements AppCallBack {
        public void onDateChange(int flag) {
            if (flag == 1) {
                onClick(rl_sbzl);
            } else if (flag == 2) {
                onClick(rl_wzcg);
            } else if (flag == 3) {
                onClick(rl_lwhz);
            } else if (flag == 4) {
                onClick(rl_zhucai);
            }
        }
    }
}
