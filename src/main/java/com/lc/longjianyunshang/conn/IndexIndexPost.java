/*
 * Turns the index/index reply into the home screen's notice text and an ordered list of adapter
 * items. parserData reads the data object block by block in a fixed order (banner, notices,
 * zhongdian, youzhi) and appends one item per block it finds, so Info.list follows that order. The
 * notice blocks take one of two shapes, chosen by the user type read from stored preferences.
 * Every value is read with org.json's opt methods, so a missing string becomes "" and a missing
 * array is skipped rather than failing.
 */
package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.adapter.HomeAdapter;
import com.lc.longjianyunshang.entity.NoticeEquipment;
import com.lc.longjianyunshang.entity.NoticeLabourServices;
import com.lc.longjianyunshang.entity.NoticeMaterial;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/index")
public class IndexIndexPost extends BaseAsyPost<IndexIndexPost.Info> {

    /**
     * Read from stored preferences once, when the request object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUserId();
    public String type;
    public String mold;


    public IndexIndexPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.notice = data.optString("notice");

        // optJSONArray returns null when the key is absent or not an array; then no banner item is
        // added at all.
        JSONArray banner = data.optJSONArray("banner");
        if (null != banner) {
            // All banners share one BannerItem, so the banner array adds exactly one entry to
            // Info.list however many banners it holds.
            HomeAdapter.BannerItem bannerItem = new HomeAdapter.BannerItem();
            for (int i = 0; i < banner.length(); i++) {
                JSONObject jsonObject = banner.optJSONObject(i);
                HomeAdapter.BannerItem.Banner banner1 = new HomeAdapter.BannerItem.Banner();
                // The fixed site root is joined to the cover path: a cover of "up/a.jpg" gives the
                // root followed by "up/a.jpg", and a missing cover leaves just the root.
                banner1.picUrl = "https://cloud-platform.example/" + jsonObject.optString("cover");
                banner1.id = jsonObject.optString("id");
                bannerItem.list.add(banner1);
            }
            info.list.add(bannerItem);
        }

        // Any user type other than "0" gives each notice array its own list entry; type "0" merges
        // all four arrays into a single NoticeFourItem in the else branch.
        if (!BaseApplication.BasePreferences.readUserType().equals("0")) {
            // gonggao1 通知设备
            JSONArray gonggao1 = data.optJSONArray("gonggao1");
            if (null != gonggao1){
                // Only gonggao1 is also checked for length here: an empty gonggao1 adds nothing,
                // whereas an empty gonggao2, gonggao22 or gonggao3 below still adds an item with
                // an empty list.
                if (gonggao1.length() > 0) {
                    HomeAdapter.NoticeItem noticeItem = new HomeAdapter.NoticeItem();
                    for (int i = 0; i < gonggao1.length(); i++) {
                        JSONObject object = gonggao1.optJSONObject(i);
                        NoticeEquipment equipment = new NoticeEquipment();
                        equipment.setId(object.optString("id"));
                        equipment.setTime(object.optString("create_time"));
                        // Equipment reads its number from the key "num", while both material
                        // arrays read "nums".
                        equipment.setNumber(object.optString("num"));
                        equipment.setName(object.optString("device_name"));
                        equipment.setAddress(object.optString("pro_address"));
                        noticeItem.list.add(equipment);
                    }
                    info.list.add(noticeItem);
                }
            }

            // gonggao2 通知材料
            JSONArray gonggao2 = data.optJSONArray("gonggao2");
            if (null != gonggao2){
                // gonggao2 and gonggao22 both yield NoticeMaterial entries but go into different
                // item classes, NoticeTwoItem here and NoticeFiveItem below.
                HomeAdapter.NoticeTwoItem noticeItem = new HomeAdapter.NoticeTwoItem();
                for (int i = 0; i < gonggao2.length(); i++) {
                    JSONObject object = gonggao2.optJSONObject(i);
                    NoticeMaterial material = new NoticeMaterial();
                    material.setId(object.optString("id"));
                    material.setTime(object.optString("create_time"));
                    material.setNumber(object.optString("nums"));
                    material.setName(object.optString("pro_name"));
                    material.setModel(object.optString("model"));
                    // The types tag tells the sources apart inside NoticeMaterial: "1" for
                    // gonggao2 in this branch, "" for gonggao22, and "a" for gonggao2 in the type
                    // "0" branch.
                    material.setTypes("1");
                    noticeItem.list.add(material);
                }
                info.list.add(noticeItem);
            }

            // gonggao22 通知材料
            JSONArray gonggao22 = data.optJSONArray("gonggao22");
            if (null != gonggao22) {
                HomeAdapter.NoticeFiveItem noticeItem = new HomeAdapter.NoticeFiveItem();
                for (int i = 0; i < gonggao22.length(); i++) {
                    JSONObject object = gonggao22.optJSONObject(i);
                    NoticeMaterial material = new NoticeMaterial();
                    material.setTypes("");
                    material.setId(object.optString("id"));
                    material.setTime(object.optString("create_time"));
                    material.setNumber(object.optString("nums"));
                    material.setName(object.optString("pro_name"));
                    material.setModel(object.optString("model"));
                    noticeItem.list.add(material);
                }
                info.list.add(noticeItem);
            }

            // gonggao3 通知劳务
            JSONArray gonggao3 = data.optJSONArray("gonggao3");
            if (null != gonggao3) {
                HomeAdapter.NoticeThreeItem noticeItem = new HomeAdapter.NoticeThreeItem();
                for (int i = 0; i < gonggao3.length(); i++) {
                    JSONObject object = gonggao3.optJSONObject(i);
                    // Labour entries carry only id, create_time and pro_name; no number is read.
                    NoticeLabourServices services = new NoticeLabourServices();
                    services.setId(object.optString("id"));
                    services.setTime(object.optString("create_time"));
                    services.setName(object.optString("pro_name"));
                    noticeItem.list.add(services);
                }
                info.list.add(noticeItem);
            }
        }else {
            // One item collects all four arrays in separate lists: gonggao1 into list1, gonggao2
            // into list2, gonggao22 into list4 and gonggao3 into list3.
            HomeAdapter.NoticeFourItem noticeFourItem = new HomeAdapter.NoticeFourItem();

            // gonggao1 通知设备
            JSONArray gonggao1 = data.optJSONArray("gonggao1");
            if (null != gonggao1){
                for (int i = 0; i < gonggao1.length(); i++) {
                    JSONObject object = gonggao1.optJSONObject(i);
                    NoticeEquipment equipment = new NoticeEquipment();
                    equipment.setId(object.optString("id"));
                    equipment.setTime(object.optString("create_time"));
                    equipment.setNumber(object.optString("num"));
                    equipment.setName(object.optString("device_name"));
                    equipment.setAddress(object.optString("pro_address"));
                    // Here equipment goes into list1 of the shared item instead of a NoticeItem of
                    // its own.
                    noticeFourItem.list1.add(equipment);
                }
            }

            // gonggao2 通知材料
            JSONArray gonggao2 = data.optJSONArray("gonggao2");
            if (null != gonggao2){
                for (int i = 0; i < gonggao2.length(); i++) {
                    JSONObject object = gonggao2.optJSONObject(i);
                    NoticeMaterial material = new NoticeMaterial();
                    material.setId(object.optString("id"));
                    material.setTime(object.optString("create_time"));
                    material.setNumber(object.optString("nums"));
                    material.setName(object.optString("pro_name"));
                    material.setModel(object.optString("model"));
                    material.setTypes("a");
                    noticeFourItem.list2.add(material);
                }
            }

            // gonggao22 通知材料
            JSONArray gonggao22 = data.optJSONArray("gonggao22");
            if (null != gonggao22) {
                for (int i = 0; i < gonggao22.length(); i++) {
                    JSONObject object = gonggao22.optJSONObject(i);
                    NoticeMaterial material = new NoticeMaterial();
                    material.setTypes("");
                    material.setId(object.optString("id"));
                    material.setTime(object.optString("create_time"));
                    material.setNumber(object.optString("nums"));
                    material.setName(object.optString("pro_name"));
                    material.setModel(object.optString("model"));
                    noticeFourItem.list4.add(material);
                }
            }

            // gonggao3 通知劳务
            JSONArray gonggao3 = data.optJSONArray("gonggao3");
            if (null != gonggao3) {
                for (int i = 0; i < gonggao3.length(); i++) {
                    JSONObject object = gonggao3.optJSONObject(i);
                    NoticeLabourServices services = new NoticeLabourServices();
                    services.setId(object.optString("id"));
                    services.setTime(object.optString("create_time"));
                    services.setName(object.optString("pro_name"));
                    noticeFourItem.list3.add(services);
                }
            }

            // Added even when all four notice arrays are absent, so for user type "0" Info.list
            // always holds this item, directly after the banner item when there is one.
            info.list.add(noticeFourItem);
        }

        // zhongdian
        JSONArray zhongdian = data.optJSONArray("zhongdian");
        if (null != zhongdian){
            // The zhongdian array becomes one IntroduceItem, built like the banners but with time
            // and title as well.
            HomeAdapter.IntroduceItem introduceItem = new HomeAdapter.IntroduceItem();
            for (int i = 0; i < zhongdian.length(); i++) {
                JSONObject jsonObject = zhongdian.optJSONObject(i);
                HomeAdapter.IntroduceItem.Introduce introduce = new HomeAdapter.IntroduceItem.Introduce();
                introduce.picUrl = "https://cloud-platform.example/" + jsonObject.optString("cover");
                introduce.time = jsonObject.optString("create_time");
                // The title field is filled from the "des" key; no "title" key is read.
                introduce.title = jsonObject.optString("des");
                introduce.id = jsonObject.optString("id");
                introduceItem.list.add(introduce);
            }
            info.list.add(introduceItem);
        }



        // youzhi
        JSONArray youzhi = data.optJSONArray("youzhi");
        if (null != youzhi){
            // youzhi is read exactly like zhongdian, with the same keys and site root, but into an
            // ExhibitionItem.
            HomeAdapter.ExhibitionItem exhibitionItem = new HomeAdapter.ExhibitionItem();
            for (int i = 0; i < youzhi.length(); i++) {
                JSONObject jsonObject = youzhi.optJSONObject(i);
                HomeAdapter.ExhibitionItem.Exhibition exhibition = new HomeAdapter.ExhibitionItem.Exhibition();
                exhibition.picUrl = "https://cloud-platform.example/" + jsonObject.optString("cover");
                exhibition.time = jsonObject.optString("create_time");
                exhibition.title = jsonObject.optString("des");
                exhibition.id = jsonObject.optString("id");
                exhibitionItem.list.add(exhibition);
            }
            info.list.add(exhibitionItem);
        }
        // Example: user type "2" and a reply with banner, a non-empty gonggao1 and zhongdian gives
        // Info.list = BannerItem, NoticeItem, IntroduceItem.
        return info;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing IndexIndexPost, which
     * parserData provides by creating it there.
     */
    public class Info {
        public String notice;
        /**
         * Starts empty and is filled only by parserData, in block order.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }

}
