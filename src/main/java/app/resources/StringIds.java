/*
 * Holds a fixed table of named int constants that other code reads to refer to text entries by
 * number. The class has no methods and no instance state. Some fields get a literal where they are
 * declared, and the rest are blank finals filled once by the static initializer at the end, so
 * callers see the two kinds of field differently. Taken in declaration order, each field's value
 * is larger than the one before it, so no two fields share a number, though the run has gaps
 * between name groups.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read values as
 * StringIds.name and never need an instance.
 */
public final class StringIds
{
    /**
     * A field given a literal here is a compile-time constant: the compiler copies the number into
     * each class that reads it, so changing it has no effect on callers already compiled until
     * they are rebuilt. Such fields may also appear in switch case labels and annotation values.
     */
    public static final int abc_action_bar_home_description = 2131820544;

    public static final int abc_action_bar_up_description = 2131820545;

    public static final int abc_action_menu_overflow_description = 2131820546;

    public static final int abc_action_mode_done = 2131820547;

    public static final int abc_activity_chooser_view_see_all = 2131820548;

    public static final int abc_activitychooserview_choose_application = 2131820549;

    public static final int abc_capital_off = 2131820550;

    public static final int abc_capital_on = 2131820551;

    public static final int abc_menu_alt_shortcut_label = 2131820552;

    public static final int abc_menu_ctrl_shortcut_label = 2131820553;

    public static final int abc_menu_delete_shortcut_label = 2131820554;

    public static final int abc_menu_enter_shortcut_label = 2131820555;

    public static final int abc_menu_function_shortcut_label = 2131820556;

    public static final int abc_menu_meta_shortcut_label = 2131820557;

    public static final int abc_menu_shift_shortcut_label = 2131820558;

    public static final int abc_menu_space_shortcut_label = 2131820559;

    public static final int abc_menu_sym_shortcut_label = 2131820560;

    public static final int abc_prepend_shortcut_label = 2131820561;

    public static final int abc_search_hint = 2131820562;

    public static final int abc_searchview_description_clear = 2131820563;

    public static final int abc_searchview_description_query = 2131820564;

    public static final int abc_searchview_description_search = 2131820565;

    public static final int abc_searchview_description_submit = 2131820566;

    public static final int abc_searchview_description_voice = 2131820567;

    public static final int abc_shareactionprovider_share_with = 2131820568;

    public static final int abc_shareactionprovider_share_with_application = 2131820569;

    /**
     * The abc_ run climbs by one from 2131820544 to this 2131820570; the next field starts at
     * 2131820578, so 2131820571 through 2131820577 are held by no field in this class.
     */
    public static final int abc_toolbar_collapse_description = 2131820570;

    public static final int appbar_scrolling_view_behavior = 2131820578;

    /**
     * The next field's value, assigned in the static block, is 2131820619, so 2131820596 through
     * 2131820618 are held by no field here.
     */
    public static final int common_google_play_services_unknown_issue = 2131820595;

    /**
     * Blank final with no value at declaration, so Java requires the static initializer below to
     * assign it exactly once, and a missing or second assignment fails to compile. It is not a
     * constant expression, so callers read it at run time from the initialized class, and it
     * cannot serve as a switch case label.
     */
    public static final int gmts_ad_format_load_success_title;

    public static final int gmts_ad_load;

    public static final int gmts_ad_load_in_progress_title;

    public static final int gmts_ad_source_custom_event_title_format;

    public static final int gmts_ad_unit_details_title;

    public static final int gmts_ad_unit_format_label_format;

    public static final int gmts_ad_unit_id;

    /**
     * The only field in this stretch that keeps a literal, so it alone here is inlined into
     * callers; 2131820626 falls between gmts_ad_unit_id's 2131820625 and gmts_adapter's
     * 2131820627, both set in the static block.
     */
    public static final int gmts_ad_units = 2131820626;

    public static final int gmts_adapter;

    public static final int gmts_adapter_initialization_status;

    public static final int gmts_button_agree;

    public static final int gmts_button_cancel;

    public static final int gmts_button_load_ad;

    public static final int gmts_button_load_ads = 2131820632;

    public static final int gmts_button_ok = 2131820633;

    public static final int gmts_button_show_ad;

    public static final int gmts_button_try_again;

    public static final int gmts_compatible_with_format_ads;

    /**
     * 2131820637 sits between gmts_compatible_with_format_ads at 2131820636 and
     * gmts_disclaimer_confirmation at 2131820638, which the static block assigns.
     */
    public static final int gmts_custom_event = 2131820637;

    public static final int gmts_disclaimer_confirmation;

    public static final int gmts_disclaimer_link_text;

    /**
     * Same pattern: 2131820640 lies between gmts_disclaimer_link_text's 2131820639 and
     * gmts_disclaimer_title's 2131820641.
     */
    public static final int gmts_disclaimer_text = 2131820640;

    public static final int gmts_disclaimer_title;

    public static final int gmts_error_internal_error;

    public static final int gmts_error_invalid_request;

    public static final int gmts_error_missing_components_message;

    public static final int gmts_error_missing_components_title;

    public static final int gmts_error_network_error;

    public static final int gmts_error_no_fill_message;

    public static final int gmts_error_no_fill_title;

    public static final int gmts_error_unsupported_ad_load_format;

    public static final int gmts_error_yield_partner_no_fill_message;

    public static final int gmts_error_yield_partner_no_fill_title;

    public static final int gmts_failing_ad_units;

    public static final int gmts_format;

    public static final int gmts_format_banner;

    public static final int gmts_format_banner_interstitial;

    public static final int gmts_format_interstitial;

    public static final int gmts_format_native;

    public static final int gmts_format_rewarded;

    public static final int gmts_found;

    public static final int gmts_info_label;

    public static final int gmts_link_text_learn_more;

    /**
     * With its literal 2131820662 it separates gmts_link_text_learn_more at 2131820661 from
     * gmts_loading_ads_title at 2131820663.
     */
    public static final int gmts_loading_ads_message = 2131820662;

    public static final int gmts_loading_ads_title;

    public static final int gmts_log_text_app_id_missing;

    public static final int gmts_log_text_device_not_registered;

    public static final int gmts_manifest;

    public static final int gmts_mapped_ad_unit_details_title;

    public static final int gmts_mapped_ad_units;

    public static final int gmts_native_advertiser;

    public static final int gmts_native_body;

    public static final int gmts_native_contains_video_false;

    public static final int gmts_native_contains_video_true;

    public static final int gmts_native_cta;

    public static final int gmts_native_headline;

    public static final int gmts_native_icon;

    public static final int gmts_native_image;

    public static final int gmts_native_price;

    public static final int gmts_native_star_rating;

    public static final int gmts_native_store;

    public static final int gmts_no_ad_units_found;

    public static final int gmts_no_yield_groups_found;

    public static final int gmts_no_yield_partners_found;

    public static final int gmts_not_found;

    public static final int gmts_not_tested_label;

    public static final int gmts_not_tested_message;

    public static final int gmts_not_tested_title;

    public static final int gmts_num_ads_selected;

    public static final int gmts_open_bidding_load_error_inititialization_format;

    public static final int gmts_open_bidding_load_error_test_device_format;

    public static final int gmts_open_bidding_partner;

    public static final int gmts_open_bidding_partner_format;

    public static final int gmts_open_bidding_partners;

    public static final int gmts_parameter_label;

    public static final int gmts_placeholder_search_ad_source;

    public static final int gmts_placeholder_search_ad_units;

    public static final int gmts_placeholder_search_yield_groups;

    public static final int gmts_placeholder_search_yield_partner;

    /**
     * These five literals run 2131820698 through 2131820702 without a break, filling the span
     * between gmts_placeholder_search_yield_partner at 2131820697 and gmts_sdk at 2131820703.
     */
    public static final int gmts_register_device_button = 2131820698;

    public static final int gmts_register_device_detail = 2131820699;

    public static final int gmts_register_device_dismiss = 2131820700;

    public static final int gmts_register_device_title = 2131820701;

    public static final int gmts_retrieved_assets = 2131820702;

    public static final int gmts_sdk;

    public static final int gmts_search_title;

    /**
     * 2131820705 lies between gmts_search_title's 2131820704 and
     * gmts_section_ad_source_configuration's 2131820706.
     */
    public static final int gmts_section_ad_load = 2131820705;

    public static final int gmts_section_ad_source_configuration;

    public static final int gmts_section_ad_unit_info;

    public static final int gmts_section_configuration_errors;

    public static final int gmts_section_implementation;

    /**
     * 2131820710 sits between gmts_section_implementation at 2131820709 and
     * gmts_section_missing_components at 2131820711.
     */
    public static final int gmts_section_mapped_ad_unit_info = 2131820710;

    public static final int gmts_section_missing_components;

    public static final int gmts_section_open_bidding_ad_sources;

    public static final int gmts_section_open_bidding_yield_partners;

    public static final int gmts_section_waterfall_ad_sources;

    public static final int gmts_section_waterfall_ad_yield_partners;

    public static final int gmts_section_working;

    public static final int gmts_section_yield_group_info;

    public static final int gmts_section_yield_partner_configuration;

    public static final int gmts_status_not_ready;

    public static final int gmts_status_ready;

    public static final int gmts_subtitle_open_bidding_ad_source;

    public static final int gmts_subtitle_waterfall_ad_source;

    public static final int gmts_used_by;

    public static final int gmts_version_string_format;

    public static final int gmts_working_ad_units;

    public static final int gmts_yield_groupID;

    public static final int gmts_yield_group_details_title;

    public static final int gmts_yield_group_format_label_format;

    public static final int gmts_yield_groups;

    public static final int gmts_yield_partner_not_tested_message;

    /**
     * The gmts_ values end at 2131820730, so this field's 2131820738 leaves 2131820731 through
     * 2131820737 held by no field here.
     */
    public static final int item_view_role_description = 2131820738;

    /**
     * Its 2131820765 and the next field's 2131820767 skip 2131820766, which no field in this class
     * holds.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820765;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131820767;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131820768;

    /**
     * The offline_ fields take 2131820801 through 2131820807 in order, one apart.
     */
    public static final int offline_notification_text = 2131820801;

    public static final int offline_notification_title = 2131820802;

    public static final int offline_opt_in_confirm = 2131820803;

    public static final int offline_opt_in_confirmation = 2131820804;

    public static final int offline_opt_in_decline = 2131820805;

    public static final int offline_opt_in_message = 2131820806;

    public static final int offline_opt_in_title = 2131820807;

    /**
     * s1 through s7 take the consecutive values 2131820817 through 2131820823, and
     * search_menu_title follows at 2131820824.
     */
    public static final int s1 = 2131820817;

    public static final int s2 = 2131820818;

    public static final int s3 = 2131820819;

    public static final int s4 = 2131820820;

    public static final int s5 = 2131820821;

    public static final int s6 = 2131820822;

    public static final int s7 = 2131820823;

    public static final int search_menu_title = 2131820824;

    /**
     * The largest value in the class, since each field's value exceeds the one declared before it.
     */
    public static final int status_bar_notification_info_overflow = 2131820825;

    /**
     * Runs once, when the class is first initialized, and the platform finishes it before any
     * other class can read these fields, so outside readers never see a blank field still at its
     * default zero.
     */
    static
    {
        // Assignments follow declaration order, each one more than the last except where a literal
        // field lies between; for example gmts_ad_unit_id gets 2131820625 and gmts_adapter
        // 2131820627, because gmts_ad_units already holds 2131820626.
        gmts_ad_format_load_success_title = 2131820619;
        gmts_ad_load = 2131820620;
        gmts_ad_load_in_progress_title = 2131820621;
        gmts_ad_source_custom_event_title_format = 2131820622;
        gmts_ad_unit_details_title = 2131820623;
        gmts_ad_unit_format_label_format = 2131820624;
        gmts_ad_unit_id = 2131820625;
        gmts_adapter = 2131820627;
        gmts_adapter_initialization_status = 2131820628;
        gmts_button_agree = 2131820629;
        gmts_button_cancel = 2131820630;
        gmts_button_load_ad = 2131820631;
        // Jumps from 2131820631 to 2131820634, since gmts_button_load_ads and gmts_button_ok hold
        // 2131820632 and 2131820633 at their declarations.
        gmts_button_show_ad = 2131820634;
        gmts_button_try_again = 2131820635;
        gmts_compatible_with_format_ads = 2131820636;
        gmts_disclaimer_confirmation = 2131820638;
        gmts_disclaimer_link_text = 2131820639;
        gmts_disclaimer_title = 2131820641;
        gmts_error_internal_error = 2131820642;
        gmts_error_invalid_request = 2131820643;
        gmts_error_missing_components_message = 2131820644;
        gmts_error_missing_components_title = 2131820645;
        gmts_error_network_error = 2131820646;
        gmts_error_no_fill_message = 2131820647;
        gmts_error_no_fill_title = 2131820648;
        gmts_error_unsupported_ad_load_format = 2131820649;
        gmts_error_yield_partner_no_fill_message = 2131820650;
        gmts_error_yield_partner_no_fill_title = 2131820651;
        gmts_failing_ad_units = 2131820652;
        gmts_format = 2131820653;
        gmts_format_banner = 2131820654;
        gmts_format_banner_interstitial = 2131820655;
        gmts_format_interstitial = 2131820656;
        gmts_format_native = 2131820657;
        gmts_format_rewarded = 2131820658;
        gmts_found = 2131820659;
        gmts_info_label = 2131820660;
        gmts_link_text_learn_more = 2131820661;
        // Jumps from 2131820661 to 2131820663 because gmts_loading_ads_message holds 2131820662 as
        // a literal.
        gmts_loading_ads_title = 2131820663;
        gmts_log_text_app_id_missing = 2131820664;
        gmts_log_text_device_not_registered = 2131820665;
        gmts_manifest = 2131820666;
        gmts_mapped_ad_unit_details_title = 2131820667;
        gmts_mapped_ad_units = 2131820668;
        gmts_native_advertiser = 2131820669;
        gmts_native_body = 2131820670;
        gmts_native_contains_video_false = 2131820671;
        gmts_native_contains_video_true = 2131820672;
        gmts_native_cta = 2131820673;
        gmts_native_headline = 2131820674;
        gmts_native_icon = 2131820675;
        gmts_native_image = 2131820676;
        gmts_native_price = 2131820677;
        gmts_native_star_rating = 2131820678;
        gmts_native_store = 2131820679;
        gmts_no_ad_units_found = 2131820680;
        gmts_no_yield_groups_found = 2131820681;
        gmts_no_yield_partners_found = 2131820682;
        gmts_not_found = 2131820683;
        gmts_not_tested_label = 2131820684;
        gmts_not_tested_message = 2131820685;
        gmts_not_tested_title = 2131820686;
        gmts_num_ads_selected = 2131820687;
        gmts_open_bidding_load_error_inititialization_format = 2131820688;
        gmts_open_bidding_load_error_test_device_format = 2131820689;
        gmts_open_bidding_partner = 2131820690;
        gmts_open_bidding_partner_format = 2131820691;
        gmts_open_bidding_partners = 2131820692;
        gmts_parameter_label = 2131820693;
        gmts_placeholder_search_ad_source = 2131820694;
        gmts_placeholder_search_ad_units = 2131820695;
        gmts_placeholder_search_yield_groups = 2131820696;
        gmts_placeholder_search_yield_partner = 2131820697;
        // Jumps from 2131820697 to 2131820703, past the five literals gmts_register_device_button
        // through gmts_retrieved_assets.
        gmts_sdk = 2131820703;
        gmts_search_title = 2131820704;
        gmts_section_ad_source_configuration = 2131820706;
        gmts_section_ad_unit_info = 2131820707;
        gmts_section_configuration_errors = 2131820708;
        gmts_section_implementation = 2131820709;
        // Jumps from 2131820709 to 2131820711 because gmts_section_mapped_ad_unit_info holds
        // 2131820710 at its declaration.
        gmts_section_missing_components = 2131820711;
        gmts_section_open_bidding_ad_sources = 2131820712;
        gmts_section_open_bidding_yield_partners = 2131820713;
        gmts_section_waterfall_ad_sources = 2131820714;
        gmts_section_waterfall_ad_yield_partners = 2131820715;
        gmts_section_working = 2131820716;
        gmts_section_yield_group_info = 2131820717;
        gmts_section_yield_partner_configuration = 2131820718;
        gmts_status_not_ready = 2131820719;
        gmts_status_ready = 2131820720;
        gmts_subtitle_open_bidding_ad_source = 2131820721;
        gmts_subtitle_waterfall_ad_source = 2131820722;
        gmts_used_by = 2131820723;
        gmts_version_string_format = 2131820724;
        gmts_working_ad_units = 2131820725;
        gmts_yield_groupID = 2131820726;
        gmts_yield_group_details_title = 2131820727;
        gmts_yield_group_format_label_format = 2131820728;
        gmts_yield_groups = 2131820729;
        // The last blank field assigned; any new blank final declared above needs a matching
        // assignment in this block, or the class does not compile.
        gmts_yield_partner_not_tested_message = 2131820730;
    }
}
