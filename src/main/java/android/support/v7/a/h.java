/*
 * Holds int constants named after screen layouts, menu items, dialogs and notification templates,
 * in one final class with no methods. As in the constants class of the v7.a package above, fields
 * with an initializer are compile-time constants copied into the classes that read them. Blank
 * finals get their single assignment in the static block at class initialization, and they are
 * read from the field at run time.
 */
package android.support.v7.a;

/**
 * Final, with only static final fields, so the set of names is fixed at compile time; each blank
 * final must be assigned before initialization completes.
 */
public final class h {
    /**
     * Blank, so it is assigned in the static block and cannot be a switch case label, unlike
     * abc_action_bar_up_container below.
     */
    public static final int abc_action_bar_title_item;
    /**
     * Constant expression: it is usable in case labels and inlined where read, so its users must
     * be recompiled to see a new value.
     */
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_alert_dialog_title_material = 2130903051;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2130903060;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2130903066;
    public static final int notification_action = 2130903158;
    public static final int notification_action_tombstone = 2130903159;
    public static final int notification_media_action = 2130903160;
    public static final int notification_media_cancel_action = 2130903161;
    public static final int notification_template_big_media = 2130903162;
    public static final int notification_template_big_media_custom = 2130903163;
    public static final int notification_template_big_media_narrow = 2130903164;
    public static final int notification_template_big_media_narrow_custom = 2130903165;
    public static final int notification_template_custom_big = 2130903166;
    public static final int notification_template_icon_group = 2130903167;
    public static final int notification_template_lines_media = 2130903168;
    public static final int notification_template_media = 2130903169;
    public static final int notification_template_media_custom = 2130903170;
    public static final int notification_template_part_chronometer = 2130903171;
    public static final int notification_template_part_time = 2130903172;
    public static final int select_dialog_item_material = 2130903187;
    public static final int select_dialog_multichoice_material = 2130903188;
    public static final int select_dialog_singlechoice_material = 2130903189;
    public static final int support_simple_spinner_dropdown_item;
    public static final int tooltip;

    static {
        // Runs once, top to bottom, when the class is first initialized; reading a blank final by
        // its simple name above its assignment here would not compile.
        abc_action_bar_title_item = 2130903040;
        abc_action_menu_item_layout = 2130903043;
        abc_action_menu_layout = 2130903044;
        abc_action_mode_close_item_material = 2130903046;
        abc_activity_chooser_view = 2130903047;
        abc_activity_chooser_view_list_item = 2130903048;
        abc_dialog_title_material = 2130903052;
        abc_expanded_menu_layout = 2130903053;
        abc_list_menu_item_checkbox = 2130903054;
        abc_list_menu_item_icon = 2130903055;
        abc_list_menu_item_layout = 2130903056;
        abc_list_menu_item_radio = 2130903057;
        abc_popup_menu_header_item_layout = 2130903058;
        abc_popup_menu_item_layout = 2130903059;
        abc_screen_simple = 2130903061;
        abc_screen_simple_overlay_action_mode = 2130903062;
        abc_screen_toolbar = 2130903063;
        abc_search_dropdown_item_icons_2line = 2130903064;
        abc_search_view = 2130903065;
        support_simple_spinner_dropdown_item = 2130903192;
        // tooltip is the last blank final; after this line the class is fully initialized.
        tooltip = 2130903198;
    }
}
