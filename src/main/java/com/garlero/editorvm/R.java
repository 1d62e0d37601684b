package com.garlero.editorvm;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_editor_ratio_1_1=0x7f080200;

        private drawable() {}

    }

}
