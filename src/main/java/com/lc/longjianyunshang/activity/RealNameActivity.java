/*
 * Collects and submits a real-name verification form made up of nine text fields, a company type
 * picked from a three-item list, and four photos taken from the album or camera. onCreate reads
 * the "type" extra into status. That value sets the submit label and decides whether
 * indexDeviceIdentfyPost fetches the saved record, and clicks are handled only when status is "1"
 * or "4". Each photo tile sets type_flag before the picker opens, and resultPhotoPath later reads
 * it to decide which preview, path string and File on indexIdentfyFormPost the picked image fills.
 * Submit checks every field in a fixed order, copies the values onto indexIdentfyFormPost and
 * executes it; on success the MyFragment callback is told and the screen closes.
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
import com.lc.longjianyunshang.conn.IndexDeviceIdentfyPost;
import com.lc.longjianyunshang.conn.IndexIdentfyFormPost;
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
 * resultPhotoPath and getCrop override hooks of BasePictureActivity, and startAlbum and
 * startCamera are inherited from it, so this class only picks slots and reacts to the results.
 */
public class RealNameActivity extends BasePictureActivity implements View.OnClickListener{

    /**
     * The three labels shown in the company type dialog, in this order; onComplete maps the chosen
     * label to the codes "1", "2" and "3" in the same order.
     */
    private List<String> list = new ArrayList<>();
    @BoundView(isClick = true,value = R.id.ll_sfz)
    private LinearLayout ll_sfz;
    @BoundView(isClick = true,value = R.id.ll_sfz_f)
    private LinearLayout ll_sfz_f;
    @BoundView(isClick = true,value = R.id.ll_yyzz)
    private LinearLayout ll_yyzz;
    @BoundView(isClick = true,value = R.id.ll_khxkz)
    private LinearLayout ll_khxkz;
    @BoundView(isClick = true,value = R.id.ll_gsnsrsf)
    private LinearLayout ll_gsnsrsf;
    @BoundView(isClick = true,value = R.id.tv_submit)
    private TextView tv_submit;
    @BoundView(value = R.id.ll)
    private LinearLayout ll;
    /**
     * Says which slot the next picked photo fills: "0" is ll_sfz, "1" ll_yyzz, "2" ll_khxkz and
     * "3" ll_sfz_f. It is set in onClick before UploadPhotos and read later in resultPhotoPath.
     */
    private String type_flag = "";
    /**
     * The four photo paths stay empty until a photo is picked or the saved record supplies one,
     * and submit treats an empty value as missing; gsnsrsf holds the company type code in the same
     * way.
     */
    private String sfz = "";
    private String sfzf = "";
    private String yyzz = "";
    private String khxkz = "";
    private String gsnsrsf = "";
    @BoundView(R.id.et_company_name)
    private EditText et_company_name;
    @BoundView(R.id.et_frzswhm)
    private EditText et_frzswhm;
    @BoundView(R.id.et_yhzh)
    private EditText et_yhzh;
    @BoundView(R.id.et_khyh)
    private EditText et_khyh;
    @BoundView(R.id.et_txdz)
    private EditText et_txdz;
    @BoundView(R.id.et_zcdz)
    private EditText et_zcdz;
    @BoundView(R.id.et_number)
    private EditText et_number;
    @BoundView(R.id.et_ID)
    private EditText et_ID;
    @BoundView(R.id.et_name)
    private EditText et_name;
    /**
     * Read from the "type" extra: "1" shows a blank form, "2" and "3" load the saved record
     * read-only, and "4" loads it but keeps it editable.
     */
    private String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        setBack();
        setTitleName("实名认证");
        list.add("一般纳税人");
        list.add("小规模纳税人");
        list.add("个体工商户");

        status = getIntent().getStringExtra("type");
        if(status.equals("1")){
            tv_submit.setText("确认提交");
        }else if(status.equals("2")){
            tv_submit.setText("审核中");
            // The fetch runs asynchronously, and its callback at the end of the class fills and,
            // for this status, locks the fields.
            indexDeviceIdentfyPost.execute();
        }else if(status.equals("3")){
            tv_submit.setText("认证成功");
            indexDeviceIdentfyPost.execute();
        }else if(status.equals("4")){
            tv_submit.setText("确认提交");
            // Status "4" reuses the submit label of "1" but also pre-fills from the saved record,
            // so a user can correct and resend.
            indexDeviceIdentfyPost.execute();
        }
    }

    @Override
    public void onClick(View v) {
        // For status "2" or "3" every click, submit included, is ignored, so the screen is
        // view-only.
        if(status.equals("1") || status.equals("4")){
            // Hides the soft keyboard before any dialog or picker opens.
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            switch (v.getId()){
                case R.id.ll_gsnsrsf:
                    // The anonymous dialog reports the chosen index; for example, index 1 gives
                    // the second label, so gsnsrsf becomes "2" and the row text turns dark grey.
                    new SelectCurrencyDialog(context,"请输入公司纳税人身份",list) {
                        @Override
                        public void onComplete(int position) {
                            ((TextView) ll_gsnsrsf.getChildAt(1)).setText(list.get(position));
                            ((TextView) ll_gsnsrsf.getChildAt(1)).setTextColor(Color.parseColor("#333333"));
                            if(list.get(position).equals("一般纳税人")){
                                gsnsrsf = "1";
                            }else if(list.get(position).equals("小规模纳税人")){
                                gsnsrsf = "2";
                            }else if(list.get(position).equals("个体工商户")){
                                gsnsrsf = "3";
                            }
                            // The dialog is closed here by hand once a choice is stored.
                            dismiss();
                        }
                    }.show();
                    break;
                case R.id.ll_khxkz:
                    // type_flag must be set before UploadPhotos because the picked image comes
                    // back later through resultPhotoPath, which uses it to find the slot.
                    type_flag ="2";
                    UploadPhotos();
                    break;
                case R.id.ll_sfz:
                    type_flag ="0";
                    UploadPhotos();
                    break;
                case R.id.ll_sfz_f:
                    type_flag ="3";
                    UploadPhotos();
                    break;
                case R.id.ll_yyzz:
                    type_flag ="1";
                    UploadPhotos();
                    break;
                case R.id.tv_submit:
                    // Values are trimmed, so a field holding only spaces counts as empty.
                    String name = et_name.getText().toString().trim();
                    String id = et_ID.getText().toString().trim();
                    String number = et_number.getText().toString().trim();
                    String zcdz = et_zcdz.getText().toString().trim();
                    String txdz = et_txdz.getText().toString().trim();
                    String khyh = et_khyh.getText().toString().trim();
                    String yhzh = et_yhzh.getText().toString().trim();
                    String frzswhm = et_frzswhm.getText().toString().trim();
                    String company_name = et_company_name.getText().toString().trim();
                    // Checks run in a fixed order, and the first failure shows its toast and
                    // returns without sending anything; with the name filled but the ID blank,
                    // only the ID message appears.
                    if(TextUtils.isEmpty(name)){
                        UtilToast.show("请输入法人姓名");
                        return;
                    }
                    if(TextUtils.isEmpty(id)){
                        UtilToast.show("请输入身份证号");
                        return;
                    }
                    // Photos are checked through their stored path strings, not through any view.
                    if(TextUtils.isEmpty(sfz)){
                        UtilToast.show("请上传身份证正面");
                        return;
                    }
                    if(TextUtils.isEmpty(sfzf)){
                        UtilToast.show("请上传身份证反面");
                        return;
                    }
                    if(TextUtils.isEmpty(company_name)){
                        UtilToast.show("请输入中标公司全称");
                        return;
                    }
                    if(TextUtils.isEmpty(yyzz)){
                        UtilToast.show("请上传营业执照");
                        return;
                    }
                    if(TextUtils.isEmpty(khxkz)){
                        UtilToast.show("请上传开户许可证");
                        return;
                    }
                    if(TextUtils.isEmpty(gsnsrsf)){
                        UtilToast.show("请输入公司纳税人身份");
                        return;
                    }
                    if(TextUtils.isEmpty(number)){
                        UtilToast.show("请输入纳税人识别号");
                        return;
                    }
                    if(TextUtils.isEmpty(zcdz)){
                        UtilToast.show("请输入注册地址");
                        return;
                    }
                    if(TextUtils.isEmpty(txdz)){
                        UtilToast.show("请输入通讯地址");
                        return;
                    }
                    if(TextUtils.isEmpty(khyh)){
                        UtilToast.show("请输入开户银行");
                        return;
                    }
                    if(TextUtils.isEmpty(yhzh)){
                        UtilToast.show("请输入银行账号");
                        return;
                    }
                    if(TextUtils.isEmpty(frzswhm)){
                        UtilToast.show("请输入法人在税务机关注册电话号码");
                        return;
                    }
                    // A phone number that is present but fails Tools.isMobile is still rejected.
                    if(!Tools.isMobile(frzswhm)){
                        UtilToast.show("请输入正确法人在税务机关注册电话号码");
                        return;
                    }
                    // Only the text values are copied here; the four photo Files were already put
                    // on the same request object by resultPhotoPath.
                    indexIdentfyFormPost.name=name;
                    indexIdentfyFormPost.idcard=id;
                    indexIdentfyFormPost.company_name=company_name;
                    indexIdentfyFormPost.company_type=gsnsrsf;
                    indexIdentfyFormPost.company_ident=number;
                    indexIdentfyFormPost.company_address=zcdz;
                    indexIdentfyFormPost.company_comm=txdz;
                    indexIdentfyFormPost.company_bank=khyh;
                    indexIdentfyFormPost.company_account=yhzh;
                    indexIdentfyFormPost.company_tel=frzswhm;
                    indexIdentfyFormPost.execute();
                    break;
            }
        }
    }


    /**
     * The album option opens the picker at once, while the camera option first asks for camera
     * permission under request code 100.
     */
    private void UploadPhotos() {
        new HeadDialog(context) {
            @Override
            protected void onAlbum() {
                startAlbum(null);
            }

            @Override
            protected void onCamera() {
                // Request code 100 must match the @PermissionSuccess annotation on onCamera below,
                // or the camera never starts.
                PermissionGen.needPermission(RealNameActivity.this, 100,
                        Manifest.permission.CAMERA
                );
            }
        }.show();
    }

    @Override
    protected void resultPhotoPath(ImageView img_avatar, String path) {
        // Picks the slot from type_flag, shows the image in the tile's preview (child 0 of the
        // tile's first LinearLayout), keeps the path for validation and attaches it as a File for
        // upload.
        if(type_flag.equals("0")){
            // A random UUID signature makes Glide's cache key new on each load, so a new photo
            // saved at the same path is not served from cache; jz is shown if loading fails.
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into(((ImageView)((LinearLayout) ll_sfz.getChildAt(0)).getChildAt(0)));
            sfz = path;
            // The File is kept on the shared request and is sent only when submit executes it.
            indexIdentfyFormPost.idcard_front = new File(sfz);
        }else if(type_flag.equals("1")){
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into(((ImageView)((LinearLayout) ll_yyzz.getChildAt(0)).getChildAt(0)));
            yyzz = path;
            indexIdentfyFormPost.pic_licence = new File(yyzz);
        }
        else if(type_flag.equals("2")){
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into(((ImageView)((LinearLayout) ll_khxkz.getChildAt(0)).getChildAt(0)));
            khxkz = path;
            indexIdentfyFormPost.pic_open = new File(khxkz);
        }else if(type_flag.equals("3")){
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into(((ImageView)((LinearLayout) ll_sfz_f.getChildAt(0)).getChildAt(0)));
            sfzf = path;
            indexIdentfyFormPost.idcard_back = new File(sfzf);
        }
    }

    @Override
    protected AppCrop getCrop() {
        // Crops to a 3:2 frame and writes 720 by 480 pixels; 720 / 480 = 1.5, which matches the
        // 3:2 aspect.
        return new AppCrop().setCrop(true).setAspectX(3).setAspectY(2).setOutputX(720).setOutputY(480);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen so it can call the @PermissionSuccess method for
        // request 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onCamera() {
        startCamera(null);
    }

    /**
     * Built as a field initializer, so it exists before onCreate and onClick use it, and the same
     * instance gathers photo Files and text values over the screen's life.
     */
    private IndexIdentfyFormPost indexIdentfyFormPost = new IndexIdentfyFormPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // Any exception from looking up, casting or calling the MyFragment callback is
            // swallowed, so finish still runs.
            try{
                MyFragment.CallBakc callBakc = (MyFragment.CallBakc) getAppCallBack(MyFragment.class);
                callBakc.onAuthentication();
            }catch (Exception e){

            }

            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the server's message when the request ends.
            UtilToast.show(toast);

        }
    });

    /**
     * Loads the saved record for statuses "2", "3" and "4" and fills the form from it.
     */
    private IndexDeviceIdentfyPost indexDeviceIdentfyPost =  new IndexDeviceIdentfyPost(new AsyCallBack<IndexDeviceIdentfyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexDeviceIdentfyPost.Info info) throws Exception {
            // In view-only states every text field is disabled, the type row's child 0 gets its
            // label text, and its child 2 icon is hidden.
            if(status.equals("3") || status.equals("2")){
                et_company_name.setEnabled(false);
                et_frzswhm.setEnabled(false);
                et_yhzh.setEnabled(false);
                et_khyh.setEnabled(false);
                et_txdz.setEnabled(false);
                et_zcdz.setEnabled(false);
                et_number.setEnabled(false);
                et_ID.setEnabled(false);
                et_name.setEnabled(false);
                ((TextView) ll_gsnsrsf.getChildAt(0)).setText("公司纳税人身份");
                ((ImageView) ll_gsnsrsf.getChildAt(2)).setVisibility(View.GONE);
            }
            // The text fields are filled for every status that fetched, whether they are locked or
            // not.
            et_ID.setText(info.idcard);
            et_name.setText(info.name);
            et_number.setText(info.company_ident);
            et_zcdz.setText(info.company_address);
            et_txdz.setText(info.company_comm);
            et_khyh.setText(info.company_bank);
            et_yhzh.setText(info.company_account);
            et_frzswhm.setText(info.company_tel);
            et_company_name.setText(info.company_name);
            // Taking the type code from the record lets a status "4" resubmit pass the type check
            // without picking it again.
            gsnsrsf = info.company_type;
            // Server paths are loaded with a fixed base URL in front. The bare path stored in sfz
            // and the others satisfies the submit checks but sets no File on the request.
            if(!TextUtils.isEmpty(info.idcard_front)){
                Glide.with(context)
                        .load("https://cdn.example/"+info.idcard_front)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into(((ImageView)((LinearLayout) ll_sfz.getChildAt(0)).getChildAt(0)));
                sfz = info.idcard_front;
            }

            if(!TextUtils.isEmpty(info.idcard_back)){
                Glide.with(context)
                        .load("https://cdn.example/"+info.idcard_back)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into(((ImageView)((LinearLayout) ll_sfz_f.getChildAt(0)).getChildAt(0)));
                sfzf = info.idcard_back;
            }

            if(!TextUtils.isEmpty(info.pic_open)){
                Glide.with(context)
                        .load("https://cdn.example/"+info.pic_open)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into(((ImageView)((LinearLayout) ll_khxkz.getChildAt(0)).getChildAt(0)));
                khxkz = info.pic_open;
            }

            if(!TextUtils.isEmpty(info.pic_licence)){
                Glide.with(context)
                        .load("https://cdn.example/"+info.pic_licence)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into(((ImageView)((LinearLayout) ll_yyzz.getChildAt(0)).getChildAt(0)));
                yyzz = info.pic_licence;
            }

            // Reverses the mapping in onComplete, so code "2" shows the second label; any other
            // code leaves the row text as it was, though its colour is still set.
            if(info.company_type.equals("1")){
                ((TextView)ll_gsnsrsf.getChildAt(1)).setText("一般纳税人");
            }else if(info.company_type.equals("2")){
                ((TextView)ll_gsnsrsf.getChildAt(1)).setText("小规模纳税人");
            }else if(info.company_type.equals("3")){
                ((TextView)ll_gsnsrsf.getChildAt(1)).setText("个体工商户");
            }
            ((TextView)ll_gsnsrsf.getChildAt(1)).setTextColor(Color.parseColor("#333333"));
        }
    });

}
