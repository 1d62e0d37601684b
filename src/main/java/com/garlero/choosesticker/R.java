package com.garlero.choosesticker;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_rounded_white=2131230867;
        public static int ic_chip_direction=2131231191;
        public static int img_powered_by_giphy=2131231461;
    }

    public static final class style {
        private style() {
        }

        public static int SearchEditText=2132017553;
    }
}
