/*
 * Holds compile-time string constants for analytics event names, grouped by screen under the
 * section comments. Values follow a screen, element, action pattern: an ending of "_sh" marks
 * something shown and "_cl" marks a click, while a few carry neither. Because they are const val,
 * the strings are inlined into each call site at compile time, so a changed value only reaches
 * code that is recompiled.
 */
package com.garlero.core.analytics

object RollyEvents {
    //MainScreen
    const val MAIN_SCREEN_PRO_BTN_CL = "main_screen_pro_btn_cl"

    //Discovery screen
    const val DISCOVERY_SCREEN_SHOWN = "dscvr_screen_sh"
    /**
     * Discovery values shorten the screen prefix to "dscvr" while the constant names spell it out,
     * so a search by value needs the short form.
     */
    const val DISCOVERY_SCREEN_ASK_CL = "dscvr_screen_ask_cl"
    const val DISCOVERY_SCREEN_AI_IMAGE_CL = "dscvr_screen_ai_img_cl"
    const val DISCOVERY_SCREEN_IMAGE_TO_IMAGE_CL = "dscvr_screen_img_to_img_cl"
    const val DISCOVERY_SCREEN_RECOGNIZE_TEXT_CL = "dscvr_screen_recognize_text_cl"
    const val DISCOVERY_SCREEN_BROWSE_PROMTS_CL = "dscvr_screen_browse_promts_cl"
    const val DISCOVERY_SCREEN_PDF_CL = "dscvr_screen_pdf_cl"

    //Task screen
    const val TASKS_SCREEN_SHOWN = "tasks_screen_sh"
    /**
     * The Tasks click values keep the "tasks_screen" prefix of the shown event, so every event for
     * this screen shares one prefix.
     */
    const val TASKS_SCREEN_PROMT_CL = "tasks_screen_promt_cl"
    const val TASKS_SCREEN_FILTER_CL = "tasks_screen_filter_cl"
    const val TASKS_SCREEN_DISCOVER_CL = "tasks_screen_discover_cl"
    const val TASKS_SCREEN_CREATE_CL = "tasks_screen_create_cl"

    //Task editor
    const val TASK_EDITOR_SCREEN_SHOWN = "task_editor_screen_sh"

    //selector bottom sheet
    const val TASK_EDITOR_EDIT_SELECTOR_SH = "task_editor_edit_selector_sh"
    /**
     * Selector sheet clicks reuse the task_editor_edit_selector prefix of the sheet-shown value
     * above, tying add, delete and save to that sheet.
     */
    const val TASK_EDITOR_EDIT_SELECTOR_ADD_CL = "task_editor_edit_selector_add_cl"
    const val TASK_EDITOR_EDIT_SELECTOR_DELETE_CL = "task_editor_edit_selector_delete_cl"
    const val TASK_EDITOR_EDIT_SELECTOR_SAVE_CL = "task_editor_edit_selector_save_cl"

    //input bottom sheet
    const val TASK_EDITOR_EDIT_INPUT_SH = "task_editor_edit_input_sh"
    /**
     * Unlike its neighbours, this value ends with neither "_sh" nor "_cl".
     */
    const val TASK_EDITOR_EDIT_INPUT_ONE_LINE = "task_editor_edit_input_one_line"
    const val TASK_EDITOR_EDIT_INPUT_SAVE_CL = "task_editor_edit_input_save_cl"

    /**
     * These step constants omit CL from their names, yet their values end in "_cl", so only the
     * value shows each is a click.
     */
    const val TASK_EDITOR_ADD_STEP = "task_editor_add_step_cl"
    const val TASK_EDITOR_EDIT_STEP = "task_editor_edit_step_cl"
    const val TASK_EDITOR_DELETE_STEP = "task_editor_delete_step_cl"
    const val TASK_EDITOR_SAVE_CLICK = "task_editor_save_cl"

    //AI image screen
    const val AI_IMG_SCREEN_SHOWN = "ai_img_screen_sh"
    /**
     * AI image and image-to-image constants share the model, style, size and continue actions and
     * differ only in their prefix.
     */
    const val AI_IMG_SCREEN_MODEL_CL = "ai_img_screen_model_cl"
    const val AI_IMG_SCREEN_STYLE_CL = "ai_img_screen_style_cl"
    const val AI_IMG_SCREEN_SIZE_CL = "ai_img_screen_size_cl"
    const val AI_IMG_SCREEN_CONTINUE_CL = "ai_img_screen_continue_cl"


    //Image to image screen
    const val IMG_TO_IMG_SCREEN_SHOWN = "img_to_img_screen_sh"
    const val IMG_TO_IMG_SCREEN_MODEL_CL = "img_to_img_screen_model_cl"
    const val IMG_TO_IMG_SCREEN_STYLE_CL = "img_to_img_screen_style_cl"
    const val IMG_TO_IMG_SCREEN_SIZE_CL = "img_to_img_screen_size_cl"
    const val IMG_TO_IMG_SCREEN_CONTINUE_CL = "img_to_img_screen_continue_cl"
    const val IMG_TO_IMG_SCREEN_GALLERY_CL = "img_to_img_screen_gallery_cl"

    //PDF screen
    const val PDF_SCREEN_SHOWN = "pdf_screen_sh"
    const val PDF_SCREEN_FILE_SELECTED_CL = "pdf_screen_file_selected_cl"
    /**
     * The PDF processing, sending and waiting values carry no action suffix;
     * PDF_SCREEN_FILE_SENDING and PDF_SCREEN_SENDING hold distinct strings.
     */
    const val PDF_SCREEN_FILE_PROCESSING = "pdf_screen_file_processing"
    const val PDF_SCREEN_FILE_SENDING = "pdf_screen_file_sending"
    const val PDF_SCREEN_MAX_SIZE_ERROR_SHOWN = "pdf_screen_max_size_error_sh"
    const val PDF_SCREEN_WAITING_SERVER_RESPONSE = "pdf_screen_waiting_server_response"
    const val PDF_SCREEN_SENDING = "pdf_screen_sending"
    const val PDF_SCREEN_RESULT_SHOWN = "pdf_screen_result_sh"
    const val PDF_SCREEN_RETRY_CL = "pdf_screen_retry_cl"
    const val PDF_SCREEN_COPY_CL = "pdf_screen_copy_cl"
    const val PDF_SCREEN_ERROR_SHOWN = "pdf_screen_error_sh"

    //Text recognition screen
    const val TXT_RECOGN_SCREEN_SHOWN = "txt_recogn_screen_sh"
    /**
     * Text recognition values abbreviate the screen as "txt_recogn", and the retry, copy and
     * delete clicks extend its result prefix.
     */
    const val TXT_RECOGN_SCREEN_PHOTO_CL = "txt_recogn_screen_photo_cl"
    const val TXT_RECOGN_SCREEN_GALLERY_CL = "txt_recogn_screen_gallery_cl"
    const val TXT_RECOGN_SCREEN_MODEL_CL = "txt_recogn_screen_model_cl"
    const val TXT_RECOGN_SCREEN_PROCESS_SHOWN = "txt_recogn_screen_process_sh"
    const val TXT_RECOGN_SCREEN_RESULT_SHOWN = "txt_recogn_screen_result_sh"
    const val TXT_RECOGN_SCREEN_RESULT_RETRY_CL = "txt_recogn_screen_result_retry_cl"
    const val TXT_RECOGN_SCREEN_RESULT_COPY_CL = "txt_recogn_screen_result_copy_cl"
    const val TXT_RECOGN_SCREEN_RESULT_DELETE_CL = "txt_recogn_screen_result_delete_cl"

    //Onboarding screen
    const val ONBOARDING_SCREEN_SHOWN = "onboarding_screen_sh"
    const val ONBOARDING_SCREEN_COMPLETED = "onboarding_screen_completed"

    //Chat start screen
    const val CHAT_START_SCREEN_SHOW = "chat_start_screen_sh"
    /**
     * The chat constants are named SHOW rather than SHOWN, yet their values use the same "_sh"
     * suffix as other shown events.
     */
    const val CHAT_START_SCREEN_SEND_CL = "chat_start_screen_send_cl"
    const val CHAT_START_SCREEN_PROMT_CL = "chat_start_screen_promt_cl"

    //Chat screen
    const val CHAT_SCREEN_SHOW = "chat_screen_sh"
    const val CHAT_SCREEN_SEND_CL = "chat_screen_send_cl"
    const val CHAT_SCREEN_COPY_MESSAGE_CL = "chat_screen_copy_message_cl"
    const val CHAT_SCREEN_DELETE_CL = "chat_screen_delete_cl"

    //Favourite chats screen
    const val FAVOURITE_CHATS_SCREEN_SHOWN = "favourite_chats_screen_sh"

    //Image progress screen
    const val IMG_PROGRESS_SCREEN_SHOWN = "img_progress_screen_sh"

    //Image result screen
    const val IMG_RESULT_SCREEN_SHOWN = "img_result_screen_sh"
    /**
     * These result clicks drop the "screen" part used by the shown value, so they start with
     * "img_result_" only.
     */
    const val IMG_RESULT_COPY_CL = "img_result_copy_cl"
    const val IMG_RESULT_SHARE_CL = "img_result_share_cl"
    const val IMG_RESULT_DOWNLOAD_CL = "img_result_download_cl"
    const val IMG_RESULT_REGENERATE_CL = "img_result_regenerate_cl"
    const val IMG_RESULT_DELETE_CL = "img_result_delete_cl"

    //Generate promt
    const val GENERATE_RANDOM_PROMT_CL = "generate_random_promt_cl"

    //History screen
    const val HISTORY_SCREEN_SHOWN = "history_screen_sh"
    /**
     * The item click shares the history_screen prefix with its shown event.
     */
    const val HISTORY_SCREEN_ITEM_CL = "history_screen_item_cl"
}
