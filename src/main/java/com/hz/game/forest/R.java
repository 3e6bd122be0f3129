package com.hz.game.forest;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int wy_dialog_bg=0x7f020003;
        public static final int wy_dialog_button=0x7f020004;
        public static final int wy_dialog_button_blue=0x7f020005;
        public static final int wy_dialog_button_focused=0x7f020006;
        public static final int wy_dialog_button_normal=0x7f020007;
        public static final int wy_dialog_button_normal_blue=0x7f020008;
        public static final int wy_dialog_button_pressed=0x7f020009;
        public static final int wy_dialog_progress_bg=0x7f02000a;
        public static final int wylogo=0x7f02000b;
    }
    public static final class id {
        public static final int adview=0x7f080000;
        public static final int btn=0x7f080002;
        public static final int game=0x7f080001;
        public static final int wy_panel_hint=0x7f080003;
        public static final int wy_tv_hint=0x7f080004;
        public static final int wy_tv_tips=0x7f080005;
        public static final int wy_progress_panel=0x7f080006;
        public static final int wy_tv_progress_hint=0x7f080007;
        public static final int wy_button_panel=0x7f080008;
        public static final int wy_b_cancel=0x7f080009;
        public static final int wy_b_buy=0x7f08000a;
        public static final int wy_ll_progress_panel=0x7f08000b;
        public static final int wy_web=0x7f08000c;
        public static final int wy_btn_download=0x7f08000d;
        public static final int wy_btn_cancel=0x7f08000e;
        public static final int image=0x7f08000f;
        public static final int panel_image=0x7f080010;
        public static final int banner=0x7f080011;
        public static final int panel_event=0x7f080012;
        public static final int event_title=0x7f080013;
        public static final int event_info=0x7f080014;
        public static final int panel_download=0x7f080015;
        public static final int down_title=0x7f080016;
        public static final int down_progress_bar=0x7f080017;
        public static final int down_progress_info=0x7f080018;
    }
    public static final class layout {
        public static final int adview=0x7f030000;
        public static final int main=0x7f030001;
        public static final int widget=0x7f030002;
        public static final int wy_activity_purchase_dialog=0x7f030003;
        public static final int wy_panel_progress=0x7f030004;
        public static final int wy_simple_browser_activity=0x7f030005;
        public static final int wy_universal_notification=0x7f030006;
    }
    public static final class raw {
        public static final int accelerator=0x7f050000;
        public static final int all_coin=0x7f050001;
        public static final int ball_arrive=0x7f050002;
        public static final int ball_start=0x7f050003;
        public static final int ball_track=0x7f050004;
        public static final int beetle=0x7f050005;
        public static final int beetlereleaseball=0x7f050006;
        public static final int bg0=0x7f050007;
        public static final int bg1=0x7f050008;
        public static final int bg2=0x7f050009;
        public static final int bg3=0x7f05000a;
        public static final int bg4=0x7f05000b;
        public static final int board=0x7f05000c;
        public static final int button_select=0x7f05000d;
        public static final int catapult=0x7f05000e;
        public static final int coin_copper=0x7f05000f;
        public static final int coin_gold=0x7f050010;
        public static final int coin_iron=0x7f050011;
        public static final int coin_silver=0x7f050012;
        public static final int door=0x7f050013;
        public static final int eaterflower=0x7f050014;
        public static final int failed=0x7f050015;
        public static final int gamebg=0x7f050016;
        public static final int glass=0x7f050017;
        public static final int glass_broken=0x7f050018;
        public static final int rpad=0x7f050019;
        public static final int rubber=0x7f05001a;
        public static final int spiderball=0x7f05001b;
        public static final int spiderreleaseball=0x7f05001c;
        public static final int stamp=0x7f05001d;
        public static final int swirl_in=0x7f05001e;
        public static final int wasp=0x7f05001f;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int recommend_content=0x7f060001;
        public static final int recommend_content_2=0x7f060002;
        public static final int active=0x7f060003;
        public static final int cancel=0x7f060004;
        public static final int wy_button_cancel=0x7f060006;
        public static final int wy_button_ok=0x7f060005;
        public static final int wy_progress_loading=0x7f060007;
        public static final int wy_dialog_title_info=0x7f060008;
        public static final int wy_button_buy=0x7f060009;
        public static final int wy_hint_payment_error=0x7f06000a;
    }
    public static final class style {
        public static final int WiGame_Borderless_Dialog=0x7f070000;
    }
    public static final class xml {
        public static final int widget=0x7f040000;
    }
}
