/*
 * Screen for submitting company identity verification: it collects the legal person's name and ID
 * number, company details, four images and a taxpayer category, then posts them as one form. The
 * "type" intent extra is read into status. That value picks the submit label, decides whether an
 * earlier submission is fetched through needIdentfyPost to prefill the form, and decides whether
 * clicks are handled at all. Picking an image first sets type_flag and opens HeadDialog; the
 * cropped photo comes back through resultPhotoPath, which uses type_flag to choose the preview,
 * string field and form-post file to fill. On submit, onClick checks each required value in a
 * fixed order and only then copies them into needIdentfyFormPost and executes it.
 */
package com.lc.longjianyunshang.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.NeedIdentfyFormPost;
import com.lc.longjianyunshang.conn.NeedIdentfyPost;
import com.lc.longjianyunshang.conn.PostNeedWriteName;
import com.lc.longjianyunshang.dialog.HeadDialog;
import com.lc.longjianyunshang.dialog.SelectCurrencyDialog;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 实名认证  项目
 */
public class RealNameProjectActivity extends BasePictureActivity implements View.OnClickListener {
    @BoundView(R.id.ll)
    private LinearLayout ll;
    @BoundView(R.id.et_name)
    private EditText et_name;
    @BoundView(R.id.et_ID)
    private EditText et_ID;
    @BoundView(R.id.et_zcdz)
    private EditText et_zcdz;
    @BoundView(R.id.et_txdz)
    private EditText et_txdz;
    @BoundView(R.id.et_khyh)
    private EditText et_khyh;
    @BoundView(R.id.et_yhzh)
    private EditText et_yhzh;
    @BoundView(R.id.et_frzswhm)
    private EditText et_frzswhm;
    @BoundView(R.id.tv_name)
    private TextView tv_name;
    @BoundView(R.id.et_number)
    private EditText et_number;
    @BoundView(R.id.et_company_name)
    private EditText et_company_name;
    @BoundView(R.id.et_company_ident)
    private EditText et_company_ident;
    @BoundView(isClick = true, value = R.id.ll_sfz)
    private LinearLayout ll_sfz;
    @BoundView(isClick = true, value = R.id.ll_sfz_f)
    private LinearLayout ll_sfz_f;
    @BoundView(isClick = true, value = R.id.ll_yyzz)
    private LinearLayout ll_yyzz;
    @BoundView(isClick = true, value = R.id.ll_khxkz)
    private LinearLayout ll_khxkz;
    @BoundView(isClick = true, value = R.id.ll_gsnsrsf)
    private LinearLayout ll_gsnsrsf;
    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;
    /**
     * Taxpayer categories shown by the picker; their order matches the codes "1", "2", "3" that
     * onComplete stores in gsnsrsf and that needIdentfyPost maps back to text.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Copy of the "type" intent extra, compared against "1" to "4" in onCreate, needIdentfyPost
     * and onClick.
     */
    private String status;
    /**
     * Set in onClick just before UploadPhotos and read in resultPhotoPath; while it is empty a
     * returned photo fills no slot.
     */
    private String type_flag = "";
    /**
     * sfz, sfzf, yyzz and khxkz hold either an image name loaded from the server or a local path
     * from resultPhotoPath; submit only checks that they are non-empty.
     */
    private String sfz = "";
    private String sfzf = "";
    private String yyzz = "";
    private String khxkz = "";
    /**
     * Taxpayer code "1", "2" or "3"; empty until picked in the dialog or loaded by
     * needIdentfyPost, and submit refuses while empty.
     */
    private String gsnsrsf = "";
    /**
     * When non-empty, submit skips the yyzz and khxkz checks; every assignment in this class sets
     * it to empty, so both images stay required.
     */
    private String licenseFallback = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_project);
        setTitleName("实名认证");
        setBack();
        list.add("一般纳税人");
        list.add("小规模纳税人");
        list.add("个体工商户");
        status = getIntent().getStringExtra("type");
        // The company name lookup runs for every status, so et_company_name is filled and locked
        // even on a fresh form.
        needWriteName.execute(false);

        // Status "1" loads nothing, so the form starts empty; "2", "3" and "4" load the earlier
        // submission; any other value sets no label and loads nothing.
        if (status.equals("1")) {
            tv_submit.setText("确认提交");
        } else if (status.equals("2")) { //审核中
            tv_submit.setText("审核中");
            needIdentfyPost.execute();
        } else if (status.equals("3")) { //已通过
            tv_submit.setText("认证成功");
            needIdentfyPost.execute();
        } else if (status.equals("4")) {
            tv_submit.setText("确认提交");
            needIdentfyPost.execute();
        }
    }

    /**
     * Prefills the form from the earlier submission returned by the server.
     */
    private NeedIdentfyPost needIdentfyPost = new NeedIdentfyPost(new AsyCallBack<NeedIdentfyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedIdentfyPost.Info info) throws Exception {
            // Locks the text fields for "2" and "3"; together with the status check in onClick,
            // the whole form then becomes read-only.
            if (status.equals("3") || status.equals("2")) {   //审核   通过的时候  禁止输入框
                et_frzswhm.setEnabled(false);
                et_yhzh.setEnabled(false);
                et_khyh.setEnabled(false);
                et_txdz.setEnabled(false);
                et_zcdz.setEnabled(false);
                et_ID.setEnabled(false);
                et_name.setEnabled(false);
                et_company_ident.setEnabled(false);
            }
            et_ID.setText(info.idcard);
            et_name.setText(info.name);
            et_zcdz.setText(info.company_address);
            et_txdz.setText(info.company_comm);
            et_khyh.setText(info.company_bank);
            et_yhzh.setText(info.company_account);
            et_frzswhm.setText(info.company_tel);
            et_company_ident.setText(info.company_ident);

            // Each image is shown only when the server returned a name for it. Its name is then
            // stored in the matching string field, so submit validation passes without picking
            // that image again.
            if (!TextUtils.isEmpty(info.pic_open)) {
                // The preview is the first child of the slot's first child. Glide includes the
                // signature in its cache key, so a fresh random UUID on each load means a cached
                // copy is never reused.
                Glide.with(context).load("https://images.example/" + info.pic_open).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into((ImageView) ((LinearLayout) ll_khxkz.getChildAt(0)).getChildAt(0));
                khxkz = info.pic_open;
            }
            if (!TextUtils.isEmpty(info.pic_licence)) {
                Glide.with(context).load("https://images.example/" + info.pic_licence).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into((ImageView) ((LinearLayout) ll_yyzz.getChildAt(0)).getChildAt(0));
                yyzz = info.pic_licence;
            }
            if (!TextUtils.isEmpty(info.idcard_front)) {
                Glide.with(context).load("https://images.example/" + info.idcard_front).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into((ImageView) ((LinearLayout) ll_sfz.getChildAt(0)).getChildAt(0));
                sfz = info.idcard_front;
            }
            if (!TextUtils.isEmpty(info.idcard_back)) {
                Glide.with(context).load("https://images.example/" + info.idcard_back).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into((ImageView) ((LinearLayout) ll_sfz_f.getChildAt(0)).getChildAt(0));
                sfzf = info.idcard_back;
            }
            // Maps the server code back to the same labels used by list; text color is set for
            // every code, including ones that match no label.
            gsnsrsf = info.company_type;
            if (info.company_type.equals("1")) {
                ((TextView) ll_gsnsrsf.getChildAt(1)).setText("一般纳税人");
            } else if (info.company_type.equals("2")) {
                ((TextView) ll_gsnsrsf.getChildAt(1)).setText("小规模纳税人");
            } else if (info.company_type.equals("3")) {
                ((TextView) ll_gsnsrsf.getChildAt(1)).setText("个体工商户");
            }
            ((TextView) ll_gsnsrsf.getChildAt(1)).setTextColor(Color.parseColor("#333333"));
        }
    });

    private NeedIdentfyFormPost needIdentfyFormPost = new NeedIdentfyFormPost(new AsyCallBack<NeedIdentfyFormPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, NeedIdentfyFormPost.Info info) throws Exception {
            // Only code "200" counts as success; any other code leaves the screen open with its
            // entered data.
            if (info.code.equals("200")) {
                // Notifies the profile fragment's registered callback; any exception from the
                // lookup, cast or call is ignored so finish still runs.
                try {
                    MyFragment.CallBakc fragmentCallBack = (MyFragment.CallBakc) getAppCallBack(MyFragment.class);
                    fragmentCallBack.onAuthentication();
                } catch (Exception e) {
                }
                finish();
            }
        }

        // Shows the server message whatever the outcome, including after success.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private PostNeedWriteName needWriteName = new PostNeedWriteName(new AsyCallBack<PostNeedWriteName.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedWriteName.Info info) throws Exception {

            // The company name always comes from the server and is never editable here.
            et_company_name.setEnabled(false);
            et_company_name.setText(info.name);
            tv_name.setText(info.up);
        }
    });

    @Override
    public void onClick(View v) {
        // Clicks are handled only for statuses "1" and "4"; for every other status the slots and
        // submit button do nothing.
        if (status.equals("1") || status.equals("4")) {
            // Hides the keyboard before any dialog opens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            switch (v.getId()) {
                case R.id.ll_sfz:  //身份证正面
                    type_flag = "0";
                    UploadPhotos();
                    break;
                case R.id.ll_sfz_f:  //身份证反面
                    type_flag = "3";
                    UploadPhotos();
                    break;
                case R.id.ll_yyzz: //营业执照
                    type_flag = "1";
                    UploadPhotos();
                    break;
                case R.id.ll_khxkz:   //开户许可证
                    type_flag = "2";
                    UploadPhotos();
                    break;
                case R.id.ll_gsnsrsf:  //公司纳税人身份
                    new SelectCurrencyDialog(context, "请输入公司纳税人身份", list) {
                        @Override
                        public void onComplete(int pos) {
                            ((TextView) ll_gsnsrsf.getChildAt(1)).setText(list.get(pos));
                            ((TextView) ll_gsnsrsf.getChildAt(1)).setTextColor(Color.parseColor("#333333"));
                            // The code is chosen by matching the picked text, so a change to the
                            // labels in list must be made here too.
                            if (list.get(pos).equals("一般纳税人")) {
                                gsnsrsf = "1";
                                ll.setVisibility(View.VISIBLE);
                                licenseFallback = "";
                            } else if (list.get(pos).equals("小规模纳税人")) {
                                gsnsrsf = "2";
                                licenseFallback = "";
                                ll.setVisibility(View.VISIBLE);
                            } else if (list.get(pos).equals("个体工商户")) {
                                gsnsrsf = "3";
                                licenseFallback = "";
                                ll.setVisibility(View.VISIBLE);
                            }
                            dismiss();
                        }
                    }.show();
                    break;
                // Reads every field trimmed, so input made only of spaces counts as empty.
                case R.id.tv_submit:  //提交
                    String name = et_name.getText().toString().trim();
                    String id = et_ID.getText().toString().trim();
                    String number = et_company_ident.getText().toString().trim();
                    String zcdz = et_zcdz.getText().toString().trim();
                    String txdz = et_txdz.getText().toString().trim();
                    String khyh = et_khyh.getText().toString().trim();
                    String yhzh = et_yhzh.getText().toString().trim();
                    String frzswhm = et_frzswhm.getText().toString().trim();

                    String company_name = et_company_name.getText().toString().trim();

                    // Checks stop at the first failure, so only one message shows; for example,
                    // with both name and ID empty only the name prompt appears.
                    if (TextUtils.isEmpty(name)) {
                        UtilToast.show("请输入法人姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(gsnsrsf)) {
                        UtilToast.show("请输入公司纳税人身份");
                        return;
                    }
                    if (TextUtils.isEmpty(id)) {
                        UtilToast.show("请输入身份证号");
                        return;
                    }
                    if (TextUtils.isEmpty(sfz)) {
                        UtilToast.show("请上传身份证正面");
                        return;
                    }
                    if (TextUtils.isEmpty(sfzf)) {
                        UtilToast.show("请上传身份证反面");
                        return;
                    }
                    if (TextUtils.isEmpty(company_name)) {
                        UtilToast.show("请输入中标公司全称");
                        return;
                    }
                    // Worked case: licenseFallback "" and yyzz "" gives true && true, so the
                    // upload prompt shows.
                    if (TextUtils.isEmpty(licenseFallback) && TextUtils.isEmpty(yyzz)) {
                        UtilToast.show("请上传营业执照");
                        return;
                    }
                    if (TextUtils.isEmpty(licenseFallback) && TextUtils.isEmpty(khxkz)) {
                        UtilToast.show("请上传开户许可证");
                        return;
                    }
                    if (TextUtils.isEmpty(number)) {
                        UtilToast.show("请输入纳税人识别号");
                        return;
                    }
                    if (TextUtils.isEmpty(zcdz)) {
                        UtilToast.show("请输入注册地址");
                        return;
                    }
                    if (TextUtils.isEmpty(txdz)) {
                        UtilToast.show("请输入通讯地址");
                        return;
                    }
                    if (TextUtils.isEmpty(khyh)) {
                        UtilToast.show("请输入开户银行");
                        return;
                    }
                    if (TextUtils.isEmpty(yhzh)) {
                        UtilToast.show("请输入银行账号");
                        return;
                    }
                    if (TextUtils.isEmpty(frzswhm)) {
                        UtilToast.show("请输入法人在税务机关注册电话号码");
                        return;
                    }
                    // Only text fields are copied here. The image File fields were set earlier in
                    // resultPhotoPath, and an image loaded from the server fills only the string
                    // field.
                    needIdentfyFormPost.name = name;
                    needIdentfyFormPost.idcard = id;
                    needIdentfyFormPost.company_name = company_name;
                    needIdentfyFormPost.company_type = gsnsrsf;
                    needIdentfyFormPost.company_ident = number;
                    needIdentfyFormPost.company_address = zcdz;
                    needIdentfyFormPost.company_comm = txdz;
                    needIdentfyFormPost.company_bank = khyh;
                    needIdentfyFormPost.company_account = yhzh;
                    needIdentfyFormPost.company_tel = frzswhm;
                    needIdentfyFormPost.execute();
                    break;
            }
        }

    }

    /**
     * Album picks start at once; camera picks first go through the permission request handled by
     * onCamera.
     */
    private void UploadPhotos() {
        new HeadDialog(context) {
            @Override
            protected void onAlbum() {
                startAlbum(null);
            }

            @Override
            protected void onCamera() {
                // Request code 100 must match the @PermissionSuccess code on onCamera, or the
                // camera never opens after the grant.
                PermissionGen.needPermission(RealNameProjectActivity.this, 100, new String[]{
                        Manifest.permission.CAMERA
                });
            }
        }.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionGen call the annotated method for a granted request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onCamera() {

        startCamera(null);
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        // type_flag picks the slot: "0" fills ll_sfz, "1" ll_yyzz, "2" ll_khxkz and "3" ll_sfz_f.
        // Each branch shows the local file, stores the path for validation and attaches it as a
        // File to the form post.
        if (type_flag.equals("0")) {
            Glide.with(context).load(path).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into((ImageView) ((LinearLayout) ll_sfz.getChildAt(0)).getChildAt(0));
            sfz = path;
            needIdentfyFormPost.idcard_front = new File(sfz);
        } else if (type_flag.equals("1")) {
            Glide.with(context).load(path).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into((ImageView) ((LinearLayout) ll_yyzz.getChildAt(0)).getChildAt(0));
            yyzz = path;
            needIdentfyFormPost.pic_licence = new File(yyzz);

        } else if (type_flag.equals("2")) {
            Glide.with(context).load(path).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into((ImageView) ((LinearLayout) ll_khxkz.getChildAt(0)).getChildAt(0));
            khxkz = path;
            needIdentfyFormPost.pic_open = new File(khxkz);

        } else if (type_flag.equals("3")) {
            Glide.with(context).load(path).signature(new StringSignature(UUID.randomUUID().toString())).error(R.mipmap.jz).into((ImageView) ((LinearLayout) ll_sfz_f.getChildAt(0)).getChildAt(0));
            sfzf = path;
            needIdentfyFormPost.idcard_back = new File(sfzf);

        }
    }


    /**
     * Crops to a 3:2 ratio at 720×480, which is exactly 3:2 since 720/3 = 240 = 480/2.
     */
    @Override
    protected AppCrop getCrop() {
        return new AppCrop().
                setCrop(true).
                setAspectX(3).
                setAspectY(2).
                setOutputX(720).
                setOutputY(480);
    }
}
