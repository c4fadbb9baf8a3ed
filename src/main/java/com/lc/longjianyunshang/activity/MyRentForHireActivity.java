/*
 * Lists the user's rental posts under two tabs, 1 for renting out and 2 for seeking to rent,
 * filtered by device type and a trimmed title search. The single postRentIndex request serves
 * every load, and each caller sets its page, type, device_type and title before executing it. The
 * success callback clears the shared list when its type argument is 0, appends the new rows and
 * toasts when a page comes back empty. The end callback stops both spinners. Picking a device type
 * only stores the filter, which takes effect on the next tab switch, search, refresh or load-more.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.MyRentAdapter;
import com.lc.longjianyunshang.conn.RentMinePost;
import com.lc.longjianyunshang.dialog.SelectDeviceClassifyDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//我的租赁信息列表
public class MyRentForHireActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.ll_select_type)
    private LinearLayout ll_select_type;//类型选择布局
    @BoundView(R.id.et_search_name)
    private EditText et_search_name;//搜索输入框
    @BoundView(isClick = true, value = R.id.tv_search)
    private TextView tv_search;
    @BoundView(R.id.tv_select_type)
    private TextView tv_select_type;//类型选择
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    @BoundView(isClick = true, value = R.id.ll_chu_rent)
    private LinearLayout ll_chu_rent;//出租
    @BoundView(isClick = true, value = R.id.ll_qiu_rent)
    private LinearLayout ll_qiu_rent;//求租
    @BoundView(R.id.tv_chu_rent)
    private TextView tv_chu_rent;//出租状态
    @BoundView(R.id.tv_qiu_rent)
    private TextView tv_qiu_rent;//求租状态
    @BoundView(R.id.iv_chu_rent)
    private ImageView iv_chu_rent;//出租横线
    @BoundView(R.id.iv_qiu_rent)
    private ImageView iv_qiu_rent;//求租横线
    /**
     * The adapter is built on this same list object, so clearing or adding to it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<RentMinePost.DeviceInfo> list;
    private MyRentAdapter rentAdapter;
    /**
     * Sent as a string in the request. For example, 2 becomes "2".
     */
    public int rent_type = 1;//1是出租，2是求租
    private String device_type = "";
    /**
     * The last response. onLoadMore treats an empty list in it as the end of the data and
     * otherwise requests current_page + 1.
     */
    private RentMinePost.Info mInfo;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rent_for_hire);
        setBack();
        setTitleName("出租求租信息");
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setAdapter(rentAdapter = new MyRentAdapter(context, list, rent_type));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                postRentIndex.page = 1;
                postRentIndex.type = rent_type + "";
                postRentIndex.device_type = device_type;
                postRentIndex.title = title;
                // The refresh path passes 0 and the load-more path passes 1 to execute. onSuccess
                // clears the list only when its type argument is 0.
                postRentIndex.execute(context, false, 0);
            }

            @Override
            public void onLoadMore() {
                // The end of the data is detected by an empty previous page, not by a page count.
                // For example, after page 3 returns rows, page 4 is requested.
                if (mInfo.list.size() == 0) {
                    UtilToast.show("已加载全部内容");
                    xRecyclerView.loadMoreComplete();
                } else {
                    postRentIndex.page = mInfo.current_page + 1;
                    postRentIndex.type = rent_type + "";
                    postRentIndex.device_type = device_type;
                    postRentIndex.title = title;
                    postRentIndex.execute(context, 1, false);
                }
            }
        });
        // The first load uses page 1, tab 1 and empty filters.
        postRentIndex.page = 1;
        postRentIndex.title = title;
        postRentIndex.device_type = device_type;
        postRentIndex.type = rent_type + "";

        postRentIndex.execute(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chu_rent://出租
                tv_chu_rent.setTextColor(getResources().getColor(R.color.colorBlue));
                tv_qiu_rent.setTextColor(getResources().getColor(R.color.color66));
                iv_chu_rent.setVisibility(View.VISIBLE);
                iv_qiu_rent.setVisibility(View.INVISIBLE);
                // The list scrolls back to the top and reloads from page 1 under the new tab,
                // keeping the current type and title filters.
                xRecyclerView.scrollToPosition(0);
                rent_type = 1;
                postRentIndex.page = 1;
                postRentIndex.type = rent_type + "";
                postRentIndex.device_type = device_type;
                postRentIndex.title = title;
                postRentIndex.execute(context);

                break;
            case R.id.ll_qiu_rent://求租
                tv_chu_rent.setTextColor(getResources().getColor(R.color.color66));
                tv_qiu_rent.setTextColor(getResources().getColor(R.color.colorBlue));
                iv_chu_rent.setVisibility(View.INVISIBLE);
                iv_qiu_rent.setVisibility(View.VISIBLE);
                xRecyclerView.scrollToPosition(0);
                rent_type = 2;
                postRentIndex.page = 1;
                postRentIndex.type = rent_type + "";
                postRentIndex.device_type = device_type;
                postRentIndex.title = title;
                postRentIndex.execute(context);
                break;
            case R.id.ll_select_type://设备类型选择
                new SelectDeviceClassifyDialog(context) {
                    @Override
                    public void onComplete(int pos, List<String> id, List<String> name) {
                        // This only updates the label and the stored device_type. No request is
                        // sent here.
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
            case R.id.tv_search://点击搜索
                // The trimmed text is kept in title so that later refreshes, load-mores and tab
                // switches reuse the same search.
                title = et_search_name.getText().toString().trim();
                postRentIndex.page = 1;
                postRentIndex.type = rent_type + "";
                postRentIndex.device_type = device_type;
                postRentIndex.title = title;
                postRentIndex.execute(context);
                break;
            case R.id.tv_publish://发布
                startVerifyActivity(SelectPublishTypeActivity.class);
                break;
        }
    }



    /**
     * The constructor gets the initial field values, but every call site overwrites page, type,
     * device_type and title before executing.
     */
    private RentMinePost postRentIndex = new RentMinePost("" + this.rent_type, device_type,title, new AsyCallBack<RentMinePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, RentMinePost.Info info) throws Exception {
            mInfo = info;
            if (type == 0) {
                list.clear();
            }
            // An empty first page shows "暂无数据" and an empty later page shows "已加载全部内容". addAll
            // still runs and adds nothing.
            if (info.list.size() == 0 && postRentIndex.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postRentIndex.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            rentAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped after every request, whichever one started it.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

}
