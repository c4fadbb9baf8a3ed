package com.module.zxing;

public final class R {
    public static final class id {
        public static final int capture_container=2131165252;
        public static final int capture_crop_view=2131165253;
        public static final int capture_mask_bottom=2131165254;
        public static final int capture_mask_left=2131165255;
        public static final int capture_mask_right=2131165256;
        public static final int capture_mask_top=2131165257;
        public static final int capture_preview=2131165258;
        public static final int capture_scan_line=2131165259;
        public static final int capture_title=2131165260;
        public static final int decode=2131165275;
        public static final int decode_failed=2131165276;
        public static final int decode_succeeded=2131165277;
        public static final int im_right=2131165374;
        public static final int quit=2131165583;
        public static final int restart_preview=2131165602;
        public static final int result_image=2131165603;
        public static final int result_text=2131165604;
        public static final int return_scan_result=2131165605;
        public static final int tv_title=2131165861;
        public static final int view_qr_bottom=2131165888;
        public static final int view_qr_container=2131165889;
        public static final int view_qr_left=2131165890;
        public static final int view_qr_right=2131165891;
        public static final int view_qr_scan=2131165892;
        public static final int view_qr_surface_view=2131165893;
        public static final int view_qr_top=2131165894;
    }
    public static final class layout {
        public static final int activity_capture=2131296286;
        public static final int activity_result=2131296335;
        public static final int title=2131296466;
        public static final int view_qr_code=2131296469;
    }
    public static final class mipmap {
        public static final int left=2131361835;
        public static final int shadow=2131361870;
    }
    public static final class raw {
        public static final int beep=2131427328;
    }
    public static final class string {
        public static final int app_name=2131492895;
    }
    public static final class style {
        public static final int AppBaseTheme=2131558405;
        public static final int AppTheme=2131558406;
    }
}
