package com.ixnerex.backgrounds;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_template_font_premium = 2131231379;

        private drawable() {
        }
    }
}
