package com.dalberen.course;

/**
 * 应用资源清单。
 */
public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static int light_system_bars = 2131034114;
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131099683;
        public static int white = 2131100439;
        public static int purple_200 = 2131100413;
        public static int purple_500 = 2131100414;
        public static int purple_700 = 2131100415;
        public static int teal_200 = 2131100431;
        public static int teal_700 = 2131100432;
        public static int primary = 2131100402;
        public static int primary_dark = 2131100403;
        public static int primary_light = 2131100406;
        public static int secondary = 2131100418;
        public static int error = 2131099742;
        public static int background = 2131099677;
        public static int surface = 2131100424;
        public static int text_primary = 2131100433;
        public static int text_secondary = 2131100434;
        public static int divider = 2131099741;
        public static int startup_background = 2131100423;
        public static int border = 2131099684;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int edit_text_bg = 2131230861;
        public static int ic_course_reminder = 2131230873;
        public static int ic_launcher_background = 2131230875;
        public static int ic_startup_bolt = 2131230884;
        public static int ic_startup_cap = 2131230885;
        public static int ic_startup_logo = 2131230886;
        public static int widget_background = 2131230963;
        public static int widget_exam_bg = 2131231017;
        public static int widget_course_blue = 2131230964;
        public static int widget_course_green = 2131230992;
        public static int widget_course_orange = 2131231004;
        public static int widget_course_purple = 2131231007;
        public static int widget_course_red = 2131231008;
        public static int widget_course_top_blue = 2131231009;
        public static int widget_course_top_cyan = 2131231011;
        public static int widget_course_top_green = 2131231012;
        public static int widget_course_top_orange = 2131231014;
        public static int widget_course_top_purple = 2131231015;
        public static int widget_course_top_red = 2131231016;
        public static int widget_course_top_indigo = 2131231013;
        public static int widget_course_top_brown = 2131231010;
        public static int widget_course_middle_blue = 2131230996;
        public static int widget_course_middle_cyan = 2131230998;
        public static int widget_course_middle_green = 2131230999;
        public static int widget_course_middle_orange = 2131231001;
        public static int widget_course_middle_purple = 2131231002;
        public static int widget_course_middle_red = 2131231003;
        public static int widget_course_middle_indigo = 2131231000;
        public static int widget_course_middle_brown = 2131230997;
        public static int widget_course_bottom_blue = 2131230968;
        public static int widget_course_bottom_cyan = 2131230970;
        public static int widget_course_bottom_green = 2131230971;
        public static int widget_course_bottom_orange = 2131230973;
        public static int widget_course_bottom_purple = 2131230974;
        public static int widget_course_bottom_red = 2131230975;
        public static int widget_course_bottom_indigo = 2131230972;
        public static int widget_course_bottom_brown = 2131230969;
        public static int widget_course_orange_top = 2131231006;
        public static int widget_course_orange_middle = 2131231005;
        public static int widget_course_blue_top = 2131230967;
        public static int widget_course_blue_middle = 2131230966;
        public static int widget_course_blue_bottom = 2131230965;
        public static int widget_course_green_top = 2131230995;
        public static int widget_course_green_middle = 2131230994;
        public static int widget_course_green_bottom = 2131230993;
        public static int widget_course_card_blue = 2131230976;
        public static int widget_course_card_green = 2131230979;
        public static int widget_course_card_orange = 2131230981;
        public static int widget_course_card_purple = 2131230982;
        public static int widget_course_card_red = 2131230983;
        public static int widget_course_card_indigo = 2131230980;
        public static int widget_course_card_brown = 2131230977;
        public static int widget_course_card_cyan = 2131230978;
        public static int widget_course_cell_blue = 2131230984;
        public static int widget_course_cell_green = 2131230987;
        public static int widget_course_cell_orange = 2131230989;
        public static int widget_course_cell_purple = 2131230990;
        public static int widget_course_cell_red = 2131230991;
        public static int widget_course_cell_indigo = 2131230988;
        public static int widget_course_cell_brown = 2131230985;
        public static int widget_course_cell_cyan = 2131230986;
        public static int circle_grade_bg = 2131230853;
    }

    public static final class id {
        private id() {
        }

        public static int appBarLayout = 2131296344;
        public static int bottom_navigation = 2131296362;
        public static int btnClearLog = 2131296367;
        public static int btnDetailAction = 2131296368;
        public static int btnLogin = 2131296369;
        public static int btnLogout = 2131296370;
        public static int btnNextWeek = 2131296371;
        public static int btnPrevWeek = 2131296372;
        public static int btnRefresh = 2131296373;
        public static int btnRetry = 2131296374;
        public static int btnSearch = 2131296375;
        public static int btnSelect = 2131296376;
        public static int btnStart = 2131296377;
        public static int btnStop = 2131296378;
        public static int cardLogin = 2131296383;
        public static int chipCredits = 2131296395;
        public static int chipStatus = 2131296396;
        public static int day_cards = 2131296426;
        public static int day_cards_1 = 2131296427;
        public static int day_cards_2 = 2131296428;
        public static int day_cards_3 = 2131296429;
        public static int day_cards_4 = 2131296430;
        public static int day_cards_5 = 2131296431;
        public static int day_cards_6 = 2131296432;
        public static int dc1_card1_loc = 2131296433;
        public static int dc1_card1_name = 2131296434;
        public static int dc1_card1_root = 2131296435;
        public static int dc1_card1_time = 2131296436;
        public static int dc2_card1_loc = 2131296437;
        public static int dc2_card1_name = 2131296438;
        public static int dc2_card1_root = 2131296439;
        public static int dc2_card1_time = 2131296440;
        public static int dc2_card2_loc = 2131296441;
        public static int dc2_card2_name = 2131296442;
        public static int dc2_card2_root = 2131296443;
        public static int dc2_card2_time = 2131296444;
        public static int dc3_card1_loc = 2131296445;
        public static int dc3_card1_name = 2131296446;
        public static int dc3_card1_root = 2131296447;
        public static int dc3_card1_time = 2131296448;
        public static int dc3_card2_loc = 2131296449;
        public static int dc3_card2_name = 2131296450;
        public static int dc3_card2_root = 2131296451;
        public static int dc3_card2_time = 2131296452;
        public static int dc3_card3_loc = 2131296453;
        public static int dc3_card3_name = 2131296454;
        public static int dc3_card3_root = 2131296455;
        public static int dc3_card3_time = 2131296456;
        public static int dc4_card1_loc = 2131296457;
        public static int dc4_card1_name = 2131296458;
        public static int dc4_card1_root = 2131296459;
        public static int dc4_card1_time = 2131296460;
        public static int dc4_card2_loc = 2131296461;
        public static int dc4_card2_name = 2131296462;
        public static int dc4_card2_root = 2131296463;
        public static int dc4_card2_time = 2131296464;
        public static int dc4_card3_loc = 2131296465;
        public static int dc4_card3_name = 2131296466;
        public static int dc4_card3_root = 2131296467;
        public static int dc4_card3_time = 2131296468;
        public static int dc4_card4_loc = 2131296469;
        public static int dc4_card4_name = 2131296470;
        public static int dc4_card4_root = 2131296471;
        public static int dc4_card4_time = 2131296472;
        public static int dc5_card1_loc = 2131296473;
        public static int dc5_card1_name = 2131296474;
        public static int dc5_card1_root = 2131296475;
        public static int dc5_card1_time = 2131296476;
        public static int dc5_card2_loc = 2131296477;
        public static int dc5_card2_name = 2131296478;
        public static int dc5_card2_root = 2131296479;
        public static int dc5_card2_time = 2131296480;
        public static int dc5_card3_loc = 2131296481;
        public static int dc5_card3_name = 2131296482;
        public static int dc5_card3_root = 2131296483;
        public static int dc5_card3_time = 2131296484;
        public static int dc5_card4_loc = 2131296485;
        public static int dc5_card4_name = 2131296486;
        public static int dc5_card4_root = 2131296487;
        public static int dc5_card4_time = 2131296488;
        public static int dc5_card5_loc = 2131296489;
        public static int dc5_card5_name = 2131296490;
        public static int dc5_card5_root = 2131296491;
        public static int dc5_card5_time = 2131296492;
        public static int dc6_card1_loc = 2131296493;
        public static int dc6_card1_name = 2131296494;
        public static int dc6_card1_root = 2131296495;
        public static int dc6_card1_time = 2131296496;
        public static int dc6_card2_loc = 2131296497;
        public static int dc6_card2_name = 2131296498;
        public static int dc6_card2_root = 2131296499;
        public static int dc6_card2_time = 2131296500;
        public static int dc6_card3_loc = 2131296501;
        public static int dc6_card3_name = 2131296502;
        public static int dc6_card3_root = 2131296503;
        public static int dc6_card3_time = 2131296504;
        public static int dc6_card4_loc = 2131296505;
        public static int dc6_card4_name = 2131296506;
        public static int dc6_card4_root = 2131296507;
        public static int dc6_card4_time = 2131296508;
        public static int dc6_card5_loc = 2131296509;
        public static int dc6_card5_name = 2131296510;
        public static int dc6_card5_root = 2131296511;
        public static int dc6_card5_time = 2131296512;
        public static int dc6_card6_loc = 2131296513;
        public static int dc6_card6_name = 2131296514;
        public static int dc6_card6_root = 2131296515;
        public static int dc6_card6_time = 2131296516;
        public static int emptyState = 2131296556;
        public static int etCookie = 2131296562;
        public static int etInterval = 2131296563;
        public static int etMaxRetry = 2131296564;
        public static int etSearch = 2131296565;
        public static int exam_loc = 2131296566;
        public static int exam_name = 2131296567;
        public static int exam_root = 2131296568;
        public static int exam_time = 2131296569;
        public static int fragment_container = 2131296591;
        public static int item_friday = 2131296629;
        public static int item_loc = 2131296630;
        public static int item_monday = 2131296631;
        public static int item_name = 2131296632;
        public static int item_period = 2131296633;
        public static int item_root = 2131296634;
        public static int item_saturday = 2131296635;
        public static int item_sunday = 2131296636;
        public static int item_thursday = 2131296637;
        public static int item_time = 2131296638;
        public static int item_tuesday = 2131296640;
        public static int item_wednesday = 2131296641;
        public static int ivAvatar = 2131296642;
        public static int layoutAbout = 2131296648;
        public static int layoutClearCache = 2131296649;
        public static int layoutCookieConfig = 2131296650;
        public static int layoutSchoolSelect = 2131296651;
        public static int lottieAnimationView = 2131296661;
        public static int nav_courses = 2131296725;
        public static int nav_grab = 2131296726;
        public static int nav_grades = 2131296727;
        public static int nav_schedule = 2131296728;
        public static int nav_settings = 2131296729;
        public static int progressBar = 2131296784;
        public static int recyclerView = 2131296790;
        public static int scheduleGrid = 2131296806;
        public static int searchCard = 2131296813;
        public static int spinnerSchool = 2131296845;
        public static int spinnerSemester = 2131296846;
        public static int swipeRefresh = 2131296869;
        public static int tabLayout = 2131296871;
        public static int tvAppTitle = 2131296924;
        public static int tvCapacity = 2131296925;
        public static int tvCourseCount = 2131296926;
        public static int tvCourseName = 2131296927;
        public static int tvCourseType = 2131296928;
        public static int tvCredits = 2131296929;
        public static int tvCurrentSchool = 2131296930;
        public static int tvCurrentWeek = 2131296931;
        public static int tvDetailTitle = 2131296932;
        public static int tvError = 2131296933;
        public static int tvExcellent = 2131296934;
        public static int tvFailCount = 2131296935;
        public static int tvGPA = 2131296936;
        public static int tvGood = 2131296937;
        public static int tvGrade = 2131296938;
        public static int tvLocation = 2131296939;
        public static int tvLog = 2131296940;
        public static int tvMedium = 2131296941;
        public static int tvOverallGPA = 2131296942;
        public static int tvPass = 2131296943;
        public static int tvRetryCount = 2131296944;
        public static int tvSchoolName = 2131296945;
        public static int tvStudentId = 2131296946;
        public static int tvStudentName = 2131296947;
        public static int tvSuccessCount = 2131296948;
        public static int tvTargetCourse = 2131296949;
        public static int tvTeacher = 2131296950;
        public static int tvTime = 2131296951;
        public static int tvTitle = 2131296952;
        public static int tvTotalCourses = 2131296953;
        public static int tvTotalCredits = 2131296954;
        public static int viewGradeCircle = 2131296962;
        public static int viewHeaderBackground = 2131296963;
        public static int viewPager = 2131296964;
        public static int weekHeader = 2131296974;
        public static int widget_back_today = 2131296976;
        public static int widget_day_info = 2131296977;
        public static int widget_friday_header = 2131296978;
        public static int widget_list = 2131296979;
        public static int widget_monday_header = 2131296980;
        public static int widget_next_day = 2131296981;
        public static int widget_next_week = 2131296982;
        public static int widget_prev_day = 2131296983;
        public static int widget_prev_week = 2131296984;
        public static int widget_root = 2131296985;
        public static int widget_saturday_header = 2131296986;
        public static int widget_sunday_header = 2131296987;
        public static int widget_thursday_header = 2131296988;
        public static int widget_title = 2131296989;
        public static int widget_tuesday_header = 2131296990;
        public static int widget_wednesday_header = 2131296991;
        public static int widget_week_info = 2131296992;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_course_detail = 2131492892;
        public static int activity_login = 2131492893;
        public static int activity_main = 2131492894;
        public static int fragment_course_list = 2131492912;
        public static int fragment_grab_pro = 2131492913;
        public static int fragment_grades = 2131492914;
        public static int fragment_placeholder = 2131492915;
        public static int fragment_schedule = 2131492916;
        public static int fragment_settings = 2131492917;
        public static int item_course = 2131492920;
        public static int item_grade = 2131492921;

        public static int widget_schedule = 2131492986;
        public static int widget_schedule_row = 2131492990;
        public static int widget_schedule_row_cell = 2131492992;
        public static int widget_schedule_row_top = 2131492993;
        public static int widget_schedule_row_bottom = 2131492991;
        public static int widget_schedule_day_row = 2131492988;
        public static int widget_schedule_exam_row = 2131492989;
        public static int widget_schedule_day = 2131492987;
        public static int page_overall_grades = 2131492979;
        public static int page_semester_grades = 2131492980;
    }

    public static final class menu {
        private menu() {
        }

        public static int bottom_nav_menu = 2131623936;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131820574;
        public static int login_title = 2131820623;
        public static int username = 2131820819;
        public static int password = 2131820792;
        public static int captcha = 2131820589;
        public static int login_btn = 2131820622;
        public static int refresh_captcha = 2131820800;
        public static int school_select = 2131820801;
        public static int loading = 2131820621;
        public static int widget_description = 2131820820;
    }

    public static final class style {
        private style() {
        }

        public static int ShapeAppearance_App_SmallComponent = 2131886435;
        public static int ShapeAppearance_App_MediumComponent = 2131886434;
        public static int CardView_Modern = 2131886378;

        public static int Theme_CourseSelector = 2131886640;
        public static int Theme_CourseSelector_Starting = 2131886641;
        public static int Base_Theme_CourseSelector = 2131886169;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2132017154;
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        public static int widget_schedule_info = 2132017156;
        public static int widget_schedule_day_info = 2132017155;
    }
}
