/*
 * Reuses the buyer's order detail screen for main-material purchases by overriding its request
 * hooks. The base onCreate calls load, so the overridden load sends PostNeedItemsDetails. Its
 * result is copied into the base detail type and handed to show, which draws the screen. Agree,
 * sign and refuse go through PostNeedUpd2Items and entry confirmation goes through
 * PostNeedUpdItems; each update answered with code 200 reloads both the detail and the
 * main-material purchase list.
 */
package com.lc.longjianyunshang.activity;

import android.os.Bundle;

import com.lc.longjianyunshang.conn.PostNeedItemDetails;
import com.lc.longjianyunshang.conn.PostNeedItemsDetails;
import com.lc.longjianyunshang.conn.PostNeedUpd2Items;
import com.lc.longjianyunshang.conn.PostNeedUpdItems;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 主材物资采购 - 项目方订单详情: the buyer's side of MainWuZiBuyDetailActivity, with the actions of
 * the project-side rows of MainMaterialPurchaseAdapter. The screen is XmfWuZiBuyDetailActivity's;
 * only the requests, the extras and the list to refresh are the main materials'.
 */
public class XmfMainWuZiBuyDetailActivity extends XmfWuZiBuyDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate already calls load, which resolves to the override below, so the
        // main-material detail is requested here.
        super.onCreate(savedInstanceState);
        setTitleName("主材物资采购");
        // These are set after super.onCreate because they are read only when the review or record
        // button is tapped.
        discussType = "1";
        recordType = "2";
    }

    @Override
    protected void load() {
        postNeedItemsDetails.id = id;
        postNeedItemsDetails.execute(context);
    }

    @Override
    protected void changeState(String state) {
        postNeedUpd2Items.id = id;
        postNeedUpd2Items.state = state;
        postNeedUpd2Items.execute(context);
    }

    @Override
    protected void confirmEntry() {
        postNeedUpdItems.id = id;
        // Same entry status as the base screen, sent to the main-material endpoint instead.
        postNeedUpdItems.status = "6";
        postNeedUpdItems.execute(context);
    }

    /**
     * Built while id is still "", so load sets the real id before each execute.
     */
    private PostNeedItemsDetails postNeedItemsDetails = new PostNeedItemsDetails(id, new AsyCallBack<PostNeedItemsDetails.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedItemsDetails.Info info) throws Exception {
            // Only the id is passed in, so the need id for the review comes with the detail.
            nid = info.nid;
            // The base show takes PostNeedItemDetails.Info, so each field it reads is copied
            // across one by one.
            PostNeedItemDetails.Info shown = new PostNeedItemDetails.Info();
            shown.pro_name = info.pro_name;
            shown.pro_time = info.pro_time;
            shown.pro_address = info.pro_address;
            shown.pro_instr = info.pro_instr;
            shown.item_type1 = info.item_type1;
            shown.item_type2 = info.item_type2;
            shown.item_late = info.item_late;
            shown.item_ctype = info.item_ctype;
            shown.item_tpay = info.item_tpay;
            shown.item_freight = info.item_freight;
            shown.item_time = info.item_time;
            shown.total_money = info.total_money;
            shown.status = info.status;
            shown.state = info.state;
            shown.list = info.list;
            // Only a check of exactly "1" lets show offer signing at status 2.
            show(shown, info.check.equals("1"));
        }
    });

    private PostNeedUpd2Items postNeedUpd2Items = new PostNeedUpd2Items(new AsyCallBack<PostNeedUpd2Items.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedUpd2Items.Info info) throws Exception {
            // Reloads only on code 200; the toast below is shown from onEnd, which does not look
            // at the code.
            if (info.code.equals("200")) {
                refresh();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private PostNeedUpdItems postNeedUpdItems = new PostNeedUpdItems(new AsyCallBack<PostNeedUpdItems.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostNeedUpdItems.Info info) throws Exception {
            if (info.code.equals("200")) {
                refresh();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void refresh() {
        load();
        // Notifies the main-material list rather than MaterialPurchaseActivity's, since this
        // replaces the base refresh entirely.
        if (MainMaterialPurchaseActivity.refreshListener != null) {
            MainMaterialPurchaseActivity.refreshListener.refresh();
        }
    }
}
