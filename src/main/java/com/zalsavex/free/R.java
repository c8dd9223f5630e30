package com.zalsavex.free;

public final class R {
    public static final class attr {
        /**  Label for this field 
         <p>May be a string value, such as "<code>This is a string</code>", or a string
resource identifier in the format "<code>@[+][<i>package</i>:]string/<i>string_name</i></code>"
or "<code>@[<i>package</i>:]string/<i>string_name</i></code>
* <p>This may also be a reference to a resource (in the format
"<code>@[<i>package</i>:]<i>type</i>/<i>name</i></code>") or
theme attribute (in the format "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>")
containing a value of this type.
         */
        public static final int label = 0x7f010000;
        /**  textAppearance of TextField label 
         */
        public static final int labelTextAppearance = 0x7f010001;
        /**  tooltip for this field 
         */
        public static final int tooltip = 0x7f010002;
        /**  title for tooltip 
         */
        public static final int tooltipHeader = 0x7f010003;
        /**  default padding around the edit text 
         */
        public static final int padding = 0x7f010004;
        /**  add * at the end of the label to mark it as required 
         */
        public static final int required = 0x7f010005;
        /**  textAppearance of TextField 
         */
        public static final int textAppearance = 0x7f010006;
        /**  If the text field is a multiline field. 
         */
        public static final int multiline = 0x7f010007;
        /**  how many lines the field has. 
         */
        public static final int lines = 0x7f010008;
        /**  hint for the field 
         */
        public static final int hint = 0x7f010009;
        /**  input type of the field. 
         */
        public static final int inputType = 0x7f01000a;
    }
    public static final class drawable {
        public static final int blue_button=0x7f020000;
        public static final int blue_button_default=0x7f020001;
        public static final int blue_button_pressed=0x7f020002;
        public static final int edit_text=0x7f020003;
        public static final int edit_text_error=0x7f020004;
        public static final int green_button=0x7f020005;
        public static final int green_button_default=0x7f020006;
        public static final int green_button_pressed=0x7f020007;
        public static final int grey_background=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int loading_icon=0x7f02000a;
        public static final int red_button=0x7f02000b;
        public static final int red_button_default=0x7f02000c;
        public static final int red_button_pressed=0x7f02000d;
        public static final int rounded_corners_background=0x7f02000e;
        public static final int textfield_default=0x7f02000f;
        public static final int textfield_disabled=0x7f020010;
        public static final int textfield_disabled_selected=0x7f020011;
        public static final int textfield_error_default=0x7f020012;
        public static final int textfield_error_disabled=0x7f020013;
        public static final int textfield_error_disabled_selected=0x7f020014;
        public static final int textfield_error_pressed=0x7f020015;
        public static final int textfield_error_search_default=0x7f020016;
        public static final int textfield_error_search_pressed=0x7f020017;
        public static final int textfield_error_search_selected=0x7f020018;
        public static final int textfield_error_selected=0x7f020019;
        public static final int textfield_pressed=0x7f02001a;
        public static final int textfield_search_default=0x7f02001b;
        public static final int textfield_search_pressed=0x7f02001c;
        public static final int textfield_search_selected=0x7f02001d;
        public static final int textfield_selected=0x7f02001e;
        public static final int top_rounded_corners_background=0x7f02001f;
        public static final int topnav_icon_back=0x7f020020;
        public static final int user_icon=0x7f020021;
    }
    public static final class id {
        public static final int acceptAllBtn=0x7f05000c;
        public static final int back=0x7f050003;
        public static final int bug_icon=0x7f050007;
        public static final int confirmPasswordFld=0x7f050018;
        public static final int emailFld=0x7f050005;
        public static final int emptyListMessage=0x7f05000e;
        public static final int findFriendBtn=0x7f050011;
        public static final int firendListBtn=0x7f050012;
        public static final int friend=0x7f050009;
        public static final int friendRequestsBtn=0x7f050014;
        public static final int friend_request_sent=0x7f05000a;
        public static final int list=0x7f05000f;
        public static final int loading=0x7f05000d;
        public static final int logoutBtn=0x7f050015;
        public static final int number=0x7f050000;
        public static final int passwordFld=0x7f050017;
        public static final int quickPlayBtn=0x7f050010;
        public static final int rejectAllBtn=0x7f05000b;
        public static final int statsBtn=0x7f050013;
        public static final int status=0x7f050016;
        public static final int submitBtn=0x7f050006;
        public static final int switchBtn=0x7f050019;
        public static final int textEmailAddress=0x7f050002;
        public static final int textPassword=0x7f050001;
        public static final int username=0x7f050008;
        public static final int usernameFld=0x7f050004;
    }
    public static final class layout {
        public static final int find_player=0x7f030000;
        public static final int find_player_list_item=0x7f030001;
        public static final int friend_list_item=0x7f030002;
        public static final int friend_request_list_item=0x7f030003;
        public static final int friend_requests=0x7f030004;
        public static final int friends=0x7f030005;
        public static final int list=0x7f030006;
        public static final int main=0x7f030007;
        public static final int quick_play=0x7f030008;
        public static final int register=0x7f030009;
    }
    public static final class raw {
        public static final int ormlite_config=0x7f040000;
    }
    public static final class string {
        public static final int accept=0x7f0600f1;
        public static final int accept_all=0x7f0600f3;
        public static final int add_friend=0x7f0600ec;
        public static final int app_name=0x7f060000;
        public static final int attack=0x7f06004e;
        public static final int attack_once_per_turn=0x7f06004d;
        public static final int back=0x7f060009;
        public static final int battle_view_retreat_confirmation=0x7f060042;
        public static final int cancel=0x7f06000b;
        public static final int cannot_build_queue_full=0x7f060054;
        public static final int cannot_build_structures_full=0x7f060055;
        public static final int click_to_continue=0x7f060079;
        public static final int confirm=0x7f0600da;
        public static final int defeat=0x7f06000d;
        public static final int defeated=0x7f06004a;
        public static final int difficulty_casual=0x7f060013;
        public static final int difficulty_hard=0x7f060015;
        public static final int difficulty_hardcore=0x7f060016;
        public static final int difficulty_normal=0x7f060014;
        public static final int email=0x7f0600d8;
        public static final int end_turn=0x7f06001f;
        public static final int end_turn_confirmation=0x7f060001;
        public static final int end_tutorial_confirmation=0x7f06007b;
        public static final int ending_cyborgs=0x7f0600c3;
        public static final int ending_humans=0x7f0600c1;
        public static final int ending_insects=0x7f0600c4;
        public static final int ending_lost=0x7f0600c0;
        public static final int ending_purites=0x7f0600c2;
        public static final int error_login_failed=0x7f0600e0;
        public static final int error_specify_email_or_username=0x7f0600e4;
        public static final int error_unexpected_error=0x7f0600de;
        public static final int error_username_taken=0x7f0600df;
        public static final int exit_confirmation=0x7f0600fc;
        public static final int exit_confirmation_title=0x7f0600fb;
        public static final int faction_cyborgs_bonus=0x7f060078;
        public static final int faction_cyborgs_description=0x7f060077;
        public static final int faction_cyborgs_name=0x7f060076;
        public static final int faction_humans_bonus=0x7f06006f;
        public static final int faction_humans_description=0x7f06006e;
        public static final int faction_humans_name=0x7f06006d;
        public static final int faction_info_you=0x7f06006c;
        public static final int faction_insects_bonus=0x7f060075;
        public static final int faction_insects_description=0x7f060074;
        public static final int faction_insects_name=0x7f060073;
        public static final int faction_purites_bonus=0x7f060072;
        public static final int faction_purites_description=0x7f060071;
        public static final int faction_purites_name=0x7f060070;
        public static final int find=0x7f0600e7;
        public static final int find_friend=0x7f0600e2;
        public static final int firend_list=0x7f0600e5;
        public static final int friend=0x7f0600eb;
        public static final int friendRequests=0x7f0600f4;
        public static final int friend_request_accept_all=0x7f0600f7;
        public static final int friend_request_accept_all_title=0x7f0600f6;
        public static final int friend_request_action_title=0x7f0600fa;
        public static final int friend_request_confirm=0x7f0600ef;
        public static final int friend_request_confirm_title=0x7f0600ee;
        public static final int friend_request_list_empty_msg=0x7f0600e9;
        public static final int friend_request_reject_all=0x7f0600f9;
        public static final int friend_request_reject_all_title=0x7f0600f8;
        public static final int friend_request_sent=0x7f0600ed;
        public static final int friends_list_empty_msg=0x7f0600ea;
        public static final int fuel_required=0x7f06004f;
        public static final int get_full_version_btn=0x7f0600c7;
        public static final int get_full_version_free_download=0x7f0600c8;
        public static final int get_full_version_samsung_text=0x7f0600c6;
        public static final int get_full_version_text=0x7f0600cd;
        public static final int group_short=0x7f060047;
        public static final int i_1=0x7f0600b3;
        public static final int i_1_text=0x7f0600b4;
        public static final int i_2=0x7f0600b5;
        public static final int i_2_text=0x7f0600b6;
        public static final int i_3=0x7f0600b7;
        public static final int i_3_text=0x7f0600b8;
        public static final int i_4=0x7f0600b9;
        public static final int i_4_text=0x7f0600ba;
        public static final int i_5=0x7f0600bb;
        public static final int i_5_text=0x7f0600bc;
        public static final int i_6=0x7f0600bd;
        public static final int i_6_text=0x7f0600be;
        public static final int i_7=0x7f0600bf;
        public static final int insufficient_resources=0x7f060046;
        public static final int insufficient_science_points=0x7f0600d3;
        public static final int loading=0x7f060048;
        public static final int login=0x7f0600d5;
        public static final int logout=0x7f0600f5;
        public static final int map=0x7f060053;
        public static final int menu_continue=0x7f06001a;
        public static final int menu_main_menu=0x7f060017;
        public static final int menu_multiplayer=0x7f060100;
        public static final int menu_new_game=0x7f060019;
        public static final int menu_quit=0x7f06001d;
        public static final int menu_retreat=0x7f060018;
        public static final int menu_settings=0x7f06001c;
        public static final int menu_tutorial=0x7f06001b;
        public static final int must_have_at_least_one_dropship=0x7f060050;
        public static final int no=0x7f060007;
        public static final int not_enough_hyperfuel=0x7f060051;
        public static final int off=0x7f06000f;
        public static final int on=0x7f06000e;
        public static final int or=0x7f0600e3;
        public static final int password=0x7f0600d9;
        public static final int play_connecting=0x7f0600fd;
        public static final int play_starting_battle=0x7f0600ff;
        public static final int play_waiting_another_player=0x7f0600fe;
        public static final int player_list_empty_msg=0x7f0600e8;
        public static final int please_wait=0x7f060049;
        public static final int quick_play=0x7f0600e1;
        public static final int register=0x7f0600d6;
        public static final int reject=0x7f0600f0;
        public static final int reject_all=0x7f0600f2;
        public static final int research=0x7f06004b;
        public static final int researched=0x7f0600d4;
        public static final int science=0x7f06001e;
        public static final int science_tab_ships=0x7f060021;
        public static final int science_tab_structures=0x7f060022;
        public static final int science_tab_unique=0x7f0600ce;
        public static final int science_tab_unique_coming_soon=0x7f060023;
        public static final int science_tab_weapons=0x7f060020;
        public static final int science_technology_tree_bombs_damage=0x7f060025;
        public static final int science_technology_tree_bombs_damage_description=0x7f060030;
        public static final int science_technology_tree_bombs_damage_name=0x7f06002f;
        public static final int science_technology_tree_cannon_armour=0x7f06002c;
        public static final int science_technology_tree_cannon_armour_description=0x7f06003e;
        public static final int science_technology_tree_cannon_armour_name=0x7f06003d;
        public static final int science_technology_tree_cannon_damage=0x7f060026;
        public static final int science_technology_tree_cannon_damage_description=0x7f060032;
        public static final int science_technology_tree_cannon_damage_name=0x7f060031;
        public static final int science_technology_tree_droppods=0x7f060029;
        public static final int science_technology_tree_droppods_description=0x7f060038;
        public static final int science_technology_tree_droppods_name=0x7f060037;
        public static final int science_technology_tree_economy=0x7f06002a;
        public static final int science_technology_tree_economy_description=0x7f06003a;
        public static final int science_technology_tree_economy_name=0x7f060039;
        public static final int science_technology_tree_production=0x7f06002b;
        public static final int science_technology_tree_production_description=0x7f06003c;
        public static final int science_technology_tree_production_name=0x7f06003b;
        public static final int science_technology_tree_reload_time=0x7f060027;
        public static final int science_technology_tree_reload_time_description=0x7f060034;
        public static final int science_technology_tree_reload_time_name=0x7f060033;
        public static final int science_technology_tree_rocket_damage=0x7f060024;
        public static final int science_technology_tree_rocket_damage_description=0x7f06002e;
        public static final int science_technology_tree_rocket_damage_name=0x7f06002d;
        public static final int science_technology_tree_ship_armour=0x7f060028;
        public static final int science_technology_tree_ship_armour_description=0x7f060036;
        public static final int science_technology_tree_ship_armour_name=0x7f060035;
        public static final int science_technology_view_bonus=0x7f060040;
        public static final int science_technology_view_name=0x7f06003f;
        public static final int science_technology_view_points_required=0x7f060041;
        public static final int select=0x7f060008;
        public static final int select_faction=0x7f06004c;
        public static final int sell=0x7f060052;
        public static final int settings_always=0x7f0600ca;
        public static final int settings_difficulty=0x7f060012;
        public static final int settings_music=0x7f060010;
        public static final int settings_never=0x7f0600cc;
        public static final int settings_ship_health=0x7f0600c9;
        public static final int settings_sound=0x7f060011;
        public static final int settings_when_selected=0x7f0600cb;
        public static final int ship_bomber_cons=0x7f06005d;
        public static final int ship_bomber_description=0x7f06005b;
        public static final int ship_bomber_name=0x7f06005a;
        public static final int ship_bomber_pros=0x7f06005c;
        public static final int ship_cruiser_cons=0x7f0600d2;
        public static final int ship_cruiser_description=0x7f0600d0;
        public static final int ship_cruiser_name=0x7f0600cf;
        public static final int ship_cruiser_pros=0x7f0600d1;
        public static final int ship_dropship_cons=0x7f060061;
        public static final int ship_dropship_description=0x7f06005f;
        public static final int ship_dropship_name=0x7f06005e;
        public static final int ship_dropship_pros=0x7f060060;
        public static final int ship_interceptor_cons=0x7f060059;
        public static final int ship_interceptor_description=0x7f060057;
        public static final int ship_interceptor_name=0x7f060056;
        public static final int ship_interceptor_pros=0x7f060058;
        public static final int skip=0x7f06000a;
        public static final int start_view_new_game_confirmation=0x7f060043;
        public static final int start_view_quit_confirmation=0x7f060044;
        public static final int start_view_rate_us=0x7f060045;
        public static final int stats=0x7f0600e6;
        public static final int structure_cannon_description=0x7f06006a;
        public static final int structure_cannon_name=0x7f060069;
        public static final int structure_cannon_pros=0x7f06006b;
        public static final int structure_factory_description=0x7f060067;
        public static final int structure_factory_name=0x7f060066;
        public static final int structure_factory_pros=0x7f060068;
        public static final int structure_mine_description=0x7f060064;
        public static final int structure_mine_name=0x7f060063;
        public static final int structure_mine_pros=0x7f060065;
        public static final int structure_sell_confirmation=0x7f060062;
        public static final int territory_under_attack_auto=0x7f060004;
        public static final int territory_under_attack_manual=0x7f060005;
        public static final int territory_under_attack_select=0x7f060002;
        public static final int territory_under_attack_select_chance=0x7f060003;
        public static final int the_end=0x7f0600c5;
        public static final int tutorial_battle_1=0x7f0600a7;
        public static final int tutorial_battle_10=0x7f0600b0;
        public static final int tutorial_battle_11=0x7f0600b1;
        public static final int tutorial_battle_12=0x7f0600b2;
        public static final int tutorial_battle_2=0x7f0600a8;
        public static final int tutorial_battle_3=0x7f0600a9;
        public static final int tutorial_battle_4=0x7f0600aa;
        public static final int tutorial_battle_5=0x7f0600ab;
        public static final int tutorial_battle_6=0x7f0600ac;
        public static final int tutorial_battle_7=0x7f0600ad;
        public static final int tutorial_battle_8=0x7f0600ae;
        public static final int tutorial_battle_9=0x7f0600af;
        public static final int tutorial_production_1=0x7f06008d;
        public static final int tutorial_production_10=0x7f060096;
        public static final int tutorial_production_11=0x7f060097;
        public static final int tutorial_production_12=0x7f060098;
        public static final int tutorial_production_13=0x7f060099;
        public static final int tutorial_production_14=0x7f06009a;
        public static final int tutorial_production_15=0x7f06009b;
        public static final int tutorial_production_16=0x7f06009c;
        public static final int tutorial_production_17=0x7f06009d;
        public static final int tutorial_production_18=0x7f06009e;
        public static final int tutorial_production_19=0x7f06009f;
        public static final int tutorial_production_2=0x7f06008e;
        public static final int tutorial_production_20=0x7f0600a0;
        public static final int tutorial_production_21=0x7f0600a1;
        public static final int tutorial_production_22=0x7f0600a2;
        public static final int tutorial_production_23=0x7f0600a3;
        public static final int tutorial_production_24=0x7f0600a4;
        public static final int tutorial_production_25=0x7f0600a5;
        public static final int tutorial_production_26=0x7f0600a6;
        public static final int tutorial_production_3=0x7f06008f;
        public static final int tutorial_production_4=0x7f060090;
        public static final int tutorial_production_5=0x7f060091;
        public static final int tutorial_production_6=0x7f060092;
        public static final int tutorial_production_7=0x7f060093;
        public static final int tutorial_production_8=0x7f060094;
        public static final int tutorial_production_9=0x7f060095;
        public static final int tutorial_select_battle=0x7f06007d;
        public static final int tutorial_select_battle_prod=0x7f06007e;
        public static final int tutorial_select_strategy=0x7f06007c;
        public static final int tutorial_strategy_1=0x7f06007f;
        public static final int tutorial_strategy_10=0x7f060088;
        public static final int tutorial_strategy_11=0x7f060089;
        public static final int tutorial_strategy_12=0x7f06008a;
        public static final int tutorial_strategy_13=0x7f06008b;
        public static final int tutorial_strategy_14=0x7f06008c;
        public static final int tutorial_strategy_2=0x7f060080;
        public static final int tutorial_strategy_3=0x7f060081;
        public static final int tutorial_strategy_4=0x7f060082;
        public static final int tutorial_strategy_5=0x7f060083;
        public static final int tutorial_strategy_6=0x7f060084;
        public static final int tutorial_strategy_7=0x7f060085;
        public static final int tutorial_strategy_8=0x7f060086;
        public static final int tutorial_strategy_9=0x7f060087;
        public static final int tutorial_tutorials=0x7f06007a;
        public static final int username=0x7f0600d7;
        public static final int validation_invalid_email=0x7f0600dd;
        public static final int validation_password_must_match=0x7f0600dc;
        public static final int validation_required=0x7f0600db;
        public static final int victory=0x7f06000c;
        public static final int yes=0x7f060006;
    }
    public static final class style {
        public static final int Button=0x7f070002;
        public static final int MideLorTheme=0x7f070003;
        public static final int InputField=0x7f070000;
        public static final int InputTextField=0x7f070001;
    }
    public static final class styleable {
        public static final int[] InputField={
            0x7f010000, 0x7f010001,
            0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        public static final int InputField_label=0;
        public static final int InputField_labelTextAppearance=1;
        public static final int InputField_padding=4;
        public static final int InputField_required=5;
        public static final int InputField_tooltip=2;
        public static final int InputField_tooltipHeader=3;
        public static final int[] TextField={
            0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a
        };
        public static final int TextField_hint=2;
        public static final int TextField_inputType=3;
        public static final int TextField_lines=1;
        public static final int TextField_multiline=0;
        public static final int[] TextInputField={
            0x7f010006
        };
        public static final int TextInputField_textAppearance=0;
    }
}
