/*
 * Shows a paged, filterable list of rental device records, and the stored user type decides where
 * the rows come from. Type "1" loads through postDeviceLists, type "0" loads through
 * postNeedDeviceLists, and any other value loads nothing. Both requests fill the same list and
 * adapter. Every trigger (first load, pull refresh, load more, filter change and the static
 * refresh hook) first copies a page number and the current device_type and device_name onto the
 * request object, then executes it. Item buttons send status updates through three update
 * requests, and each success reloads page one.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.DeviceZuLinAdapter;
import com.lc.longjianyunshang.conn.GetDeviceSelectName;
import com.lc.longjianyunshang.conn.GetDeviceTypeSelect;
import com.lc.longjianyunshang.conn.PostDeviceLists;
import com.lc.longjianyunshang.conn.PostDeviceUpdSta;
import com.lc.longjianyunshang.conn.PostNeedDeviceLists;
import com.lc.longjianyunshang.conn.PostNeedDeviceUpd2Sta;
import com.lc.longjianyunshang.conn.PostNeedDeviceUpdSta;
import com.lc.longjianyunshang.dialog.SelectCurrencyDialog;
import com.lc.longjianyunshang.dialog.TipDialog;
import com.lc.longjianyunshang.entity.DeviceListsEntity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class DeviceiZuLinActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private DeviceZuLinAdapter deviceZuLinAdapter;
    /**
     * Current filter ids, where an empty string means no filter. The request objects keep their
     * own copies, so each caller copies these values onto the request again before executing it.
     */
    private String device_type = "";
    private String device_name = "";
    /**
     * Single backing list for the adapter. The list request that matches the user type fills it,
     * and every item handler reads from it by position.
     */
    private List<DeviceListsEntity> list = new ArrayList<>();
    @BoundView(isClick = true, value = R.id.ll_select_type)
    private LinearLayout ll_select_type;
    @BoundView(isClick = true, value = R.id.ll_select_name)
    private LinearLayout ll_select_name;
    @BoundView(R.id.tv_select_type)
    private TextView tv_select_type;
    @BoundView(R.id.tv_select_name)
    private TextView tv_select_name;
    public static RefreshListener refreshListener;

    /**
     * Last response of the provider-side list request, which onLoadMore uses to find the current
     * page. An empty response is stored too, and that is what stops further paging.
     */
    private PostDeviceLists.Info mInfo;
    /**
     * Built with the filter values as they are during field initialisation (both empty), so every
     * caller sets page, device_type and device_name itself before execute.
     */
    private PostDeviceLists postDeviceLists = new PostDeviceLists(device_type, device_name, new AsyCallBack<PostDeviceLists.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostDeviceLists.Info info) throws Exception {
            mInfo = info;
            // A type of 0 marks a fresh first page, so the old rows are dropped. Pull refresh and
            // filter changes pass 0, while load more passes 1 to append.
            if (type == 0) {
                list.clear();
            }
            // An empty result on page 1 means nothing matches, and an empty result on a later page
            // means paging is exhausted. Rows are appended in every case, so an empty page leaves
            // the list unchanged.
            if (info.list.size() == 0 && postDeviceLists.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postDeviceLists.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            deviceZuLinAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both the refresh and load-more spinners are stopped when any request ends, whichever
            // one started it, so neither stays visible after a failure.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
    /**
     * Need-side counterpart of mInfo for user type "0", read the same way by onLoadMore.
     */
    private PostNeedDeviceLists.Info mInfo_need;
    private PostNeedDeviceLists postNeedDeviceLists = new PostNeedDeviceLists(device_type, device_name, new AsyCallBack<PostNeedDeviceLists.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedDeviceLists.Info info) throws Exception {
            mInfo_need = info;
            if (type == 0) {
                list.clear();
            }
            // The same first-page versus later-page distinction as in the provider-side handler
            // above.
            if (info.list.size() == 0 && postNeedDeviceLists.page == 1) {
                UtilToast.show("暂无数据");
            } else if (info.list.size() == 0 && postNeedDeviceLists.page != 1) {
                UtilToast.show("已加载全部内容");
            }
            list.addAll(info.list);
            deviceZuLinAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
    /**
     * Provider-side status update, sent by onsign and onFaChu.
     */
    private PostDeviceUpdSta postDeviceUpdSta = new PostDeviceUpdSta(new AsyCallBack<PostDeviceUpdSta.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostDeviceUpdSta.Info info) throws Exception {
            // Only a response code of "200" reloads the list. It restarts at page 1 with the
            // current filters so the changed row shows its new status.
            if (info.code.equals("200")) {
                postDeviceLists.device_type = device_type;
                postDeviceLists.device_name = device_name;
                postDeviceLists.page = 1;
                postDeviceLists.execute(context);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // The server message is shown whether or not the update succeeded.
            UtilToast.show(toast);
        }
    });
    //操作
    private PostNeedDeviceUpdSta postNeedDeviceUpdSta = new PostNeedDeviceUpdSta(new AsyCallBack<PostNeedDeviceUpdSta.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedDeviceUpdSta.Info info) throws Exception {
            // On "200" the need-side list is reloaded from page 1, whichever user type triggered
            // the update.
            if (info.code.equals("200")) {
                postNeedDeviceLists.page = 1;
                postNeedDeviceLists.device_type = device_type;
                postNeedDeviceLists.device_name = device_name;
                postNeedDeviceLists.execute(context);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    //同意拒绝
    private PostNeedDeviceUpd2Sta postNeedDeviceUpd2Sta = new PostNeedDeviceUpd2Sta(new AsyCallBack<PostNeedDeviceUpd2Sta.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedDeviceUpd2Sta.Info info) throws Exception {
            if (info.code.equals("200")) {
                postNeedDeviceLists.page = 1;
                postNeedDeviceLists.device_type = device_type;
                postNeedDeviceLists.device_name = device_name;
                postNeedDeviceLists.execute(context);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Labels for whichever picker is open. The type and name callbacks both clear and refill it,
     * so it only matches the response that filled it last.
     */
    private List<String> list_a = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_zulin);
        setBack();
        setTitleName("设备租赁");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created before any list request is sent, because every list onSuccess
        // calls notifyDataSetChanged on it.
        xRecyclerView.setAdapter(deviceZuLinAdapter = new DeviceZuLinAdapter(context, list));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull refresh restarts at page 1 and passes 0, so the success handler clears the
                // old rows before adding the new ones.
                if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                    postDeviceLists.page = 1;
                    postDeviceLists.device_type = device_type;
                    postDeviceLists.device_name = device_name;
                    postDeviceLists.execute(context, false, 0);
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    postNeedDeviceLists.page = 1;
                    postNeedDeviceLists.device_type = device_type;
                    postNeedDeviceLists.device_name = device_name;
                    postNeedDeviceLists.execute(context, false, 0);
                }
            }

            @Override
            public void onLoadMore() {
                if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                    // The last response decides whether more pages exist. If there is none yet or
                    // it was empty, no request is sent and only the spinner is stopped.
                    if (mInfo == null || mInfo.list.size() == 0) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        // Example: if the last response reported current_page 2, this asks for
                        // page 3, and the 1 passed to execute keeps the existing rows.
                        postDeviceLists.page = mInfo.current_page + 1;
                        postDeviceLists.device_type = device_type;
                        postDeviceLists.device_name = device_name;
                        postDeviceLists.execute(context, false, 1);
                    }
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    if (mInfo_need == null || mInfo_need.list.size() == 0) {
                        UtilToast.show("已加载全部内容");
                        xRecyclerView.loadMoreComplete();
                    } else {
                        postNeedDeviceLists.page = mInfo_need.current_page + 1;
                        postNeedDeviceLists.device_type = device_type;
                        postNeedDeviceLists.device_name = device_name;
                        postNeedDeviceLists.execute(context, false, 1);
                    }
                }

            }
        });

        // Initial load for the stored user type, using the empty filters.
        if (BaseApplication.BasePreferences.readUserType().equals("1")) {
            postDeviceLists.page = 1;
            postDeviceLists.device_name = device_name;
            postDeviceLists.device_type = device_type;
            postDeviceLists.execute(context);
        } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
            postNeedDeviceLists.page = 1;
            postNeedDeviceLists.device_name = device_name;
            postNeedDeviceLists.device_type = device_type;
            postNeedDeviceLists.execute(context);
        }

        // Every handler calls list.get(position) when its button fires, so positions index into
        // the list as it is at that moment.
        deviceZuLinAdapter.setOnItemClickListener(new DeviceZuLinAdapter.OnItemClickListener() {
            @Override
            public void onLookDetail(int position) {
                //查看详情
                if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                    // Only user type "1" opens the detail screen; for other types this tap does
                    // nothing.
                    startActivity(new Intent(context, ZuLinDetailActivity.class)
                            .putExtra("id", list.get(position).id));
                }
            }

            @Override
            public void onLookRecord(int position) {
                //查看流程记录
                Log.e("readUserType", BaseApplication.BasePreferences.readUserType());
                Log.e("id", list.get(position).nid);
                // Both user types open the same record screen with identical extras.
                if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                    startActivity(new Intent(context, LiuChengRecordActivity.class)
                            .putExtra("id", list.get(position).id).putExtra("type", ""));
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    startActivity(new Intent(context, LiuChengRecordActivity.class)
                            .putExtra("id", list.get(position).id).putExtra("type", ""));
                }
            }

            @Override
            public void onSettlement(int position) {
                //结算费用
            }

            @Override
            public void onStartWork(int position) {
                //开始使用
                postNeedDeviceUpdSta.status = "7";
                postNeedDeviceUpdSta.id = list.get(position).id;
                postNeedDeviceUpdSta.execute(context);
            }

            @Override
            public void onEndWork(int position) {
                //结束工作
                postNeedDeviceUpdSta.status = "10";
                postNeedDeviceUpdSta.id = list.get(position).id;
                postNeedDeviceUpdSta.execute(context);
            }

            @Override
            public void onStopStart(int position) {
                // This update is sent only from the dialog's queding callback, not straight from
                // the tap.
                new TipDialog(context) {
                    @Override
                    public void queding() {
                        //单主退租
                        postNeedDeviceUpdSta.status = "8";
                        postNeedDeviceUpdSta.id = list.get(position).id;
                        postNeedDeviceUpdSta.execute(context);
                    }
                }.show();

            }

            @Override
            public void onStopEnd(int position) {
                //结束中
                postNeedDeviceUpdSta.status = "9";
                postNeedDeviceUpdSta.id = list.get(position).id;
                postNeedDeviceUpdSta.execute(context);
            }

            @Override
            public void onsign(int position) {
                //去签合同
                postDeviceUpdSta.id = list.get(position).id;
                postDeviceUpdSta.status = "4";
                postDeviceUpdSta.execute(context);
            }

            @Override
            public void onLookDiscuss(int position) {
                //查看评价
                startActivity(new Intent(context, CheckEvaluateSBActivity.class)
                        .putExtra("id", list.get(position).id));
            }

            @Override
            public void onFaChu(int position) {
                //出发
                postDeviceUpdSta.id = list.get(position).id;
                postDeviceUpdSta.status = "5";
                postDeviceUpdSta.execute(context);
            }

            @Override
            public void onSure(int position) {
                // Same request and id handling as onAgree, with a different state value.
                postNeedDeviceUpd2Sta.state = "2";
                postNeedDeviceUpd2Sta.id = list.get(position).id;
                postNeedDeviceUpd2Sta.execute(context);
            }

            @Override
            public void onJinChang(int position) {
                postNeedDeviceUpdSta.status = "6";
                postNeedDeviceUpdSta.id = list.get(position).id;
                postNeedDeviceUpdSta.execute(context);
            }

            @Override
            public void onAgree(int position) {
                //同意
                postNeedDeviceUpd2Sta.state = "1";
                postNeedDeviceUpd2Sta.id = list.get(position).id;
                postNeedDeviceUpd2Sta.execute(context);
            }
        });
        // Reloads page 1 with the current filters for the stored user type. It is assigned here so
        // that any code holding the static field can refresh this screen while the activity is
        // alive.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                    postDeviceLists.page = 1;
                    postDeviceLists.device_name = device_name;
                    postDeviceLists.device_type = device_type;
                    postDeviceLists.execute(context);
                } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                    postNeedDeviceLists.device_name = device_name;
                    postNeedDeviceLists.device_type = device_type;
                    postNeedDeviceLists.page = 1;
                    postNeedDeviceLists.execute(context);

                }
            }
        };
    }

    private GetDeviceTypeSelect getDeviceTypeSelect = new GetDeviceTypeSelect(new AsyCallBack<GetDeviceTypeSelect.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetDeviceTypeSelect.Info info) throws Exception {
            // The picker shows list_a, while onComplete reads info.list at the same index. This
            // relies on the labels being added in response order, one per entry.
            list_a.clear();
            for (int i = 0; i < info.list.size(); i++
            ) {
                list_a.add(info.list.get(i).title);
            }
            new SelectCurrencyDialog(context, "请选择设备类型", list_a) {
                @Override
                public void onComplete(int pos) {
                    ((TextView) ll_select_type.getChildAt(0)).setText(list_a.get(pos));
                    // Choosing the entry whose label is "暂不选择" clears the type filter instead of
                    // using that entry's id.
                    if (list_a.get(pos).equals("暂不选择")) {
                        device_type = "";
                    } else {
                        device_type = info.list.get(pos).id;
                    }
                    // Names are looked up per type, so changing the type clears the name filter
                    // and resets the name row to its hint.
                    device_name = "";
                    ((TextView) ll_select_name.getChildAt(0)).setText("");
                    ((TextView) ll_select_name.getChildAt(0)).setHint("设备名称");
                    if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                        postDeviceLists.page = 1;
                        postDeviceLists.device_type = device_type;
                        postDeviceLists.device_name = device_name;
                        // Passing 0 makes the success handler replace the rows rather than append
                        // to them.
                        postDeviceLists.execute(context, false, 0);
                    } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                        postNeedDeviceLists.page = 1;
                        postNeedDeviceLists.device_type = device_type;
                        postNeedDeviceLists.device_name = device_name;
                        postNeedDeviceLists.execute(context, false, 0);
                    }
                    dismiss();
                }
            }.show();
        }
    });
    private GetDeviceSelectName getDeviceSelectName = new GetDeviceSelectName(new AsyCallBack<GetDeviceSelectName.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetDeviceSelectName.Info info) throws Exception {
            list_a.clear();
            // Labels come from mList rather than list, with the same index pairing to list_a as in
            // the type picker.
            for (int i = 0; i < info.mList.size(); i++
            ) {
                list_a.add(info.mList.get(i).name);
            }
            new SelectCurrencyDialog(context, "请选择设备名称", list_a) {
                @Override
                public void onComplete(int pos) {
                    ((TextView) ll_select_name.getChildAt(0)).setText(list_a.get(pos));
                    if (list_a.get(pos).equals("暂不选择")) {
                        device_name = "";
                    } else {
                        device_name = info.mList.get(pos).id;
                    }
                    // Unlike a type change, a name change leaves device_type as it is and
                    // refilters within the chosen type.
                    if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                        postDeviceLists.page = 1;
                        postDeviceLists.device_type = device_type;
                        postDeviceLists.device_name = device_name;
                        postDeviceLists.execute(context, false, 0);
                    } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                        postNeedDeviceLists.page = 1;
                        postNeedDeviceLists.device_type = device_type;
                        postNeedDeviceLists.device_name = device_name;
                        postNeedDeviceLists.execute(context, false, 0);
                    }

                    dismiss();
                }
            }.show();
        }
    });

    @Override
    public void onClick(View v) {

        // Handles taps on the two filter rows, matched by their view ids.
        switch (v.getId()) {
            case R.id.ll_select_type:
                //选择租赁设备类型
                getDeviceTypeSelect.execute(false);
                break;
            case R.id.ll_select_name:
                //设备名称
                if (device_type.equals("")) {
                    UtilToast.show("请先选择设备类型");
                } else {
                    getDeviceSelectName.id = device_type;
                    getDeviceSelectName.execute();
                }
                break;
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to this activity.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops it from keeping this destroyed activity reachable, and
        // stops refresh from being called after the screen is gone.
        refreshListener = null;
    }
}
