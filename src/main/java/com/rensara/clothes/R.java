package com.rensara.clothes;

public final class R {
    public static final class attr {
        /**  Color that will be used as the background of the active state of the indicator dots.
         */
        public static final int activeColor=0x7f010001;
        /** Radius of the active dot.
         */
        public static final int activeRadius=0x7f010009;
        /** Type for the active circle.
         */
        public static final int activeType=0x7f010007;
        /** Space between the circles' centers.
         */
        public static final int circleSeparation=0x7f010008;
        /**  Centered.
         */
        public static final int centered=0x7f010004;
        /** fade out CircleFlowIndicator
         */
        public static final int fadeOut=0x7f010005;
        /**  Color that will be used as the background of every dot not considered the active state.
         */
        public static final int inactiveColor=0x7f010002;
        /** Type for the inactive circles.
         */
        public static final int inactiveType=0x7f010006;
        /** Radius for all of the indicator dots.
         */
        public static final int radius=0x7f010003;
        /**  Space excluded from first and last views.
         */
        public static final int sidebuffer=0x7f010000;
    }
    public static final class color {
        public static final int black=0x7f050004;
        public static final int light_gray=0x7f050003;
        /** My white
         */
        public static final int mwhite=0x7f050001;
        public static final int none=0x7f050002;
        public static final int pink=0x7f050005;
        public static final int white=0x7f050000;
    }
    public static final class drawable {
        public static final int app_border_rect=0x7f020000;
        public static final int arrow_et=0x7f020001;
        public static final int arrow_et_active=0x7f020002;
        public static final int arrow_et_xml=0x7f020003;
        public static final int arrow_next=0x7f020004;
        public static final int arrow_next_active=0x7f020005;
        public static final int arrow_next_xml=0x7f020006;
        public static final int arrow_up=0x7f020007;
        public static final int arrow_up_active=0x7f020008;
        public static final int arrow_up_xml=0x7f020009;
        public static final int bag_part01=0x7f02000a;
        public static final int bag_part02=0x7f02000b;
        public static final int bag_part03=0x7f02000c;
        public static final int bag_part04=0x7f02000d;
        public static final int bag_part05=0x7f02000e;
        public static final int bag_part06=0x7f02000f;
        public static final int bg_appbox=0x7f020010;
        public static final int bg_cmbox_bottom=0x7f020011;
        public static final int bg_cmbox_mid=0x7f020012;
        public static final int bg_cmbox_top=0x7f020013;
        public static final int bg_content=0x7f020014;
        public static final int bg_contentbox_bottom=0x7f020015;
        public static final int bg_contentbox_middle=0x7f020016;
        public static final int bg_contentbox_top=0x7f020017;
        public static final int bg_exitbox=0x7f020018;
        public static final int bg_header=0x7f020019;
        public static final int bg_home_top=0x7f02001a;
        public static final int bg_imgbox_bottom=0x7f02001b;
        public static final int bg_imgbox_mid=0x7f02001c;
        public static final int bg_imgbox_top=0x7f02001d;
        public static final int bg_import=0x7f02001e;
        public static final int bg_list_price=0x7f02001f;
        public static final int bg_menu=0x7f020020;
        public static final int bg_price=0x7f020021;
        public static final int bg_search=0x7f020022;
        public static final int bg_search01=0x7f020023;
        public static final int bg_search_01=0x7f020024;
        public static final int bg_selectbox=0x7f020025;
        public static final int bg_tab=0x7f020026;
        public static final int bg_tab_on=0x7f020027;
        public static final int bg_tab_xml=0x7f020028;
        public static final int btn_back=0x7f020029;
        public static final int btn_back_active=0x7f02002a;
        public static final int btn_back_xml=0x7f02002b;
        public static final int btn_buy=0x7f02002c;
        public static final int btn_buy_active=0x7f02002d;
        public static final int btn_buy_xml=0x7f02002e;
        public static final int btn_cm=0x7f02002f;
        public static final int btn_cm_active=0x7f020030;
        public static final int btn_cm_xml=0x7f020031;
        public static final int btn_exit=0x7f020032;
        public static final int btn_exit_active=0x7f020033;
        public static final int btn_exit_xml=0x7f020034;
        public static final int btn_main_back=0x7f020035;
        public static final int btn_main_back_active=0x7f020036;
        public static final int btn_main_back_xml=0x7f020037;
        public static final int btn_main_next=0x7f020038;
        public static final int btn_main_next_active=0x7f020039;
        public static final int btn_main_next_xml=0x7f02003a;
        public static final int btn_main_up=0x7f02003b;
        public static final int btn_main_up_active=0x7f02003c;
        public static final int btn_main_up_xml=0x7f02003d;
        public static final int btn_ok=0x7f02003e;
        public static final int btn_ok_active=0x7f02003f;
        public static final int btn_ok_xml=0x7f020040;
        public static final int btn_other_parts=0x7f020041;
        public static final int btn_other_parts_active=0x7f020042;
        public static final int btn_other_parts_xml=0x7f020043;
        public static final int btn_to_home=0x7f020044;
        public static final int btn_to_home_active=0x7f020045;
        public static final int btn_to_home_xml=0x7f020046;
        public static final int comment=0x7f020047;
        public static final int ic_launcher=0x7f020048;
        public static final int ico_acce=0x7f020049;
        public static final int ico_acce_active=0x7f02004a;
        public static final int ico_acce_xml=0x7f02004b;
        public static final int ico_bags=0x7f02004c;
        public static final int ico_bags_active=0x7f02004d;
        public static final int ico_bags_xml=0x7f02004e;
        public static final int ico_beauty=0x7f02004f;
        public static final int ico_beauty_active=0x7f020050;
        public static final int ico_beauty_xml=0x7f020051;
        public static final int ico_close=0x7f020052;
        public static final int ico_clothes=0x7f020053;
        public static final int ico_clothes_active=0x7f020054;
        public static final int ico_clothes_xml=0x7f020055;
        public static final int ico_home=0x7f020056;
        public static final int ico_home_active=0x7f020057;
        public static final int ico_home_xml=0x7f020058;
        public static final int ico_more=0x7f020059;
        public static final int ico_more_active=0x7f02005a;
        public static final int ico_more_xml=0x7f02005b;
        public static final int ico_round=0x7f02005c;
        public static final int ico_round_active=0x7f02005d;
        public static final int ico_search=0x7f02005e;
        public static final int ico_shoes=0x7f02005f;
        public static final int ico_shoes_active=0x7f020060;
        public static final int ico_shoes_xml=0x7f020061;
        public static final int image_border=0x7f020062;
        public static final int line_solid=0x7f020063;
        public static final int p1=0x7f020064;
        public static final int p2=0x7f020065;
        public static final int p3=0x7f020066;
        public static final int pager1=0x7f020067;
        public static final int pager2=0x7f020068;
        public static final int pager3=0x7f020069;
        public static final int portrait=0x7f02006a;
        public static final int progress_bar_drawable=0x7f02006b;
        public static final int radio=0x7f02006c;
        public static final int radio_sel=0x7f02006d;
    }
    public static final class id {
        public static final int btn_acce=0x7f04002c;
        public static final int btn_arrow_next=0x7f040016;
        public static final int btn_arrow_up=0x7f040015;
        public static final int btn_back=0x7f040003;
        public static final int btn_bags=0x7f04002b;
        public static final int btn_beauty=0x7f04002d;
        public static final int btn_close=0x7f040021;
        public static final int btn_clothes=0x7f04002a;
        public static final int btn_home=0x7f04002e;
        public static final int btn_more=0x7f04002f;
        public static final int btn_more_agreement=0x7f040034;
        public static final int btn_more_app=0x7f040036;
        public static final int btn_more_back=0x7f040035;
        public static final int btn_more_novice=0x7f040032;
        public static final int btn_more_statement=0x7f040033;
        public static final int btn_other_parts=0x7f040028;
        public static final int btn_search=0x7f040020;
        public static final int container=0x7f040005;
        public static final int detail_image=0x7f04000c;
        public static final int et_search=0x7f04001f;
        public static final int fill=0x7f040001;
        public static final int framelayout=0x7f040022;
        public static final int grallery=0x7f040017;
        public static final int grid=0x7f040026;
        public static final int header=0x7f040002;
        public static final int hometop=0x7f040027;
        public static final int iBtnRound_1=0x7f04003e;
        public static final int iBtnRound_2=0x7f04003f;
        public static final int iBtnRound_3=0x7f040040;
        public static final int ibtn_buy=0x7f040044;
        public static final int ibtn_cm=0x7f040047;
        public static final int ibtn_main_back=0x7f040046;
        public static final int ibtn_main_next=0x7f04004a;
        public static final int ibtn_main_up=0x7f040049;
        public static final int ibtn_to_home=0x7f040048;
        public static final int imgView=0x7f040013;
        public static final int information=0x7f040043;
        public static final int ivMoreImage_grid=0x7f040038;
        public static final int ivMoreImage_line=0x7f04003a;
        public static final int iv_contentbox_bottom=0x7f04003c;
        public static final int iv_contentbox_middle=0x7f04003d;
        public static final int iv_contentbox_top=0x7f04003b;
        public static final int iv_head=0x7f04000b;
        public static final int iv_home_weibo_portrait=0x7f040006;
        public static final int iv_image=0x7f040030;
        public static final int layoutMoreGrid=0x7f040037;
        public static final int listmore=0x7f04001c;
        public static final int ll=0x7f040025;
        public static final int ll_header=0x7f04001d;
        public static final int ll_selectbox=0x7f040029;
        public static final int lv_comment=0x7f04001a;
        public static final int more_exit_cancel=0x7f040010;
        public static final int more_exit_content=0x7f04000e;
        public static final int more_exit_true=0x7f04000f;
        public static final int progress_bar=0x7f040011;
        public static final int rl_item=0x7f04001b;
        public static final int search_subitem_head=0x7f04001e;
        public static final int stroke=0x7f040000;
        public static final int subclass_label=0x7f040014;
        public static final int tvMoreName_grid=0x7f040039;
        public static final int tv_buy_name=0x7f040045;
        public static final int tv_comment_content=0x7f04000a;
        public static final int tv_comment_time=0x7f040009;
        public static final int tv_comment_username=0x7f040008;
        public static final int tv_content=0x7f04004c;
        public static final int tv_head_title=0x7f04000d;
        public static final int tv_home_weibo_username_layout=0x7f040007;
        public static final int tv_name=0x7f040031;
        public static final int tv_price=0x7f04004b;
        public static final int tv_title=0x7f040004;
        public static final int viewGroup=0x7f040042;
        public static final int viewPager=0x7f040041;
        public static final int viewflow=0x7f040023;
        public static final int viewflowindic=0x7f040024;
        public static final int waterfall_container=0x7f040019;
        public static final int waterfall_scroll=0x7f040018;
        public static final int webView=0x7f040012;
    }
    public static final class layout {
        public static final int agreement=0x7f030000;
        public static final int comment=0x7f030001;
        public static final int comment_item=0x7f030002;
        public static final int detail=0x7f030003;
        public static final int dg_exit=0x7f030004;
        public static final int download=0x7f030005;
        public static final int guide=0x7f030006;
        public static final int image_item=0x7f030007;
        public static final int list=0x7f030008;
        public static final int list2=0x7f030009;
        public static final int list_items=0x7f03000a;
        public static final int list_more=0x7f03000b;
        public static final int loading=0x7f03000c;
        public static final int main=0x7f03000d;
        public static final int main_grid=0x7f03000e;
        public static final int more=0x7f03000f;
        public static final int more_app_gril=0x7f030010;
        public static final int more_applition=0x7f030011;
        public static final int new_more=0x7f030012;
        public static final int pager1=0x7f030013;
        public static final int pager2=0x7f030014;
        public static final int pager3=0x7f030015;
        public static final int pager4=0x7f030016;
        public static final int pager_item1=0x7f030017;
        public static final int pager_item2=0x7f030018;
        public static final int pager_item3=0x7f030019;
        public static final int pager_item4=0x7f03001a;
        public static final int product_information=0x7f03001b;
        public static final int progressbar_dialog=0x7f03001c;
        public static final int statement=0x7f03001d;
    }
    public static final class string {
        public static final int accessories=0x7f060006;
        public static final int app_name=0x7f060001;
        public static final int bag=0x7f060003;
        public static final int beauty=0x7f060007;
        public static final int clothes=0x7f060004;
        public static final int comment=0x7f06000c;
        public static final int comment_title=0x7f06000d;
        public static final int common_exit_dlg_msg=0x7f060025;
        public static final int connect_error=0x7f06001a;
        public static final int connect_loading=0x7f060019;
        public static final int connect_loading_image=0x7f060018;
        public static final int connect_loading_title=0x7f060017;
        public static final int connect_more=0x7f06001c;
        public static final int connect_none=0x7f06001b;
        public static final int content1=0x7f06003d;
        public static final int content10=0x7f060046;
        public static final int content11=0x7f060047;
        public static final int content12=0x7f060048;
        public static final int content13=0x7f060049;
        public static final int content14=0x7f06004a;
        public static final int content15=0x7f06004b;
        public static final int content16=0x7f06004c;
        public static final int content17=0x7f06004d;
        public static final int content18=0x7f06004e;
        public static final int content19=0x7f06004f;
        public static final int content2=0x7f06003e;
        public static final int content20=0x7f060050;
        public static final int content21=0x7f060051;
        public static final int content22=0x7f060052;
        public static final int content3=0x7f06003f;
        public static final int content4=0x7f060040;
        public static final int content5=0x7f060041;
        public static final int content6=0x7f060042;
        public static final int content7=0x7f060043;
        public static final int content8=0x7f060044;
        public static final int content9=0x7f060045;
        public static final int dialog_back=0x7f06001d;
        public static final int dialog_cancle=0x7f06001e;
        public static final int dialog_sure=0x7f06001f;
        public static final int dialog_wifi_netfailed=0x7f060022;
        public static final int dialog_wifi_setting=0x7f060020;
        public static final int dialog_wifi_title=0x7f060021;
        public static final int hello=0x7f060000;
        public static final int home=0x7f060008;
        public static final int more=0x7f060009;
        public static final int more_agreement=0x7f060014;
        public static final int more_app=0x7f060016;
        public static final int more_back=0x7f060015;
        public static final int more_exit_dlg_msg=0x7f060024;
        public static final int more_exit_dlg_title=0x7f060023;
        public static final int more_novice=0x7f060012;
        public static final int more_statement=0x7f060013;
        public static final int pull_to_refresh_pull_label=0x7f06000e;
        public static final int pull_to_refresh_refreshing_label=0x7f060010;
        public static final int pull_to_refresh_release_label=0x7f06000f;
        public static final int pull_to_refresh_tap_label=0x7f060011;
        public static final int search_bag=0x7f06000b;
        public static final int search_result=0x7f06000a;
        public static final int shoes=0x7f060005;
        public static final int snowball_bag=0x7f060002;
        public static final int statement=0x7f060026;
        public static final int title1=0x7f060027;
        public static final int title10=0x7f060030;
        public static final int title11=0x7f060031;
        public static final int title12=0x7f060032;
        public static final int title13=0x7f060033;
        public static final int title14=0x7f060034;
        public static final int title15=0x7f060035;
        public static final int title16=0x7f060036;
        public static final int title17=0x7f060037;
        public static final int title18=0x7f060038;
        public static final int title19=0x7f060039;
        public static final int title2=0x7f060028;
        public static final int title20=0x7f06003a;
        public static final int title21=0x7f06003b;
        public static final int title22=0x7f06003c;
        public static final int title3=0x7f060029;
        public static final int title4=0x7f06002a;
        public static final int title5=0x7f06002b;
        public static final int title6=0x7f06002c;
        public static final int title7=0x7f06002d;
        public static final int title8=0x7f06002e;
        public static final int title9=0x7f06002f;
    }
    public static final class style {
        public static final int Dialog=0x7f070004;
        public static final int agreement_content_style=0x7f070003;
        public static final int agreement_title_style=0x7f070002;
        public static final int dialog=0x7f070001;
        public static final int header_title=0x7f070000;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleFlowIndicator.
           @see #CircleFlowIndicator_activeColor
           @see #CircleFlowIndicator_activeRadius
           @see #CircleFlowIndicator_activeType
           @see #CircleFlowIndicator_centered
           @see #CircleFlowIndicator_circleSeparation
           @see #CircleFlowIndicator_fadeOut
           @see #CircleFlowIndicator_inactiveColor
           @see #CircleFlowIndicator_inactiveType
           @see #CircleFlowIndicator_radius
         */
        public static final int[] CircleFlowIndicator = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#activeColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          */
        public static final int CircleFlowIndicator_activeColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#activeRadius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          */
        public static final int CircleFlowIndicator_activeRadius = 8;
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#activeType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          */
        public static final int CircleFlowIndicator_activeType = 6;
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#centered}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          */
        public static final int CircleFlowIndicator_centered = 3;
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#circleSeparation}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          */
        public static final int CircleFlowIndicator_circleSeparation = 7;
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#fadeOut}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          */
        public static final int CircleFlowIndicator_fadeOut = 4;
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#inactiveColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          */
        public static final int CircleFlowIndicator_inactiveColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#inactiveType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          */
        public static final int CircleFlowIndicator_inactiveType = 5;
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#radius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          */
        public static final int CircleFlowIndicator_radius = 2;
        /** Attributes that can be used with a HelloGallery.
           @see #HelloGallery_android_galleryItemBackground
         */
        public static final int[] HelloGallery = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #HelloGallery} array.
          */
        public static final int HelloGallery_android_galleryItemBackground = 0;
        /** Attributes that can be used with a ViewFlow.
           @see #ViewFlow_sidebuffer
         */
        public static final int[] ViewFlow = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.rensara.clothes.R.attr#sidebuffer}
          attribute's value can be found in the {@link #ViewFlow} array.
          */
        public static final int ViewFlow_sidebuffer = 0;
    };
}
