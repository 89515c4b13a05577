package se.norsazo.player.common;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int subtitle_background_color = 0x7f060355;
    }

    public static final class font {
        private font() {
        }

        public static final int svt_undertext = 0x7f09000a;
    }
}
