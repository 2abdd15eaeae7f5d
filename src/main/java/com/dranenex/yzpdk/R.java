package com.dranenex.yzpdk;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int icon_warning=0x7f020001;
        public static final int round_corner_green=0x7f020002;
        public static final int round_corner_orange=0x7f020003;
        public static final int selector_button=0x7f020004;
    }
    public static final class id {
        public static final int bt_return=0x7f050005;
        public static final int btn_pay=0x7f050003;
        public static final int tv_body=0x7f050001;
        public static final int tv_merTitle=0x7f050000;
        public static final int tv_totalFee=0x7f050002;
        public static final int tv_warn=0x7f050004;
    }
    public static final class layout {
        public static final int kakashi_wx_pay=0x7f030000;
        public static final int pay_result=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
