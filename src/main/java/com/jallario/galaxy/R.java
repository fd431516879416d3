package com.jallario.galaxy;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 0x7f060021;

        public static final int gray = 0x7f060046;

        public static final int orange = 0x7f060058;

        public static final int purple_200 = 0x7f060061;

        public static final int purple_500 = 0x7f060062;

        public static final int purple_700 = 0x7f060063;

        public static final int teal_200 = 0x7f060070;

        public static final int teal_700 = 0x7f060071;

        public static final int white = 0x7f060076;
    }

    public static final class drawable {
        private drawable() {}

        public static final int comingsoon = 0x7f080057;

        public static final int evening_rush = 0x7f08006b;

        public static final int galaxy = 0x7f0800bd;

        public static final int galaxylogo = 0x7f0800be;

        public static final int galaxytv = 0x7f0800bf;

        public static final int ic_cart = 0x7f0800c8;

        public static final int ic_launcher = 0x7f0800c9;

        public static final int ic_share = 0x7f0800ca;

        public static final int icon_home = 0x7f0800cb;

        public static final int icon_news = 0x7f0800cc;

        public static final int icon_play = 0x7f0800cd;

        public static final int icon_radio = 0x7f0800ce;

        public static final int icon_search = 0x7f0800cf;

        public static final int icon_settings = 0x7f0800d0;

        public static final int icon_shopping = 0x7f0800d1;

        public static final int icon_tel = 0x7f0800d2;

        public static final int icon_tickets = 0x7f0800d3;

        public static final int icon_user = 0x7f0800d4;

        public static final int icons_search = 0x7f0800d5;

        public static final int mid_morning = 0x7f080122;

        public static final int pausebutton = 0x7f080130;

        public static final int playbutton = 0x7f080131;

        public static final int playradio = 0x7f080132;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0e0000;

        public static final int ic_share = 0x7f0e0001;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f11001c;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f110027;

        public static final int com_google_firebase_crashlytics_version_control_info = 0x7f110028;

        public static final int default_notification_channel_id = 0x7f11003c;

        public static final int default_notification_channel_name = 0x7f11003d;

        public static final int default_web_client_id = 0x7f11003f;

        public static final int fcm_message = 0x7f110087;

        public static final int firebase_database_url = 0x7f110088;

        public static final int gcm_defaultSenderId = 0x7f110089;

        public static final int google_api_key = 0x7f11008a;

        public static final int google_app_id = 0x7f11008b;

        public static final int google_crash_reporting_api_key = 0x7f11008c;

        public static final int google_storage_bucket = 0x7f11008d;

        public static final int msg_token_fmt = 0x7f1100d9;

        public static final int product_text_description = 0x7f1100dc;

        public static final int project_id = 0x7f1100dd;

        public static final int stream_link = 0x7f1100e7;

        public static final int title_activity_live = 0x7f1100eb;

        public static final int title_activity_newsdetails = 0x7f1100ec;
    }

    public static final class style {
        private style() {}

        public static final int Theme_GalaxyFM = 0x7f120133;

        public static final int Theme_GalaxyFMTheme = 0x7f120134;
    }
}
