/*
 * Shows the signed-in user's profile and lets them replace their avatar. onCreate reads the stored
 * user type, picks one of four layouts and starts the matching request; that request's success
 * callback fills the rows, where each row is a LinearLayout whose child 1 is a value TextView or
 * whose child 0 is an ImageView. Tapping the avatar row opens a dialog: the album route starts
 * picking at once, while the camera route first asks for the camera permission under request code
 * 100. The chosen picture comes back through resultPhotoPath, is uploaded, and on success is shown
 * in the avatar row.
 */
package com.lc.longjianyunshang.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.IndexAvatarPost;
import com.lc.longjianyunshang.conn.IndexDeviceIdentfyPost;
import com.lc.longjianyunshang.conn.ItemIdentfyPost;
import com.lc.longjianyunshang.conn.NeedIdentfyPost;
import com.lc.longjianyunshang.conn.SerIdentfyPost;
import com.lc.longjianyunshang.dialog.HeadDialog;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.UUID;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BasePictureActivity {

    @BoundView(R.id.ll_pic)
    private LinearLayout ll_pic;
    @BoundView(R.id.ll_lscs)
    private LinearLayout ll_lscs;
    @BoundView(R.id.ll_yhzh)
    private LinearLayout ll_yhzh;
    @BoundView(R.id.ll_khyh)
    private LinearLayout ll_khyh;
    @BoundView(R.id.ll_khxkz)
    private LinearLayout ll_khxkz;
    @BoundView(R.id.ll_yyzz)
    private LinearLayout ll_yyzz;
    @BoundView(R.id.ll_zcdz)
    private LinearLayout ll_zcdz;
    @BoundView(R.id.ll_txdz)
    private LinearLayout ll_txdz;
    @BoundView(R.id.ll_gyslx)
    private LinearLayout ll_gyslx;
    @BoundView(R.id.ll_zbgs)
    private LinearLayout ll_zbgs;
    @BoundView(R.id.ll_sbh)
    private LinearLayout ll_sbh;
    @BoundView(R.id.ll_nsrsf)
    private LinearLayout ll_nsrsf;
    @BoundView(R.id.ll_gsnsrsf)
    private LinearLayout ll_gsnsrsf;
    @BoundView(R.id.ll_sfz_f)
    private LinearLayout ll_sfz_f;
    @BoundView(R.id.ll_sfz_z)
    private LinearLayout ll_sfz_z;
    @BoundView(R.id.ll_dwqc)
    private LinearLayout ll_dwqc;
    @BoundView(R.id.ll_sjh)
    private LinearLayout ll_sjh;
    @BoundView(R.id.ll_frxm)
    private LinearLayout ll_frxm;
    @BoundView(R.id.ll_frzswhm)
    private LinearLayout ll_frzswhm;
    @BoundView(R.id.ll_xmqc)
    private LinearLayout ll_xmqc;
    @BoundView(R.id.ll_lxr)
    private LinearLayout ll_lxr;
    @BoundView(R.id.bdshj)
    private LinearLayout bdshj;
    @BoundView(R.id.ll_slsdwsj)
    private LinearLayout ll_slsdwsj;



    /**
     * Used when the user type is "1". Copies the device company's details into the rows and loads
     * the four pictures named by idcard_front, idcard_back, pic_licence and pic_open by appending
     * each returned path to a fixed server base.
     */
    private IndexDeviceIdentfyPost indexDeviceIdentfyPost = new IndexDeviceIdentfyPost(new AsyCallBack<IndexDeviceIdentfyPost.Info>(){
        @Override
        public void onSuccess(String toast, int type, IndexDeviceIdentfyPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            ((TextView) ll_frxm.getChildAt(1)).setText(info.name);
            ((TextView) ll_sjh.getChildAt(1)).setText(info.company_tel);
            ((TextView) ll_dwqc.getChildAt(1)).setText(info.company_name);
            // Maps the coded company_type to a taxpayer label: "1" general taxpayer, "2"
            // small-scale taxpayer, "3" individual business; any other value leaves the row's
            // existing text.
            if (info.company_type.equals("1")){
                ((TextView) ll_nsrsf.getChildAt(1)).setText("一般纳税人");
            }else if (info.company_type.equals("2")){
                ((TextView) ll_nsrsf.getChildAt(1)).setText("小规模纳税人");
            }else if (info.company_type.equals("3")){
                ((TextView) ll_nsrsf.getChildAt(1)).setText("个体工商户");

            }

            // Each image goes into child 0 of its row; a returned path such as "a.jpg" is
            // requested as the base followed directly by "a.jpg", with no separator added.
            GlideLoader.getInstance().get(context,"https://server.example/"+info.idcard_front,(ImageView) ll_sfz_z.getChildAt(0));

            GlideLoader.getInstance().get(context,"https://server.example/"+info.idcard_back,(ImageView) ll_sfz_f.getChildAt(0));
            GlideLoader.getInstance().get(context,"https://server.example/"+info.pic_licence,(ImageView) ll_yyzz.getChildAt(0));
            GlideLoader.getInstance().get(context,"https://server.example/"+info.pic_open,(ImageView) ll_khxkz.getChildAt(0));



            ((TextView) ll_gyslx.getChildAt(1)).setText("设备");

            ((TextView) ll_sbh.getChildAt(1)).setText(info.company_ident);
            ((TextView) ll_zcdz.getChildAt(1)).setText(info.company_address);
            ((TextView) ll_txdz.getChildAt(1)).setText(info.company_comm);
            ((TextView) ll_khyh.getChildAt(1)).setText(info.company_bank);
            ((TextView) ll_yhzh.getChildAt(1)).setText(info.company_account);
            ((TextView) ll_frzswhm.getChildAt(1)).setText(info.company_tel);
        }
    });

    /**
     * Used for user type "2": fills only the company name and phone, and sets the ll_gyslx row to
     * materials ("物资").
     */
    private ItemIdentfyPost itemIdentfyPost = new ItemIdentfyPost(new AsyCallBack<ItemIdentfyPost.Info>(){
        @Override
        public void onSuccess(String toast, int type, ItemIdentfyPost.Info info) throws Exception {
            ((TextView) ll_dwqc.getChildAt(1)).setText(info.company_name);
            ((TextView) ll_sjh.getChildAt(1)).setText(info.tel1);


            ((TextView) ll_gyslx.getChildAt(1)).setText("物资");
        }
    });



    /**
     * Used for user type "3": applies the same taxpayer mapping as the type "1" callback, fills
     * name, company name and phone, and sets the ll_gyslx row to labour ("劳务").
     */
    private SerIdentfyPost serIdentfyPost = new SerIdentfyPost(new AsyCallBack<SerIdentfyPost.Info>(){
        @Override
        public void onSuccess(String toast, int type, SerIdentfyPost.Info info) throws Exception {
            ((TextView) ll_frxm.getChildAt(1)).setText(info.name);

            if (info.company_type.equals("1")){
                ((TextView) ll_nsrsf.getChildAt(1)).setText("一般纳税人");
            }else if (info.company_type.equals("2")){
                ((TextView) ll_nsrsf.getChildAt(1)).setText("小规模纳税人");
            }else if (info.company_type.equals("3")){
                ((TextView) ll_nsrsf.getChildAt(1)).setText("个体工商户");

            }
            ((TextView) ll_dwqc.getChildAt(1)).setText(info.company_name);
            ((TextView) ll_sjh.getChildAt(1)).setText(info.tel1);
            ((TextView) ll_gyslx.getChildAt(1)).setText("劳务");
        }
    });
    /**
     * Used for every user type other than "1", "2" or "3"; it writes only into the rows ll_xmqc,
     * ll_lxr, bdshj and ll_slsdwsj.
     */
    private NeedIdentfyPost needIdentfyPost = new NeedIdentfyPost(new AsyCallBack<NeedIdentfyPost.Info>(){
        @Override
        public void onSuccess(String toast, int type, NeedIdentfyPost.Info info) throws Exception {
            ((TextView) ll_xmqc.getChildAt(1)).setText(info.company_name);
            ((TextView) ll_lxr.getChildAt(1)).setText(info.name);
            ((TextView) bdshj.getChildAt(1)).setText(info.company_tel);
            ((TextView) bdshj.getChildAt(1)).setText(info.company_tel);
            ((TextView) ll_slsdwsj.getChildAt(1)).setText(info.ser_up);

        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored type selects both the layout and the request, so only one of the four
        // callbacks above runs for a given screen; any value other than "1", "2" or "3" falls
        // through to layout 4.
        if (BaseApplication.BasePreferences.readUserType().equals("1")) {
            setContentView(R.layout.activity_personal_data);
            indexDeviceIdentfyPost.execute();
        }else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                setContentView(R.layout.activity_personal_data_2);
                itemIdentfyPost.execute();
        }else if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                setContentView(R.layout.activity_personal_data_3);
                serIdentfyPost.execute(context);
        }else {
                setContentView(R.layout.activity_personal_data_4);
                needIdentfyPost.execute();
        }
        setBack();
        setTitleName("个人资料");

        // A random UUID signature gives Glide a new cache key on every load, so the stored avatar
        // is fetched again instead of being served from cache; if loading fails, R.mipmap.jz is
        // shown.
        Glide.with(context).load(BaseApplication.BasePreferences.readAvatar()).signature(new StringSignature(UUID
                .randomUUID().toString()))
                .error(R.mipmap.jz)
                .into(((ImageView) ((LinearLayout) ll_pic.getChildAt(1)).getChildAt(0)));

        ll_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Album picking needs no permission request here. The camera route goes through
                // PermissionGen, and startCamera runs only from onCamera below once request code
                // 100 is granted.
                new HeadDialog(context){
                    @Override
                    protected void onAlbum() {
                        startAlbum(null);
                    }

                    @Override
                    protected void onCamera() {
                        PermissionGen.needPermission(PersonalDataActivity.this, 100, Manifest.permission.CAMERA);
                    }
                }.show();
            }
        });

    }

    /**
     * Uploads the picked or cropped photo at path. The avatar changes only when the server
     * answers code "200", and then the local file is shown with a fresh signature.
     */
    @Override
    protected void resultPhotoPath(final ImageView imageView, final String path) {
        // The upload result is handled in two places: onSuccess checks the code, while onEnd
        // toasts whatever message the server returned.
        new IndexAvatarPost(new File(path), new AsyCallBack<IndexAvatarPost.Info>() {

            @Override
            public void onSuccess(String toast, int type, IndexAvatarPost.Info info) throws Exception {

                if (info.code.equals("200")) {
                    // The local file that was just uploaded is displayed rather than downloaded
                    // again; the random signature stops Glide from returning the image it cached
                    // earlier.
                    Glide.with(context).load(new File(path)).signature(new StringSignature(UUID
                            .randomUUID().toString()))
                            .error(R.mipmap.jz)
                            .into(((ImageView) ((LinearLayout) ll_pic.getChildAt(1)).getChildAt(0)));

                    // Tells MyFragment, through its registered app callback, that the avatar
                    // changed. Any exception from the lookup or the cast is caught and dropped, so
                    // the update on this screen still stands.
                    try{
                        ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onAvatar();
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        }).execute();
    }
    /**
     * Crop settings handed to the base picture activity; setCrop(true) turns cropping on for
     * picked photos.
     */
    @Override
    protected AppCrop getCrop() {
        return new AppCrop().setCrop(true);
    }

    /**
     * Forwards the permission result to PermissionGen, which dispatches to the method annotated
     * with the matching request code; without this forwarding, onCamera is never reached.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    /**
     * Request code 100 must match the code passed to needPermission in the dialog's onCamera.
     */
    @PermissionSuccess(requestCode = 100)
    public void onCamera(){
        startCamera(null);
    }
}
