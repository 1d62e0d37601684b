package com.garlero.engine;

public final class R {
    private R() {}

    public static final class drawable {
        public static int back_template_maps=0x7f080092;

        public static int delete_frame=0x7f0800bb;

        public static int effectcandidate=0x7f0800c1;

        public static int filtercandidate=0x7f080114;

        /**  brush Arrow 
        */
        public static int ic_brush_arrow=0x7f0801bf;

        /**  Basic brush 
        */
        public static int ic_brush_basic=0x7f0801c0;

        /**  brush eraser 
        */
        public static int ic_brush_eraser=0x7f0801c1;

        /**  Neon Brush 
        */
        public static int ic_brush_neon=0x7f0801c2;

        /**  Brush Semitransparent 
        */
        public static int ic_brush_semitransparent=0x7f0801c3;

        /**  frame delete 
        */
        public static int ic_frame_delete=0x7f08020f;

        /**  frame download 
        */
        public static int ic_frame_download=0x7f080210;

        /**  frame move 
        */
        public static int ic_frame_move=0x7f080211;

        /**  frame rotate 
        */
        public static int ic_frame_rotate=0x7f080212;

        /**  frame scale 
        */
        public static int ic_frame_scale=0x7f080213;

        /**  Template Apple music 
        */
        public static int ic_template_applemusic=0x7f08028e;

        /**  Template Apple podcast 
        */
        public static int ic_template_applepodcast=0x7f08028f;

        /**  Template Maps 
        */
        public static int ic_template_googlemaps=0x7f080294;

        /**  Template Instagram 
        */
        public static int ic_template_insta=0x7f080295;

        /**  Template Netflix 
        */
        public static int ic_template_netflix=0x7f080296;

        /**  Template Pinterest 
        */
        public static int ic_template_pinterest=0x7f080297;

        /**  Template Soundcloud 
        */
        public static int ic_template_soundcloud=0x7f080298;

        /**  Template Spotify 
        */
        public static int ic_template_spotify=0x7f080299;

        /**  Template Twitter 
        */
        public static int ic_template_twitter=0x7f08029a;

        /**  Template Youtube 
        */
        public static int ic_template_youtube=0x7f08029b;

        public static int lut1=0x7f0802ed;

        /**  Msg Bubble template
        */
        public static int msg_msgbubble=0x7f080304;

        /**  Msg Bubble template
        */
        public static int msg_msgbubble2=0x7f080305;

        /**  Elliptical brush for paint 
        */
        public static int paint_elliptical_brush=0x7f080339;

        /**  neon brush for paint 
        */
        public static int paint_neon_brush=0x7f08033a;

        /**  radial brush for paint 
        */
        public static int paint_radial_brush=0x7f08033b;

        public static int photo_arrowshape=0x7f08033c;

        /**  photo_circle 
        */
        public static int photo_circle=0x7f08033d;

        /**  photo_circle_fill 
        */
        public static int photo_circle_fill=0x7f08033e;

        public static int photo_rectangle=0x7f08033f;

        /**  rect_fill 
        */
        public static int photo_rectangle_fill=0x7f080340;

        public static int photo_star=0x7f080341;

        /**  star_fill 
        */
        public static int photo_star_fill=0x7f080342;

        private drawable() {}

    }

    public static final class raw {
        /**  sample dog photo test 
        */
        public static int dogtest=0x7f120002;

        public static int photo_arrow=0x7f120017;

        public static int photo_blur=0x7f120018;

        public static int photo_eraser=0x7f120019;

        public static int photo_marker=0x7f12001a;

        public static int photo_neon=0x7f12001b;

        public static int photo_pen=0x7f12001c;

        public static int photo_spoiler=0x7f12001d;

        /**  sample tiger photo test 
        */
        public static int tigertest=0x7f12001e;

        public static int trans=0x7f120023;

        private raw() {}

    }

}
