package com.evvolia.door;

public final class R {

    public static final class drawable {
        public static final int icon_charge = 2130837541;
        public static final int icon_shop = 2130837542;
    }

    public static final class id {
        public static final int id_btn_help = 2131230749;
        public static final int id_else = 2131230756;
        public static final int id_icon = 2131230752;
        public static final int id_info = 2131230760;
        public static final int id_lay_main = 2131230751;
        public static final int id_list = 2131230750;
        public static final int id_point = 2131230755;
        public static final int id_title = 2131230759;
        public static final int linearLayout1 = 2131230748;
        public static final int id_lay_point = 2131230753;
        public static final int id_textpoint = 2131230754;
        public static final int id_lay_info = 2131230757;
        public static final int textView1 = 2131230758;
    }

    public static final class layout {
        public static final int lay_charge = 2130903042;
        public static final int lay_charge_item = 2130903043;
    }

    public static final class string {
        public static final int str_help = 2131165229;
        public static final int str_charge_title = 2131165228;
    }
}
