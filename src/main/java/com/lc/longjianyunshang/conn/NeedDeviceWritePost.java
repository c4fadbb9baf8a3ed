package com.lc.longjianyunshang.conn;

import com.lc.longjianyunshang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 提交修改需求计划的设备及配件采购需求
 * <p>
 * 参数名称	参数类型	参数说明
 * uid	Text	用户ID
 * name	Text	联系人
 * tel	Text	联系方式
 * manage_name	Text	项目负责人
 * manage_tel	Text	联系方式
 * start_time	Text	计划租赁开始时间
 * end_time	Text	计划租赁结束时间
 * fee_type	Text	计费类型  Enter 小时租赁 Day 天租赁  Year 年租赁
 * fee_unit	Text	计费单位 （元/小时 小时租赁 元/台年 年租赁 元/台日 天租赁）
 * device_type_id	Text	设备类别ID
 * device_name_id	Text	设备名称ID
 * device_model_id	Text	设备规格型号ID
 * device_banner_id	Text	设备品牌ID
 * content	Text	配件需求
 */
@HttpInlet("need/device_write")
public class NeedDeviceWritePost extends BaseAsyPost<NeedDeviceWritePost.Info> {

    /**
     * Read once at construction, so the instance keeps the user ID stored at that moment.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();

    public String up_com;

    public String pro_name;

    public String pro_area;

    public String pro_address;

    /**
     * 配件详细需求
     */
    public String content;

    public String name;

    public String tel;

    /**
     * 项目负责人
     */
    public String manage_name;

    /**
     * 联系方式
     */
    public String manage_tel;

    public String late_year;

    public String num;

    /**
     * 计划租赁开始时间
     */
    public String start_time;


    /**
     * 计划租赁结束时间
     */
    public String end_time;

    /**
     * 计费类型  Enter 小时租赁 Day 天租赁  Year 年租赁
     */
    public String fee_type;

    /**
     * 计费单位
     */
    public String fee_unit;

    /**
     * 设备类别ID
     */
    public String device_type;
    /**
     * The plain field and its _id partner are independent, and setting one leaves the other as it
     * was.
     */
    public String device_type_id;

    /**
     * 设备名称ID
     */
    public String device_name;
    public String device_name_id;

    /**
     * 设备名品牌ID
     */
    public String device_banner;
    /**
     * device_banners, device_banner and device_banner_id are three distinct fields.
     */
    public String device_banners;
    public String device_banner_id;

    /**
     * 设备规格型号ID
     */
    public String device_model;
    public String device_model_id;


    /**
     * 单位资质
     */
    public String project_account;

    /**
     * 附加信息 ： 其它
     */
    public String per;

    public String pro_instr;

    public NeedDeviceWritePost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // This parser never returns null. The server message always goes into TOAST, and the code
        // is kept as a string for any value, so callers decide success by comparing code.
        TOAST = jsonObject.optString("message");
        Info info = new Info();
        info.code = jsonObject.optString("code");
        return info;
    }

    public static class Info {
        public String code;

    }
}
