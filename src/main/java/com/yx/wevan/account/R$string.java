/*
 * Binds names to fixed int values in one flat table of public static final fields. There are no
 * methods, no mutable state and no required order of use: a reader names a field and gets its
 * number. The numbers form two increasing runs. The lower run goes from 2131296256 to 2131296607,
 * and the upper run starts at 2131296608 and reaches 2131297818. Most of the listing orders names
 * by ASCII, so entries from the two runs alternate instead of sorting by value. Because each field
 * is final and set from a literal, Java treats it as a compile-time constant.
 */
package com.yx.wevan.account;

/**
 * Marked final, so no subclass can extend the table or hide a field under the same name. No
 * constructor is written, so Java supplies a public no-argument one, but every member is static
 * and an instance would hold nothing of its own. The dollar sign is an ordinary identifier
 * character here, and source code refers to the class as R$string.
 */
public final class R$string {

	/**
	 * Opens the upper run at 2131296608. That is exactly one above xlistview_header_last_time
	 * (2131296607, much further down), which ends the lower run, so the two runs meet with no gap
	 * and no overlap at that boundary.
	 */
	public static final int Add_a_button_was_clicked = 2131296608;
	/**
	 * Within a run each entry takes the next integer after its predecessor in the listing.
	 * Add_a_button_was_clicked is 2131296608 and this one is 2131296609. The listing order here
	 * matches ASCII order of the names, with 'b' (98) before 'f' (102) at the first point of
	 * difference.
	 */
	public static final int Add_a_friend = 2131296609;
	public static final int Add_group_members_fail = 2131296610;
	/**
	 * Other classes that read this field compile to the literal 2131296611 itself. Editing the
	 * value here therefore changes nothing for a caller compiled earlier until that caller is also
	 * recompiled.
	 */
	public static final int Agree_with_failure = 2131296611;
	public static final int Agreed_to_your_group_chat_application = 2131296612;
	/**
	 * Java names are case-sensitive, so this field and application_and_notify (2131296813) are
	 * separate constants, 200 apart. Writing one where the other was meant compiles cleanly but
	 * yields a different number.
	 */
	public static final int Application_and_notify = 2131296613;
	/**
	 * As a constant expression, this field can serve as a case label in a switch on an int. Two
	 * labels in one switch that resolve to the same number fail to compile, so a collision between
	 * values would surface there, while an if-else chain comparing them would not report it.
	 */
	public static final int Apply_to_the_group_of = 2131296614;
	public static final int Are_agree_with = 2131296615;
	public static final int Are_connected_to_each_other = 2131296616;
	/**
	 * Reading a constant like this one does not trigger initialization of R$string. The language
	 * treats a reference to a constant variable as its value, not as a field access made at run
	 * time.
	 */
	public static final int Are_logged_out = 2131296617;
	public static final int Are_moving_to_blacklist = 2131296618;
	/**
	 * Being final, the field cannot be assigned anywhere else, and a statement writing to it is
	 * rejected at compile time. 2131296619 is therefore the value for the whole run of the
	 * program.
	 */
	public static final int Are_removed = 2131296619;
	public static final int BAIC_TELENUM_NOT_EXIT = 2131296620;
	public static final int Cant_chat_with_yourself = 2131296621;
	public static final int Change_the_group_name = 2131296622;
	public static final int Communication_error = 2131296623;
	/**
	 * Three separate constants share the words confirm and password with different spelling and
	 * case: this one (2131296624), confirmPasswordError (2131296304) and confirm_password
	 * (2131296931). The compiler binds a reference to exactly the spelling written, so a near-miss
	 * name is either a compile error or a different number.
	 */
	public static final int Confirm_password_cannot_be_empty = 2131296624;
	public static final int Connection_failure = 2131296625;
	/**
	 * Each literal fits in int. 2131296626 is 16187021 below Integer.MAX_VALUE (2147483647), so no
	 * long suffix or cast is needed. A literal above that limit would not compile as an int.
	 */
	public static final int Current_version = 2131296626;
	public static final int Delete_failed = 2131296627;
	public static final int Delete_the_contact = 2131296628;
	public static final int Did_not_download = 2131296629;
	public static final int Dissolve_group_chat_tofail = 2131296630;
	public static final int Download_the_pictures = 2131296631;
	public static final int Download_the_pictures_new = 2131296632;
	/**
	 * Listed between Download_the_pictures_new (2131296632) and Dtc_dtc (2131296633), yet this
	 * value belongs to the lower run and is its smallest member. The step of one between those two
	 * neighbours shows they skip over it, so position in the listing does not imply value order.
	 */
	public static final int Ds_choose_list = 2131296256;
	public static final int Ds_data_stream_data = 2131296257;
	/**
	 * The lower run stays consecutive here: Ds_choose_list is 2131296256, Ds_data_stream_data is
	 * 2131296257 and this field is 2131296258, even though upper-run names surround the three.
	 */
	public static final int Ds_data_stream_data_wave = 2131296258;
	/**
	 * Resumes the upper run at 2131296633, one above Download_the_pictures_new. The three
	 * lower-run entries just before it do not consume any upper-run numbers.
	 */
	public static final int Dtc_dtc = 2131296633;
	public static final int Dtc_no_srearch = 2131296634;
	/**
	 * Back in the lower run, picking up after Ds_data_stream_data_wave (2131296258). The four
	 * Dtc_read_ fields take 2131296259 to 2131296262 in listed order, because "freedzeds" <
	 * "freedzedtc" < "hisdtc" < "nowdtc" in ASCII.
	 */
	public static final int Dtc_read_freedzeds = 2131296259;
	public static final int Dtc_read_freedzedtc = 2131296260;
	public static final int Dtc_read_hisdtc = 2131296261;
	public static final int Dtc_read_nowdtc = 2131296262;
	/**
	 * Upper-run 2131296635 follows Dtc_no_srearch (2131296634) directly, even though the four
	 * lower-run Dtc_read_ fields sit between them in the listing.
	 */
	public static final int Dtc_srearch_null = 2131296635;
	/**
	 * Shares a stem with ecu_information_save, but the capital E puts this name in the uppercase
	 * section of the listing. Its value 2131296263 is 90 below the other's 2131296353, and it
	 * continues the lower run right after Dtc_read_nowdtc (2131296262).
	 */
	public static final int Ecu_information = 2131296263;
	public static final int Empty_the_chat_record = 2131296636;
	public static final int Exit_the_group_chat = 2131296637;
	public static final int Exit_the_group_chat_failure = 2131296638;
	public static final int Failed_to_create_groups = 2131296639;
	public static final int Failed_to_download_file = 2131296640;
	public static final int Failed_to_get_group_chat_information = 2131296641;
	public static final int Failed_to_join_the_group_chat = 2131296642;
	public static final int File_does_not_exist = 2131296643;
	/**
	 * Group_chat (2131296644) and group_chat (2131297098) differ only in the case of one letter
	 * and hold numbers 454 apart. A reference gets the value of the exact spelling written.
	 */
	public static final int Group_chat = 2131296644;
	public static final int Group_chat_information = 2131296645;
	public static final int Group_chat_profile = 2131296646;
	public static final int Group_name_cannot_be_empty = 2131296647;
	public static final int Group_of_Lord = 2131296648;
	public static final int Hands_free = 2131296649;
	public static final int Has_agreed_to = 2131296650;
	public static final int Has_agreed_to_your_friend_request = 2131296651;
	public static final int Has_been_cancelled = 2131296652;
	public static final int Has_refused_to = 2131296653;
	public static final int Have_downloaded = 2131296654;
	public static final int In_the_call = 2131296655;
	public static final int Into_the_blacklist = 2131296656;
	/**
	 * Mid-run example: Introduction is 2131296657 and In_the_call is 2131296655. The gap of two is
	 * taken up by Into_the_blacklist at 2131296656, since "In_" sorts before "Int" because '_'
	 * (95) is below 't' (116).
	 */
	public static final int Introduction = 2131296657;
	public static final int Invite_you_to_join_a_group_chat = 2131296658;
	public static final int Is_download_voice_click_later = 2131296659;
	public static final int Is_landing = 2131296660;
	public static final int Is_moved_into_blacklist = 2131296661;
	public static final int Is_not_yet_connected_to_the_server = 2131296662;
	public static final int Is_sending_a_request = 2131296663;
	public static final int Is_the_registered = 2131296664;
	public static final int Is_to_create_a_group_chat = 2131296665;
	public static final int Is_unblock = 2131296666;
	public static final int Join_the_group_chat = 2131296667;
	public static final int Less_than_chat_server_connection = 2131296668;
	public static final int License_plate_number = 2131296669;
	public static final int Log_Upload_failed = 2131296670;
	public static final int Log_uploaded_successfully = 2131296671;
	/**
	 * A separate constant from login_fail (2131297202) and login_faild (2131297203) further down.
	 * Each name has its own number, so callers get whichever value the name they use holds.
	 */
	public static final int Login_failed = 2131296672;
	public static final int Logoff_notification = 2131296673;
	/**
	 * The six Main_Tab_ fields hold 2131296264 to 2131296269 in listed order. Uppercase letters
	 * sort before lowercase ones, which is why ChooseCar and Funtion precede diagnosis, his,
	 * manage and more.
	 */
	public static final int Main_Tab_ChooseCar = 2131296264;
	public static final int Main_Tab_Funtion = 2131296265;
	public static final int Main_Tab_diagnosis = 2131296266;
	public static final int Main_Tab_his = 2131296267;
	public static final int Main_Tab_manage = 2131296268;
	public static final int Main_Tab_more = 2131296269;
	/**
	 * Upper-run 2131296674 follows Logoff_notification (2131296673) directly. The six Main_Tab_
	 * entries between them belong to the lower run.
	 */
	public static final int Making_sure_your_location = 2131296674;
	public static final int Modify_the_group_name_successful = 2131296675;
	public static final int Move_into_blacklist_failure = 2131296676;
	public static final int Move_into_blacklist_success = 2131296677;
	public static final int Move_into_the_blacklist_new = 2131296678;
	/**
	 * Distinct from network_error (2131297242) further down: the two names differ only in the case
	 * of the first letter, and their values are 563 apart.
	 */
	public static final int Network_error = 2131296679;
	public static final int Not_Set = 2131296680;
	public static final int Open_group_chat = 2131296681;
	public static final int Open_group_members_invited = 2131296682;
	public static final int Open_the_equipment_failure = 2131296683;
	public static final int Password_cannot_be_empty = 2131296684;
	public static final int Please_enter_a_username = 2131296685;
	public static final int Recording_without_permission = 2131296686;
	public static final int Refused = 2131296687;
	public static final int Registered_successfully = 2131296688;
	public static final int Registration_failed = 2131296689;
	public static final int Remove_the_notification = 2131296690;
	public static final int Removed_from_the_failure = 2131296691;
	public static final int Request_add_buddy_failure = 2131296692;
	public static final int Request_to_add_you_as_a_friend = 2131296693;
	public static final int Request_to_join = 2131296694;
	public static final int Select_the_contact = 2131296695;
	public static final int Send_the_following_pictures = 2131296696;
	public static final int Send_voice_need_sdcard_support = 2131296697;
	public static final int Shielding_of_the_message = 2131296698;
	/**
	 * Lower-run 2131296270 continues from Main_Tab_more (2131296269), although twenty-five
	 * upper-run names, 2131296674 through 2131296698, lie between them in the listing.
	 */
	public static final int String_Setting_Main_Logout = 2131296270;
	public static final int The_delete_button_is_clicked = 2131296699;
	public static final int The_dissolution_of_chatting = 2131296700;
	public static final int The_dissolution_of_chatting_new = 2131296701;
	public static final int The_file_is_not_greater_than_10_m = 2131296702;
	public static final int The_new_group_chat = 2131296703;
	public static final int The_other_is_hang_up = 2131296704;
	public static final int The_other_is_not_online = 2131296705;
	public static final int The_other_is_on_the_phone = 2131296706;
	public static final int The_other_is_on_the_phone_please = 2131296707;
	public static final int The_other_party_did_not_answer = 2131296708;
	public static final int The_other_party_did_not_answer_new = 2131296709;
	public static final int The_other_party_has_refused_to = 2131296710;
	public static final int The_other_party_is_not_online = 2131296711;
	public static final int The_other_party_refused_to_accept = 2131296712;
	public static final int The_recording_time_is_too_short = 2131296713;
	public static final int The_video_to_start = 2131296714;
	public static final int This_user_is_already_your_friend = 2131296715;
	public static final int To_join_the_chat = 2131296716;
	public static final int Two_input_password = 2131296717;
	public static final int Upload_the_log = 2131296718;
	public static final int User_already_exists = 2131296719;
	public static final int User_name_cannot_be_empty = 2131296720;
	/**
	 * Lower-run 2131296271 sits between User_name_cannot_be_empty (2131296720) and
	 * Version_number_is_wrong (2131296721). In ASCII, 'C' (67) sorts before 'e' (101), so VCI_
	 * precedes Version_ in the listing.
	 */
	public static final int VCI_version = 2131296271;
	public static final int Version_number_is_wrong = 2131296721;
	public static final int Video_footage = 2131296722;
	public static final int Whether_the_public = 2131296723;
	public static final int Whether_to_empty_all_chats = 2131296724;
	public static final int Whether_to_send = 2131296725;
	/**
	 * The fields prefixed YX_RP_ take 2131296726 through 2131296782, which is 57 consecutive
	 * values for the 57 names in this block. A field's value minus 2131296726 gives its position
	 * after this first entry: YX_RP_LOGIN_FAIL at 2131296743 is 17 places on.
	 */
	public static final int YX_RP_ADD_FRIEND_FAIL = 2131296726;
	public static final int YX_RP_BIND_FAIL = 2131296727;
	public static final int YX_RP_BIND_INFO_NOT_EXIST = 2131296728;
	public static final int YX_RP_CHAT_ID_NOT_NULL = 2131296729;
	public static final int YX_RP_DELETE_FRIEND_FAIL = 2131296730;
	public static final int YX_RP_DOWN_FILE_FAIL = 2131296731;
	public static final int YX_RP_DOWN_LOAD_NOT_EXIST = 2131296732;
	public static final int YX_RP_EMAIL_EXIST = 2131296733;
	public static final int YX_RP_EMAIL_NOT_EXIST = 2131296734;
	public static final int YX_RP_FORGOT_PASSWORD_FAIL = 2131296735;
	public static final int YX_RP_GET_ECU_FAIL = 2131296736;
	public static final int YX_RP_GET_USER_INFO_FAIL = 2131296737;
	public static final int YX_RP_ILLEGAL_CHAT_ID = 2131296738;
	public static final int YX_RP_ILLEGAL_CLIENT = 2131296739;
	public static final int YX_RP_ILLEGAL_REPAIR_CODE = 2131296740;
	public static final int YX_RP_ILLEGAL_VDI = 2131296741;
	public static final int YX_RP_IM_INFO_NOT_EXIST = 2131296742;
	public static final int YX_RP_LOGIN_FAIL = 2131296743;
	public static final int YX_RP_LOGIN_INFO_NOT_EXIST = 2131296744;
	public static final int YX_RP_LOGIN_NAME_ERROR = 2131296745;
	public static final int YX_RP_MODIFY_CUSTOMER_INFO_FAIL = 2131296746;
	public static final int YX_RP_MODIFY_CUSTOMER_PASSWORD_FAIL = 2131296747;
	public static final int YX_RP_MODIFY_PASSWORD_ERROR = 2131296748;
	/**
	 * Worked position inside the YX_RP_ block: 2131296749 minus 2131296726 is 23, so this entry is
	 * 23 places after YX_RP_ADD_FRIEND_FAIL. That matches its place in ASCII order of the names.
	 */
	public static final int YX_RP_NOT_BELONG_THIS_PAD = 2131296749;
	public static final int YX_RP_NOT_USE_THIS_PROJECT = 2131296750;
	public static final int YX_RP_PAD_BIND_ANOTHER_VDI = 2131296751;
	public static final int YX_RP_PAD_FORBIDDENED = 2131296752;
	public static final int YX_RP_PAD_HAVE_BIND_THIS_VDI = 2131296753;
	public static final int YX_RP_PASSWORD_ERROR = 2131296754;
	public static final int YX_RP_POST_DATA_ERROR = 2131296755;
	public static final int YX_RP_POST_DATA_FORMAT_ERROR = 2131296756;
	public static final int YX_RP_QUERY_VERSION_FAIL = 2131296757;
	public static final int YX_RP_REGISTER_FAIL = 2131296758;
	public static final int YX_RP_REGISTER_INFO_NOT_EXIST = 2131296759;
	public static final int YX_RP_REQUEST_JSON_DATA_NO_REQUESTINFO = 2131296760;
	public static final int YX_RP_REQ_PARAM_ERROR = 2131296761;
	public static final int YX_RP_RESET_PASSWD_FAIL = 2131296762;
	public static final int YX_RP_RESET_PD_INFO_NOT_EXIST = 2131296763;
	public static final int YX_RP_SEARCH_USER_FAIL = 2131296764;
	public static final int YX_RP_SERVER_PROGRAM_ERROR = 2131296765;
	public static final int YX_RP_SERVICE_NOT_EXIST = 2131296766;
	public static final int YX_RP_SMS_INFO_NOT_EXIST = 2131296767;
	public static final int YX_RP_TELPHONE_EMPTY = 2131296768;
	public static final int YX_RP_TELPHONE_EXIST = 2131296769;
	public static final int YX_RP_TELPHONE_NOT_REGISTER = 2131296770;
	public static final int YX_RP_UPDATE_INFO_NOT_EXIST = 2131296771;
	public static final int YX_RP_USER_BIND_VDI_NUMBER_LIMIT = 2131296772;
	public static final int YX_RP_USER_FORBIDDENED = 2131296773;
	public static final int YX_RP_USER_HAVE_BIND_THIS_VDI = 2131296774;
	public static final int YX_RP_USER_ID_ERROR = 2131296775;
	public static final int YX_RP_USER_INFO_NOT_EXIST = 2131296776;
	public static final int YX_RP_USER_LIMIT = 2131296777;
	public static final int YX_RP_USER_NAME_EXIST = 2131296778;
	public static final int YX_RP_VCI_USED_FOR_THE_SAME_AGENT = 2131296779;
	public static final int YX_RP_VDI_BIND_BY_PAD = 2131296780;
	public static final int YX_RP_VDI_BIND_USER_NUMBER_LIMIT = 2131296781;
	/**
	 * Closes the YX_RP_ block at 2131296782. The uppercase section ends here, and the upper run
	 * carries on with act_login at 2131296783.
	 */
	public static final int YX_RP_VERIFICATION_CODE_ERROR = 2131296782;
	/**
	 * Placed at the start of the lowercase names but valued 2131297741. That value falls between
	 * wait (2131297740) and abs__action_bar_home_description (2131297742) near the end. The
	 * missing spaces around the equals sign make no difference to Java.
	 */
	public static final int aa_key=2131297741;
	/**
	 * The lower run resumes here after VCI_version (2131296271). about and the six about_ fields
	 * after it occupy 2131296272 to 2131296278 in listed order.
	 */
	public static final int about = 2131296272;
	public static final int about_company_code = 2131296273;
	public static final int about_company_name = 2131296274;
	public static final int about_email = 2131296275;
	public static final int about_function_introduction = 2131296276;
	public static final int about_internet = 2131296277;
	public static final int about_phone = 2131296278;
	/**
	 * Continues the upper run at 2131296783, one above YX_RP_VERIFICATION_CODE_ERROR, across the
	 * interruption made by aa_key and the about group.
	 */
	public static final int act_login = 2131296783;
	public static final int act_rigester = 2131296784;
	public static final int action_settings = 2131296279;
	public static final int active_error = 2131296785;
	public static final int active_success = 2131296786;
	public static final int add_friend = 2131296787;
	public static final int add_maintain = 2131296788;
	public static final int add_pics_feedback = 2131296789;
	public static final int address_book = 2131296790;
	public static final int address_nomatch = 2131296791;
	public static final int address_null = 2131296792;
	public static final int agent_code_nonull = 2131296793;
	public static final int agent_info_error = 2131296794;
	public static final int agent_name_nonull = 2131296795;
	public static final int agree = 2131296796;
	public static final int agreed_to_request = 2131296797;
	/**
	 * alert_dialog_ok, alert_no and alert_yes take 2131296280, 2131296281 and 2131296282. ASCII
	 * order of 'd', 'n' and 'y' fixes that sequence.
	 */
	public static final int alert_dialog_ok = 2131296280;
	public static final int alert_no = 2131296281;
	public static final int alert_yes = 2131296282;
	public static final int all_chats = 2131296798;
	public static final int all_datastream = 2131296799;
	public static final int answer = 2131296800;
	public static final int app_commquestions = 2131296801;
	public static final int app_dir = 2131296283;
	public static final int app_disable_tip = 2131296802;
	public static final int app_instructions = 2131296803;
	public static final int app_introduce = 2131296804;
	public static final int app_introduce_file = 2131296805;
	public static final int app_name = 2131296284;
	public static final int app_state_UPDATE = 2131296806;
	public static final int app_state_download = 2131296807;
	public static final int app_state_downloaded = 2131296808;
	public static final int app_state_error = 2131296809;
	public static final int app_update = 2131296285;
	public static final int app_updates = 2131296810;
	public static final int app_version = 2131296811;
	public static final int app_version_update = 2131296812;
	public static final int application_and_notify = 2131296813;
	public static final int application_code = 2131296814;
	public static final int are_empty_group_of_news = 2131296815;
	/**
	 * app_dir (2131296283) and ast_dir (2131296286) are both lower-run values, three apart.
	 * app_name (2131296284) and app_update (2131296285) fill the gap by name order, and the
	 * upper-run app_ entries between them do not affect the count.
	 */
	public static final int ast_dir = 2131296286;
	public static final int at_close = 2131296287;
	public static final int at_exit = 2131296288;
	public static final int at_open = 2131296289;
	public static final int at_return = 2131296290;
	public static final int ats_diagnosis = 2131296816;
	public static final int ats_historydata = 2131296817;
	public static final int ats_neardiagnosis = 2131296818;
	public static final int ats_reomtediagnosis = 2131296819;
	public static final int ats_searchonline = 2131296820;
	public static final int ats_setting = 2131296821;
	public static final int ats_upgrade = 2131296822;
	public static final int attach_file = 2131296823;
	public static final int attach_location = 2131296824;
	public static final int attach_picture = 2131296825;
	public static final int attach_smile = 2131296826;
	public static final int attach_take_pic = 2131296827;
	public static final int attach_video_call = 2131296828;
	public static final int attach_voice_call = 2131296829;
	public static final int authentication_failed_input = 2131296830;
	public static final int author_note = 2131296831;
	public static final int authorization_code = 2131296832;
	public static final int authorization_code_no_match = 2131296833;
	public static final int authorization_code_no_match_date = 2131296834;
	public static final int authorization_expired = 2131296835;
	public static final int authorization_limited = 2131296836;
	public static final int authorize_act = 2131296837;
	public static final int auto_auto = 2131296838;
	public static final int auto_light = 2131296839;
	/**
	 * Lower-run 2131296291 follows at_return (2131296290) directly. The upper-run ats_, attach_,
	 * auth and auto_ names between them take numbers only from their own run.
	 */
	public static final int back = 2131296291;
	public static final int baic_company = 2131296840;
	public static final int baic_login = 2131296841;
	public static final int baic_project_phone = 2131296842;
	public static final int baic_tech_phone = 2131296843;
	public static final int bank_account = 2131296844;
	public static final int bank_account_number = 2131296845;
	/**
	 * base_cn, base_mz, base_oz, base_port and base_yz take 2131296292 to 2131296296. Since 'p'
	 * sorts before 'y', base_port comes before base_yz.
	 */
	public static final int base_cn = 2131296292;
	public static final int base_mz = 2131296293;
	public static final int base_oz = 2131296294;
	public static final int base_port = 2131296295;
	public static final int base_yz = 2131296296;
	public static final int battery_voltage = 2131296846;
	public static final int be_removing = 2131296847;
	public static final int being_added = 2131296848;
	public static final int big_version = 2131296849;
	public static final int bind_vdi = 2131296850;
	public static final int bind_vdi_ed = 2131296851;
	public static final int bind_vdi_faild = 2131296852;
	public static final int bind_vdi_ill = 2131296853;
	public static final int bind_vdi_limit = 2131296854;
	public static final int bind_vdi_limit_sex = 2131296855;
	public static final int bind_vdi_sex_limit = 2131296856;
	public static final int bind_vdi_success = 2131296857;
	public static final int binding = 2131296858;
	public static final int black_item = 2131296859;
	public static final int blacklist = 2131296860;
	/**
	 * '_' (95) sorts before 't' (116), so blue_tooth_set precedes bluetooth_pin and gets the
	 * smaller value: 2131296297 against 2131296298.
	 */
	public static final int blue_tooth_set = 2131296297;
	public static final int bluetooth_pin = 2131296298;
	public static final int book_black = 2131296861;
	public static final int brand = 2131296299;
	public static final int brand_nomatch = 2131296862;
	public static final int brand_null = 2131296863;
	public static final int bt_linked = 2131296864;
	public static final int bt_linking = 2131296865;
	public static final int bt_not_enabled_leaving = 2131296300;
	/**
	 * Among the button_ fields grouped here, only button_scan (2131296301) comes from the lower
	 * run. The others run from button_add at 2131296866 to button_uploadlog at 2131296874.
	 * button_submit, near the end, is numbered 2131297765, apart from this group.
	 */
	public static final int button_add = 2131296866;
	public static final int button_cancel = 2131296867;
	public static final int button_compare_value = 2131296868;
	public static final int button_logout = 2131296869;
	public static final int button_pushtotalk = 2131296870;
	public static final int button_save = 2131296871;
	public static final int button_scan = 2131296301;
	public static final int button_search = 2131296872;
	public static final int button_send = 2131296873;

	/**
	 * The blank entry above has no effect on numbering: button_send is 2131296873 and this field
	 * is 2131296874.
	 */
	public static final int button_uploadlog = 2131296874;
	public static final int c_quit_app = 2131296875;
	public static final int call_duration = 2131296876;
	
	/**
	 * cancel (2131296302) and button_cancel (2131296867) are unrelated numbers, 565 apart. Sharing
	 * the word cancel does not tie their values together.
	 */
	public static final int cancel = 2131296302;
	public static final int cancle_datastream_select_all = 2131296877;
	public static final int cancle_order = 2131296878;
	public static final int cannot_decoded = 2131296879;
	public static final int cant_find_pictures = 2131296880;

	/**
	 * The blank entry above is ignored by the compiler: cant_find_pictures is 2131296880 and this
	 * field continues the upper run at 2131296881.
	 */
	public static final int car_recorder = 2131296881;
	public static final int carpic_null = 2131296882;

	public static final int case_studies = 2131296883;
	public static final int ce_getuserinfo_failed = 2131296884;
	public static final int ce_service_backdata_null = 2131296885;
	public static final int ce_service_busy = 2131296886;
	public static final int ce_service_busy_others = 2131296887;
	public static final int change_color = 2131296888;
	public static final int change_password_faild = 2131296889;
	public static final int change_password_success = 2131296890;
	public static final int change_the_group_name_failed_please = 2131296891;
	public static final int chatset = 2131296892;
	public static final int chatting_is_dissolution = 2131296893;
	public static final int check_datastream_null = 2131296894;
	public static final int check_esk_code = 2131296895;
	public static final int check_upgrade = 2131296896;
	public static final int check_version = 2131296897;
	public static final int choose_menu = 2131296898;
	public static final int choose_upload_iog = 2131296899;
	public static final int clean_list = 2131296900;
	public static final int clear_all_chats = 2131296901;
	public static final int clear_all_records = 2131296902;
	public static final int clear_code = 2131296903;
	public static final int clear_faultcode = 2131296904;
	public static final int clear_faultcode_tip = 2131296905;
	public static final int clear_recentdia_system = 2131296906;
	public static final int clear_records = 2131296907;
	public static final int click_again = 2131296908;
	public static final int client_version = 2131296303;
	public static final int color = 2131296909;
	public static final int color_set = 2131296910;
	public static final int commodity_details = 2131296911;
	public static final int commodity_info = 2131296912;
	public static final int common_question = 2131296913;
	public static final int company_info = 2131296914;
	public static final int company_name = 2131296915;
	public static final int company_no_match = 2131296916;
	public static final int company_not_null = 2131296917;
	public static final int company_site = 2131296918;
	public static final int company_site_info = 2131296919;
	public static final int company_type_error = 2131296920;
	public static final int component_bind_vdi = 2131296921;
	public static final int component_choose_linkvdi = 2131296922;
	public static final int component_connect_device = 2131296923;
	public static final int component_connect_prompt = 2131296924;
	public static final int component_edit_company = 2131296925;
	public static final int component_link_vdi = 2131296926;
	public static final int component_search_device = 2131296927;
	public static final int component_test = 2131296928;
	public static final int condition_dialog_tip = 2131296929;
	/**
	 * Mixed case puts this name before confirm_forward_to, because 'P' (80) sorts before '_' (95).
	 * Its lower-run value 2131296304 follows client_version (2131296303).
	 */
	public static final int confirmPasswordError = 2131296304;
	public static final int confirm_forward_to = 2131296930;
	public static final int confirm_password = 2131296931;
	public static final int confirm_password_hint = 2131296932;
	public static final int confirm_resend = 2131296933;
	public static final int confirm_the_members = 2131296934;
	public static final int confirm_upgrade = 2131296935;
	public static final int confirm_vin = 2131296936;
	/**
	 * confirm_password (2131296931) and confirmpassword (2131296937) differ only by an underscore
	 * and are separate constants. Since 'p' (112) sorts after '_', this one comes after
	 * confirm_vin (2131296936).
	 */
	public static final int confirmpassword = 2131296937;
	public static final int connect = 2131296305;
	public static final int connect_conflict = 2131296938;
	public static final int connect_device = 2131296306;
	public static final int connect_failuer_toast = 2131296939;
	public static final int connect_usb = 2131296940;
	public static final int connecting = 2131296307;
	public static final int connection_USB = 2131296308;
	public static final int connection_bluetooth = 2131296309;
	public static final int connection_set = 2131296310;
	public static final int connection_update_set = 2131296311;
	public static final int contact_nomatch = 2131296941;
	public static final int contact_null = 2131296942;
	public static final int conten_hint = 2131296943;
	public static final int copy = 2131296944;
	public static final int copy_message = 2131296945;
	public static final int copy_right = 2131296312;
	public static final int cover_filename = 2131296946;
	public static final int crash_log = 2131296947;
	public static final int create_diagnosis_report_field = 2131296948;
	public static final int data_display = 2131296949;
	public static final int data_management = 2131296313;
	public static final int data_no_changed = 2131296950;
	public static final int data_stream_wave = 2131296951;
	/**
	 * datamanager_datastream (2131296314) and datamanager_datastream_waverecord (2131296315) are
	 * consecutive in the lower run. datamanager_datastream_free, listed between them, takes
	 * upper-run 2131296952.
	 */
	public static final int datamanager_datastream = 2131296314;
	public static final int datamanager_datastream_free = 2131296952;
	public static final int datamanager_datastream_waverecord = 2131296315;
	public static final int datamanager_dtc = 2131296316;
	public static final int datamanager_freedzeds = 2131296317;
	public static final int datamanager_head = 2131296318;
	public static final int datamanager_information = 2131296319;
	public static final int datamanager_picture = 2131296320;
	public static final int datamanager_video = 2131296321;
	/**
	 * In the datastream group the lower-run values climb from 2131296322 to 2131296336. Upper-run
	 * values 2131296953 to 2131296958 are interleaved by name, and both sequences stay unbroken
	 * even though they alternate.
	 */
	public static final int datastream = 2131296322;
	public static final int datastream_caption = 2131296323;
	public static final int datastream_compare_value = 2131296324;
	public static final int datastream_count = 2131296953;
	public static final int datastream_info_select_more = 2131296325;
	public static final int datastream_recording = 2131296326;
	public static final int datastream_select = 2131296954;
	public static final int datastream_select_all = 2131296327;
	public static final int datastream_select_reverse = 2131296328;
	public static final int datastream_show_data = 2131296329;
	public static final int datastream_show_wave = 2131296330;
	public static final int datastream_start = 2131296331;
	public static final int datastream_start_record = 2131296332;
	public static final int datastream_stop = 2131296333;
	public static final int datastream_strike = 2131296955;
	public static final int datastream_strike_re = 2131296956;
	public static final int datastream_sure = 2131296334;
	public static final int datastream_toomuch = 2131296957;
	public static final int datastream_toomuch_wave = 2131296958;
	public static final int datastream_unit = 2131296335;
	public static final int datastream_value = 2131296336;
	/**
	 * Separate from date_nomatch_2 (2131297768) near the end of the listing. The two are 809 apart
	 * because the suffixed name is numbered in the trailing block, not next to this one.
	 */
	public static final int date_nomatch = 2131296959;
	public static final int date_null = 2131296960;
	public static final int db_dir = 2131296337;
	public static final int dcs_my_diagnosis_cases = 2131296338;
	public static final int dcs_my_user = 2131296339;
	public static final int dcs_serach_diagnosis_cases = 2131296340;
	public static final int dealer_name = 2131296961;
	public static final int dealer_name_context = 2131296962;
	public static final int dealer_num = 2131296963;
	public static final int dealer_num_context = 2131296964;
	public static final int del_datastream_group = 2131296965;
	/**
	 * Lower-run 2131296341 follows datamanager_video (2131296321) through the datastream group:
	 * datastream to datastream_value take 2131296322 to 2131296336, dcs_ takes 2131296337 to
	 * 2131296340, and this field is the next number.
	 */
	public static final int delete = 2131296341;
	public static final int delete_conversation = 2131296966;
	public static final int delete_conversation_messages = 2131296967;
	public static final int delete_from_blackname = 2131296968;
	public static final int delete_maintain = 2131296969;
	public static final int delete_message = 2131296970;
	public static final int delete_pushmsg = 2131296971;
	public static final int delete_video = 2131296972;
	public static final int delete_voice = 2131296973;
	public static final int deleting = 2131296974;
	public static final int des_error = 2131296975;
	public static final int des_feedback = 2131296976;
	public static final int detailed_version = 2131296977;
	public static final int device_busy = 2131296978;
	public static final int dia_box_connect = 2131296979;
	public static final int dia_box_read = 2131296980;
	public static final int dia_box_upgrade = 2131296981;
	public static final int dia_report_comment = 2131296982;
	public static final int dia_report_share = 2131296983;
	public static final int dia_unzip_failed = 2131296984;
	public static final int dia_upload = 2131296985;
	public static final int dia_version = 2131296986;
	public static final int diafun_feedback = 2131296987;
	public static final int diagno_report = 2131296988;
	public static final int diagnose = 2131296989;
	/**
	 * diagnosis, diagnosis_cases_sharing and diagnostic_function take 2131296342, 2131296343 and
	 * 2131296344. The upper-run diagnosis_ report names between them draw from the other run.
	 */
	public static final int diagnosis = 2131296342;
	public static final int diagnosis_DS_report = 2131296990;
	public static final int diagnosis_DTC_report = 2131296991;
	public static final int diagnosis_ECU_report = 2131296992;
	public static final int diagnosis_FFDS_report = 2131296993;
	public static final int diagnosis_box_connect = 2131296994;
	public static final int diagnosis_cases_sharing = 2131296343;
	public static final int diagnosis_report = 2131296995;
	/**
	 * Upper-run 2131296996 follows diagnosis_report (2131296995). The extra trailing letters sort
	 * after "diagnosis_" because 's' (115) is above '_' (95).
	 */
	public static final int diagnosisss = 2131296996;
	public static final int diagnostic_function = 2131296344;
	public static final int dialog_input_vin = 2131296997;
	public static final int diapath_feedback = 2131296998;
	public static final int did_not_answer = 2131296999;
	public static final int dir = 2131296345;
	public static final int dir_save_success = 2131297000;
	public static final int discoverable = 2131296346;
	public static final int displacement = 2131297001;
	public static final int dissolution_group_hint = 2131297002;
	public static final int dlg_is_installing = 2131297003;
	public static final int dlg_vdi_mustupdate_content = 2131297004;
	public static final int dlg_vdi_update = 2131297005;
	public static final int dlg_vdi_update_content = 2131297006;
	public static final int down_app_instructions = 2131297007;
	public static final int down_comm_question = 2131297008;
	public static final int down_denied = 2131297009;
	public static final int download = 2131297010;
	public static final int download_app_resource = 2131297011;
	public static final int download_cmp = 2131297012;
	public static final int download_faild = 2131297013;
	public static final int download_filed = 2131297014;
	public static final int download_ing = 2131297015;
	public static final int download_resoure = 2131297016;
	public static final int downloading = 2131297017;
	public static final int downover_install_app = 2131297018;
	public static final int downwaiting = 2131297019;
	public static final int ds_ready_record = 2131297020;
	public static final int ds_recording = 2131297021;
	public static final int ds_strike_condition = 2131297022;
	/**
	 * The dtc_ fields taken from the lower run are dtc_code, dtc_content, dtc_file, dtc_look,
	 * dtc_save and dtc_state, at 2131296347 to 2131296352. The other dtc_ names in this stretch
	 * are upper-run.
	 */
	public static final int dtc_code = 2131296347;
	public static final int dtc_content = 2131296348;
	public static final int dtc_file = 2131296349;
	public static final int dtc_file_list = 2131297023;
	public static final int dtc_header = 2131297024;
	public static final int dtc_histroy = 2131297025;
	public static final int dtc_look = 2131296350;
	public static final int dtc_now = 2131297026;
	public static final int dtc_repair_guide = 2131297027;
	public static final int dtc_save = 2131296351;
	public static final int dtc_saved = 2131297028;
	public static final int dtc_state = 2131296352;
	public static final int dtc_strike = 2131297029;
	public static final int dtc_strike_re = 2131297030;
	public static final int ecu_DtcCauseError = 2131297031;
	public static final int ecu_DtcDescription = 2131297032;
	public static final int ecu_DtcSolution = 2131297033;
	public static final int ecu_Dtc_srearch = 2131297034;
	public static final int ecu_Dtc_srearch_list = 2131297035;
	public static final int ecu_download_list = 2131297036;
	public static final int ecu_engine = 2131297037;
	public static final int ecu_information_save = 2131296353;
	public static final int ecu_model = 2131297038;
	public static final int edit_password = 2131296354;
	public static final int edpasswrord_label_setPassword = 2131296355;
	public static final int em_user_remove = 2131297039;
	public static final int emailNOtNull = 2131296356;
	public static final int email_info_error = 2131297040;
	public static final int email_no_exist = 2131297041;
	public static final int email_type_error = 2131296357;
	public static final int emil_exits = 2131297042;
	public static final int enableuse_tip = 2131297043;
	public static final int engine_nomatch = 2131297044;
	public static final int engine_null = 2131297045;
	public static final int engineer_nomatch = 2131297046;
	public static final int engineer_null = 2131297047;
	/**
	 * 'V' sorts before every lowercase letter, so ep_VCI_version leads the ep_ group at
	 * 2131296358, with ep_client_version next at 2131296359.
	 */
	public static final int ep_VCI_version = 2131296358;
	public static final int ep_client_version = 2131296359;
	public static final int ep_confirm_password = 2131296360;
	public static final int ep_edit_basic_message = 2131296361;
	public static final int ep_edit_password = 2131296362;
	/**
	 * ep_edit_pwd_title and ep_edit_user_info take upper-run 2131297048 and 2131297049. The lower
	 * run carries on around them from ep_edit_password (2131296362) to ep_new_password
	 * (2131296363).
	 */
	public static final int ep_edit_pwd_title = 2131297048;
	public static final int ep_edit_user_info = 2131297049;
	public static final int ep_new_password = 2131296363;
	public static final int ep_old_password = 2131296364;
	public static final int ep_title_password = 2131296365;
	public static final int equipment_states = 2131297050;
	public static final int esk_code = 2131297051;
	public static final int exit_group = 2131297052;
	public static final int exit_group_hint = 2131297053;

	public static final int exit_groupchat_failure = 2131297054;
	public static final int expression = 2131297055;
	public static final int failed_to_move_into = 2131297056;
	public static final int fault_code = 2131297057;
	/**
	 * Because '_' sorts before 'c', fault_code (2131297057) is listed before faultcode
	 * (2131296366). The two similar names hold values 691 apart.
	 */
	public static final int faultcode = 2131296366;
	public static final int faultcode_so = 2131297058;
	public static final int feed_back = 2131297059;
	public static final int feed_commit = 2131297060;
	public static final int feed_no_empty = 2131297061;
	public static final int feed_re_commit = 2131297062;


	/**
	 * Two blank entries above change nothing: feed_re_commit is 2131297062 and this field is
	 * 2131297063.
	 */
	public static final int feed_thanks = 2131297063;
	public static final int feedback_from_history = 2131297064;
	public static final int feedback_photo = 2131297065;
	public static final int feedback_selectpic = 2131297066;
	public static final int feedback_showpic = 2131297067;
	public static final int field_no_match = 2131297068;
	public static final int file = 2131297069;
	public static final int file_name_exists = 2131297070;
	public static final int file_name_null = 2131297071;
	public static final int file_no_exist = 2131297072;
	public static final int file_no_greaterthan = 2131297073;
	public static final int file_nosaved = 2131297074;
	public static final int file_saveing = 2131297075;
	public static final int file_size = 2131297076;
	public static final int filed_not_null = 2131297077;
	public static final int filename_error = 2131297078;
	public static final int find_label_phone = 2131296367;
	public static final int find_label_username = 2131296368;
	public static final int find_no_picture = 2131297079;
	public static final int find_password = 2131296369;
	public static final int find_password_faild = 2131297080;
	public static final int find_password_num = 2131297081;
	public static final int find_password_ok = 2131297082;
	public static final int find_password_phone = 2131297083;
	public static final int find_password_tip = 2131297084;
	public static final int first_page = 2131297085;
	public static final int forget_password = 2131297086;
	public static final int forward = 2131297087;
	/**
	 * freeze_frame_ds_save (2131296370) and freeze_frame_dtc_save (2131296371) precede freezeframe
	 * (2131296372), because '_' sorts before 'f' at the point where the names differ.
	 */
	public static final int freeze_frame_ds_save = 2131296370;
	public static final int freeze_frame_dtc_save = 2131296371;
	public static final int freezeframe = 2131296372;
	public static final int func_option = 2131297088;
	public static final int function = 2131296373;
	public static final int function_test = 2131297089;
	public static final int get_application_code = 2131297090;
	public static final int get_authrio_codes = 2131297091;
	public static final int get_failed_please_check = 2131297092;
	public static final int get_smscode = 2131297093;
	public static final int get_vdi_info_error = 2131297094;
	public static final int getuserinfo_detail_failed = 2131297095;
	public static final int getuserinfo_failed = 2131297096;
	public static final int gorup_not_found = 2131297097;
	public static final int group_chat = 2131297098;
	public static final int group_is_blocked = 2131297099;
	public static final int group_name = 2131297100;
	public static final int group_of_shielding = 2131297101;
	public static final int guide_res_down = 2131297102;
	public static final int hand_clear = 2131297103;
	public static final int hang_up = 2131297104;
	public static final int have_connected_with = 2131297105;
	public static final int have_new_app_version = 2131297106;
	public static final int have_no_photo = 2131297107;
	public static final int have_you_removed = 2131297108;
	/**
	 * Lower-run 2131296374 follows freezeframe (2131296372) and function (2131296373). Every name
	 * between hello_world and function in the listing is upper-run.
	 */
	public static final int hello_world = 2131296374;
	public static final int help = 2131297109;
	public static final int his_dtc_save = 2131296375;
	public static final int history_version = 2131297110;
	public static final int huanxin_init_error = 2131297111;
	public static final int huozhe = 2131297112;
	public static final int import_file = 2131296376;
	public static final int in_datastream_wait = 2131297113;
	public static final int in_paragraph = 2131297114;
	public static final int index_menu = 2131297115;
	public static final int input_authorization_code = 2131297116;
	public static final int input_datastream_name = 2131297117;
	public static final int input_esk_code = 2131297118;
	public static final int input_keywords = 2131297119;
	public static final int input_new_password = 2131297120;
	public static final int input_newpassword_equal_old = 2131297121;
	public static final int input_old_password = 2131297122;
	public static final int input_password_again = 2131297123;
	public static final int input_password_no_equal = 2131297124;
	public static final int input_smscode = 2131297125;
	public static final int input_userinfo_company = 2131297126;
	public static final int input_vin = 2131297127;
	public static final int input_vin_tip = 2131297128;
	public static final int install = 2131297129;
	public static final int install_update = 2131297130;
	public static final int installed = 2131297131;
	public static final int installing = 2131297132;
	public static final int intake_air_temperature = 2131297133;
	public static final int io_error = 2131297134;
	public static final int is_bind_vechle = 2131297135;
	public static final int is_bluetooth_link = 2131297136;
	public static final int is_bluetooth_open = 2131297137;
	public static final int is_cancle_update = 2131297138;
	public static final int is_del_group = 2131297139;
	public static final int is_del_maintain = 2131297140;
	public static final int is_delete_bluetooth_link = 2131297141;
	public static final int is_device_link = 2131297142;
	public static final int is_down_please_wait = 2131297143;
	public static final int is_exit_diaSys = 2131297144;
	public static final int is_handling_reject = 2131297145;
	public static final int is_installing = 2131297146;
	public static final int is_loading = 2131297147;
	public static final int is_modify_the_group_name = 2131297148;
	public static final int is_pay = 2131297149;
	public static final int is_quit_the_group_chat = 2131297150;
	public static final int is_readData = 2131297151;
	public static final int is_reading_deviceinfo = 2131297152;
	public static final int is_reading_ds = 2131297153;
	public static final int is_register_vdi = 2131297154;
	public static final int is_remember_password = 2131296377;
	public static final int is_searching_user = 2131297155;
	public static final int is_setup_newversion = 2131297156;
	public static final int is_upgrading = 2131297157;
	public static final int is_user_authrio_codes = 2131297158;
	public static final int issue_invoice = 2131297159;
	public static final int jiaoyan_crc = 2131297160;
	public static final int jump_num = 2131297161;
	public static final int jump_over = 2131297162;
	public static final int jump_sy = 2131297163;
	public static final int learn_compare_value = 2131296378;
	public static final int learn_end = 2131297164;
	public static final int learn_faild = 2131297165;
	public static final int learn_start = 2131297166;
	public static final int learn_success = 2131297167;
	public static final int leftmenu_help = 2131297168;
	public static final int leftmenu_historydata = 2131297169;
	public static final int leftmenu_long = 2131297170;
	public static final int leftmenu_query = 2131297171;
	public static final int leftmenu_set = 2131297172;
	public static final int leftmenu_system = 2131297173;
	public static final int leftmenu_user = 2131297174;
	public static final int leftstream_title_text = 2131297175;
	/**
	 * license (2131296379) is lower-run, while license_nomatch and license_null right after it are
	 * upper-run at 2131297176 and 2131297177. Similar stems therefore do not share a numeric
	 * neighbourhood.
	 */
	public static final int license = 2131296379;
	public static final int license_nomatch = 2131297176;
	public static final int license_null = 2131297177;
	public static final int light_txt_dark = 2131296380;
	public static final int light_txt_light = 2131296381;
	public static final int light_txt_set_auto_light = 2131296382;
	public static final int light_txt_set_light = 2131296383;
	public static final int link_bt = 2131297178;
	public static final int link_ecu = 2131297179;
	public static final int link_ecu_error = 2131297180;
	public static final int link_state = 2131297181;
	public static final int link_usb_success = 2131297182;
	public static final int link_vdi_notice = 2131297183;
	public static final int list_is_for = 2131297184;
	public static final int load_and_update = 2131297185;
	public static final int load_data = 2131297186;
	public static final int load_database_to_memory_faild = 2131297187;
	public static final int load_ecu_saveconfig = 2131297188;
	public static final int load_empty = 2131297189;
	public static final int load_error = 2131297190;
	public static final int loading_data = 2131297191;
	public static final int loading_file = 2131297192;
	public static final int loading_info = 2131297193;
	public static final int loading_pdf = 2131297194;
	public static final int loading_printshare = 2131297195;
	public static final int location_message = 2131297196;
	public static final int location_prefix = 2131297197;
	public static final int location_recv = 2131297198;
	public static final int log_feedback = 2131297199;
	public static final int log_save = 2131297200;
	public static final int login = 2131297201;
	public static final int login_fail = 2131297202;
	public static final int login_faild = 2131297203;
	public static final int login_failure_failed = 2131297204;
	public static final int login_jump = 2131297205;
	public static final int login_label_company = 2131296384;
	public static final int login_label_double_password = 2131296385;
	/**
	 * login_label_email1 takes upper-run 2131297206, while its neighbours login_label_email
	 * (2131296386) and login_label_password (2131296387) stay consecutive in the lower run.
	 */
	public static final int login_label_email = 2131296386;
	public static final int login_label_email1 = 2131297206;
	public static final int login_label_password = 2131296387;
	public static final int login_label_player = 2131296388;
	public static final int login_label_reg = 2131296389;
	public static final int login_label_setPassword = 2131296390;
	public static final int login_label_signin = 2131296391;
	public static final int login_label_tel = 2131296392;
	public static final int login_label_username = 2131296393;
	public static final int login_label_vci = 2131296394;
	public static final int login_label_ver = 2131296395;
	public static final int login_label_vin = 2131297207;
	/**
	 * login_log (2131296396), login_register (2131296397) and login_status_logging_in (2131296398)
	 * stay consecutive in the lower run. login_net_error, listed among them, is upper-run
	 * 2131297208.
	 */
	public static final int login_log = 2131296396;
	public static final int login_net_error = 2131297208;
	public static final int login_register = 2131296397;
	public static final int login_status_logging_in = 2131296398;
	public static final int login_success = 2131297209;
	public static final int logout = 2131297210;
	public static final int logout_hint = 2131297211;
	public static final int longclick_link = 2131297212;
	public static final int maintain_baseinfo = 2131297213;
	/**
	 * maintain_baseinfo (2131297213) is listed before this field because 'e' sorts before 'i' in
	 * "base" versus "basi". Yet its value is higher, since it comes from the upper run.
	 */
	public static final int maintain_basic_info = 2131296399;
	public static final int maintain_date = 2131296400;
	public static final int maintain_engineer = 2131296401;
	public static final int maintain_miles = 2131296402;
	public static final int maintain_nosave = 2131297214;
	public static final int maintain_records = 2131296403;
	public static final int maintain_records_add = 2131296404;
	public static final int maintain_vehicle_data = 2131296405;
	public static final int maintenance_add = 2131296406;
	public static final int maintenance_add_notice = 2131297215;
	public static final int maintenance_add_record = 2131297216;
	public static final int maintenance_detail = 2131296407;
	public static final int maintenance_info = 2131297217;
	public static final int maintenance_null = 2131297218;
	public static final int maintenance_record = 2131296408;
	public static final int manifold_pressure = 2131297219;
	public static final int max_des_error = 2131297220;
	public static final int media_ff = 2131297221;
	public static final int media_rew = 2131297222;
	public static final int memory_error = 2131297223;
	public static final int message_authen_code = 2131297224;
	public static final int message_code_hint = 2131297225;
	public static final int miles_nomatch = 2131297226;
	public static final int miles_null = 2131297227;
	public static final int mobile_nomatch = 2131297228;
	public static final int mobile_null = 2131297229;
	public static final int modify = 2131296409;
	public static final int most_five = 2131297230;
	public static final int most_ten = 2131297231;
	public static final int most_twenty = 2131297232;
	public static final int move_up_to_cancel = 2131297233;
	public static final int movie_dir = 2131296410;
	public static final int msg_center = 2131297234;
	public static final int msg_center_clear = 2131297235;
	public static final int msg_center_clear_all = 2131297236;
	public static final int must_setup_newversion = 2131297237;
	public static final int must_upgrade = 2131297238;
	public static final int mute = 2131297239;
	public static final int name_exit = 2131297240;
	public static final int network_anomalies = 2131297241;
	public static final int network_error = 2131297242;
	public static final int network_exception = 2131297243;
	public static final int network_fail = 2131297244;
	public static final int network_isnot_available = 2131297245;
	public static final int network_no_connected = 2131297246;
	public static final int network_unavailable = 2131297247;
	public static final int new_password = 2131297248;
	public static final int new_password_hint = 2131297249;
	public static final int new_register = 2131297250;
	public static final int new_version_ = 2131297251;
	public static final int new_version_now = 2131297252;
	public static final int new_version_uplaod = 2131297253;
	public static final int newchat = 2131297254;
	public static final int newest = 2131297255;
	public static final int newest_version = 2131297256;
	public static final int newnotify = 2131297257;
	public static final int news_bulletin = 2131297258;
	public static final int next_step = 2131297259;
	public static final int nick_not_null = 2131297260;
	public static final int nickname_no_match = 2131297261;
	public static final int no_DTC = 2131297262;
	public static final int no_binding = 2131297263;
	public static final int no_cancle_sel = 2131297264;
	public static final int no_del_data = 2131297265;
	public static final int no_diaresource = 2131297266;
	public static final int no_dingyi_dtc = 2131297267;
	public static final int no_dir_and_file = 2131297268;
	public static final int no_dswave_show = 2131297269;
	public static final int no_dtc_repair_guide = 2131297270;
	public static final int no_exist = 2131297271;
	public static final int no_get_vdi_id = 2131297272;
	public static final int no_get_vdi_sn = 2131297273;
	public static final int no_guide_picture = 2131297274;
	public static final int no_identify_devicenumber = 2131297275;
	public static final int no_input_data = 2131297276;
	public static final int no_link_serviveutil = 2131297277;
	public static final int no_longer_prompt = 2131297278;
	public static final int no_menuid = 2131297279;
	public static final int no_network = 2131297280;
	public static final int no_pdf = 2131297281;
	public static final int no_printshare = 2131297282;
	public static final int no_push_messages = 2131297283;
	public static final int no_read_datastream = 2131297284;
	public static final int no_recentdia_system = 2131297285;
	public static final int no_screenrecorder = 2131297286;
	public static final int no_search_friend = 2131297287;
	public static final int no_select_datastream = 2131297288;
	public static final int no_selected = 2131297289;
	public static final int no_selectgroup = 2131297290;
	public static final int no_support_bluetooth = 2131297291;
	public static final int no_support_remote_diagnosis = 2131297292;
	public static final int no_this_sys = 2131297293;
	public static final int no_update_version = 2131297294;
	public static final int no_upgrade_note = 2131297295;
	public static final int no_upload_log = 2131297296;
	public static final int no_use_permission = 2131297297;
	public static final int no_vdi_tip = 2131297298;
	/**
	 * none_found (2131296411) and none_paired (2131296412) continue the lower run after movie_dir
	 * (2131296410). Every name between movie_dir and none_found in the listing is upper-run.
	 */
	public static final int none_found = 2131296411;
	public static final int none_paired = 2131296412;
	public static final int nonsupport_device = 2131297299;
	public static final int normal = 2131297300;
	public static final int not_add_myself = 2131297301;
	public static final int not_connect_to_server = 2131297302;
	public static final int not_connected = 2131296413;
	public static final int not_delete_myself = 2131297303;
	public static final int not_detected = 2131297304;
	public static final int not_download = 2131297305;
	public static final int not_installed = 2131297306;
	public static final int nothing = 2131297307;
	public static final int notify = 2131297308;
	public static final int now_refresh_list = 2131297309;
	public static final int now_user_name_notice = 2131297310;
	public static final int null_nothing = 2131297311;
	public static final int ok = 2131297312;
	public static final int ok_label_reg = 2131297313;
	public static final int old_password_error = 2131297314;
	public static final int one_update = 2131297315;
	public static final int one_updates_down = 2131297316;
	public static final int one_updates_pause = 2131297317;
	public static final int online_upgrade = 2131297318;
	public static final int open_bt = 2131297319;
	public static final int opening_bank = 2131297320;
	public static final int opening_bank_site = 2131297321;
	public static final int opening_bt = 2131297322;
	public static final int option1 = 2131297323;
	public static final int option2 = 2131297324;
	public static final int option3 = 2131297325;
	public static final int option4 = 2131297326;
	public static final int order_create = 2131297327;
	public static final int order_fail = 2131297328;
	public static final int order_info = 2131297329;
	public static final int password = 2131297330;
	/**
	 * 'N' (78) sorts before '_' (95), so passwordNOtNull (2131296414) precedes password_no_match
	 * (2131297331) and password_type_error (2131296415). Its lower-run neighbour by value is
	 * password_type_error.
	 */
	public static final int passwordNOtNull = 2131296414;
	public static final int password_no_match = 2131297331;
	public static final int password_to_new_simple = 2131297332;
	public static final int password_to_simple = 2131297333;
	public static final int password_type_error = 2131296415;
	public static final int pay_close = 2131297334;
	public static final int pay_completed = 2131297335;
	public static final int pay_no = 2131297336;
	public static final int pay_tip = 2131297337;
	public static final int pay_type = 2131297338;
	public static final int pay_upgrade_tip = 2131297339;
	public static final int pay_yes = 2131297340;
	public static final int people = 2131297341;
	public static final int phone_hint = 2131297342;
	public static final int phone_number = 2131297343;
	public static final int photo = 2131296416;
	public static final int photo_dir = 2131296417;
	public static final int photo_is_ok = 2131297344;
	public static final int picture = 2131297345;
	public static final int play = 2131297346;
	public static final int play_backward = 2131297347;
	public static final int play_fast = 2131297348;
	public static final int play_normal = 2131297349;
	public static final int play_rate = 2131297350;
	public static final int play_slow = 2131297351;
	public static final int play_suspend = 2131297352;
	public static final int please_check = 2131297353;
	public static final int please_input_content = 2131297354;
	public static final int please_set_the_current = 2131297355;
	public static final int plese_stop_recorder = 2131297356;
	/**
	 * All thirteen pls_input_ fields are lower-run, from pls_input_address at 2131296418 to
	 * pls_input_years at 2131296430, in ASCII order of their suffixes.
	 */
	public static final int pls_input_address = 2131296418;
	public static final int pls_input_brand = 2131296419;
	public static final int pls_input_color = 2131296420;
	public static final int pls_input_date = 2131296421;
	public static final int pls_input_engine = 2131296422;
	public static final int pls_input_license = 2131296423;
	public static final int pls_input_miles = 2131296424;
	public static final int pls_input_name = 2131296425;
	public static final int pls_input_phone = 2131296426;
	public static final int pls_input_upgrade = 2131296427;
	public static final int pls_input_vehicle_info = 2131296428;
	public static final int pls_input_vin = 2131296429;
	public static final int pls_input_years = 2131296430;
	public static final int printDS_compare2 = 2131297357;
	public static final int printDS_compare3 = 2131297358;
	public static final int printDS_name = 2131297359;
	public static final int printDS_name1 = 2131297360;
	public static final int prompt = 2131297361;
	public static final int prompt_button = 2131297362;
	public static final int prompt_information = 2131297363;
	public static final int que_year = 2131297364;
	public static final int query_website = 2131296431;
	public static final int question = 2131296432;
	public static final int question_des_feedback = 2131297365;
	public static final int quit_activity_giveup_all = 2131297366;
	public static final int quit_app = 2131297367;
	public static final int quit_ecu_wait = 2131297368;
	public static final int re_order = 2131297369;
	public static final int read_device_info = 2131297370;
	public static final int read_freeze_frame_ds = 2131296433;
	public static final int read_select = 2131297371;
	public static final int read_upload_log = 2131297372;
	public static final int read_vdi_info = 2131297373;
	public static final int read_vdi_info_fail = 2131297374;
	public static final int read_vdi_isnull = 2131297375;
	public static final int receive_the_passthrough = 2131297376;
	public static final int recent_diasystem = 2131297377;
	public static final int recode_filename = 2131297378;
	public static final int recoding_fail = 2131297379;
	public static final int record_faild = 2131297380;
	public static final int recording = 2131296434;
	public static final int recording_video = 2131297381;
	/**
	 * The seven reg_txt_ fields take 2131296435 to 2131296441. The regidter_ and register names
	 * after them switch back to the upper run at 2131297382.
	 */
	public static final int reg_txt_bluetooth_link = 2131296435;
	public static final int reg_txt_bluetooth_unlink = 2131296436;
	public static final int reg_txt_checkbox_content = 2131296437;
	public static final int reg_txt_content = 2131296438;
	public static final int reg_txt_usb_link = 2131296439;
	public static final int reg_txt_usb_unlink = 2131296440;
	public static final int reg_txt_vci_content = 2131296441;
	public static final int regidter_faild = 2131297382;
	public static final int regidter_success = 2131297383;
	public static final int regional = 2131296442;
	public static final int register = 2131297384;
	public static final int register_bt_link = 2131297385;
	public static final int register_email = 2131297386;
	public static final int register_email_context = 2131297387;
	public static final int register_email_service = 2131297388;
	public static final int register_label_password = 2131297389;
	public static final int register_label_password_new = 2131297390;
	public static final int register_password = 2131297391;
	public static final int register_time = 2131297392;
	public static final int register_usb_link = 2131297393;
	public static final int registration_failed_without_permission = 2131297394;
	public static final int reject_failed = 2131297395;
	public static final int release_to_cancel = 2131297396;
	public static final int reload_vdi = 2131297397;
	public static final int remote_addfriend = 2131297398;
	public static final int remote_chat = 2131297399;
	public static final int remote_control_link = 2131297400;
	public static final int remote_control_loading = 2131297401;
	/**
	 * The remote_diagnosis fields span 2131296443 to 2131296452 in the lower run.
	 * remote_diagnosis_over, listed among them, is upper-run 2131297402.
	 */
	public static final int remote_diagnosis = 2131296443;
	public static final int remote_diagnosis_add = 2131296444;
	public static final int remote_diagnosis_addedtofriend = 2131296445;
	public static final int remote_diagnosis_apply = 2131296446;
	public static final int remote_diagnosis_friend = 2131296447;
	public static final int remote_diagnosis_id = 2131296448;
	public static final int remote_diagnosis_level = 2131296449;
	public static final int remote_diagnosis_name = 2131296450;
	public static final int remote_diagnosis_over = 2131297402;
	public static final int remote_diagnosis_serach = 2131296451;
	public static final int remote_diagnosis_serachfriend = 2131296452;
	public static final int remote_main = 2131297403;
	public static final int remote_no_match = 2131297404;
	public static final int remove_group_of = 2131297405;
	public static final int rename_filename = 2131297406;
	public static final int reored_is_ok = 2131297407;
	public static final int repair_guide = 2131297408;
	public static final int repair_guide_title = 2131297409;
	public static final int repair_title = 2131297410;
	public static final int repeat_filename = 2131297411;
	public static final int request_source = 2131297412;
	public static final int res_list = 2131297413;
	public static final int resend = 2131297414;
	public static final int reset_password = 2131297415;
	public static final int reset_password_notice = 2131297416;
	public static final int reset_password_success = 2131297417;
	public static final int reset_smscode = 2131297418;
	public static final int resign = 2131296453;
	public static final int resource_file = 2131297419;
	public static final int rightstream_title_text = 2131297420;
	public static final int root_directory = 2131297421;
	/**
	 * save (2131296454) is distinct from button_save (2131296871) and dtc_save (2131296351). Each
	 * spelling resolves to its own number.
	 */
	public static final int save = 2131296454;
	public static final int save_config_success = 2131297422;
	public static final int save_datastream_group = 2131297423;
	public static final int save_failed = 2131297424;
	public static final int save_filename = 2131297425;
	public static final int save_htmlfile = 2131297426;
	public static final int save_success = 2131297427;
	public static final int scan_again = 2131297428;
	public static final int scan_fail = 2131297429;
	public static final int scanning = 2131296455;
	public static final int screen_change = 2131297430;
	public static final int screen_change_notice = 2131297431;
	public static final int screen_is_ok = 2131297432;
	public static final int screenshot = 2131296456;
	public static final int sd_card_does_not_exist = 2131297433;
	public static final int sd_kongjian = 2131297434;
	public static final int sdcard_no_exist = 2131297435;
	public static final int search = 2131296457;
	public static final int search_freezeframedtc = 2131297436;
	public static final int search_header = 2131297437;
	public static final int search_hint = 2131297438;
	public static final int search_new = 2131297439;
	public static final int search_user_failed = 2131297440;
	public static final int see_circuit_pic = 2131297441;
	public static final int sel_dtc = 2131297442;
	public static final int sel_recorde_ds = 2131297443;
	public static final int select_compare_value = 2131296458;
	public static final int select_contacts = 2131297444;
	public static final int select_datastream = 2131297445;
	public static final int select_delete_items = 2131297446;
	public static final int select_device = 2131296459;
	public static final int select_ds_driverecord = 2131297447;
	public static final int select_null = 2131297448;
	public static final int select_one_item = 2131297449;
	public static final int select_photo_finish = 2131297450;
	public static final int select_photo_hint = 2131297451;
	public static final int select_photo_hint1 = 2131297452;
	public static final int select_saveself_del = 2131297453;
	public static final int select_saveself_edit = 2131297454;
	public static final int select_saveself_edit_cmp = 2131297455;
	public static final int selected_ds = 2131297456;
	public static final int selected_ds_num = 2131297457;
	public static final int selected_dtc = 2131297458;
	public static final int selected_dtc_num = 2131297459;
	public static final int self_diagonsis_bcm = 2131297460;
	public static final int self_diagonsis_kz = 2131297461;
	public static final int self_diagonsis_title = 2131297462;
	public static final int self_diagonsis_xh = 2131297463;
	public static final int self_diagonsis_zt = 2131297464;
	public static final int self_scan_system = 2131297465;
	public static final int sell_net = 2131297466;
	public static final int sell_nets = 2131297467;
	public static final int sell_notes = 2131297468;
	public static final int sell_notes1 = 2131297469;
	public static final int sell_notes2 = 2131297470;
	public static final int sell_tel = 2131297471;
	public static final int sell_tels = 2131297472;
	public static final int sell_vdi_notice = 2131297473;
	public static final int send_fail = 2131297474;
	public static final int send_failure_please = 2131297475;
	public static final int send_password_notices_one = 2131297476;
	public static final int send_password_notices_two = 2131297477;
	public static final int send_successful = 2131297478;
	public static final int send_the_request_is = 2131297479;
	public static final int sending_feedback = 2131297480;
	public static final int service_busy = 2131297481;
	public static final int service_data_error = 2131297482;
	public static final int service_line = 2131297483;
	public static final int session = 2131297484;
	/**
	 * set and the lower-run set_ fields run from 2131296460 to 2131296480. Upper-run names such as
	 * set_all_conditions (2131297485) and set_usb_no_connect (2131297490) are interleaved by name.
	 */
	public static final int set = 2131296460;
	public static final int set_account = 2131296461;
	public static final int set_account_area = 2131296462;
	public static final int set_account_info = 2131296463;
	public static final int set_all_conditions = 2131297485;
	public static final int set_bluetooth = 2131296464;
	public static final int set_btn_connect_device = 2131296465;
	public static final int set_btn_search_device = 2131296466;
	public static final int set_choice = 2131296467;
	public static final int set_connect = 2131296468;
	public static final int set_correct_conditions = 2131297486;
	public static final int set_ds_condition = 2131297487;
	public static final int set_help = 2131296469;
	public static final int set_language = 2131296470;
	public static final int set_language_select = 2131296471;
	public static final int set_modifypwd = 2131296472;
	public static final int set_push = 2131296473;
	public static final int set_sell = 2131297488;
	public static final int set_serialport = 2131296474;
	public static final int set_set = 2131296475;
	public static final int set_unit_convert = 2131297489;
	public static final int set_usb = 2131296476;
	public static final int set_usb_connect = 2131296477;
	public static final int set_usb_no_connect = 2131297490;
	public static final int set_vci_info = 2131296478;
	public static final int set_vdi = 2131296479;
	public static final int set_vdiinfo = 2131296480;
	public static final int setting = 2131297491;
	public static final int shake = 2131297492;
	public static final int share_print = 2131297493;
	public static final int show_circuit = 2131297494;
	public static final int show_circuitpic = 2131297495;
	public static final int show_compare_value = 2131297496;
	public static final int show_jpush_msg = 2131297497;
	public static final int skip_gudie = 2131297498;
	public static final int smscode_error = 2131297499;
	public static final int smscode_ok = 2131297500;
	/**
	 * The ssdk_ fields grouped here take 2131297501 to 2131297584, which is 84 consecutive values.
	 * Four more ssdk_ fields near the end of the listing, at 2131297789 to 2131297792, are
	 * numbered apart from this group.
	 */
	public static final int ssdk_alipay = 2131297501;
	public static final int ssdk_alipay_client_inavailable = 2131297502;
	public static final int ssdk_bluetooth = 2131297503;
	public static final int ssdk_douban = 2131297504;
	public static final int ssdk_dropbox = 2131297505;
	public static final int ssdk_email = 2131297506;
	public static final int ssdk_evernote = 2131297507;
	public static final int ssdk_facebook = 2131297508;
	public static final int ssdk_facebookmessenger = 2131297509;
	public static final int ssdk_flickr = 2131297510;
	public static final int ssdk_foursquare = 2131297511;
	public static final int ssdk_google_plus_client_inavailable = 2131297512;
	public static final int ssdk_googleplus = 2131297513;
	public static final int ssdk_instagram = 2131297514;
	public static final int ssdk_instagram_client_inavailable = 2131297515;
	public static final int ssdk_instapager_email_or_password_incorrect = 2131297516;
	public static final int ssdk_instapaper = 2131297517;
	public static final int ssdk_instapaper_email = 2131297518;
	public static final int ssdk_instapaper_login = 2131297519;
	public static final int ssdk_instapaper_logining = 2131297520;
	public static final int ssdk_instapaper_pwd = 2131297521;
	public static final int ssdk_kaixin = 2131297522;
	public static final int ssdk_kakaostory = 2131297523;
	public static final int ssdk_kakaostory_client_inavailable = 2131297524;
	public static final int ssdk_kakaotalk = 2131297525;
	public static final int ssdk_kakaotalk_client_inavailable = 2131297526;
	public static final int ssdk_laiwang = 2131297527;
	public static final int ssdk_laiwang_client_inavailable = 2131297528;
	public static final int ssdk_laiwangmoments = 2131297529;
	public static final int ssdk_line = 2131297530;
	public static final int ssdk_line_client_inavailable = 2131297531;
	public static final int ssdk_linkedin = 2131297532;
	public static final int ssdk_mingdao = 2131297533;
	public static final int ssdk_mingdao_share_content = 2131297534;
	public static final int ssdk_neteasemicroblog = 2131297535;
	public static final int ssdk_oks_cancel = 2131297536;
	public static final int ssdk_oks_finish = 2131297537;
	public static final int ssdk_oks_list_friends = 2131297538;
	public static final int ssdk_oks_multi_share = 2131297539;
	public static final int ssdk_oks_pull_to_refresh = 2131297540;
	public static final int ssdk_oks_refreshing = 2131297541;
	public static final int ssdk_oks_release_to_refresh = 2131297542;
	public static final int ssdk_oks_select_a_friend = 2131297543;
	public static final int ssdk_oks_select_one_plat_at_least = 2131297544;
	public static final int ssdk_oks_shake2share = 2131297545;
	public static final int ssdk_oks_share = 2131297546;
	public static final int ssdk_oks_share_canceled = 2131297547;
	public static final int ssdk_oks_share_completed = 2131297548;
	public static final int ssdk_oks_share_failed = 2131297549;
	public static final int ssdk_oks_share_to = 2131297550;
	public static final int ssdk_oks_sharing = 2131297551;
	public static final int ssdk_pinterest = 2131297552;
	public static final int ssdk_pinterest_client_inavailable = 2131297553;
	public static final int ssdk_pocket = 2131297554;
	public static final int ssdk_qq = 2131297555;
	public static final int ssdk_qq_client_inavailable = 2131297556;
	public static final int ssdk_qzone = 2131297557;
	public static final int ssdk_renren = 2131297558;
	public static final int ssdk_share_to_mingdao = 2131297559;
	public static final int ssdk_share_to_qq = 2131297560;
	public static final int ssdk_share_to_qzone = 2131297561;
	public static final int ssdk_share_to_qzone_default = 2131297562;
	public static final int ssdk_shortmessage = 2131297563;
	public static final int ssdk_sinaweibo = 2131297564;
	public static final int ssdk_sohumicroblog = 2131297565;
	public static final int ssdk_sohusuishenkan = 2131297566;
	public static final int ssdk_tencentweibo = 2131297567;
	public static final int ssdk_tumblr = 2131297568;
	public static final int ssdk_twitter = 2131297569;
	public static final int ssdk_use_login_button = 2131297570;
	public static final int ssdk_vkontakte = 2131297571;
	public static final int ssdk_website = 2131297572;
	public static final int ssdk_wechat = 2131297573;
	public static final int ssdk_wechat_client_inavailable = 2131297574;
	public static final int ssdk_wechatfavorite = 2131297575;
	public static final int ssdk_wechatmoments = 2131297576;
	public static final int ssdk_weibo_oauth_regiseter = 2131297577;
	public static final int ssdk_weibo_upload_content = 2131297578;
	public static final int ssdk_whatsapp = 2131297579;
	public static final int ssdk_whatsapp_client_inavailable = 2131297580;
	public static final int ssdk_yixin = 2131297581;
	public static final int ssdk_yixin_client_inavailable = 2131297582;
	public static final int ssdk_yixinmoments = 2131297583;
	public static final int ssdk_youdao = 2131297584;
	public static final int start_screen_recorder = 2131297585;
	public static final int stop_diagnosis = 2131297586;
	public static final int stop_ecu_download = 2131297587;
	public static final int stop_print_diagnosis = 2131297588;
	public static final int stop_read_datastream = 2131297589;
	public static final int stop_record_ds = 2131297590;
	public static final int stop_screen_recorder = 2131297591;
	public static final int stop_self_diagnosis = 2131297592;
	public static final int stop_wave_record = 2131297593;
	public static final int stoping_download_ecu = 2131297594;
	public static final int str_btn_quit = 2131297595;
	/**
	 * The str_chat_ fields grouped here are lower-run from 2131296481 to 2131296520, except three
	 * upper-run entries at 2131297596 to 2131297598. More str_chat names near the end take numbers
	 * in the trailing block.
	 */
	public static final int str_chat_btn_add = 2131296481;
	public static final int str_chat_btn_add_apply = 2131296482;
	public static final int str_chat_btn_add_friend = 2131296483;
	public static final int str_chat_btn_already_add = 2131296484;
	public static final int str_chat_btn_apply_to_error = 2131296485;
	public static final int str_chat_btn_close_control = 2131296486;
	public static final int str_chat_btn_connect = 2131296487;
	public static final int str_chat_btn_create_group = 2131296488;
	public static final int str_chat_btn_group = 2131296489;
	public static final int str_chat_btn_group_apply_in = 2131296490;
	public static final int str_chat_btn_look = 2131296491;
	public static final int str_chat_control_info_wait = 2131297596;
	public static final int str_chat_dlg_control_information_no = 2131296492;
	public static final int str_chat_dlg_control_information_yes = 2131296493;
	public static final int str_chat_dlg_control_question = 2131296494;
	public static final int str_chat_edit_send = 2131296495;
	public static final int str_chat_hit_create_group = 2131296496;
	public static final int str_chat_hit_group = 2131296497;
	public static final int str_chat_hit_search = 2131296498;
	public static final int str_chat_ibtn_desc = 2131296499;
	public static final int str_chat_info_apply_group_exist = 2131296500;
	public static final int str_chat_info_apply_group_success = 2131296501;
	public static final int str_chat_info_create_group_name = 2131296502;
	public static final int str_chat_info_create_group_success = 2131296503;
	public static final int str_chat_info_friend_info_error = 2131296504;
	public static final int str_chat_info_not_back = 2131296505;
	public static final int str_chat_info_not_init = 2131296506;
	/**
	 * str_chat_info_offline (2131297597) and str_chat_info_online (2131297598) sit between
	 * str_chat_info_not_init (2131296506) and str_chat_online (2131296507). The lower run skips
	 * over them.
	 */
	public static final int str_chat_info_offline = 2131297597;
	public static final int str_chat_info_online = 2131297598;
	public static final int str_chat_online = 2131296507;
	public static final int str_chat_outline = 2131296508;
	public static final int str_chat_title = 2131296509;
	public static final int str_chat_title_add = 2131296510;
	public static final int str_chat_title_friend_info = 2131296511;
	public static final int str_chat_title_group_number = 2131296512;
	public static final int str_chat_title_new_group_info = 2131296513;
	public static final int str_chat_title_search = 2131296514;
	public static final int str_chat_txt_apply_from = 2131296515;
	public static final int str_chat_txt_apply_to = 2131296516;
	public static final int str_chat_txt_group = 2131296517;
	public static final int str_chat_txt_now_control = 2131296518;
	public static final int str_chat_txt_person = 2131296519;
	public static final int str_chat_txt_title_add_group = 2131296520;
	public static final int str_fdpp = 2131297599;
	public static final int str_info_bind_sn_faild = 2131296521;
	public static final int str_info_bind_sn_success = 2131296522;
	public static final int str_information = 2131296523;
	public static final int str_information_ok = 2131296524;
	public static final int str_my_text_view = 2131297600;
	public static final int str_no_data = 2131297601;
	public static final int str_no_difine_dtc = 2131296525;
	public static final int str_not_detect = 2131297602;
	public static final int str_question = 2131296526;
	public static final int str_question_agree = 2131296527;
	public static final int str_question_not_agree = 2131296528;
	public static final int str_remoteing = 2131297603;
	public static final int str_timing = 2131296529;
	public static final int str_title_activity_main = 2131297604;
	public static final int str_warnning = 2131296530;
	public static final int sure = 2131296531;
	public static final int sure_delete = 2131297605;
	public static final int sure_pdf = 2131297606;
	public static final int sure_printshare = 2131297607;
	public static final int sure_to_empty_this = 2131297608;
	public static final int sync_userinfo_faild = 2131297609;
	public static final int sys_activeing = 2131297610;
	public static final int system_activation = 2131297611;
	public static final int system_img = 2131297612;
	public static final int tag_cant_null = 2131297613;
	/**
	 * telNOtNull (2131296532) and tel_type_error (2131296533) are lower-run neighbours by value.
	 * The tel_ names listed between them take upper-run 2131297614 to 2131297617, and 'N' sorting
	 * before '_' puts telNOtNull first.
	 */
	public static final int telNOtNull = 2131296532;
	public static final int tel_exits = 2131297614;
	public static final int tel_feedback = 2131297615;
	public static final int tel_or_email = 2131297616;
	public static final int tel_strings_feedback = 2131297617;
	public static final int tel_type_error = 2131296533;
	public static final int temporary_does_not = 2131297618;
	public static final int test_user = 2131297619;
	public static final int text_ack_msg = 2131297620;
	public static final int text_delivered_msg = 2131297621;
	public static final int the_current_group = 2131297622;
	public static final int the_current_network = 2131297623;
	public static final int the_instruction = 2131297624;
	public static final int tip_info_close = 2131297625;
	/**
	 * The title_ fields grouped here, title_btn_set_light through title_paired_devices, take
	 * 2131296534 to 2131296539. title_vdi_upgrade follows at upper-run 2131297626.
	 */
	public static final int title_btn_set_light = 2131296534;
	public static final int title_connected_to = 2131296535;
	public static final int title_connecting = 2131296536;
	public static final int title_not_connected = 2131296537;
	public static final int title_other_devices = 2131296538;
	public static final int title_paired_devices = 2131296539;
	public static final int title_vdi_upgrade = 2131297626;
	public static final int top = 2131296540;
	public static final int trigger_value = 2131297627;
	public static final int two_dimension_code = 2131297628;
	public static final int txt_bluetooth_connect = 2131297629;
	/**
	 * txt_bluetooth_connect (2131297629) is upper-run, yet the txt_bluetooth_ and txt_voice fields
	 * after it take lower-run 2131296541 to 2131296545.
	 */
	public static final int txt_bluetooth_not_pair = 2131296541;
	public static final int txt_bluetooth_pair = 2131296542;
	public static final int txt_voice = 2131296543;
	public static final int txt_voice_big = 2131296544;
	public static final int txt_voice_small = 2131296545;
	public static final int unZip_fail = 2131297630;
	public static final int unable_to_connect = 2131297631;
	public static final int unable_to_get_loaction = 2131297632;
	public static final int unbind_menu = 2131297633;
	public static final int unbind_menu_notice = 2131297634;
	public static final int unknow_error = 2131297635;
	public static final int unlawful_filename = 2131297636;
	public static final int unzip_install = 2131297637;
	/**
	 * update (2131296546) starts a lower-run stretch to update_txt_update_versions_installation
	 * (2131296555). The upper-run update_ names interleaved there take 2131297638 to 2131297650.
	 */
	public static final int update = 2131296546;
	public static final int update_alter = 2131297638;
	public static final int update_alters = 2131297639;
	public static final int update_app = 2131297640;
	public static final int update_apping = 2131297641;
	public static final int update_apps = 2131297642;
	public static final int update_btn_one_key = 2131296547;
	public static final int update_btn_update_version = 2131296548;
	public static final int update_btn_update_version_already = 2131296549;
	public static final int update_btn_version = 2131296550;
	public static final int update_download_now = 2131297643;
	public static final int update_info_no_update_version = 2131296551;
	public static final int update_info_wait_version = 2131296552;
	public static final int update_note = 2131297644;
	public static final int update_now = 2131297645;
	public static final int update_over = 2131297646;
	public static final int update_over_install = 2131297647;
	public static final int update_txt_title = 2131296553;
	public static final int update_txt_update_versions_curent = 2131296554;
	public static final int update_txt_update_versions_installation = 2131296555;
	public static final int update_userinfo_save = 2131297648;
	public static final int update_userinfo_update = 2131297649;
	public static final int updated_failed = 2131297650;
	public static final int updated_success = 2131297651;
	public static final int upgrade_all = 2131297652;
	public static final int upgrade_client = 2131296556;
	public static final int upgrade_diagnosticModels = 2131296557;
	public static final int upgrade_info = 2131297653;
	public static final int upgrade_later = 2131297654;
	public static final int upgrade_notes = 2131297655;
	public static final int upgrade_now = 2131297656;
	public static final int upload_data_failed = 2131297657;
	public static final int upload_failed = 2131297658;
	public static final int upload_log = 2131297659;
	public static final int upload_log_alret = 2131297660;
	public static final int upload_log_excepiton = 2131297661;
	public static final int upload_log_refresh = 2131297662;
	public static final int upload_log_success = 2131297663;
	public static final int upload_log_update = 2131297664;
	public static final int uploading_log = 2131297665;
	public static final int ureapump_notice = 2131297666;
	public static final int usb_disconnect = 2131297667;
	public static final int usb_linked = 2131297668;
	public static final int use_direction = 2131297669;
	public static final int useinfo_email = 2131297670;
	public static final int user_card = 2131297671;
	public static final int user_ill = 2131297672;
	public static final int user_is_quit = 2131297673;
	public static final int user_name = 2131297674;
	public static final int user_no_load = 2131297675;
	public static final int userinfo_change_falid = 2131297676;
	public static final int userinfo_change_success = 2131297677;
	public static final int userinfo_company = 2131297678;
	public static final int userinfo_field = 2131297679;
	public static final int userinfo_nickname = 2131297680;
	/**
	 * usernameNOtNull (2131296558), username_type_error (2131296559), vciNOtNull (2131296560) and
	 * vci_type_error (2131296561) are consecutive lower-run values. The NOtNull spellings sort
	 * before the underscore forms.
	 */
	public static final int usernameNOtNull = 2131296558;
	public static final int username_or_password_error = 2131297681;
	public static final int username_type_error = 2131296559;
	public static final int vciNOtNull = 2131296560;
	public static final int vci_type_error = 2131296561;
	public static final int vdi_bind_notice = 2131297682;
	public static final int vdi_disable = 2131297683;
	public static final int vdi_info = 2131297684;
	public static final int vdi_new_name = 2131297685;
	public static final int vdi_no = 2131297686;
	public static final int vdi_no_link = 2131297687;
	public static final int vdi_no_match = 2131297688;
	public static final int vdi_program = 2131297689;
	public static final int vdi_soft_no = 2131297690;
	public static final int vdi_up_info = 2131297691;
	public static final int vdi_update = 2131296562;
	public static final int vechle_choose = 2131297692;
	public static final int veh_add = 2131297693;
	public static final int veh_confirm = 2131297694;
	/**
	 * The lower-run vehicle_ fields run from vehicle_addcar at 2131296563 to vehicle_years at
	 * 2131296591, which is 29 values. vehicle_isexit at the very end is numbered separately.
	 */
	public static final int vehicle_addcar = 2131296563;
	public static final int vehicle_addrecord = 2131296564;
	public static final int vehicle_address = 2131296565;
	/**
	 * vehicle_baseinfo (2131297695) and vehicle_baseinfo_changed (2131297696) are the upper-run
	 * pair inside the vehicle_ group. They are listed before vehicle_basicinfo because 'e' sorts
	 * before 'i'.
	 */
	public static final int vehicle_baseinfo = 2131297695;
	public static final int vehicle_baseinfo_changed = 2131297696;
	public static final int vehicle_basicinfo = 2131296566;
	public static final int vehicle_brand = 2131296567;
	public static final int vehicle_checkpicture = 2131296568;
	public static final int vehicle_choose_edition = 2131296569;
	public static final int vehicle_choosepicture = 2131296570;
	public static final int vehicle_color = 2131296571;
	public static final int vehicle_contact = 2131296572;
	public static final int vehicle_data = 2131296573;
	public static final int vehicle_editcar = 2131296574;
	public static final int vehicle_engine = 2131296575;
	public static final int vehicle_image = 2131296576;
	public static final int vehicle_image_list = 2131296577;
	public static final int vehicle_import_image = 2131296578;
	public static final int vehicle_info = 2131296579;
	public static final int vehicle_info_connect_error = 2131296580;
	public static final int vehicle_info_init_vehicle = 2131296581;
	public static final int vehicle_info_init_vehicle_error = 2131296582;
	public static final int vehicle_license = 2131296583;
	public static final int vehicle_maintenance = 2131296584;
	public static final int vehicle_management = 2131296585;
	public static final int vehicle_mobile = 2131296586;
	public static final int vehicle_owner_info = 2131296587;
	public static final int vehicle_type = 2131296588;
	public static final int vehicle_update = 2131296589;
	public static final int vehicle_vin = 2131296590;
	public static final int vehicle_years = 2131296591;
	public static final int ver = 2131296592;
	public static final int version_code = 2131297697;
	public static final int version_islower = 2131297698;
	public static final int version_manager = 2131297699;
	public static final int version_name = 2131297700;
	public static final int version_no_update = 2131297701;
	public static final int versioninfo = 2131296593;
	public static final int video = 2131296594;
	public static final int vin_confirm_tip = 2131297702;
	public static final int vin_error_tip = 2131297703;
	/**
	 * vin_no_match (2131297704) and vin_nomatch (2131297705) differ only by an underscore and are
	 * separate constants. '_' sorts before 'm', so the underscored name comes first.
	 */
	public static final int vin_no_match = 2131297704;
	public static final int vin_nomatch = 2131297705;
	public static final int vin_null = 2131297706;
	public static final int voice = 2131297707;
	public static final int voice_call = 2131297708;
	public static final int wait_dlg_message = 2131297709;
	public static final int wait_video = 2131297710;
	public static final int warning = 2131297711;
	public static final int warranty = 2131297712;
	public static final int wave_record = 2131297713;
	public static final int wavedatastream = 2131296595;
	public static final int waveform = 2131296596;
	public static final int waveform_all = 2131297714;
	public static final int webview_back = 2131296597;
	public static final int webview_fontpage = 2131296598;
	public static final int webview_forward = 2131296599;
	public static final int webview_refresh = 2131296600;
	public static final int webview_settings = 2131296601;
	public static final int wifi_download = 2131297715;
	public static final int wxqr_code = 2131297716;
	/**
	 * The six xlistview_ fields take 2131296602 to 2131296607. This is the last stretch of the
	 * lower run before it hands over to the upper run at 2131296608.
	 */
	public static final int xlistview_footer_hint_normal = 2131296602;
	public static final int xlistview_footer_hint_ready = 2131296603;
	public static final int xlistview_header_hint_loading = 2131296604;
	public static final int xlistview_header_hint_normal = 2131296605;
	public static final int xlistview_header_hint_ready = 2131296606;
	/**
	 * 2131296607 is the highest lower-run value. Add_a_button_was_clicked, at the top of the
	 * listing, takes the very next integer and starts the upper run.
	 */
	public static final int xlistview_header_last_time = 2131296607;
	public static final int xuhao = 2131297717;
	public static final int yangshengqi = 2131297718;
	public static final int you_are_group = 2131297719;
	/**
	 * your_device (2131297720) is the last upper-run value in the main alphabetical listing. The
	 * entries after it form a trailing block that continues numbering from 2131297721.
	 */
	public static final int your_device = 2131297720;
	/**
	 * Listed after your_device but not in ASCII order: this str_ name begins a trailing block at
	 * 2131297721. The block continues by value, not by name.
	 */
	public static final int str_chatgroup_nomatch = 2131297721;

	/**
	 * bind_filed (2131297723) is listed before account_info (2131297722), so in this trailing
	 * block listed order and value order disagree for these two.
	 */
	public static final int bind_filed = 2131297723;
	public static final int account_info = 2131297722;
	/**
	 * 2131297724 follows bind_filed (2131297723). The blank entry with stray whitespace below it
	 * does not affect the value of install_name_flash, which is 2131297725.
	 */
	public static final int ecu_write = 2131297724;
	
	/**
	 * install_name_flash (2131297725) and install_name_pdf (2131297726) are unrelated to install
	 * (2131297129) in the main listing. Only the exact name determines the value.
	 */
	public static final int install_name_flash = 2131297725;
	public static final int install_name_pdf = 2131297726;
	public static final int no_support_remotedia = 2131297727;
	public static final int password_with_illegal_char = 2131297728;

	public static final int product_error = 2131297729;
	public static final int regist_label_username = 2131297730;
	public static final int remember_retrieve_connector = 2131297731;
	public static final int selfdig_vin = 2131297732;
	/**
	 * set_language_complexchs, set_language_english and set_language_samplechs take 2131297733 to
	 * 2131297735, apart from set_language (2131296470) and set_language_select (2131296471) in the
	 * main listing.
	 */
	public static final int set_language_complexchs = 2131297733;
	public static final int set_language_english = 2131297734;

	public static final int set_language_samplechs = 2131297735;
	/**
	 * The _after and _before variants take 2131297736 and 2131297737, the 'a' name first. They
	 * stand far from the other str_chat_txt_ fields at 2131296515 to 2131296520.
	 */
	public static final int str_chat_txt_now_under_control_after = 2131297736;
	public static final int str_chat_txt_now_under_control_before = 2131297737;
	public static final int str_chatgroup_hit_search = 2131297738;

	/**
	 * 2131297739 sits between str_chatgroup_hit_search (2131297738) and wait (2131297740). The
	 * capital D in this name does not move it, because this trailing block is ordered by value.
	 */
	public static final int str_historyData_dlg_delete = 2131297739;

	/**
	 * wait (2131297740) is followed by abs__action_bar_home_description at 2131297742. The
	 * intervening 2131297741 belongs to aa_key near the top of the listing.
	 */
	public static final int wait = 2131297740;

	/**
	 * The thirteen abs__ fields take 2131297742 to 2131297754 in ASCII order. From here to the end
	 * the trailing block again follows name order, with values stepping by one.
	 */
	public static final int abs__action_bar_home_description = 2131297742;

	public static final int abs__action_bar_up_description = 2131297743;

	public static final int abs__action_menu_overflow_description = 2131297744;

	public static final int abs__action_mode_done = 2131297745;

	public static final int abs__activity_chooser_view_see_all = 2131297746;

	public static final int abs__activitychooserview_choose_application = 2131297747;

	public static final int abs__searchview_description_clear = 2131297748;

	public static final int abs__searchview_description_query = 2131297749;

	public static final int abs__searchview_description_search = 2131297750;

	public static final int abs__searchview_description_submit = 2131297751;

	public static final int abs__searchview_description_voice = 2131297752;

	public static final int abs__shareactionprovider_share_with = 2131297753;

	public static final int abs__shareactionprovider_share_with_application = 2131297754;

	/**
	 * account_bank (2131297755) and account_number (2131297756) are numbered 33 above account_info
	 * (2131297722) in the earlier part of the trailing block, despite the shared prefix.
	 */
	public static final int account_bank = 2131297755;

	public static final int account_number = 2131297756;

	public static final int address_no = 2131297757;

	public static final int app_path = 2131297758;

	public static final int app_style = 2131297759;

	public static final int atsmain_tel = 2131297760;

	public static final int bank_account_no = 2131297761;

	public static final int bank_name = 2131297762;

	public static final int bank_name_no = 2131297763;

	public static final int bluetooth_filter = 2131297764;

	/**
	 * button_submit (2131297765) stands apart from the other button_ fields, which run from
	 * 2131296866 to 2131296874 apart from button_scan.
	 */
	public static final int button_submit = 2131297765;

	public static final int clientname = 2131297766;

	public static final int data_stream_compare = 2131297767;

	/**
	 * 2131297768 follows data_stream_compare (2131297767). Sharing a stem with date_nomatch does
	 * not bring this name near that field's value, 2131296959.
	 */
	public static final int date_nomatch_2 = 2131297768;

	public static final int down_load_fail = 2131297769;

	public static final int ed_company_name = 2131297770;

	public static final int ed_company_name1 = 2131297771;

	public static final int ed_company_name2 = 2131297772;

	/**
	 * Separate from engineer_nomatch (2131297046). This suffixed name is 727 higher because it is
	 * numbered in the trailing block.
	 */
	public static final int engineer_nomatch_isexit = 2131297773;

	public static final int input_address = 2131297774;

	public static final int input_bank_account = 2131297775;

	public static final int input_phone = 2131297776;

	public static final int invoice_type = 2131297777;

	public static final int isexit_datastream = 2131297778;

	public static final int issue_invoice_detail = 2131297779;

	public static final int md5_error = 2131297780;

	public static final int no_need = 2131297781;

	public static final int no_sim_card = 2131297782;

	public static final int pay_over = 2131297783;

	public static final int pay_question_tip = 2131297784;

	public static final int phone_no = 2131297785;

	public static final int record_stop = 2131297786;

	public static final int save_self_stop = 2131297787;

	public static final int service = 2131297788;

	/**
	 * The four late ssdk_ fields run from 2131297789 to 2131297792, continuing from service
	 * (2131297788), not from the 84-value ssdk_ group earlier in the listing.
	 */
	public static final int ssdk_baidutieba = 2131297789;

	public static final int ssdk_baidutieba_client_inavailable = 2131297790;

	public static final int ssdk_instapager_login_html = 2131297791;

	public static final int ssdk_share_to_baidutieba = 2131297792;

	/**
	 * The twelve taker_ fields take 2131297793 to 2131297804. Each bare name sorts before its
	 * digit-suffixed forms, so taker_ad (2131297793) precedes taker_ad1 and taker_ad2.
	 */
	public static final int taker_ad = 2131297793;

	public static final int taker_ad1 = 2131297794;

	public static final int taker_ad2 = 2131297795;

	public static final int taker_info = 2131297796;

	public static final int taker_name = 2131297797;

	public static final int taker_name1 = 2131297798;

	public static final int taker_name2 = 2131297799;

	public static final int taker_phone = 2131297800;

	public static final int taker_phone1 = 2131297801;

	public static final int taker_phone2 = 2131297802;

	public static final int taker_tip = 2131297803;

	public static final int taker_tip1 = 2131297804;

	/**
	 * taxpayer_number, taxpayer_number1 and taxpayer_number2 take 2131297805 to 2131297807. The
	 * shorter name sorts first and so gets the smallest value.
	 */
	public static final int taxpayer_number = 2131297805;

	public static final int taxpayer_number1 = 2131297806;

	public static final int taxpayer_number2 = 2131297807;

	/**
	 * Digits sort before '_', '1' (49) and '2' (50) against 95. So throttle1 (2131297808) and
	 * throttle2 (2131297809) precede throttle_name (2131297810).
	 */
	public static final int throttle1 = 2131297808;

	public static final int throttle2 = 2131297809;

	public static final int throttle_name = 2131297810;

	/**
	 * tiker_error, tiker_retry and tiker_success take 2131297811 to 2131297813 in ASCII order of
	 * 'e', 'r' and 's'.
	 */
	public static final int tiker_error = 2131297811;

	public static final int tiker_retry = 2131297812;

	public static final int tiker_success = 2131297813;

	public static final int tv_address = 2131297814;

	public static final int tv_phone = 2131297815;

	/**
	 * 2131297816 follows tv_phone (2131297815). The other update_ fields earlier in the listing
	 * draw from 2131296546 onwards and are not tied to this one.
	 */
	public static final int update_permission = 2131297816;

	/**
	 * 2131297817 is 143 above user_name (2131297674). The user_ prefix groups names only visually,
	 * not numerically.
	 */
	public static final int user_login = 2131297817;

	/**
	 * 2131297818 is the highest value in the class. From the lowest, Ds_choose_list at 2131296256,
	 * the span is 1562, covering 1563 integers between the two ends inclusive.
	 */
	public static final int vehicle_isexit = 2131297818;

}
