/*
 * Shows the signed-in user's profile page, choosing one of four layouts and one of four profile
 * requests from the stored user type. Type "1" pairs fragment_my_1 with devicePersonalPost, "2"
 * with itemPersonalPost, "3" with serPersonalPost, and any other value falls to fragment_my_4 and
 * needPersonalPost. When a request succeeds, its callback fills in the name, company, avatar,
 * verification label, rating, phone and unread badge. It also stores status and phone in fields
 * that the click handler and the call hook read later. A callback object registered at startup
 * re-runs the matching request on authentication or avatar events and hides the badge on message
 * events.
 */
package com.lc.longjianyunshang.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.DeviceiZuLinActivity;
import com.lc.longjianyunshang.activity.LaoWuCooperateActivity;
import com.lc.longjianyunshang.activity.MainMaterialPurchaseActivity;
import com.lc.longjianyunshang.activity.MaterialPurchaseActivity;
import com.lc.longjianyunshang.activity.MessageListActivity;
import com.lc.longjianyunshang.activity.MyDeviceListActivity;
import com.lc.longjianyunshang.activity.MyRentForHireActivity;
import com.lc.longjianyunshang.activity.PersonalDataActivity;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.lc.longjianyunshang.activity.RealNameActivity;
import com.lc.longjianyunshang.activity.RealNameLabourActivityy;
import com.lc.longjianyunshang.activity.RealNameMaterialActivity;
import com.lc.longjianyunshang.activity.RealNameProjectActivity;
import com.lc.longjianyunshang.activity.SettingActivity;
import com.lc.longjianyunshang.conn.DevicePersonalPost;
import com.lc.longjianyunshang.conn.ItemPersonalPost;
import com.lc.longjianyunshang.conn.NeedPersonalPost;
import com.lc.longjianyunshang.conn.SerPersonalPost;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import static com.lc.longjianyunshang.BaseApplication.BasePreferences;

public class MyFragment extends AppV4Fragment implements View.OnClickListener {

    /**
     * Unread badge: each success callback shows it only when the server count is neither empty nor
     * "0", so a num of "3" shows it and "0" hides it.
     */
    @BoundView(R.id.tv_news)
    private TextView tv_news;
    @BoundView(R.id.iv_face)
    private RoundedImageView iv_face;


    /**
     * Fields marked isClick are the views whose ids the onClick switch handles; the unmarked ones
     * are only written by the response callbacks.
     */
    @BoundView(isClick = true, value = R.id.iv_edit)
    private ImageView iv_edit;

    @BoundView(R.id.tv_name)
    private TextView tv_name;
    @BoundView(R.id.tv_company)
    private TextView tv_company;

    @BoundView(isClick = true, value = R.id.ll_news)
    private LinearLayout ll_news;
    /**
     * Hidden and shown in step with ll_phone, so the divider never appears without the phone row.
     */
    @BoundView(R.id.view_line)
    private View view_line;
    @BoundView(isClick = true, value = R.id.ll_phone)
    private LinearLayout ll_phone;
    @BoundView(isClick = true, value = R.id.shezhi)
    private LinearLayout shezhi;
    @BoundView(R.id.ll_pingfen)
    private LinearLayout ll_pingfen;
    @BoundView(isClick = true, value = R.id.ll_renzheng)
    private LinearLayout ll_renzheng;

    @BoundView(isClick = true, value = R.id.ll_zulin)
    private LinearLayout ll_zulin;
    @BoundView(isClick = true, value = R.id.ll_shebe)
    private LinearLayout ll_shebe;
    @BoundView(isClick = true, value = R.id.ll_taizhang)
    private LinearLayout ll_taizhang;
    @BoundView(isClick = true, value = R.id.ll_czqz)
    private LinearLayout ll_czqz;

    @BoundView(isClick = true, value = R.id.ll_wzcg)
    private LinearLayout ll_wzcg;
    @BoundView(isClick = true, value = R.id.ll_zcwzcg)
    private LinearLayout ll_zcwzcg;
    @BoundView(isClick = true, value = R.id.ll_lwhz)
    private LinearLayout ll_lwhz;
    @BoundView(isClick = true, value = R.id.ll_xm_zulin)
    private LinearLayout ll_xm_zulin;
    @BoundView(isClick = true, value = R.id.ll_xm_caigou)
    private LinearLayout ll_xm_caigou;
    @BoundView(isClick = true, value = R.id.ll_xm_hezuo)
    private LinearLayout ll_xm_hezuo;
    @BoundView(isClick = true, value = R.id.ll_zrxkz)
    private LinearLayout ll_zrxkz;
    @BoundView(isClick = true, value = R.id.ll_xm_gsxx)
    private LinearLayout ll_xm_gsxx;

    /**
     * Profile request used for user type "3". Its callback writes into views of that layout and
     * records status and phone for later clicks.
     */
    private SerPersonalPost serPersonalPost = new SerPersonalPost(new AsyCallBack<SerPersonalPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, SerPersonalPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // These fields outlive the response: onClick reads status for the verification screens
            // and the permit row, and callPhone dials phone.
            status = info.status;
            phone = info.phone;
            if (TextUtils.isEmpty(phone)) {
                ll_phone.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                ll_phone.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }
            // The avatar path from the server is joined to a fixed host prefix, and the same full
            // URL is both saved to preferences and loaded into the round image.
            BasePreferences.saveAvatar("https://app-server.example/" + info.avatar);
            GlideLoader.getInstance().get(getContext(), "https://app-server.example/" + info.avatar, iv_face);
            tv_name.setText(info.account);
            tv_company.setText(info.company_name);

            // The label is the third child (index 2) of the verification row and is cast to
            // TextView, so reordering that row's children breaks this cast. Status values other
            // than "1" to "4" leave the label as the layout set it.
            if (info.status.equals("1")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("去认证");
            } else if (info.status.equals("2")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("审核中");
            } else if (info.status.equals("3")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("审核通过");
            } else if (info.status.equals("4")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("认证失败");
            }
            // Rating and phone text are only written when the stored type is not "4". The rating
            // string is normalised: unless it equals the no-score text, every "分" is stripped and
            // exactly one is appended, so "4.5" and "4.5分" both become "4.5分".
            if (!BasePreferences.readUserType().equals("4")) {
                ((TextView) ll_pingfen.getChildAt(2)).setText(info.remark.equals("暂无评分") ? info.remark : info.remark.replace("分", "") + "分");
                ((TextView) ll_phone.getChildAt(1)).setText(info.phone);
            }
            // An empty count and "0" are both treated as no unread messages.
            if (info.num.equals("") || info.num.equals("0")) {
                tv_news.setVisibility(View.GONE);
            } else {
                tv_news.setVisibility(View.VISIBLE);
            }
        }
    });
    /**
     * Profile request used for user type "2". It matches the type "3" callback, except that it
     * writes the phone and rating rows without checking the user type.
     */
    private ItemPersonalPost itemPersonalPost = new ItemPersonalPost(new AsyCallBack<ItemPersonalPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, ItemPersonalPost.Info info) throws Exception {
            status = info.status;
            phone = info.phone;
            if (TextUtils.isEmpty(phone)) {
                ll_phone.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                ll_phone.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }
            GlideLoader.getInstance().get(getContext(), "https://app-server.example/" + info.avatar, iv_face);
            BasePreferences.saveAvatar("https://app-server.example/" + info.avatar);
            tv_name.setText(info.account);
            tv_company.setText(info.company_name);

            if (info.status.equals("1")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("去认证");
            } else if (info.status.equals("2")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("审核中");
            } else if (info.status.equals("3")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("审核通过");
            } else if (info.status.equals("4")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("认证失败");
            }

            ((TextView) ll_phone.getChildAt(1)).setText(info.phone);
            ((TextView) ll_pingfen.getChildAt(2)).setText(info.remark.equals("暂无评分") ? info.remark : info.remark.replace("分", "") + "分");

            if (info.num.equals("") || info.num.equals("0")) {
                tv_news.setVisibility(View.GONE);
            } else {
                tv_news.setVisibility(View.VISIBLE);
            }
        }
    });


    /**
     * Profile request used for user type "1", filling the same views in the same way as the type
     * "2" callback.
     */
    private DevicePersonalPost devicePersonalPost = new DevicePersonalPost(new AsyCallBack<DevicePersonalPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, DevicePersonalPost.Info info) throws Exception {
            status = info.status;
            phone = info.phone;
            if (TextUtils.isEmpty(phone)) {
                ll_phone.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                ll_phone.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }
            GlideLoader.getInstance().get(getContext(), "https://app-server.example/" + info.avatar, iv_face);
            BasePreferences.saveAvatar("https://app-server.example/" + info.avatar);
            tv_name.setText(info.account);
            tv_company.setText(info.company_name);

            if (info.status.equals("1")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("去认证");
            } else if (info.status.equals("2")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("审核中");
            } else if (info.status.equals("3")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("审核通过");
            } else if (info.status.equals("4")) {
                ((TextView) ll_renzheng.getChildAt(2)).setText("认证失败");
            }

            ((TextView) ll_phone.getChildAt(1)).setText(info.phone);
            ((TextView) ll_pingfen.getChildAt(2)).setText(info.remark.equals("暂无评分") ? info.remark : info.remark.replace("分", "") + "分");
            if (info.num.equals("") || info.num.equals("0")) {
                tv_news.setVisibility(View.GONE);
            } else {
                tv_news.setVisibility(View.VISIBLE);
            }
        }
    });

    /**
     * Profile request for any type other than "1" to "3". It never sets phone or touches the phone
     * and rating rows, so the phone field keeps its earlier value, initially empty. Its status
     * label goes to the company-info row (ll_xm_gsxx) instead of ll_renzheng.
     */
    private NeedPersonalPost needPersonalPost = new NeedPersonalPost(new AsyCallBack<NeedPersonalPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedPersonalPost.Info info) throws Exception {
            BasePreferences.saveAvatar("https://app-server.example/" + info.avatar);
            GlideLoader.getInstance().get(getContext(), "https://app-server.example/" + info.avatar, iv_face);
            status = info.status;
            up = info.up;
            if (info.num.equals("") || info.num.equals("0")) {
                tv_news.setVisibility(View.GONE);
            } else {
                tv_news.setVisibility(View.VISIBLE);
            }
            tv_name.setText(info.account);
            tv_company.setText(info.company_name);

            if (info.status.equals("1")) {
                ((TextView) ll_xm_gsxx.getChildAt(2)).setText("去认证");
            } else if (info.status.equals("2")) {
                ((TextView) ll_xm_gsxx.getChildAt(2)).setText("审核中");
            } else if (info.status.equals("3")) {
                ((TextView) ll_xm_gsxx.getChildAt(2)).setText("审核通过");
            } else if (info.status.equals("4")) {
                ((TextView) ll_xm_gsxx.getChildAt(2)).setText("认证失败");
            }
        }
    });

    @Override
    protected int layoutId() {
        // Reads the stored type up to three times; an unknown or unexpected value selects
        // fragment_my_4, matching the fallback branch used for the requests.
        return BasePreferences.readUserType().equals("1") ? R.layout.fragment_my_1 : BasePreferences.readUserType().equals("2") ? R.layout.fragment_my_2 : BasePreferences.readUserType().equals("3") ? R.layout.fragment_my_3 : R.layout.fragment_my_4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is registered before the first request, so authentication, avatar and
        // message events can refresh this page from then on.
        this.setAppCallBack(new CallBakc());

        // Only the request matching the stored type runs, so the views it writes are the ones
        // present in the layout chosen by layoutId.
        if (BasePreferences.readUserType().equals("1")) {
            devicePersonalPost.execute();
        } else if (BasePreferences.readUserType().equals("2")) {
            itemPersonalPost.execute();
        } else if (BasePreferences.readUserType().equals("3")) {
            serPersonalPost.execute();
        } else {
            needPersonalPost.execute();
        }
    }

    /**
     * All three start empty. A click before any response sees "": the phone row does nothing, the
     * permit row shows the prompt, and the verification screens receive "" as their type extra.
     */
    private String status = "";
    private String phone = "";
    private String up = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shezhi:
                startVerifyActivity(SettingActivity.class);
                break;
            case R.id.ll_news:
                startVerifyActivity(MessageListActivity.class);
                break;
            case R.id.iv_edit:
                startVerifyActivity(PersonalDataActivity.class);
                break;
            case R.id.ll_phone:
                // An empty phone skips the permission request entirely, so callPhone is never
                // reached.
                if (!TextUtils.isEmpty(phone)) {
                    // Request code 89 must equal the one on the @PermissionSuccess method;
                    // PermissionGen uses it to route a granted result to callPhone.
                    PermissionGen.with(this).addRequestCode(89).permissions(
                            Manifest.permission.CALL_PHONE
                    ).request();
                }
                break;
            // Opens the verification screen for the current user type, passing the last known
            // status as the "type" extra, or "" before any response.
            case R.id.ll_renzheng:
                if (BasePreferences.readUserType().equals("1")) {
                    startActivity(new Intent(getContext(), RealNameActivity.class).putExtra("type", status));
                } else if (BasePreferences.readUserType().equals("2")) {
                    startActivity(new Intent(getContext(), RealNameMaterialActivity.class).putExtra("type", status));
                } else if (BasePreferences.readUserType().equals("3")) {
                    startActivity(new Intent(getContext(), RealNameLabourActivityy.class).putExtra("type", status));
                } else {
                    startActivity(new Intent(getContext(), RealNameProjectActivity.class).putExtra("type", status));
                }
                break;
            case R.id.ll_zulin:
                startVerifyActivity(DeviceiZuLinActivity.class);
                break;
            case R.id.ll_shebe:
                startVerifyActivity(MyDeviceListActivity.class);
                break;
            case R.id.ll_taizhang:
                break;
            case R.id.ll_czqz:
                startVerifyActivity(MyRentForHireActivity.class);
                break;
            case R.id.ll_wzcg:
                startVerifyActivity(MaterialPurchaseActivity.class);
                break;
            // Unlike most rows, these open their screens with plain startActivity rather than
            // startVerifyActivity.
            case R.id.ll_lwhz:
                startActivity(new Intent(getContext(), LaoWuCooperateActivity.class));
                break;
            case R.id.ll_zcwzcg:
                startActivity(new Intent(getContext(), MainMaterialPurchaseActivity.class));
                break;
            case R.id.ll_xm_zulin://项目租赁
                startVerifyActivity(DeviceiZuLinActivity.class);
                break;
            case R.id.ll_xm_caigou://项目采购
                startVerifyActivity(MaterialPurchaseActivity.class);
                break;
            case R.id.ll_xm_hezuo://项目合作
                startActivity(new Intent(getContext(), LaoWuCooperateActivity.class));
                break;
            case R.id.ll_zrxkz:
                // Only the approved status "3" opens the permit detail; every other value,
                // including the initial "", shows a toast asking the user to verify first.
                if (status.equals("3")) {
                    startActivity(new Intent(getContext(), ProjectZiXunDetailActivity.class).putExtra("flag", "准入许可证"));
                } else {
                    UtilToast.show("请先去实名认证");
                }
                break;
            // Same type-based routing and status extra as the verification row; for the fourth
            // type this row also carries the status label.
            case R.id.ll_xm_gsxx:
                if (BasePreferences.readUserType().equals("1")) {
                    startActivity(new Intent(getContext(), RealNameActivity.class).putExtra("type", status));
                } else if (BasePreferences.readUserType().equals("2")) {
                    startActivity(new Intent(getContext(), RealNameMaterialActivity.class).putExtra("type", status));
                } else if (BasePreferences.readUserType().equals("3")) {
                    startActivity(new Intent(getContext(), RealNameLabourActivityy.class).putExtra("type", status));
                } else {
                    startActivity(new Intent(getContext(), RealNameProjectActivity.class).putExtra("type", status));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionGen; without it, a granted CALL_PHONE would
        // never reach callPhone.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 89)
    public void callPhone() {
        // Dials the phone value stored by the most recent successful response.
        UtilApp.call(phone);
    }


    /**
     * App-level hooks registered in onActivityCreated; each one acts on this fragment's views or
     * requests.
     */
    public class CallBakc implements AppCallBack {
        /**
         * Re-runs the profile request for the current type, so the status label and the stored
         * status pick up a new verification state.
         */
        public void onAuthentication() {
            if (BasePreferences.readUserType().equals("1")) {
                devicePersonalPost.execute();
            } else if (BasePreferences.readUserType().equals("2")) {
                itemPersonalPost.execute();
            } else if (BasePreferences.readUserType().equals("3")) {
                serPersonalPost.execute();
            } else {
                needPersonalPost.execute();
            }
        }

        @Override
        public void onMessage() {
            // Hides the badge locally without a request; the next successful response shows it
            // again if the server count is still non-zero.
            tv_news.setVisibility(View.GONE);
        }

        @Override
        public void onAvatar() {
            // Reloads the whole profile, which reloads the avatar and saves the new URL to
            // preferences as a side effect.
            if (BasePreferences.readUserType().equals("1")) {
                devicePersonalPost.execute();
            } else if (BasePreferences.readUserType().equals("2")) {
                itemPersonalPost.execute();
            } else if (BasePreferences.readUserType().equals("3")) {
                serPersonalPost.execute();
            } else {
                needPersonalPost.execute();
            }
        }
    }
}
