/*
 * Shows the user's own devices in a paged pull-to-refresh list that can be filtered by a device
 * type and a device name, both picked from dialogs filled by server requests. Every reload goes
 * through loadDevices, which writes the filters and page onto the shared indexMyDevicePost request
 * and runs it. Its success callback empties the adapter when the page field is 1 and otherwise
 * appends, and its end callback stops both spinners. Picking a type resets the name filter, and a
 * name can only be picked after a type. The title-bar button checks the user's status before
 * opening the add-device screen.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.MyDeviceListAdapter;
import com.lc.longjianyunshang.conn.GetDeviceSelectName;
import com.lc.longjianyunshang.conn.GetDeviceTypeSelect;
import com.lc.longjianyunshang.conn.IndexMyDevicePost;
import com.lc.longjianyunshang.conn.PostUserStatus;
import com.lc.longjianyunshang.dialog.SelectCurrencyDialog;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//自有设备列表
public class MyDeviceListActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.text)
    private TextView text;
    @BoundView(isClick = true, value = R.id.ll_select_type)
    private LinearLayout ll_select_type;//类型选择
    @BoundView(isClick = true, value = R.id.ll_select_name)
    private LinearLayout ll_select_name;//设备名称
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private MyDeviceListAdapter myDeviceListAdapter;
    /**
     * An empty string means no filter. onClick relies on device_type being empty to refuse a name
     * pick before a type is chosen.
     */
    private String device_type = "",device_name = "";
    /**
     * The field must already hold the requested page before loadDevices runs, because the success
     * callback reads this field, not the argument, to decide whether to clear the list.
     */
    private int page = 1;
    /**
     * Reused by both dialogs and rebuilt before each one opens. This keeps a dialog index s
     * aligned with the same index in the server list it came from.
     */
    private List<String> list_a = new ArrayList<>();
    /**
     * Static hook that reloads from page 1. It is set in onCreate and set back to null in
     * onDestroy.
     */
    public static RefreshLsitener refreshLsitener;
    /**
     * The last successful page response. onLoadMore reads it and it stays null until the first
     * request succeeds.
     */
    private IndexMyDevicePost.Info mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_decive_list);
        setBack();
        setTitleName("自有设备列表");
        setGoneLine();
        setAppCallBack(new CallBakc());
        // Resets to page 1 so that the success callback clears the old rows before adding new
        // ones.
        refreshLsitener = new RefreshLsitener() {
            @Override
            public void refresh() {
                page = 1;
                loadDevices(device_type,device_name,page);
            }
        };

        setTitleRightName("添加设备", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status reply decides whether the add-device screen opens or a verification
                // prompt is shown.
                postUserStatus.execute(context);
            }
        });

        SpannableString spannableString = new SpannableString("快去添加设备，参加平台竞价吧！");
        // The span covers indices 2 to 5, because the end index 6 is exclusive. That colours the
        // four characters 添加设备 red.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5350")), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spannableString);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setAdapter(myDeviceListAdapter = new MyDeviceListAdapter(context) {
            @Override
            public void onItemClickListener() {
                Log.e("ssss", "ssss");
            }
        });
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDevices(device_type,device_name,page);
            }

            @Override
            public void onLoadMore() {
                // Loads more only while the last response is not the final page. For example,
                // current_page 2 with last_page 5 requests page 3. With no response yet, or on the
                // last page, it only shows the toast and stops the spinner.
                if(mInfo!=null && mInfo.last_page !=mInfo.current_page){
                    page = mInfo.current_page +1;
                    loadDevices(device_type,device_name,page);
                }else{
                    UtilToast.show("已加载全部内容");
                    xRecyclerView.loadMoreComplete();
                }

            }
        });

        loadDevices(device_type,device_name,page);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_type://设备类型
                getDeviceTypeSelect.execute(false);
                break;
            case R.id.ll_select_name://设备名称
                if (device_type.equals("")) {
                    UtilToast.show("请先选择设备类型");
                } else {
                    // The chosen type id must be set on the name request before it runs, since the
                    // names are looked up per type.
                    getDeviceSelectName.id = device_type;
                    getDeviceSelectName.execute();
                }
                break;
        }
    }

    private PostUserStatus postUserStatus = new PostUserStatus(new AsyCallBack<PostUserStatus.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostUserStatus.Info info) throws Exception {
            // Only a status value of "3" opens AddDeviceActivity, with an empty type extra. Any
            // other value shows the real-name verification prompt.
            if (info.data.equals("3")) {
                startActivity(new Intent(context, AddDeviceActivity.class).putExtra("type", ""));
            } else {
                UtilToast.show("请先进行实名认证！");
            }
        }
    });

    //设备类型选择
    private GetDeviceTypeSelect getDeviceTypeSelect = new GetDeviceTypeSelect(new AsyCallBack<GetDeviceTypeSelect.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetDeviceTypeSelect.Info info) throws Exception {
            list_a.clear();
            for (int i = 0; i < info.list.size(); i++) {
                list_a.add(info.list.get(i).title);
            }
            new SelectCurrencyDialog(context, "请选择设备类型", list_a) {
                @Override
                public void onComplete(int s) {
                    ((TextView)ll_select_type.getChildAt(0)).setText(list_a.get(s));
                    page = 1;
                    // The "暂不选择" option clears the type filter. Any other choice uses the id at
                    // the same index in info.list.
                    if (list_a.get(s).equals("暂不选择")) {
                        device_type = "";
                    } else {
                        device_type = info.list.get(s).id;
                    }
                    //设备类型改变后，设备名称需重新选取
                    device_name = "";
                    //将设备名称文本清空
                    ((TextView)ll_select_name.getChildAt(0)).setText("");
                    //设备类型一改变，名称选项文本重新显示
                    ((TextView)ll_select_name.getChildAt(0)).setHint("设备名称");
                    //重设网络请求参数
                    loadDevices(device_type,device_name,page);

                    // The dialog closes after the reload has been started.
                    dismiss();
                }
            }.show();

        }
    });

    //设备名称选择
    private GetDeviceSelectName getDeviceSelectName = new GetDeviceSelectName(new AsyCallBack<GetDeviceSelectName.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetDeviceSelectName.Info info) throws Exception {
            list_a.clear();
            for (int i = 0; i < info.mList.size(); i++) {
                list_a.add(info.mList.get(i).name);
            }
            new SelectCurrencyDialog(context, "请选择设备名称", list_a) {
                @Override
                public void onComplete(int s) {
                    page = 1;
                    ((TextView) ll_select_name.getChildAt(0)).setText(list_a.get(s));
                    // As with the type dialog, "暂不选择" clears the name filter. Otherwise the id at
                    // the matching index in info.mList is used.
                    if (list_a.get(s).equals("暂不选择")) {
                        device_name = "";
                    } else {
                        device_name = info.mList.get(s).id;
                    }
                    //重设网络请求参数
                    loadDevices(device_type,device_name,page);

                    dismiss();
                }
            }.show();
        }
    });

    public abstract class RefreshLsitener {
        public abstract void refresh();
    }
    /**
     * The parameters shadow the fields of the same names. Only the request's copies are set here,
     * and the page field must be updated separately by callers.
     */
    private void loadDevices(String device_type,String device_name,int page){
        indexMyDevicePost.device_type = device_type;
        indexMyDevicePost.device_name = device_name;
        indexMyDevicePost.page =page;
        indexMyDevicePost.execute();
    }

    /**
     * Data-change callback registered in onCreate. It reloads from page 1 with the current
     * filters.
     */
    public class CallBakc implements AppCallBack {
        public void onDateChange() {
            page = 1;
            loadDevices(device_type,device_name,page);
        }
    }

    public IndexMyDevicePost indexMyDevicePost =  new IndexMyDevicePost(new AsyCallBack<IndexMyDevicePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexMyDevicePost.Info info) throws Exception {
            // Saved before anything else so that onLoadMore can compare current_page with
            // last_page.
            mInfo = info ;
            if(page ==1 ){
                myDeviceListAdapter.clear();
            }
            myDeviceListAdapter.addList(info.list);
            myDeviceListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after each request. It shows the server message and stops both the refresh and
            // the load-more indicators, whichever one started the request.
            UtilToast.show(toast);
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so that nothing keeps calling into this finished activity.
        refreshLsitener = null;
    }
}
