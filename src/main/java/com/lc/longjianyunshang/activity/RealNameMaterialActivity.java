/*
 * Runs a company real-name verification form with a name, an introduction, two contacts and six
 * picture slots, filled on screen and sent to the server as one multipart post. The "type" intent
 * extra picked up in onCreate is kept in status and drives everything: which label the submit
 * button shows, whether the earlier submission is fetched through itemIdentfyPost and shown
 * read-only, and whether onClick reacts at all. A tap on a picture slot records the slot in
 * type_flag and opens a camera/album dialog. The base picture activity then hands the chosen path
 * to resultPhotoPath, which reads type_flag to know which preview and file field to fill. Submit
 * checks every field in a fixed order and posts only when all pass.
 */
package com.lc.longjianyunshang.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.ItemIdentfyFormPost;
import com.lc.longjianyunshang.conn.ItemIdentfyPost;
import com.lc.longjianyunshang.dialog.HeadDialog;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.lc.longjianyunshang.utils.Tools;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.UUID;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class RealNameMaterialActivity extends BasePictureActivity implements View.OnClickListener {

    /**
     * Each picture slot is clickable through the binding framework, so taps reach onClick. Its
     * first child must be a LinearLayout whose first child is the preview ImageView, because the
     * loading code reaches the image by those casts.
     */
    @BoundView(value = R.id.ll_yyzz,isClick = true)
    private LinearLayout ll_yyzz;
    @BoundView(value = R.id.ll_khxkz,isClick = true)
    private LinearLayout ll_khxkz;
    @BoundView(value = R.id.ll_other_1,isClick = true)
    private LinearLayout ll_other_1;
    @BoundView(value = R.id.ll_other_2,isClick = true)
    private LinearLayout ll_other_2;
    @BoundView(value = R.id.ll_other_3,isClick = true)
    private LinearLayout ll_other_3;
    @BoundView(value = R.id.ll_other_4,isClick = true)
    private LinearLayout ll_other_4;
    /**
     * The editable introduction container is swapped for ll_introduce2, which holds a plain
     * TextView, when the loaded record is shown read-only.
     */
    @BoundView(value = R.id.ll_introduce)
    private LinearLayout ll_introduce;
    @BoundView(value = R.id.ll_introduce2)
    private LinearLayout ll_introduce2;
    @BoundView(value = R.id.et_introduce2)
    private TextView et_introduce2;
    @BoundView(value = R.id.tv_submit,isClick = true)
    private TextView tv_submit;
    @BoundView(value = R.id.et_name)
    private EditText et_name;
    @BoundView(value = R.id.et_introduce)
    private EditText et_introduce;
    @BoundView(value = R.id.et_name_1)
    private EditText et_name_1;
    @BoundView(value = R.id.et_phone_1)
    private EditText et_phone_1;
    @BoundView(value = R.id.et_name_2)
    private EditText et_name_2;
    @BoundView(value = R.id.et_phone_2)
    private EditText et_phone_2;


    /**
     * Holds "0" to "5" for the slot last tapped: licence, permit, then other images 1 to 4. It is
     * set before the picker opens and read when the path comes back, so one pick is routed to
     * exactly one slot.
     */
    private String type_flag="";
    /**
     * A non-empty value marks the slot as filled for submit validation. It holds either a local
     * path just picked or the server file name loaded for an earlier record.
     */
    private String yyzz="";
    private String khxkz="";
    private String zl1="";
    private String zl2="";
    private String zl3="";
    private String zl4="";

    /**
     * Holds the "type" intent extra. "1" starts an empty editable form, "2" and "3" load the saved
     * record read-only, and "4" loads it but leaves it editable.
     */
    private String status;

    /**
     * Fetches the saved verification record. Every text field is filled from it, and each
     * non-empty picture name is shown in its slot and stored in the slot string.
     */
    private ItemIdentfyPost itemIdentfyPost=new ItemIdentfyPost(new AsyCallBack<ItemIdentfyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, ItemIdentfyPost.Info info) throws Exception {
            // For status "2" or "3" the inputs are disabled, and the introduction moves to a
            // TextView, presumably so it can be read in full without an active input.
            if(status.equals("3") || status.equals("2")){
                et_name.setEnabled(false);
                et_introduce.setEnabled(false);
                et_name_1.setEnabled(false);
                et_phone_1.setEnabled(false);
                et_name_2.setEnabled(false);
                et_phone_2.setEnabled(false);
                ll_introduce.setVisibility(View.GONE);
                ll_introduce2.setVisibility(View.VISIBLE);
                et_introduce2.setText(info.company_content);
            }
            et_name.setText(info.company_name);
            et_introduce.setText(info.company_content);
            et_name_1.setText(info.name);
            et_phone_1.setText(info.company_tel);
            et_name_2.setText(info.name1);
            et_phone_2.setText(info.tel1);
            // Loading a server picture sets only the slot string and never the matching File on
            // itemIdentfyFormPost. Those File fields are filled only in resultPhotoPath, when a
            // new photo is picked.
            if(!TextUtils.isEmpty(info.pic_licence)){
                Glide.with(context)
                        .load("https://images.example/"+info.pic_licence)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout)ll_yyzz.getChildAt(0)).getChildAt(0));
                yyzz=info.pic_licence;
            }
            if(!TextUtils.isEmpty(info.pic_open)){
                Glide.with(context)
                        .load("https://images.example/"+info.pic_open)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout)ll_khxkz.getChildAt(0)).getChildAt(0));
                khxkz=info.pic_open;
            }
            if(!TextUtils.isEmpty(info.pic_qita1)){
                Glide.with(context)
                        .load("https://images.example/"+info.pic_qita1)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout)ll_other_1.getChildAt(0)).getChildAt(0));
                zl1=info.pic_qita1;
            }
            if(!TextUtils.isEmpty(info.pic_qita2)){
                Glide.with(context)
                        .load("https://images.example/"+info.pic_qita2)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout)ll_other_2.getChildAt(0)).getChildAt(0));
                zl2=info.pic_qita2;
            }
            if(!TextUtils.isEmpty(info.pic_qita3)){
                Glide.with(context)
                        .load("https://images.example/"+info.pic_qita3)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout)ll_other_3.getChildAt(0)).getChildAt(0));
                zl3=info.pic_qita3;
            }
            if(!TextUtils.isEmpty(info.pic_qita4)){
                Glide.with(context)
                        .load("https://images.example/"+info.pic_qita4)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .error(R.mipmap.jz)
                        .into((ImageView) ((LinearLayout)ll_other_4.getChildAt(0)).getChildAt(0));
                zl4=info.pic_qita4;
            }
        }
    });

    /**
     * Sends the filled form together with the File fields set by resultPhotoPath. On a "200" code
     * it notifies the profile screen and closes this activity.
     */
    private ItemIdentfyFormPost itemIdentfyFormPost=new ItemIdentfyFormPost(new AsyCallBack<ItemIdentfyFormPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, ItemIdentfyFormPost.Info info) throws Exception {
            if(info.code.equals("200")){
                try {
                    // Any exception is swallowed, for example when no callback of that type is
                    // registered or the cast fails, so finish still runs.
                    MyFragment.CallBakc callBakc= (MyFragment.CallBakc) getAppCallBack(MyFragment.class);
                    callBakc.onAuthentication();
                } catch (Exception e) {
                }
                finish();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_material);
        setTitleName("实名认证");
        setBack();
        status=getIntent().getStringExtra("type");
        // A status outside "1" to "4" leaves the default button text and starts no fetch. onClick
        // also ignores every tap for such a status, so the screen stays inert.
        if(status.equals("1")){
            tv_submit.setText("确认提交");
        }else if(status.equals("2")){
            tv_submit.setText("审核中");
            itemIdentfyPost.execute();
        }else if(status.equals("3")){
            tv_submit.setText("认证成功");
            itemIdentfyPost.execute();
        }else if(status.equals("4")){
            tv_submit.setText("确认提交");
            itemIdentfyPost.execute();
        }

        // Let the introduction field scroll itself instead of its scrolling parent
        et_introduce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Parents are told not to intercept from the first event on, and interception is
                // given back on ACTION_UP. Returning false leaves the event to the EditText's own
                // handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only statuses "1" and "4" allow picking photos or submitting. For "2" and "3" the slots
        // and the button show data but do nothing.
        if(status.equals("1") || status.equals("4")){
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the picker dialog or the validation toast appears, so
            // it does not cover them.
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
            switch (view.getId()){
                case R.id.ll_yyzz:
                    type_flag="0";
                    UploadPhotos();
                    break;
                case R.id.ll_khxkz:
                    type_flag="1";
                    UploadPhotos();
                    break;
                case R.id.ll_other_1:
                    type_flag="2";
                    UploadPhotos();
                    break;
                case R.id.ll_other_2:
                    type_flag="3";
                    UploadPhotos();
                    break;
                case R.id.ll_other_3:
                    type_flag="4";
                    UploadPhotos();
                    break;
                case R.id.ll_other_4:
                    type_flag="5";
                    UploadPhotos();
                    break;
                case R.id.tv_submit:
                    String name=et_name.getText().toString().trim();
                    String introduce=et_introduce.getText().toString().trim();
                    String name1=et_name_1.getText().toString().trim();
                    String name2=et_name_2.getText().toString().trim();
                    String phone1=et_phone_1.getText().toString().trim();
                    String phone2=et_phone_2.getText().toString().trim();
                    // Checks stop at the first failure, which gets its own toast. Example: with a
                    // name given but the permit slot empty, only the permit message shows, even if
                    // later fields are blank too.
                    if(TextUtils.isEmpty(name)){
                        UtilToast.show("请输入公司名称");
                    }else if (TextUtils.isEmpty(yyzz)){
                        UtilToast.show("请上传营业执照");
                    }else if (TextUtils.isEmpty(khxkz)){
                        UtilToast.show("请上传开户许可证");
                    }else if (TextUtils.isEmpty(zl1)){
                        UtilToast.show("请上传其他资料第一张图片");
                    }else if (TextUtils.isEmpty(zl2)){
                        UtilToast.show("请上传其他资料第二张图片");
                    }else if (TextUtils.isEmpty(zl3)){
                        UtilToast.show("请上传其他资料第三张图片");
                    }else if (TextUtils.isEmpty(zl4)){
                        UtilToast.show("请上传其他资料第四张图片");
                    }else if (TextUtils.isEmpty(introduce)){
                        UtilToast.show("请输入公司介绍");
                    }else if (TextUtils.isEmpty(name1)){
                        UtilToast.show("请输入法人姓名");
                    }else if (TextUtils.isEmpty(phone1)){
                        UtilToast.show("请输入法人联系电话");
                    }else if (!Tools.isMobile(phone1)){
                        UtilToast.show("法人联系电话格式错误");
                    }else if (TextUtils.isEmpty(name2)){
                        UtilToast.show("请输入联系人姓名");
                    }else if (TextUtils.isEmpty(phone2)){
                        UtilToast.show("请输入联系人联系电话");
                    }else if (!Tools.isMobile(phone2)){
                        UtilToast.show("联系人电话格式错误");
                    }else{
                        // Text fields are copied onto the reused post object just before execute.
                        // Its picture File fields already hold whatever resultPhotoPath stored
                        // earlier in this screen.
                        itemIdentfyFormPost.company_name=name;
                        itemIdentfyFormPost.company_content=introduce;
                        itemIdentfyFormPost.name=name1;
                        itemIdentfyFormPost.company_tel=phone1;
                        itemIdentfyFormPost.name1=name2;
                        itemIdentfyFormPost.tel1=phone2;
                        itemIdentfyFormPost.execute();
                    }
                    break;
            }
        }


    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        if(type_flag.equals("0")){
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout)ll_yyzz.getChildAt(0)).getChildAt(0));
            // The slot string satisfies submit validation, and the File becomes the upload part
            // for this slot. Picking again for the same slot replaces both.
            yyzz=path;
            itemIdentfyFormPost.pic_licence=new File(yyzz);
        }else if(type_flag.equals("1")){
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout)ll_khxkz.getChildAt(0)).getChildAt(0));
            khxkz=path;
            itemIdentfyFormPost.pic_open=new File(khxkz);
        }else if(type_flag.equals("2")){
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout)ll_other_1.getChildAt(0)).getChildAt(0));
            zl1=path;
            itemIdentfyFormPost.pic_qita1=new File(zl1);
        }else if(type_flag.equals("3")){
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout)ll_other_2.getChildAt(0)).getChildAt(0));
            zl2=path;
            itemIdentfyFormPost.pic_qita2=new File(zl2);
        }else if(type_flag.equals("4")){
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout)ll_other_3.getChildAt(0)).getChildAt(0));
            zl3=path;
            itemIdentfyFormPost.pic_qita3=new File(zl3);
        }else if(type_flag.equals("5")){
            Glide.with(context)
                    .load(path)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .error(R.mipmap.jz)
                    .into((ImageView) ((LinearLayout)ll_other_4.getChildAt(0)).getChildAt(0));
            zl4=path;
            itemIdentfyFormPost.pic_qita4=new File(zl4);
        }
    }

    @Override
    protected AppCrop getCrop() {
        // Crops to a 3:2 frame of 720 by 480 pixels (720 / 480 = 1.5 = 3 / 2), matching the
        // landscape preview slots.
        return new AppCrop().setCrop(true)
                .setAspectX(3)
                .setAspectY(2)
                .setOutputX(720)
                .setOutputY(480);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen matches the result to the annotated method with the same request code. A
        // granted CAMERA request with code 100 therefore lands in onCamera.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @PermissionSuccess(requestCode = 100)
    public void onCamera() {
        startCamera(null);
    }

    private void UploadPhotos() {
        // The dialog's camera choice goes through the permission request, while the album choice
        // opens the picker directly. Either way the result returns through resultPhotoPath using
        // the type_flag set just before this call.
        new HeadDialog(context) {
            @Override
            protected void onCamera() {
                PermissionGen.needPermission(RealNameMaterialActivity.this,100,Manifest.permission.CAMERA);
            }

            @Override
            protected void onAlbum() {
                startAlbum(null);
            }
        }.show();
    }
}
