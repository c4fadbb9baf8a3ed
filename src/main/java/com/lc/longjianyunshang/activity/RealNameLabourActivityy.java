/*
 * Lets a labour or subcontracting supplier fill in and submit a company verification form, and
 * shows a previous submission read back from the server. The "type" extra read in onCreate decides
 * whether serIdentfyPost fetches saved data and whether onClick reacts at all. Statuses 2 and 3
 * show read-only data. Tapping an upload row sets pic_flag and opens a picker, and resultPhotoPath
 * then uses that flag to put the chosen image into one slot, both on screen and as a File on
 * serIdentfyFormPost. On submit the text fields and the two chosen codes are checked in a fixed
 * order, copied into serIdentfyFormPost and sent. On success MyFragment's callback is notified and
 * the screen closes.
 */
package com.lc.longjianyunshang.activity;

import android.Manifest;
import android.content.Context;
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
import com.lc.longjianyunshang.conn.SerIdentfyFormPost;
import com.lc.longjianyunshang.conn.SerIdentfyPost;
import com.lc.longjianyunshang.dialog.HeadDialog;
import com.lc.longjianyunshang.dialog.SelectCurrencyDialog;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.lc.longjianyunshang.utils.Tools;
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
 * BasePictureActivity supplies startAlbum, startCamera and the getCrop and resultPhotoPath hooks
 * used below. The views bound with isClick = true are the ones onClick switches on.
 */
public class RealNameLabourActivityy extends BasePictureActivity implements View.OnClickListener {

    @BoundView(R.id.et_name)
    private EditText et_name;

    @BoundView(R.id.et_legal_person)
    private EditText et_legal_person;

    @BoundView(R.id.et_fuzeren)
    private EditText et_fuzeren;

    @BoundView(R.id.et_tel)
    private EditText et_tel;

    @BoundView(R.id.et_idcard)
    private EditText et_idcard;

    @BoundView(R.id.et_introduce)
    private EditText et_introduce;

    @BoundView(R.id.et_introduce2)
    private EditText et_introduce2;

    /**
     * Its label is set from status in onCreate, so it doubles as a status display.
     */
    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;

    @BoundView(isClick = true, value = R.id.ll_sfz)
    private LinearLayout ll_sfz;

    @BoundView(isClick = true, value = R.id.ll_sfz_f)
    private LinearLayout ll_sfz_f;

    @BoundView(isClick = true, value = R.id.ll_yyzz)
    private LinearLayout ll_yyzz;

    @BoundView(isClick = true, value = R.id.ll_zzzs)
    private LinearLayout ll_zzzs;

    @BoundView(isClick = true, value = R.id.ll_aqscxk)
    private LinearLayout ll_aqscxk;

    @BoundView(isClick = true, value = R.id.ll_type)
    private LinearLayout ll_type;

    @BoundView(isClick = true, value = R.id.ll_nature)
    private LinearLayout ll_nature;

    @BoundView(R.id.ll_introduce)
    private LinearLayout ll_introduce;

    @BoundView(R.id.ll_introduce2)
    private LinearLayout ll_introduce2;

    /**
     * Tells which upload slot the next picked image belongs to: "0" to "3" in the order ll_sfz,
     * ll_yyzz, ll_zzzs, ll_aqscxk. onClick sets it before the picker opens and resultPhotoPath
     * reads it.
     */
    private String pic_flag = "";
    /**
     * Code sent as company_class, "1" or "2" by typeList position. It stays empty until chosen or
     * loaded, so submit is refused until then.
     */
    private String gs_type = "";
    /**
     * Starts null rather than empty; TextUtils.isEmpty treats both alike, so the submit check
     * still catches an unchosen value.
     */
    private String gs_nature;
    /**
     * The four image fields hold either a server-relative path loaded by serIdentfyPost or a local
     * path from the picker; submit only checks that they are non-empty.
     */
    private String sfz = "" ;
    private String yyzz= "" ;
    private String zzzs= "" ;
    private String aqscxkz= "" ;
    /**
     * Label lists shown by SelectCurrencyDialog. Their order matters because the dialogs map
     * labels back to codes.
     */
    private List<String> typeList = new ArrayList<>();
    private List<String> natureList = new ArrayList<>();

    /**
     * Copy of the "type" extra: "1" starts blank, "2" and "3" load saved data read-only, "4" loads
     * saved data and stays editable. onCreate, onClick and serIdentfyPost's success handler all
     * read it.
     */
    private String status;
    /**
     * Fetches the saved verification record; onCreate executes it for statuses 2, 3 and 4.
     */
    private SerIdentfyPost serIdentfyPost = new SerIdentfyPost(new AsyCallBack<SerIdentfyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, SerIdentfyPost.Info info) throws Exception {
            // In statuses 2 and 3 the form becomes read-only: the introduction moves to the second
            // box and every text field is disabled. Upload rows are not disabled here; onClick
            // ignores them through its own status check instead.
            if(status.equals("3") || status.equals("2")){
                ll_introduce.setVisibility(View.GONE);
                ll_introduce2.setVisibility(View.VISIBLE);
                et_introduce2.setText(info.company_content);
                et_introduce2.setEnabled(false);
                et_introduce.setEnabled(false);
                et_name.setEnabled(false);
                et_legal_person.setEnabled(false);
                et_fuzeren.setEnabled(false);
                et_tel.setEnabled(false);
                et_idcard.setEnabled(false);}

            // Loaded codes go into gs_type and gs_nature, so resubmitting under status 4 passes
            // validation without choosing again. company_class "1" shows the first typeList label,
            // and any other value shows the second.
            gs_type = info.company_class;
            gs_nature = info.company_type;
            et_name.setText(info.company_name);
            et_legal_person.setText(info.name);
            et_fuzeren.setText(info.name1);
            et_tel.setText(info.tel1);
            et_idcard.setText(info.idcard);
            et_introduce.setText(info.company_content);
            ((TextView)ll_type.getChildAt(1)).setText((info.company_class.equals("1"))?"劳务供应商":"专业分包供应商");

            // Maps company_type "1" to "3" back to the natureList labels; any other code leaves
            // the label as it was.
            if(info.company_type.equals("1")){
                ((TextView)ll_nature.getChildAt(1)).setText("一般纳税人");
            }else if(info.company_type.equals("2")){
                ((TextView)ll_nature.getChildAt(1)).setText("小规模纳税人");
            }else if(info.company_type.equals("3")){
                ((TextView)ll_nature.getChildAt(1)).setText("个体工商户");
            }

            // Each saved image is loaded into the first child of the row's inner layout. A fresh
            // random signature means Glide's cache key never matches, so the image is fetched anew
            // each time. The path is also stored so the upload check passes without picking again.
            if( !TextUtils.isEmpty(info.idcard_front) ){
                Glide.with(context)
                        .load("https://app-server.example/"+info.idcard_front)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout) ll_sfz.getChildAt(0)).getChildAt(0));
                 sfz = info.idcard_front;
            }
            if( !TextUtils.isEmpty(info.pic_licence) ){
                Glide.with(context)
                        .load("https://app-server.example/"+info.pic_licence)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout) ll_yyzz.getChildAt(0)).getChildAt(0));
                 yyzz = info.pic_licence;
            }
            if( !TextUtils.isEmpty(info.pic_zhizhao) ){
                Glide.with(context)
                        .load("https://app-server.example/"+info.pic_zhizhao)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout) ll_zzzs.getChildAt(0)).getChildAt(0));
                 zzzs = info.pic_zhizhao;
            }
            if( !TextUtils.isEmpty(info.pic_safe) ){
                Glide.with(context)
                        .load("https://app-server.example/"+info.pic_safe)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout) ll_aqscxk.getChildAt(0)).getChildAt(0));
                 aqscxkz = info.pic_safe;
            }
        }

        // Shows the toast text the request ends with.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_labour);
        setTitleName("实名认证");
        setBack();
        // Label order fixes the codes: position 0 maps to "1" and position 1 to "2".
        typeList.add("劳务供应商");
        typeList.add("专业分包供应商");

        natureList.add("一般纳税人");
        natureList.add("小规模纳税人");
        natureList.add("个体工商户");

        // status comes straight from the launching Intent. The branches set the button text and
        // fetch saved data for every status except "1", whose form starts blank.
        status = getIntent().getStringExtra("type");
        if(status.equals("1")){
            tv_submit.setText("确认提交");
        }else if(status.equals("2")){
            tv_submit.setText("审核中");
            serIdentfyPost.execute();
        }else if(status.equals("3")){
            tv_submit.setText("认证成功");
            serIdentfyPost.execute();
        }else if(status.equals("4")){
            tv_submit.setText("确认提交");
            serIdentfyPost.execute();
        }
    }

    @Override
    public void onClick(View v) {
        // Only statuses 1 and 4 accept input; in 2 and 3 every tap, including the submit button,
        // does nothing.
        if(status.equals("1") || status.equals("4")) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before any dialog or toast appears.
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            switch (v.getId()) {
                case R.id.tv_submit:
                    String name = et_name.getText().toString().trim();
                    String legal_person = et_legal_person.getText().toString().trim();
                    String fuzeren = et_fuzeren.getText().toString().trim();
                    String tel = et_tel.getText().toString().trim();
                    String idcard = et_idcard.getText().toString().trim();
                    String introduce = et_introduce.getText().toString().trim();

                    // Checks stop at the first failure, so the user sees one toast at a time in
                    // this order. For example, an empty name with no type chosen shows only the
                    // name message.
                    if (TextUtils.isEmpty(name)) {
                        UtilToast.show("请输入公司全称");
                        return;
                    }
                    if (TextUtils.isEmpty(gs_type)) {
                        UtilToast.show("请选择公司分类");
                        return;
                    }
                    if (TextUtils.isEmpty(gs_nature)) {
                        UtilToast.show("请选择公司性质");
                        return;
                    }
                    if (TextUtils.isEmpty(legal_person)) {
                        UtilToast.show("请输入法人姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(fuzeren)) {
                        UtilToast.show("请输入负责人姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(tel)) {
                        UtilToast.show("请输入负责人联系电话");
                        return;
                    }
                    // The format check runs after the empty check, so an empty number gets the
                    // plainer prompt first.
                    if (!Tools.isMobile(tel)) {
                        UtilToast.show("请输入正确负责人联系电话");
                        return;
                    }

                    if (TextUtils.isEmpty(idcard)) {
                        UtilToast.show("请输入法人身份证号码");
                        return;
                    }
                    if (TextUtils.isEmpty(sfz)) {
                        UtilToast.show("请上传法人身份证");
                        return;
                    }
                    if (TextUtils.isEmpty(yyzz)) {
                        UtilToast.show("请上传营业执照");
                        return;
                    }
                    // The zzzs image is required only when the type code is "2"; for "1" it may be
                    // left empty.
                    if (gs_type.equals("2")) {
                        if (TextUtils.isEmpty(zzzs)) {
                            UtilToast.show("请上传资质证书");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(aqscxkz)) {
                        UtilToast.show("请上传安全生产许可证");
                        return;
                    }
                    if (TextUtils.isEmpty(introduce)) {
                        UtilToast.show("请输入公司介绍");
                        return;
                    }

                    // Only text fields and codes are copied here. The image files were already set
                    // on serIdentfyFormPost by resultPhotoPath when each picture was picked.
                    serIdentfyFormPost.company_name = name;
                    serIdentfyFormPost.company_class = gs_type;
                    serIdentfyFormPost.company_type = gs_nature;
                    serIdentfyFormPost.name = legal_person;
                    serIdentfyFormPost.name1 = fuzeren;
                    serIdentfyFormPost.tel1 = tel;
                    serIdentfyFormPost.idcard = idcard;
                    serIdentfyFormPost.company_content = introduce;
                    serIdentfyFormPost.execute();
                    break;

                case R.id.ll_sfz:
                    // pic_flag must be set before UploadPhotos opens the picker, because
                    // resultPhotoPath reads it to decide which slot receives the image.
                    pic_flag = "0";
                    UploadPhotos();
                    break;
                case R.id.ll_yyzz:
                    pic_flag = "1";
                    UploadPhotos();
                    break;
                case R.id.ll_zzzs:
                    pic_flag = "2";
                    UploadPhotos();
                    break;
                case R.id.ll_aqscxk:
                    pic_flag = "3";
                    UploadPhotos();
                    break;

                // Picking a label updates the row text and gs_type, and the dialog closes itself
                // from onComplete.
                case R.id.ll_type:
                    //选择类型
                    new SelectCurrencyDialog(context, "请输入公司类型", typeList) {
                        @Override
                        public void onComplete(int pos) {
                            ((TextView) ll_type.getChildAt(1)).setText(typeList.get(pos));

                            // The mapping goes by label text, so the strings in typeList and these
                            // comparisons must stay identical. "1" and "2" are the codes sent as
                            // company_class.
                            if (typeList.get(pos).equals("劳务供应商")) {
                                gs_type = "1";
                            } else if (typeList.get(pos).equals("专业分包供应商")) {
                                gs_type = "2";
                            }
                            dismiss();
                        }
                    }.show();
                    break;

                // Works like the type dialog but fills gs_nature, the value sent as company_type.
                case R.id.ll_nature:
                    new SelectCurrencyDialog(context, "请输入公司性质", natureList) {
                        @Override
                        public void onComplete(int pos) {
                            ((TextView) ll_nature.getChildAt(1)).setText(natureList.get(pos));

                            // This is the same label-to-code mapping for company_type, with "1" to
                            // "3" in natureList order.
                            if (natureList.get(pos).equals("一般纳税人")) {
                                gs_nature = "1";
                            } else if (natureList.get(pos).equals("小规模纳税人")) {
                                gs_nature = "2";
                            } else if (natureList.get(pos).equals("个体工商户")) {
                                gs_nature = "3";
                            }
                            dismiss();
                        }
                    }.show();
                    break;

            }

        }
    }

    /**
     * Receives the chosen image path and routes it by pic_flag. It previews the image locally with
     * a fresh signature, stores the path for validation and sets the matching File on
     * serIdentfyFormPost. A pic_flag outside "0" to "3", such as the initial empty string, leaves
     * everything unchanged.
     */
    @Override
    protected void resultPhotoPath(ImageView iv_picture, String imgPath) {
        if(pic_flag.equals("0")){
            //身份证
            Glide.with(context)
                    .load(imgPath)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout) ll_sfz.getChildAt(0)).getChildAt(0));
            sfz = imgPath;
            serIdentfyFormPost.idcard_front = new File(sfz);
        }
        else if(pic_flag.equals("1")){
            //营业执照
            Glide.with(context)
                    .load(imgPath)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout) ll_yyzz.getChildAt(0)).getChildAt(0));
            yyzz = imgPath;
            serIdentfyFormPost.pic_licence = new File(yyzz);
        }

        else if(pic_flag.equals("2")){
            //资质证书
            Glide.with(context)
                    .load(imgPath)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout) ll_zzzs.getChildAt(0)).getChildAt(0));
            zzzs = imgPath;
            serIdentfyFormPost.pic_zhizhao = new File(zzzs);
        }
        else if(pic_flag.equals("3")){
            //安全生产许可证
            Glide.with(context)
                    .load(imgPath)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout) ll_aqscxk.getChildAt(0)).getChildAt(0));
            aqscxkz = imgPath;
            serIdentfyFormPost.pic_safe = new File(aqscxkz);
        }
    }


    @Override
    protected AppCrop getCrop() {
        // Crops to a 3:2 box, and the 720 by 480 output has the same ratio (720 / 480 = 1.5).
        return new AppCrop().setCrop(true).setAspectX(3).setAspectY(2).setOutputX(720).setOutputY(480);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to PermissionGen, which calls the method annotated with the
        // matching request code when it is granted; for 100 that is onCamera.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onCamera() {
        // Runs only after the CAMERA permission requested with code 100 in UploadPhotos is
        // granted.
        startCamera(null);
    }

    /**
     * Shows the choose-source dialog. The album opens directly, while the camera first asks for
     * permission, so that path continues later through onCamera.
     */
    private void UploadPhotos() {
        new HeadDialog(this.context) {

            @Override
            protected void onAlbum() {
                RealNameLabourActivityy.this.startAlbum(null);
            }

            @Override
            protected void onCamera() {
                PermissionGen.needPermission(RealNameLabourActivityy.this, 100, Manifest.permission.CAMERA);
            }
        }.show();
    }


    /**
     * Submits the form; onClick and resultPhotoPath assign its fields before execute.
     */
    private SerIdentfyFormPost serIdentfyFormPost = new SerIdentfyFormPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // Tells MyFragment's registered callback that verification was submitted. Any
            // exception there, such as no callback or one of a different type, is ignored so
            // finish still runs.
            try {
                MyFragment.CallBakc fragment = (MyFragment.CallBakc) getAppCallBack(MyFragment.class);
                fragment.onAuthentication();
            }catch (Exception e){}

            // Closes the screen after the callback attempt, whether or not it succeeded.
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
