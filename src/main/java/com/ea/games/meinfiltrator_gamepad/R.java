package com.ea.games.meinfiltrator_gamepad;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int androidnotificationicon=0x7f020000;
        public static final int facebook_close=0x7f020001;
        public static final int icon=0x7f020002;
    }
    public static final class raw {
        public static final int wallpaper=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int icon_name=0x7f040001;
        public static final int WP_TITLE=0x7f040002;
        public static final int WP_MSG1=0x7f040003;
        public static final int WP_MSG2=0x7f040004;
    }
    public static final class style {
        public static final int Theme_NoBackgroundFullscreen=0x7f050000;
    }
}
