/*
 * Holds the JSON for the two default watermarks that WatermarkRepo.checkOrInject decodes with
 * stageSerializeJson. JvmName fixes the generated Java class name as WatermarkRepoKt.
 */
@file:JvmName("WatermarkRepoKt")

package com.garlero.watermarkeditor.data

/**
 * A composition of an icon sticker pointing at drawable ic_38 and a label reading ORIGINAL with a
 * trailing space. The sticker's 3x3 matrix scales by about 0.2515, so its 592-unit rect draws at
 * roughly 149 units, shifted down about 14.3. The font is an absolute file path.
 */
const val mark1 = """
         {"type":"autoSizeComposition","elements":[{"type":"stageSticker","rect":[0.0,0.0,592.0,592.0],"matrix":{"values":[0.25149673,0.0,0.0,0.0,0.25149673,14.271851,0.0,0.0,1.0]},"metaData":{"icon":"true"},"id":"95037181-e95a-41d8-8c7c-f9ed97e3db98","layout_params":{"gravity":"center"},"stickerUrl":"android.resource://com.garlero.watermark/drawable/ic_38"},{"type":"stageLabel","rect":[0.0,0.0,528.0,134.0],"matrix":{"values":[1.0,0.0,189.86801,0.0,1.0,20.0,0.0,0.0,1.0]},"id":"0d0e3643-e212-4077-9c9d-897027abd747","layout_params":{"gravity":"center"},"text":"ORIGINAL ","fontPath":"/data/user/0/com.garlero.watermark/files/font_272.ttf","fillColor":{"color":"#FFFFFFFF"},"backColor":{"color":"#00000000"},"textSize":111.10491,"textAlign":1,"paddingValues":[20.0,20.0,20.0,20.0],"shadowConfig":{"dy":10.0}}]}
    """

/**
 * Same layout with drawable ic_55 and the label Verified. The sticker scale is about 0.3017, which
 * turns 577 units into roughly 174.
 */
const val mark2 = """
          {"type":"autoSizeComposition","elements":[{"type":"stageSticker","rect":[0.0,0.0,577.0,577.0],"matrix":{"values":[0.3017237,0.0,0.0,0.0,0.3017237,0.0,0.0,0.0,1.0]},"metaData":{"icon":"true"},"id":"1eabe98e-929c-4feb-b13d-c54629083317","layout_params":{"gravity":"center"},"stickerUrl":"android.resource://com.garlero.watermark/drawable/ic_55"},{"type":"stageLabel","rect":[0.0,0.0,389.0,134.0],"matrix":{"values":[1.0,0.0,223.33147,0.0,1.0,23.313354,0.0,0.0,1.0]},"id":"38044f82-f84d-4489-a162-334e3ea3842b","layout_params":{"gravity":"center"},"text":"Verified","fontPath":"/data/user/0/com.garlero.watermark/files/font_272.ttf","fillColor":{"color":"#FFFFFFFF"},"backColor":{"color":"#00000000"},"textSize":111.10491,"textAlign":1,"paddingValues":[20.0,20.0,20.0,20.0],"shadowConfig":{"dy":10.0}}]}
    """
