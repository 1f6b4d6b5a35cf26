/*
 * Wraps an SQLite helper that the constructor builds and creates, then answers the app's queries
 * for weeks, kanji, words, settings and test data. Every read goes through getData, which logs
 * SQLite errors and returns null instead of a cursor. Queries are built as strings: text arguments
 * pass through escapeSql, and numeric ones are concatenated directly.
 */
package club.dalnodor.sk2;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

class AppModel extends Application {

    Context ctx;

    SminaDbHelper dbHelper;

    public AppModel(Context context) {

        this.ctx = context;
        // The database is created as soon as the model is built, and any failure becomes an Error,
        // so construction itself fails.
        initDb(0);

    }

    public Context getContext() {
        return this.ctx;
    }

    protected void initDb(int version) {
        try {
            dbHelper = new SminaDbHelper(getContext());
            dbHelper.createDataBase(version);
        } catch (Exception e) {
            throw new Error("Unable to create database");
        }
    }

    public Boolean dbIsOpen() {
        return dbHelper.isOpen();
    }

    public void openDb() {
        try {
            dbHelper.openDataBase();
        } catch (Exception _ex) {
            // Open failures are only logged, not rethrown, so the caller carries on without being
            // told.
            Log.v("DB", _ex.getMessage());
        }
    }

    public void closeDb() {
        if (dbIsOpen()) {
            dbHelper.close();
        }
    }

    public Cursor getData(String sql) {
        // Stays null if the query throws SQLiteException, so callers may receive null.
        Cursor cu = null;
        try {
            cu = dbHelper.doSQL(sql, 0);
        } catch (SQLiteException _ex) {
            Log.v("getData", _ex.getMessage());
        }
        return cu;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil; a null key stays null and is concatenated as the
        // text null.
        return value == null ? null : value.replace("'", "''");
    }

    public Cursor getListWeek() {
        return getData("select * from Week_tbl where Active_flg = 1 order by Sort_Order");
    }

    public int getSettingValue(String key) {
        // The value stays 0 when no active row matches or anything fails, including a null cursor
        // from getData, which throws at getCount and is caught below.
        int iReturnValue = 0;
        try {
            String sql = "select value from Setting_tbl where Active_flg = 1 and key = '" + escapeSql(key) + "'";
            Cursor cursor = getData(sql);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                iReturnValue = cursor.getInt(cursor.getColumnIndex("value"));
            }
            cursor.close();
        } catch (Exception _ex) {
            Log.e("getSettingValue", _ex.getMessage());
        }
        return iReturnValue;
    }

    public Cursor getListKanji(int weekId) {
        // The LEFT OUTER JOIN keeps lessons that have no kanji, giving rows whose kanji columns
        // are null.
        String sql = " SELECT " +
                "  k.Kanji_ID as ID, " +
                "  k.Text_Kanji as Kanji, " +
                "  k.Text_VN as KanjiVn, " +
                "  k.Text_EN as KanjiEn, " +
                "  k.Text_ON, " +
                "  k.Text_KUN, " +
                "  l.Lesson_ID as lID, " +
                "  l.Name_VN as lNameVn, " +
                "  l.Name_EN as lNameEn, " +
                "  l.hasQuiz, " +
                "  w.Week_ID as wID, " +
                "  w.Name_VN as wNameVn, " +
                "   w.Name_EN as wNameEn " +
                "  FROM Lesson_tbl  l " +
                " LEFT OUTER JOIN Kanji_tbl k " +
                "      ON l.Lesson_ID = k.Lesson_ID " +
                "    JOIN  Week_tbl  w " +
                "       ON l.Week_ID = w.Week_ID " +
                "   WHERE " +
                "     l.Active_flg = 1 " +
                "     and " +
                "     w.Week_ID =  " + weekId +
                " ORDER BY " +
                "     w.Sort_Order ASC, " +
                "    l.Sort_Order ASC, " +
                "    k.Sort_Order ASC ";

        return getData(sql);
    }

    public Cursor getWordsInKanjiDetail(String kanji) {
        // Matches any word whose Japanese text contains the kanji anywhere, not only at the start.
        String sql = "select * from Word_tbl k where  Text_JP like '%" + escapeSql(kanji) + "%'  and Active_flg = 1 ";
        return getData(sql);
    }

    public Boolean updateSetting(String key, int value) {
        // The result is false only if building or running the update throws; an update that
        // matches no key still returns true.
        Boolean bReturnValue = true;
        try {
            String sql = "UPDATE Setting_tbl " +
                    " SET value  = " + value;
            sql += " WHERE key  = '" + escapeSql(key) + "'";
            Log.e("updateSetting", sql);
            dbHelper.doSQL(sql, 1);
        } catch (Exception _ex) {
            bReturnValue = false;
        }
        return bReturnValue;
    }

    public Cursor getTestData(int weekID, int dayID, int limit) {
        // A nonzero dayID adds a DayID filter and drops WeekID, and a nonzero weekID alone filters
        // by week. For example, weekID 3, dayID 0 and limit 10 give WeekID = 3 in random order,
        // capped at 10 rows; a limit of 0 means no cap.
        String sql = "select * from TestData_tbl d where Active_flg = 1 ";
        if (weekID != 0 && dayID == 0) {
            sql = "select * from TestData_tbl d where Active_flg = 1 " +
                    " and WeekID = " + weekID;
        }
        if (dayID != 0) {
            sql += " and DayID = " + dayID;
        }
        sql += " order by random() ";
        if (limit != 0) {
            sql += " limit " + limit;
        }
        return getData(sql);
    }
}
