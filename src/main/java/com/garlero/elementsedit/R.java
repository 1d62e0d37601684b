package com.garlero.elementsedit;

public final class R {
    private R() {}

    public static final class drawable {
    public static int ic_stage_duplicate = 2131231606;

    public static int ic_save_on = 2131231605;

    public static int ic_layer_more = 2131231604;

    public static int ic_layer_less = 2131231603;

    public static int ic_element_delete = 2131231602;

    public static int ic_elem_mirror_vertical = 2131231601;

    public static int ic_elem_mirror_horizontal = 2131231600;

        /** ic back gallery
 */
        public static int ic_back_gallery=0x7f0801b4;

        public static int ic_background=0x7f0801b5;

        public static int ic_bend=0x7f0801b7;

        public static int ic_change=0x7f0801d0;

        public static int ic_color_type=0x7f0801de;

        public static int ic_crop_circle=0x7f0801e6;

        /**  crop_rect
        */
        public static int ic_crop_rect=0x7f0801eb;

        public static int ic_crop_square=0x7f0801ec;

        /**  Layers
        */
        public static int ic_layer=0x7f080223;

        public static int ic_link=0x7f080225;

        /**  ic mask
        */
        public static int ic_mask=0x7f08022d;

        public static int ic_opacity=0x7f080240;

        public static int ic_reflect=0x7f080250;

        /**  photo replace
        */
        public static int ic_replace_photo=0x7f080256;

        public static int ic_rotate=0x7f08025a;

        /**  ic selected item
 */
        public static int ic_selected_item=0x7f08025f;

        /**  icon AlphaBet
        */
        public static int ic_shape_category_alphabet=0x7f080262;

        /**  icon shape Figures
        */
        public static int ic_shape_category_figures=0x7f080263;

        /**  icon shape Numbers
        */
        public static int ic_shape_category_numbers=0x7f080264;

        public static int ic_stickers=0x7f080275;

        /**  Swap Photo
        */
        public static int ic_swap_photo=0x7f080277;

        /** ic tab giphy
 */
        public static int ic_tab_giphy=0x7f080281;

        /**  Text
        */
        public static int ic_text=0x7f08029e;

        /**  brush circle
 */
        public static int ic_text_brush_circle=0x7f08029f;

        /**  curved double brush
        */
        public static int ic_text_brush_curvedouble=0x7f0802a0;

        /**  curved curvemany brush
 */
        public static int ic_text_brush_curvemany=0x7f0802a1;

        /**  heart brush
        */
        public static int ic_text_brush_heart=0x7f0802a2;

        /**  brush spiral
 */
        public static int ic_text_brush_spiral=0x7f0802a3;

        /**  Collage layout 
        */
        public static int ic_tool_collage=0x7f0802ac;

        /**  Filters 
        */
        public static int ic_tool_filters=0x7f0802ae;

        /**  Frame 
        */
        public static int ic_tool_frame=0x7f0802af;

        /**  shape 
        */
        public static int ic_tool_shape=0x7f0802b2;

        /**  Widget 
        */
        public static int ic_tool_widget=0x7f0802b3;

        public static int ic_toolbar_add=0x7f0802b4;

        /**  Brush 
        */
        public static int ic_toolbar_brush=0x7f0802b5;

        /**  Clipboard
        */
        public static int ic_toolbar_clipboard=0x7f0802b6;

        public static int ic_toolbar_collage_select=0x7f0802b7;

        public static int ic_toolbar_color=0x7f0802b8;

        public static int ic_toolbar_crop=0x7f0802b9;

        public static int ic_toolbar_down=0x7f0802ba;

        /**  duplicate
        */
        public static int ic_toolbar_duplicate=0x7f0802bb;

        /**  Toolbar edit icon
        */
        public static int ic_toolbar_edit=0x7f0802bc;

        public static int ic_toolbar_layout=0x7f0802bd;

        /**  mirror
        */
        public static int ic_toolbar_mirror=0x7f0802be;

        public static int ic_toolbar_opacity=0x7f0802bf;

        public static int ic_toolbar_radius=0x7f0802c0;

        public static int ic_toolbar_remove=0x7f0802c1;

        public static int ic_toolbar_replace=0x7f0802c2;

        /**  Save 
        */
        public static int ic_toolbar_save=0x7f0802c3;

        public static int ic_toolbar_share=0x7f0802c4;

        public static int ic_toolbar_up=0x7f0802c5;

        private drawable() {}

    }

}
