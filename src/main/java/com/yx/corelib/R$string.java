package com.yx.corelib;

/**
 * Integer IDs for this library's string resources. DtcListBuilder resolves dtc_now and dtc_histroy
 * from here through getResources().getString().
 */
public final class R$string {
    public static final int action_settings = 2131296279;
    public static final int app_name = 2131296284;
    public static final int hello_world = 2131296374;
    public static final int no_support_bluetooth = 2131297291;
    public static final int save_success = 2131297427;
    public static final int diagnosis_box_connect = 2131296994;
    public static final int link_usb_success = 2131297182;
    public static final int str_no_difine_dtc = 2131296525;
    public static final int dtc_histroy = 2131297025;
    public static final int dtc_now = 2131297026;
    public static final int crash_log = 2131296947;
}
