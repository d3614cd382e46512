/*
 * Holds int constants named after views, widgets and modes, in one final class that declares no
 * methods. Two kinds of field sit side by side. Fields with an initializer on the declaration are
 * compile-time constants, which javac copies into every class that reads them. Fields declared
 * blank get their single value in the static block when the class is first initialized, and
 * readers fetch that value from the field at run time.
 */
package android.support.v7.a;

/**
 * Declared final, so no subclass can add or hide constants; every field is public static final, so
 * each must hold a value once class initialization ends.
 */
public final class g {
    /**
     * An initialized static final int like this one is a constant expression: it can serve as a
     * switch case label, and a changed value only reaches the classes that read it once those are
     * recompiled.
     */
    public static final int action0 = 2131624559;
    /**
     * A blank final such as this is not a constant expression, so it cannot be a case label; its
     * value comes from the static block, and reading it runs that block first if the class is not
     * yet initialized.
     */
    public static final int action_bar;
    public static final int action_bar_activity_content;
    public static final int action_bar_container;
    public static final int action_bar_root = 2131624091;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle;
    public static final int action_bar_title;
    public static final int action_container = 2131624556;
    public static final int action_context_bar;
    public static final int action_divider = 2131624563;
    public static final int action_image = 2131624557;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter;
    public static final int action_mode_bar = 2131624093;
    public static final int action_mode_bar_stub;
    public static final int action_mode_close_button;
    public static final int action_text = 2131624558;
    public static final int actions = 2131624571;
    public static final int activity_chooser_view_content;
    public static final int add = 2131623988;
    public static final int alertTitle;
    public static final int async = 2131624010;
    public static final int blocking = 2131624011;
    public static final int buttonPanel;
    public static final int cancel_action = 2131624560;
    public static final int checkbox = 2131624087;
    public static final int chronometer = 2131624567;
    public static final int contentPanel;
    public static final int custom;
    public static final int customPanel;
    public static final int decor_content_parent;
    public static final int default_activity_button;
    public static final int edit_query;
    public static final int end_padder = 2131624573;
    public static final int expand_activities_button;
    public static final int expanded_menu = 2131624086;
    public static final int forever = 2131624012;
    public static final int home = 2131623942;
    public static final int icon;
    public static final int icon_group = 2131624572;
    public static final int image;
    public static final int info = 2131624568;
    public static final int italic = 2131624013;
    public static final int line1 = 2131623944;
    public static final int line3 = 2131623945;
    public static final int listMode = 2131623968;
    public static final int list_item;
    public static final int media_actions = 2131624562;
    public static final int message;
    public static final int multiply = 2131623983;
    public static final int none = 2131623973;
    public static final int normal = 2131623969;
    public static final int notification_background = 2131624569;
    public static final int notification_main_column = 2131624565;
    public static final int notification_main_column_container = 2131624564;
    public static final int parentPanel;
    public static final int progress_circular = 2131623947;
    public static final int progress_horizontal = 2131623948;
    public static final int radio = 2131624089;
    public static final int right_icon = 2131624570;
    public static final int right_side = 2131624566;
    public static final int screen = 2131623984;
    public static final int scrollIndicatorDown;
    public static final int scrollIndicatorUp;
    public static final int scrollView;
    public static final int search_badge = 2131624100;
    public static final int search_bar = 2131624099;
    public static final int search_button;
    public static final int search_close_btn;
    public static final int search_edit_frame;
    public static final int search_go_btn;
    public static final int search_mag_icon;
    public static final int search_plate;
    public static final int search_src_text;
    public static final int search_voice_btn;
    public static final int select_dialog_listview = 2131624110;
    public static final int shortcut;
    public static final int spacer;
    public static final int split_action_bar;
    public static final int src_atop = 2131623985;
    public static final int src_in = 2131623986;
    public static final int src_over = 2131623987;
    public static final int status_bar_latest_event_content = 2131624561;
    public static final int submenuarrow;
    public static final int submit_area;
    public static final int tabMode = 2131623970;
    public static final int text = 2131623953;
    public static final int text2 = 2131623954;
    public static final int textSpacerNoButtons;
    public static final int textSpacerNoTitle;
    public static final int time = 2131624461;
    public static final int title;
    public static final int titleDividerNoCustom;
    public static final int title_template;
    public static final int topPanel;
    public static final int uniform = 2131623989;
    public static final int up = 2131623963;
    public static final int wrap_content = 2131623990;

    static {
        // Each blank final above gets exactly one assignment here; leaving one out or assigning
        // one twice fails compilation, and moving a value up to its declaration turns that field
        // into an inlined constant.
        action_bar = 2131624096;
        action_bar_activity_content = 2131623936;
        action_bar_container = 2131624095;
        action_bar_subtitle = 2131624063;
        action_bar_title = 2131624062;
        action_context_bar = 2131624097;
        action_menu_presenter = 2131623939;
        action_mode_bar_stub = 2131624092;
        action_mode_close_button = 2131624064;
        activity_chooser_view_content = 2131624065;
        alertTitle = 2131624084;
        buttonPanel = 2131624071;
        contentPanel = 2131624074;
        custom = 2131624081;
        customPanel = 2131624080;
        decor_content_parent = 2131624094;
        default_activity_button = 2131624068;
        edit_query = 2131624098;
        expand_activities_button = 2131624066;
        icon = 2131624070;
        image = 2131624067;
        list_item = 2131624069;
        message = 2131624149;
        parentPanel = 2131624073;
        scrollIndicatorDown = 2131624079;
        scrollIndicatorUp = 2131624075;
        scrollView = 2131624076;
        search_button = 2131624101;
        search_close_btn = 2131624106;
        search_edit_frame = 2131624102;
        search_go_btn = 2131624108;
        search_mag_icon = 2131624103;
        search_plate = 2131624104;
        search_src_text = 2131624105;
        search_voice_btn = 2131624109;
        shortcut = 2131624088;
        spacer = 2131624072;
        split_action_bar = 2131623952;
        submenuarrow = 2131624090;
        submit_area = 2131624107;
        textSpacerNoButtons = 2131624078;
        textSpacerNoTitle = 2131624077;
        // Assignments run top to bottom in declaration order; reading a blank final by its simple
        // name in this block before its own assignment would be rejected by the compiler.
        title = 2131623957;
        titleDividerNoCustom = 2131624085;
        title_template = 2131624083;
        // topPanel is the last blank final assigned, after which every field of the class holds
        // its value.
        topPanel = 2131624082;
    }
}
