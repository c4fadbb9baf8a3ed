/*
 * Drives the home screen: it loads the home list from IndexIndexPost using the stored mold and
 * type, shows or hides the second child of the message button from the response's notice value,
 * and sends the installed versionCode with PostSundryVersion to offer an update dialog. The list
 * refreshes only by pull-down, which re-reads mold and type and repeats the same request. Clicks
 * open the message list or, once camera permission is granted, the QR scanner.
 */
package com.lc.longjianyunshang.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.MessageListActivity;
import com.lc.longjianyunshang.activity.ScanQRCodeActivity;
import com.lc.longjianyunshang.adapter.HomeAdapter;
import com.lc.longjianyunshang.conn.IndexIndexPost;
import com.lc.longjianyunshang.conn.PostSundryVersion;
import com.lc.longjianyunshang.dialog.UpDateDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.permission.PermissionsActivity;
import com.fenrilio.helper.service.UpdataService;
import com.fenrilio.helper.util.UtilToast;

public class HomeFragment extends AppV4Fragment implements View.OnClickListener {

    @BoundView(R.id.home_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(isClick = true, value = R.id.iv_xinxi)
    private RelativeLayout iv_xinxi;

    @BoundView(isClick = true, value = R.id.ll)
    private LinearLayout ll;

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    private HomeAdapter homeAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load-more is turned off, so only pull-to-refresh triggers requests and the empty
        // onLoadMore below has nothing to do.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(homeAdapter = new HomeAdapter(this));
        recyclerView.setLayoutManager(homeAdapter.verticalLayoutManager(getActivity()));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Mold and type are read again on every refresh, so a value saved in preferences
                // since the first load is the one sent.
                indexIndexPost.mold = BaseApplication.BasePreferences.readMold();
                indexIndexPost.type = BaseApplication.BasePreferences.readType();
                indexIndexPost.execute();
            }

            @Override
            public void onLoadMore() {
            }
        });

        indexIndexPost.mold = BaseApplication.BasePreferences.readMold();
        indexIndexPost.type = BaseApplication.BasePreferences.readType();
        indexIndexPost.execute();


        try {
            // Sends the app's own versionCode as a string; a NameNotFoundException is only
            // printed, and then no version check is sent.
            postSundryVersion.version = String.valueOf(this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionCode);
            postSundryVersion.execute();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

    }

    /**
     * Created on the first successful version response and reused afterwards.
     */
    private UpDateDialog dialog_update;
    private final PostSundryVersion postSundryVersion = new PostSundryVersion(new AsyCallBack<PostSundryVersion.Info>() {

        @Override
        public void onEnd(String toast, int type) throws Exception {
        }

        @Override
        public void onSuccess(String toast, int type, PostSundryVersion.Info info) throws Exception {
            if (null == dialog_update) {
                // The dialog captures this first info, so later successes re-show the same text
                // and download link rather than the newer response's.
                dialog_update = new UpDateDialog(getContext(), info.info) {
                    @Override
                    protected void update() {
                        // Downloading starts only after the service hands back its instance, using
                        // the response's link and the app name.
                        UpdataService.StartService(new UpdataService.CallBack() {
                            @Override
                            public void onCallBack(UpdataService updataService) {
                                updataService.updata(info.link, getString(R.string.app_name));
                            }
                        });
                    }
                };
                dialog_update.show();
            } else {
                dialog_update.show();
            }
        }
    });

    private final IndexIndexPost indexIndexPost = new IndexIndexPost(new AsyCallBack<IndexIndexPost.Info>() {

        @Override
        public void onSuccess(String toast, int type, IndexIndexPost.Info info) throws Exception {
            // Any notice value other than "0" shows the image; the cast needs the second child of
            // iv_xinxi to be a RoundedImageView, or it throws.
            if (info.notice.equals("0")) {
                ((RoundedImageView) iv_xinxi.getChildAt(1)).setVisibility(View.GONE);
            } else {
                ((RoundedImageView) iv_xinxi.getChildAt(1)).setVisibility(View.VISIBLE);
            }

            // The whole response list is handed to the adapter on every success, first load and
            // refresh alike.
            homeAdapter.setList(info.list);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Toasts whatever message the request returns and stops both spinners.
            UtilToast.show(toast);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击消息
            case R.id.iv_xinxi:
                startActivity(new Intent(getContext(), MessageListActivity.class));
                break;
            //点击扫码
            case R.id.ll:
                //判断权限
                PermissionsActivity.StartActivity(new String[]{Manifest.permission.CAMERA}, new PermissionsActivity.PermissionsCallBack() {
                    @Override
                    public void onSuccess() {
                        // Reached only through the permission callback, so the scanner opens only
                        // after CAMERA is granted.
                        startVerifyActivity(ScanQRCodeActivity.class);
                    }
                });
                break;
        }
    }
}
