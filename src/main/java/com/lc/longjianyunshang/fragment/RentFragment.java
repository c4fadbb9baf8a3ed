/*
 * Shows a paged, pull-to-refresh list of rental device listings, with two tabs that set rent_type
 * to "1" or "2", a device-category filter and a title search. Every reload copies the current
 * rent_type, device_type and title onto the single shared postRentIndex request and executes it.
 * Its callback stores the response in mInfo, replaces or extends list and notifies rentAdapter;
 * onLoadMore then reads mInfo to choose the next page. The publish button resets the filters,
 * switches to tab "1" and asks postUserStatus whether to open SelectPublishTypeActivity.
 */
package com.lc.longjianyunshang.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.SelectPublishTypeActivity;
import com.lc.longjianyunshang.adapter.RentAdapter;
import com.lc.longjianyunshang.conn.PostRentIndex;
import com.lc.longjianyunshang.conn.PostUserStatus;
import com.lc.longjianyunshang.dialog.SelectDeviceClassifyDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class RentFragment extends AppV4Fragment implements View.OnClickListener {

    @BoundView(R.id.iv_qiu_rent)
    private ImageView iv_qiu_rent;
    @BoundView(R.id.tv_qiu_rent)
    private TextView tv_qiu_rent;
    @BoundView(R.id.tv_chu_rent)
    private TextView tv_chu_rent;

    @BoundView(isClick = true, value = R.id.ll_qiu_rent)
    private LinearLayout ll_qiu_rent;
    @BoundView(isClick = true, value = R.id.ll_chu_rent)
    private LinearLayout ll_chu_rent;
    @BoundView(R.id.iv_chu_rent)
    private ImageView iv_chu_rent;

    @BoundView(isClick = true, value = R.id.tv_publish)
    private TextView tv_publish;
    @BoundView(isClick = true, value = R.id.ll_select_type)
    private LinearLayout ll_select_type;

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    /**
     * Backing list shared with rentAdapter; it is changed in place and never reassigned, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    private List<PostRentIndex.DeviceInfo> list = new ArrayList<>();
    private RentAdapter rentAdapter;

    @BoundView(R.id.tv_select_type)
    private TextView tv_select_type;
    @BoundView(R.id.et_search_name)
    private EditText et_search_name;
    @BoundView(isClick = true, value = R.id.tv_search)
    private TextView tv_search;
    /**
     * Current tab: "1" for the ll_chu_rent tab, which is the default, and "2" for ll_qiu_rent. It
     * is copied into postRentIndex.type before each request.
     */
    public String rent_type = "1";

    /**
     * Filters sent with each list request; empty strings are sent when no category is chosen or no
     * search text is set.
     */
    private String device_type = "";
    private String title = "";

    @BoundView(R.id.tv_select_name)
    private TextView tv_select_name;
    @BoundView(isClick = true, value = R.id.ll_select_name)
    private LinearLayout ll_select_name;

    /**
     * Last successful list response of any request, including tab switches and searches;
     * onLoadMore uses its list size and current_page.
     */
    private PostRentIndex.Info mInfo;

    private PostUserStatus postUserStatus = new PostUserStatus(new AsyCallBack<PostUserStatus.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostUserStatus.Info info) throws Exception {
            // Opens the publish flow only when data equals "3"; any other value shows a toast
            // instead.
            if (info.data.equals("3")) {
                startVerifyActivity(SelectPublishTypeActivity.class);
            } else {
                UtilToast.show("请先进行实名认证！");

            }


        }
    });

    /**
     * The constructor receives the filter values as they stand at field initialization ("1" and
     * two empty strings). Every caller therefore reassigns page, type, device_type and title on
     * this object before execute, or the request would carry stale values.
     */
    private PostRentIndex postRentIndex = new PostRentIndex(rent_type, device_type, title, new AsyCallBack<PostRentIndex.Info>() {

        @Override
        public void onSuccess(String toast, int type, PostRentIndex.Info info) throws Exception {
            mInfo = info;
            // Callback type 0 replaces the list, and the refresh calls pass 0; any other type
            // appends, which is how load-more extends it.
            if (type == 0) {
                list.clear();
            }
            // An empty result only adds a toast: one message on page 1 and another on later pages.
            // For example, page 3 returning nothing leaves the list as it was.
            if (info.list.size() == 0 && postRentIndex.page==1) {
                UtilToast.show("暂无数据");
            }else if(info.list.size() == 0 && postRentIndex.page != 1){
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            rentAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both indicators whichever request finished, so refresh, load-more, tab and
            // search reloads all leave the list idle.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    /**
     * Static, so it holds the listener of the most recently created RentFragment; calling
     * refresh() clears the filters and reloads page 1 of the current tab.
     */
    public static RefreshLsitener refreshLsitener;

    public abstract class RefreshLsitener {
        public abstract void refresh();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_rent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial load of page 1 for the default tab with empty filters.
        postRentIndex.page = 1;
        postRentIndex.title = title;
        postRentIndex.device_type = device_type;
        postRentIndex.type = rent_type;
        postRentIndex.execute(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(rentAdapter = new RentAdapter(getContext(), list, rent_type));

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                postRentIndex.page = 1;
                postRentIndex.type = rent_type;
                postRentIndex.device_type = device_type;
                postRentIndex.title = title;
                postRentIndex.execute(getContext(), false, 0);
            }

            @Override
            public void onLoadMore() {
                // This reads the last response. If there is none yet or it was empty, no request
                // is sent and the load-more indicator is stopped here, because onEnd will not run.
                if (mInfo == null || mInfo.list.size() == 0) {
                    UtilToast.show("已加载全部内容");
                    xRecyclerView.loadMoreComplete();
                } else {
                    // Asks for the page after the last one received; for example, current_page 2
                    // gives page 3. This call passes 1 rather than 0, so onSuccess appends.
                    postRentIndex.page = mInfo.current_page + 1;
                    postRentIndex.type = rent_type;
                    postRentIndex.device_type = device_type;
                    postRentIndex.title = title;
                    postRentIndex.execute(getContext(), 1, false);
                }


            }
        });

        // Clears the search box, the category label and both filters before reloading, so the
        // screen and the request agree.
        refreshLsitener = new RefreshLsitener() {
            @Override
            public void refresh() {
                device_type = "";
                title = "";
                et_search_name.setText("");
                et_search_name.setHint("请输入设备名称 品牌 型号");
                tv_select_type.setText("");
                tv_select_type.setHint("设备分类");
                postRentIndex.page = 1;
                postRentIndex.type = rent_type;
                postRentIndex.device_type = device_type;
                postRentIndex.title = title;
                postRentIndex.execute(getContext(), false, 0);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two tab cases mirror each other: they swap the highlight colour and indicator,
            // scroll to the top, set rent_type and reload page 1 with the current filters.
            case R.id.ll_qiu_rent:
                tv_chu_rent.setTextColor(getResources().getColor(R.color.color66));
                tv_qiu_rent.setTextColor(getResources().getColor(R.color.colorBlue));
                iv_chu_rent.setVisibility(View.INVISIBLE);
                iv_qiu_rent.setVisibility(View.VISIBLE);
                xRecyclerView.scrollToPosition(0);
                rent_type = "2";
                postRentIndex.page = 1;
                postRentIndex.type = rent_type;
                postRentIndex.device_type = device_type;
                postRentIndex.title = title;
                postRentIndex.execute(getContext());



                break;
            case R.id.ll_chu_rent:
                tv_qiu_rent.setTextColor(getResources().getColor(R.color.color66));
                tv_chu_rent.setTextColor(getResources().getColor(R.color.colorBlue));
                iv_qiu_rent.setVisibility(View.INVISIBLE);
                iv_chu_rent.setVisibility(View.VISIBLE);
                xRecyclerView.scrollToPosition(0);
                rent_type = "1";
                postRentIndex.page = 1;
                postRentIndex.type = rent_type;
                postRentIndex.device_type = device_type;
                postRentIndex.title = title;
                postRentIndex.execute(getContext());
                break;

            case R.id.ll_select_type:
                new SelectDeviceClassifyDialog(getContext()) {
                    @Override
                    public void onComplete(int pos, List<String> id, List<String> name) {
                        // Choosing the placeholder entry clears device_type; otherwise the id at
                        // the same index as the chosen name is kept. Nothing reloads here, so the
                        // category takes effect at the next search, refresh or tab switch.
                        if (name.get(pos).equals("暂不选择")) {
                            tv_select_type.setText("暂不选择");
                            device_type = "";
                        } else {
                            tv_select_type.setText(name.get(pos));
                            device_type = id.get(pos);
                        }
                        dismiss();
                    }
                }.show();
                break;
            case R.id.tv_publish:
                device_type = "";
                title = "";
                et_search_name.setText("");
                et_search_name.setHint("请输入设备名称 品牌 型号");
                tv_select_type.setText("");
                tv_select_type.setHint("设备分类");
                // Reuses the ll_chu_rent case to switch to tab "1" and reload page 1 with the
                // just-cleared filters. It then checks user status, whose callback decides whether
                // the publish screen opens.
                onClick(ll_chu_rent);
                postUserStatus.execute(getContext());

                break;
            case R.id.tv_search:
                // The search text is trimmed, so input of only spaces sends an empty title.
                title = et_search_name.getText().toString().trim();
                postRentIndex.page = 1;
                postRentIndex.type = rent_type;
                postRentIndex.device_type = device_type;
                postRentIndex.title = title;
                postRentIndex.execute(getContext());
                break;
        }
    }

}
