package club.dalnodor.sk2;

/**
 * This class contains all of global variable.
 * You can set & get value of these var in this class.
 */
public final class Utils {
    //Key on main screen
    protected static int SCRREN_ID = 1;
    /**
     * Test types reuse the values 1 and 2 of the list constants below, so an int alone doesn't say
     * which set it came from.
     */
    protected static final int WEEK_TEST = 2;
    protected static final int DAY_TEST = 1;
    protected static final int LIST_DAY = 1;
    protected static final int LIST_KANJI_OF_DAY = 2;
    protected static final int KANJI_DETAIL = 3;
    
    //Month & week
    protected static int WEEK_ID = 1;
    
    //day
    protected static int LESSON_ID;
    
    //test of week
    protected static int TEST_WEEK_ID;
    
    //test of day
    protected static int TEST_DAY_ID;
    
    //kanji detail
    protected static int KANJI_ID;

    //check type of test_day or test_month
    protected static int TEST_TYPE = WEEK_TEST;
    
    //Base IDs of views created on screen
    protected static int BASE_VIEW_ID_TEXTVIEW = 140;
    /**
     * Bases sit 20 apart (80 to 140), then 40 (140 to 180). Offsets of 20 or more from one base
     * reach ids of the next range.
     */
    protected static int BASE_VIEW_ID_BUTTON = 180;
    protected static int BASE_VIEW_ID_LINERLAYOUT = 120;
    protected static int BASE_VIEW_ID_RELATIVELAYOUT = 100;
    protected static int BASE_VIEW_ID_GRIDLAYOUT = 80;
    
    //Database name and version
    protected static String DB_NAME = "kanji_app_db.db3";
    /**
     * Raising this triggers onUpgrade, which recopies the database from assets.
     */
    protected static int DB_VERSION = 1;
    /**
     * Stays 480 until MainActivity.onCreate stores the real width.
     */
    protected static int SCRREN_WIDTH = 480;
    protected static boolean SETUP_TEST_SHOW_RESULT_ON_TEST = true;
    protected static int SETUP_TEST_NUM_QUESTION = 10;
    /**
     * 0 lets the kanji dialog load and show popup ads; MainActivity resets it in onCreate.
     */
    protected static int ADS_SHOWED = 0;
}
