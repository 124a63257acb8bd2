package com.torlanix.module.shoppingcart;

public final class R {
    public static final class drawable {
        public static int icon_gift = 2131231490;
    }

    public static final class color {
        public static int regular_purchase_dropdown_text_color = 2131100811;
    }

    public static final class id {
        public static int contentScrollView = 2131362425;

        public static int contentText = 2131362426;

        public static int cookieChecker = 2131362433;

        public static int log = 2131363239;

        public static int logScroll = 2131363240;

        public static int title = 2131364551;

        public static int action_refresh = 2131361893;

        public static int shoppingcart_write_info_root = 2131364321;
    }

    public static final class layout {
        public static int shoppingcart_debug_cookie_dialog = 2131560222;

        public static int shoppingcart_debug_log_dialog = 2131560223;

        public static int shoppingcart_write_info = 2131560224;
    }

    public static final class string {
        public static int shoppingcart_can_book_pickup_date = 2131955412;

        public static int shoppingcart_checksalepage_pls_select_shipping = 2131955443;

        public static int shoppingcart_gift = 2131955515;

        public static int shoppingcart_lack_money_for_free_shipping_fee = 2131955534;

        public static int shoppingcart_hint_overweight_can_not_shipping = 2131955528;

        public static int shoppingcart_regular_order_delivery_count_title = 2131955593;

        public static int shoppingcart_regular_order_delivery_count_option = 2131955592;

        public static int shoppingcart_add_to_cart = 2131955407;

        public static int shoppingcart_continue = 2131955448;

        public static int shoppingcart_loyalty_point_atmost_point_alarm = 2131955537;

        public static int shoppingcart_loyalty_point_atmost_point = 2131955536;

        public static int shoppingcart_salepage_partial_pickup = 2131955603;

        public static int shoppingcart_circular_added = 2131955446;

        public static int checkout_tag_points_pay = 2131951867;

        public static int shoppingcart_coupon_available_hint = 2131955449;

        public static int send_to_cart_fail = 2131955193;

        public static int shopping_cart_custom_offline_pay_description = 2131955347;

        public static int shoppingcart_gift_promotion_section_title = 2131955520;

        public static int un_mapping_shipping_type = 2131955952;

        public static int shoppingcart_free_shipping_fee_wording = 2131955512;

        public static int promotion_mutually_exclusive_dialog_title = 2131954783;

        public static int checkout_mask_no_available_checkout_period = 2131951864;

        public static int shoppingcart_top_error_text_overweight = 2131955675;

        public static int shoppingcart_favorite_or_delete = 2131955506;

        public static int shoppingcart_reachqty_mysalepage_buy_item = 2131955586;

        public static int shopping_cart_shipping_radio_shipping_coupon_discount_hint = 2131955401;

        public static int shoppingcart_checkout_and_delivery = 2131955424;

        public static int shoppingcart_delivery_shipping_total_weight = 2131955498;

        public static int shoppingcart_can_not_shipping_message = 2131955413;

        public static int shoppingcart_third_party_not_install_message = 2131955670;

        public static int shoppingcart_loyalty_point_title = 2131955549;

        public static int shopping_cart_already_use_gift_coupon = 2131955345;

        public static int shoppingcart_checkout_radio_banks = 2131955434;

        public static int shoppingcart_totalprice_overshippinglimit = 2131955679;

        public static int shoppingcart_crm_member_discount = 2131955493;

        public static int shopping_cart_navi_to_home = 2131955358;

        public static int shoppingcart_qty_limit_hint = 2131955584;

        public static int shoppingcart_coupon_block_enter_hint = 2131955450;

        public static int shoppingcart_shipping_free = 2131955623;

        public static int shoppingcart_checkout_radio_designate_promotion_clicked = 2131955437;

        public static int shoppingcart_google_pay_not_available_negative_title = 2131955525;

        public static int shoppingcart_regular_order_select_period = 2131955597;

        public static int shoppingcart_nextstep = 2131955555;

        public static int shoppingcart_loyalty_point_dialog_ok = 2131955542;

        public static int shoppingcart_code_ecoupon = 2131955447;

        public static int checkout_delivery_shipping_method = 2131951862;

        public static int shoppingcart_fix_shipping_fee_temperature = 2131955508;

        public static int shoppingcart_loyalty_point_converted_point = 2131955539;

        public static int shoppingcart_third_party_not_install_message_v2 = 2131955671;

        public static int promotion_view_the_reason = 2131954828;

        public static int shoppingcart_check_sale_page_retail_store_info_delivery_store = 2131955418;

        public static int shopping_cart_payment_description_info_custom_offline_pay_hint = 2131955361;

        public static int PayReady_backToHome = 2131951616;

        public static int shoppingcart_summary_discount_total_count = 2131955655;

        public static int shoppingcart_activity_match = 2131955405;

        public static int shoppingcart_freezer_title = 2131955514;

        public static int shoppingcart_delivery_retail_store_pickup_store_name = 2131955496;

        public static int shoppingcart_loyalty_point_remaining_point = 2131955548;

        public static int shoppingcart_refrigerator_title = 2131955591;

        public static int shopping_cart_gift_coupon_not_use = 2131955352;

        public static int shoppingcart_checksalepage_total_price = 2131955445;

        public static int shoppingcart_salepage_qty = 2131955605;

        public static int checkout_mask_points_is_insufficient = 2131951865;

        public static int shoppingcart_third_party_choose_other_payment = 2131955666;

        public static int shoppingcart_normal_temperature = 2131955560;

        public static int shopping_cart_gift_coupon_detail = 2131955350;

        public static int shoppingcart_oversea_select_shipping_area = 2131955573;

        public static int shoppingcart_lowest_shipping = 2131955535;

        public static int shopping_cart_payment_description_title = 2131955362;

        public static int pay_ready_back_press_msg = 2131954511;

        public static int molpay_fail_error_message = 2131954267;

        public static int shoppingcart_designate_promotion_title = 2131955500;

        public static int shoppingcart_delete = 2131955495;

        public static int shoppingcart_shipping_area_list_title = 2131955614;

        public static int shoppingcart_not_selected_shipping_message = 2131955564;

        public static int shoppingcart_activity_non_match = 2131955406;

        public static int shoppingcart_summary_discount = 2131955654;

        public static int shopping_cart_preview_type_normal = 2131955363;

        public static int shoppingcart_regular_order_period = 2131955594;

        public static int shoppingcart_usable_ecoupons = 2131955685;

        public static int shoppingcart_loyalty_point_know_more = 2131955547;

        public static int shoppingcart_oversea_error_long = 2131955571;

        public static int shoppingcart_already_reach_free_fee_temperature = 2131955409;

        public static int shoppingcart_threshold_buy_extra_go_homepage = 2131955673;

        public static int shoppingcart_has_soldout = 2131955527;

        public static int shoppingcart_promotion_detail = 2131955578;

        public static int shoppingcart_excluding_shipping_costs = 2131955505;

        public static int shoppingcart_coupon_selector_dispatch_referral_code_not_match_price = 2131955454;

        public static int shoppingcart_check_sale_page_retail_store_info_title_delivery = 2131955423;

        public static int shopping_cart_promotion_gift_catalog_title = 2131955373;

        public static int shoppingcart_other_options = 2131955567;

        public static int shopping_cart_preview_type_partial_pickup = 2131955364;

        public static int shoppingcart_reachqty_desc_title = 2131955585;

        public static int shoppingcart_sold_out_qty_number = 2131955643;

        public static int shoppingcart_checkout_method = 2131955426;

        public static int shoppingcart_checkout_total_price = 2131955442;

        public static int shoppingcart_designate_promotion_number_hint = 2131955499;

        public static int shoppingcart_step1_api_error_message = 2131955645;

        public static int shoppingcart_coupon_selector_gift_coupon_card_title = 2131955461;

        public static int shoppingcart_checkout_radio_bubble_hint = 2131955435;

        public static int shopping_cart_gift_coupon = 2131955349;

        public static int shoppingcart_key_in_gift_coupon = 2131955533;

        public static int shoppingcart_gift_promotion_reward = 2131955519;

        public static int shoppingcart_check_sale_page_retail_store_info_pickup_bubble_hint = 2131955420;

        public static int shoppingcart_unpurchase_extra_mask_text = 2131955684;

        public static int shoppingcart_declaration_title = 2131955494;

        public static int shoppingcart_checkout_radio_button_hint_free = 2131955436;

        public static int shoppingcart_payment_declaration_agreement_sentence = 2131955576;

        public static int shoppingcart_hint_overweight_only_some_regions = 2131955529;

        public static int shoppingcart_coupon_selector_referral_code_content = 2131955466;

        public static int shoppingcart_summary_ecoupon = 2131955656;

        public static int shoppingcart_checkout_radio_payment_promotion_title = 2131955440;

        public static int shoppingcart_every_installment_price = 2131955504;

        public static int shopping_cart_all_cannot_use_now = 2131955343;

        public static int shopping_cart_gift_coupon_endtime = 2131955351;

        public static int shoppingcart_summary_shipping_fee_wording = 2131955663;

        public static int shoppingcart_salepage_qty_num = 2131955606;

        public static int shoppingcart_checkout_top_bar_hint_free = 2131955441;

        public static int shoppingcart_oversea_error_short = 2131955572;

        public static int shoppingcart_coupon_selector_rule_assigned_no_threshold = 2131955470;

        public static int shoppingcart_top_error_text_phase_one = 2131955677;

        public static int shoppingcart_bottom_error_nospace = 2131955411;

        public static int shoppingcart_normal_shipping_fee = 2131955559;

        public static int shoppingcart_checkout_radio_designate_promotion_not_clicked = 2131955438;

        public static int shoppingcart_not_reach_free_fee_wording = 2131955563;

        public static int shoppingcart_google_pay_not_available = 2131955524;

        public static int shoppingcart_totalprice_undershippinglimit = 2131955680;

        public static int shoppingcart_payment_declaration_atome_sentence = 2131955577;

        public static int shoppingcart_salepage_custom_made = 2131955601;

        public static int shoppingcart_summary_normal = 2131955659;

        public static int shoppingcart_not_reach_free_fee_temperature_wording = 2131955562;

        public static int shoppingcart_step2_tab = 2131955648;

        public static int shoppingcart_summary_promotion_discount = 2131955661;

        public static int shoppingcart_loyalty_point_converted_currency = 2131955538;

        public static int shoppingcart_loyalty_point_dialog_title = 2131955543;

        public static int shoppingcart_summary_loyalty_point = 2131955658;

        public static int shoppingcart_loyalty_point_footer_usable_point = 2131955545;

        public static int shoppingcart_coupon_selector_expire_time_countdown = 2131955460;

        public static int shoppingcart_coupon_block_title = 2131955451;

        public static int shoppingcart_step1_tab = 2131955646;

        public static int shopping_cart_shipping_coupon = 2131955400;

        public static int shoppingcart_checkout_radio_designate_promotion_title = 2131955439;

        public static int shoppingcart_promotion_match_v2 = 2131955580;

        public static int shoppingcart_loyalty_point_footer_used_point = 2131955546;

        public static int shoppingcart_item_save_discount = 2131955532;

        public static int PayReady_msg = 2131951617;

        public static int shoppingcart_ecoupon_discount_max_limit_percent = 2131955503;

        public static int shoppingcart_loyalty_point_usable = 2131955550;

        public static int shopping_cart_gift_coupon_offline_and_online = 2131955354;

        public static int shoppingcart_loyalty_point_dialog_detail = 2131955540;

        public static int shopping_cart_exchange_gift_coupon = 2131955348;

        public static int shoppingcart_fix_shipping_fee_wording = 2131955509;

        public static int shoppingcart_sale_item_totalprice = 2131955600;

        public static int shoppingcart_free_shipping_fee = 2131955510;

        public static int shoppingcart_temperature_free_fee = 2131955664;

        public static int shoppingcart_salepage_soldout = 2131955608;

        public static int shopping_cart_promotion_gift_catalog_message = 2131955372;

        public static int shoppingcart_check_sale_page_promotion_gift_alarm_message = 2131955415;

        public static int shopping_cart_all_products_exclude_ecoupon = 2131955344;

        public static int shoppingcart_summary_refrigerrator = 2131955662;

        public static int shoppingcart_soldout_salepage_hint = 2131955644;

        public static int shoppingcart_payment_declaration_agreement_object = 2131955575;

        public static int shoppingcart_oversea_dialog_close = 2131955569;

        public static int shoppingcart_salepage_use_ecoupon_not_promotion = 2131955609;

        public static int shoppingcart_use_ecoupon_percent = 2131955687;

        public static int shoppingcart_refrigator_temperature = 2131955590;

        public static int shoppingcart_check_sale_page_retail_store_info_delivery_time = 2131955419;

        public static int shoppingcart_coupon_selector_title_shipping_coupon = 2131955483;

        public static int shoppingcart_item_payment_discount_hint = 2131955530;

        public static int shoppingcart_coupon_selector_tag_offline = 2131955478;

        public static int shoppingcart_delivery_shipping_region = 2131955497;

        public static int shoppingcart_shipping_enjoy = 2131955617;

        public static int shoppingcart_oversea_dialog_title = 2131955570;

        public static int shoppingcart_freezer_temperature = 2131955513;

        public static int shoppingcart_coupon_selector_title_gift_coupon = 2131955482;

        public static int shoppingcart_coupon_selector_remove_referral_code_success = 2131955469;

        public static int shoppingcart_coupon_selector_keyin_alert = 2131955462;

        public static int shoppingcart_summary_freezer = 2131955657;

        public static int shoppingcart_coupon_selector_expire_time = 2131955459;

        public static int shoppingcart_checksalepage_shipping_area_title = 2131955444;

        public static int shoppingcart_checkout_overweight_dialog_change_shipping_action = 2131955428;

        public static int shoppingcart_coupon_selector_rule_gift_threshold = 2131955473;

        public static int shoppingcart_coupon_selector_empty_hint = 2131955458;

        public static int shoppingcart_coupon_selector_dispatch_ecoupon_success = 2131955452;

        public static int PayReady_msg_check = 2131951618;

        public static int shoppingcart_check_sale_page_promotion_gift_alarm_title = 2131955416;

        public static int shoppingcart_more_for_free_delivery = 2131955551;

        public static int shoppingcart_coupon_selector_upper_bound_limit = 2131955491;

        public static int shopping_cart_promotion_gift_catalog_gift_count = 2131955371;

        public static int shoppingcart_oversea_weight_msg = 2131955574;

        public static int shoppingcart_gift_promotion_choose_gift = 2131955518;

        public static int promotion_mutually_exclusive_dialog_message = 2131954782;

        public static int shoppingcart_coupon_selector_title = 2131955480;

        public static int shopping_cart_summary_membership_discount = 2131955403;

        public static int shoppingcart_coupon_selector_dispatch_referral_code_success = 2131955455;

        public static int shopping_cart_promotion_gift_selector_alarm_max_count = 2131955374;

        public static int shoppingcart_cancel = 2131955414;

        public static int shoppingcart_mysalepage_condition_qty = 2131955553;

        public static int shoppingcart_regular_order_unselected_period_message = 2131955598;

        public static int shoppingcart_shipping_fee_designate_payment_discount = 2131955620;

        public static int shoppingcart_checkout_overweight_dialog_message3 = 2131955431;

        public static int shoppingcart_checkout_overweight_dialog_message1 = 2131955429;

        public static int shoppingcart_loyalty_point_footer_remaining_point = 2131955544;

        public static int checkout_mask_cant_shipping = 2131951863;

        public static int shopping_cart_promotion_gift_selector_alarm_no_stock2 = 2131955376;

        public static int shoppingcart_coupon_selector_referral_code_salepage_amount = 2131955467;

        public static int shoppingcart_gift_sold_out = 2131955522;

        public static int shoppingcart_shipping_fee_shipping_coupon_discount = 2131955622;

        public static int shoppingcart_ecoupon_discount = 2131955502;

        public static int shopping_cart_promotion_gift_selector_alarm_not_repeatable = 2131955377;

        public static int shoppingcart_go_home = 2131955523;

        public static int shoppingcart_store_normal_time = 2131955651;

        public static int shoppingcart_coupon_selector_dispatch_fail = 2131955453;

        public static int shoppingcart_shipping_qty_product = 2131955631;

        public static int checkout_points_insufficient_wording = 2131951866;

        public static int shoppingcart_use_ecoupon = 2131955686;

        public static int shopping_cart_preview_type_preorder = 2131955365;

        public static int shoppingcart_ecoupon = 2131955501;

        public static int shoppingcart_fix_shipping_fee = 2131955507;

        public static int shopping_cart_promotion_gift_selector_qty_alarm_message_v2 = 2131955385;

        public static int shoppingcart_third_party_not_install_cancel = 2131955668;

        public static int shoppingcart_check_sale_page_retail_store_info_pickup_title = 2131955422;

        public static int shopping_cart_promotion_gift_selector_qty_alarm_message = 2131955384;

        public static int shoppingcart_salepage_regular_order = 2131955607;

        public static int shoppingcart_gift_selling_qty = 2131955521;

        public static int shoppingcart_coupon_selector_rule_unassigned_piece_threshold = 2131955476;

        public static int shoppingcart_store_list = 2131955650;

        public static int shoppingcart_not_match_promotion = 2131955561;

        public static int shoppingcart_used_ecoupon = 2131955688;

        public static int shoppingcart_summary_preferential = 2131955660;

        public static int shoppingcart_regular_order_period_title = 2131955595;

        public static int shoppingcart_coupon_selector_title_coupon = 2131955481;

        public static int shoppingcart_reachqty_rule_title = 2131955589;

        public static int shoppingcart_shipping_to_chip_in = 2131955642;

        public static int shopping_cart_shipping_radio_shipping_coupon_tag = 2131955402;

        public static int shoppingcart_text_with_parentheses = 2131955665;

        public static int shoppingcart_checkout_overweight_dialog_message2 = 2131955430;

        public static int shoppingcart_coupon_selector_dispatch_shipping_coupon_success = 2131955457;

        public static int shoppingcart_unmapping_shipping_hint = 2131955682;

        public static int shopping_cart_pay_use_ntd = 2131955359;

        public static int shoppingcart_coupon_selector_keyin_hint = 2131955463;

        public static int shopping_cart_gift_coupon_use = 2131955357;

        public static int shoppingcart_store_weekend_time = 2131955653;

        public static int pay_ready_msg = 2131954512;

        public static int shoppingcart_google_pay_not_available_positive_title = 2131955526;

        public static int shoppingcart_third_party_download = 2131955667;

        public static int shoppingcart_checkout_overweight_dialog_title = 2131955433;

        public static int shopping_cart_promotion_gift_selector_qty_alarm_cancel = 2131955382;

        public static int shoppingcart_threshold_buy_extra_threshold = 2131955674;

        public static int shoppingcart_shipping_fee_discount = 2131955621;

        public static int shopping_cart_promotion_gift_selector_summary = 2131955391;

        public static int shoppingcart_not_use_ecoupon = 2131955565;

        public static int shopping_cart_promotion_gift_selector_title_reach_price = 2131955396;

        public static int shoppingcart_already_reach_free_fee = 2131955408;

        public static int shoppingcart_coupon_selector_rule_assigned_piece_threshold = 2131955471;

        public static int shoppingcart_coupon_selector_use = 2131955492;

        public static int shopping_cart_gift_coupon_not_yet_reach = 2131955353;

        public static int shopping_cart_preview_type_retail_store = 2131955367;

        public static int shoppingcart_promotion_match = 2131955579;

        public static int shoppingcart_promotion_non_match_v2 = 2131955582;

        public static int shoppingcart_loyalty_point_dialog_input_hint = 2131955541;

        public static int shoppingcart_move_to_fav = 2131955552;

        public static int shoppingcart_unmapping_salepage_hint = 2131955681;

        public static int shoppingcart_third_party_not_install_confirm = 2131955669;

        public static int shoppingcart_gift_promotion_change_gift = 2131955516;

        public static int shoppingcart_reachqty_promotion_salepage = 2131955588;

        public static int shopping_cart_preview_type_product_count = 2131955366;

        public static int shoppingcart_free_shipping_fee_no_temperature_wording = 2131955511;

        public static int shoppingcart_gift_promotion_check_gift = 2131955517;

        public static int shoppingcart_reward_promotion_title = 2131955599;

        public static int shoppingcart_shipping_temperature_fee = 2131955641;

        public static int shoppingcart_reachqty_promotion_rules = 2131955587;

        public static int shoppingcart_step3_tab = 2131955649;

        public static int shoppingcart_coupon_selector_referral_code_salepage_percent = 2131955468;

        public static int shoppingcart_shipping_area_switch = 2131955615;

        public static int shoppingcart_coupon_selector_referral_code_all_percent = 2131955465;

        public static int pay_ready_title = 2131954513;

        public static int shopping_cart_choose_gift_coupon = 2131955346;

        public static int shopping_cart_gift_coupon_online = 2131955355;

        public static int shopping_cart_gift_coupon_out_of_stock = 2131955356;

        public static int shopping_cart_pay_use_ntd_detail = 2131955360;

        public static int shopping_cart_promotion_gift_selector_alarm_no_stock = 2131955375;

        public static int shopping_cart_promotion_gift_selector_confirm = 2131955378;

        public static int shopping_cart_promotion_gift_selector_no_gift = 2131955379;

        public static int shopping_cart_promotion_gift_selector_not_reach_piece = 2131955380;

        public static int shopping_cart_promotion_gift_selector_not_reach_price = 2131955381;

        public static int shopping_cart_promotion_gift_selector_qty_alarm_confirm = 2131955383;

        public static int shopping_cart_promotion_gift_selector_qty_alarm_title = 2131955386;

        public static int shopping_cart_promotion_gift_selector_selected_gift_count = 2131955387;

        public static int shopping_cart_promotion_gift_selector_sold_out = 2131955388;

        public static int shopping_cart_promotion_gift_selector_stock_alert1 = 2131955389;

        public static int shopping_cart_promotion_gift_selector_stock_alert2 = 2131955390;

        public static int shopping_cart_promotion_gift_selector_tab_title_reach_piece = 2131955392;

        public static int shopping_cart_promotion_gift_selector_tab_title_reach_price = 2131955393;

        public static int shopping_cart_promotion_gift_selector_title = 2131955394;

        public static int shopping_cart_promotion_gift_selector_title_reach_piece = 2131955395;

        public static int shoppingcart_bank_list_credit_card_brand = 2131955410;

        public static int shoppingcart_check_sale_page_retail_store_info_bubble_hint_delivery = 2131955417;

        public static int shoppingcart_check_sale_page_retail_store_info_pickup_time = 2131955421;

        public static int shoppingcart_checkout_designate_promotion_hint = 2131955425;

        public static int shoppingcart_checkout_overweight_dialog_back_to_cart_action = 2131955427;

        public static int shoppingcart_checkout_overweight_dialog_remove_gift_action = 2131955432;

        public static int shoppingcart_coupon_selector_dispatch_referral_code_success_without_promotion = 2131955456;

        public static int shoppingcart_coupon_selector_referral_code_all_amount = 2131955464;

        public static int shoppingcart_coupon_selector_rule_assigned_threshold = 2131955472;

        public static int shoppingcart_coupon_selector_rule_self_choose = 2131955474;

        public static int shoppingcart_coupon_selector_rule_unassigned_no_threshold = 2131955475;

        public static int shoppingcart_coupon_selector_rule_unassigned_threshold = 2131955477;

        public static int shoppingcart_coupon_selector_tag_online = 2131955479;

        public static int shoppingcart_coupon_selector_unusable_gift_hint_no_stock = 2131955484;

        public static int shoppingcart_coupon_selector_unusable_hint_piece_threshold = 2131955485;

        public static int shoppingcart_coupon_selector_unusable_hint_promotion = 2131955486;

        public static int shoppingcart_coupon_selector_unusable_hint_referral_code = 2131955487;

        public static int shoppingcart_coupon_selector_unusable_hint_threshold = 2131955488;

        public static int shoppingcart_coupon_selector_unusable_hint_unmapping = 2131955489;

        public static int shoppingcart_coupon_selector_unusable_shipping_unacceptable = 2131955490;

        public static int shoppingcart_item_point_pay_discount = 2131955531;

        public static int shoppingcart_mysalepage_totalpayment = 2131955554;

        public static int shoppingcart_no_available_checkout_period_salepage_hint = 2131955556;

        public static int shoppingcart_no_usable_gift_coupon = 2131955557;

        public static int shoppingcart_not_use_gift_coupon = 2131955566;

        public static int shoppingcart_other_options_shipping_confirm = 2131955568;

        public static int shoppingcart_promotion_non_match = 2131955581;

        public static int shoppingcart_promotion_title = 2131955583;

        public static int shoppingcart_regular_order_select_delivery_count = 2131955596;

        public static int shoppingcart_salepage_item_un_purchase_extra_text = 2131955602;

        public static int shoppingcart_salepage_pre_order = 2131955604;

        public static int shoppingcart_salepage_use_promo_code_not_promotion = 2131955610;

        public static int shoppingcart_salepage_use_promotion_not_ecoupon = 2131955611;

        public static int shoppingcart_step2_api_error_message = 2131955647;

        public static int shoppingcart_store_title = 2131955652;

        public static int shoppingcart_threshold_buy_extra_difference = 2131955672;

        public static int shoppingcart_top_error_text_overweight_region = 2131955676;

        public static int shoppingcart_top_error_text_phase_two = 2131955678;

        public static int shoppingcart_unmappint_next_checkout = 2131955683;

        public static int shoppingcart_used_gift_coupon = 2131955689;

        public static int shoppingcart_used_gift_coupon_unit = 2131955690;

        public static int shoppingcart_used_referral_code = 2131955691;

        public static int shoppingcart_used_shipping_coupon = 2131955692;

        public static int shoppingcart_used_shipping_coupon_amount = 2131955693;

        public static int shoppingcart_used_shipping_coupon_free_shipping = 2131955694;

        public static int shoppingcart_used_shipping_coupon_percent = 2131955695;

        public static int shoppingcart_with_shipping_fee_wording = 2131955696;
    }

    public static final class menu {
        public static int webview_menu = 2131689489;
    }

    public static final class style {
        public static int CornerImage = 2132017463;
    }
}
