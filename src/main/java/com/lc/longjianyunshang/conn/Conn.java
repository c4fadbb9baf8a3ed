/*
 * Collects the server addresses and the relative endpoint paths that request classes pass to their
 * HttpServer and HttpInlet annotations. Interface fields are implicitly public static final
 * constants, which is what lets them appear inside annotations. Each path is a section/action pair
 * relative to WEB_SERVICE, and some paths are named by more than one constant.
 */
package com.lc.longjianyunshang.conn;

public interface Conn {

    /**
     * Every other address here is built from SERVICE, so changing it also moves PICURL and
     * WEB_SERVICE. It ends in a slash because the next segment is appended without one.
     */
    String SERVICE = "https://server.example/";
    /**
     * Equal to SERVICE rather than WEB_SERVICE, so anything joined to it lacks the
     * index.php/interfaces/ segment.
     */
    String PICURL = SERVICE;
    /**
     * Both request base classes use this as their server. The paths below have no leading slash,
     * so appending one to this value leaves a single separator.
     */
    String WEB_SERVICE = SERVICE + "index.php/interfaces/";

    //----------公共类------------
    String SUNDRY_VERSION="index/version";//版本升级


    //----------入口类------------
    String INLET_INLET = "index/index";//入口
    String INLET_NOTICE = "index/notice";//系统消息列表
    String INLET_PROJECT="index/project";//重点项目列表
    String INLET_SHOP="index/shop";    //优质供应商列表
    String INDEX_SER_SHOP="index/ser_shop";
    String INLET_REG="index/reg";//注册
    String INLET_INDEX_LOGIN="index/login";//登录
    String INDEX_AVATAR="index/avatar";  //上传头像
    String INLET_INNER_AD="index/inner_ad"; //资讯列表
    /**
     * Differs from INLET_INNER_AD only by the final s; the two are separate endpoints.
     */
    String INLET_INNER_ADS="index/inner_ads"; //资讯列表
    String INLET_USER_STATUS="index/user_status";//用户审核状态
    String INLET_AD_DETAILS="index/ad_details";//资讯详情
    /**
     * Fetched by GetAboutUs, which reads data as a string rather than an object.
     */
    String INLET_ABOUT_US="index/about_us"; //关于我们
    String INLET_FEEDBACK_="index/feedback";//意见反馈
    String INLET_FORGET_PASS="index/forget_pass";//忘记密码
    /**
     * Used by DeviceRemarkListPost, whose reply nests a paged array under data.
     */
    String DECIVE_REMARK_LIST="device/remark_list";//供应设备评价
    String INLET_GETCODE ="index/getcode";//获取验证码
    String SER_PERSONAL="ser/personal";
    String ITEM_PERSONAL="item/personal";//供应项目评价
    String NEED_PERSONAL="need/personal";//需求设备评价
    String RENT_MINE="rent/mine";//求租
    //----------设施设备供应------------
    String INLET_DEVICE_DETAIL = "device/device_detail";//设施设备详情
    /**
     * A different path from INLET_DEVICE_DETAIL despite the shared label: device/detail here,
     * device/device_detail there.
     */
    String INLET_DEVICE_DETAIL_= "device/detail";//设施设备详情
    String INLET_DEVICE_LISTS = "device/lists";//设施设备列表
    String INLET_DEVICE_AD = "device/ad";//设施设备广告
    String INLET_DEVICE_AD_DDETAIL = "device/ad_detail";//广告详情
    String INLET_DEVICE_AD_SELECT = "device/ad_select";//竞标选择
    String INLET_DEVICE_IDENTFY = "device/identfy";//第二步认证
    String INLET_IDENTFY_FORM = "device/identfy_form";
    String INLET_DEVICE_UPD_STA = "device/upd_sta";
    String INLET_DEVICE_JINGJIA = "device/jingjia";//竞标详细
    /**
     * Same path as INLET_DEVICE_AD, so both constants reach one endpoint.
     */
    String DEVICE_AD = "device/ad";
    /**
     * Target of DeviceDeletePost, which hands back the raw code instead of null when code is not
     * 200.
     */
    String DEVICE_DELECT = "device/delete";//删除
    /**
     * Target of DevicePersonalPost.
     */
    String DEVICE_PERSONAL = "device/personal";
    String INLET_ADD_DEVICE = "device/device";//发布设备
    //----------意见发的类型------------
    String INLET_FEEDBACK_TYPE="set/feedback_type";//意见反馈类型
    //----------设施设备商------------
    String INLET_MY_DEVICE = "device/my_device";	//我的设施设备商
    String INLET_UPD_PHONE = "set/upd_phone";	//变更手机号
    String INLET_SET_UPD__PASS = "set/upd_pass";	//修改密码
    //--------设备工程------------
    String INLET_GONGCHENG = "index/gongcheng";//工程详情
    String INDEX_UP_COM="index/up_com";//所属上级公司列表
    String ITEM_LIUCHENG ="item/liucheng";//物资流程
    String DEVICE_LIUCHENG="device/liucheng";//设施设备商流程
    String ITEMS_LIUCHENG="need/items_liucheng";
    //----------设备需求------------
    String NEED_DECIVE="need/need_device";//设备需求计划列表
    String NEED_DECIVE_WRITE="need/device_write";  //填写资料
    String NEED_DEVICE_DETAILS="need/device_ndetails";//设备需求计划详情
    String NEED_DECIVE_LIUCHENG="need/device_liucheng";  //设备需求流程
    String NEED_DECIVE_REMARK="need/device_remark";
    String NEED_ITEM_LIUCHENG="need/item_liucheng";  //物资需求流程
    String NEED_IDENTFY_FORM="need/identfy_form";//工商注册信息
    String NEED_IDENTFY="need/identfy";//工商注册信息提交

    //----------设施设备------------
    String INLET_DEVICE_BANNER = "index/device_banner";
    /**
     * Plural form, a separate endpoint from INLET_DEVICE_BANNER; fetched by GetDeviceBanners.
     */
    String INLET_DEVICE_BANNERS = "index/device_banners";
    /**
     * Fetched by GetDeviceMold, which reads its data array as id/title pairs.
     */
    String INLET_DEVICE_MOLD = "index/device_mold";//询价设施设备
    /**
     * Fetched by GetDeviceName, which has only an id field.
     */
    String INLET_DEVICE_NAME = "index/device_name";
    String INLET_RENT_SEND = "rent/send";
    //----------主材物资------------
    String INLET_ITEMS_ITEM_LIST = "items/item_list";	//主材物资采购列表
    String INLET_ITEMS_JINGJIA = "items/jingjia";	//竞价
    String INLET_ITEMS_UPD_STA = "items/upd_sta";
    String INLET_ITEMS_JINGJIA_LIST = "items/jingjia_list";
    String INLET_ITEMS_JINGJIA_DETAIL = "items/jingjia_detail";
    String INLET_ITEMS_DETAILS = "items/details";	//项目详情
    String ITEMS_REMARK_LIST = "items/remark_list";	//评价列表
    /**
     * Uses the items/ section, unlike ITEM_LIUCHENG, which uses item/; the two name separate
     * endpoints.
     */
    String ITEM_LIUCHENGS="items/liucheng";//主材物资流程
    //----------物资------------
    String INLET_ITEM_LIST = "item/item_list";		//物资采购列表
    String INLET_ITEM_JINGJIA = "item/jingjia";		//竞价
    String INLET_ITEM_JINGJIA_LISt = "item/jingjia_list";
    String INLET_ITEM_JINGJIA_DETAIL = "item/jingjia_detail";
    String INLET_ITEM_UPD_STA = "item/upd_sta";
    String INLET_ITEM_DETAILS = "item/details";		//项目详情
    String NEED_ITEM_WRITE="need/items_write";  //物资需求计划填报
    String NEED_ITEMS_DETAILS="need/items_ndetails";//详情
    String NEED_ITEM_WRITE2="need/items_write2";//大件物资需求计划填报
    String NEED_ITEMS2="need/need_items2";//大件物资需求计划列表
    String NEED_ITEMS_REMARK="need/items_remark";//评论发布
    String SER_ITEMS_LEVEL1="set/items_level1";//物资一级类型


    /**
     * Singular item_level1, unlike SER_ITEMS_LEVEL1, which targets set/items_level1.
     */
    String SER_ITEM_LEVEL1="set/item_level1";//1级类型列表
    String SER_ITEM_LEVEL2="set/item_level2";//2级类型列表
    String SER_ITEM_MODEL="set/items_model";  //物资型号
    String SER_ITEM_MODEL2="set/items_model2"; //二级类型

    String ITEM_REMARK_LIST="item/remark_list";//评价列表
    String ITEM_IDENTFY_FORM="item/identfy_form";//工商注册信息
    String ITEM_IDENTFY="item/identfy";//工商注册信息提交

    //----------物资需求------------
    String NEED_ITEMS = "need/need_items";//物资需求计划列表
    String NEED_ITEM_DETAILS = "need/item_ndetails";//物资需求计划详情
    String INLET_NEED_UPD_ITEM = "need/upd_item";//物资需求接收
    String INLET_NEED_UPD_ITEMS = "need/upd_items";
    String INLET_NEED_UPD2_ITEM = "need/upd2_item";
    String INLET_NEED_UPD2_ITEMS = "need/upd2_items";

    //----------项目申报------------
    String INDEX_PRO_AREA = "index/pro_area";	//详细地址

    //----------设备类别------------
    String INLET_INDEX_DEVICE_TYPE = "index/device_type";

    //----------劳务供应，劳务需求------------
    String INLET_SER_LIST = "ser/ser_list"; //劳务供应列表
    String INLET_NEED_SER_LIST = "need/ser_list"; //劳务需求列表
    String INLET_SER_DETAILS = "ser/details"; //劳务供应详情
    String INLET_NEED_SER_DETAILS = "need/ser_details"; //劳务需求详情
    String INLET_NEED_UPD_SER = "need/upd_ser"; //劳务需求接收
    String INLET_SER_STA = "ser/upd_sta"; //劳务订单状态修改
    String SER_IDENTFY_FORM = "ser/identfy_form"; //劳务供应认证表单
    String SER_IDENTFY = "ser/identfy"; //劳务供应认证信息
    /**
     * Lives under set/ even though it sits among the ser/ entries.
     */
    String SER_ITEMS_LEVEL2 = "set/items_level2"; //物资二级类型
    String NEED_SER = "need/need_ser";
    /**
     * Same path as INLET_NEED_SER_LIST.
     */
    String NEED_SER_LIST = "need/ser_list";
    String NEED_SER_DETAILS = "need/ser_ndetails";
    String NEED_SER_WRITE = "need/ser_write";

    //----------设施设备需求------------
    String INLET_NEED_DEVICE_LISTS = "need/device_lists"; //设施设备需求列表
    /**
     * Distinct from NEED_DEVICE_DETAILS, which targets need/device_ndetails.
     */
    String INLET_NEED_DEVICE_DETAIL = "need/device_detail"; //设施设备需求详情
    String INLET_NEED_UPD_DEVICE = "need/upd_device"; //设施设备需求接收
    String INLET_NEED_UPD2_DEVICE = "need/upd2_device"; //设施设备需求不接收


    String SER_REMARK_CAL="ser/remark_cal";//评论总数
    String SER_REMARK_LIST="ser/remark_list";//点评列表

    String INLET_NEED_ITEMS_LIST = "need/items_list"; //主材物资竞价记录
    String INLET_NEED_ITEMS_DETAILS = "need/items_details";
    String INLET_NEED_ITEM_LIST = "need/item_list"; //物资竞价记录
    String INLET_NEED_ITEM_DETAILS = "need/item_details"; //物资竞价详情
    String NEED_SER_REMARK = "need/ser_remark";


    String INLET_RENT_INDEX = "rent/index"; //求租首页
    String INLET_RENT_POST = "rent/post"; //省市列表
    String INLET_RENT_DETAIL = "rent/detail";


    String NEED_ITEM_REMARK = "need/item_remark"; //物资评论发布

    String NEED_WRITS_NAME = "need/write_name"; //所属上级公司与项目名称



}
