-- Source of kanji_app_db.db3, the database bundled with the app.
-- Rebuild from this folder: rm -f kanji_app_db.db3 && sqlite3 kanji_app_db.db3 < kanji_app_db.sql
PRAGMA user_version = 1;

CREATE TABLE Setting_tbl (key TEXT PRIMARY KEY, value INTEGER NOT NULL, Active_flg INTEGER NOT NULL DEFAULT 1);
-- lang: 1 shows English, 0 Vietnamese.
INSERT INTO Setting_tbl VALUES ('lang', 1, 1);

CREATE TABLE Week_tbl (Week_ID INTEGER PRIMARY KEY, Name_EN TEXT NOT NULL, Name_VN TEXT NOT NULL,
    Active_flg INTEGER NOT NULL DEFAULT 1, Sort_Order INTEGER NOT NULL);
INSERT INTO Week_tbl VALUES
    (1, 'Week 1', 'Tuần 1', 1, 1),
    (2, 'Week 2', 'Tuần 2', 1, 2),
    (3, 'Week 3', '', 1, 3),
    (4, 'Week 4', 'Tuần 4', 0, 4);

CREATE TABLE Lesson_tbl (Lesson_ID INTEGER PRIMARY KEY, Week_ID INTEGER NOT NULL, Name_EN TEXT NOT NULL,
    Name_VN TEXT NOT NULL, hasQuiz INTEGER NOT NULL DEFAULT 0, Active_flg INTEGER NOT NULL DEFAULT 1,
    Sort_Order INTEGER NOT NULL);
INSERT INTO Lesson_tbl VALUES
    (1, 1, 'Lesson 1: Numbers', 'Bài 1: Số đếm', 1, 1, 1),
    (2, 1, 'Lesson 2: Nature', 'Bài 2: Thiên nhiên', 0, 1, 2),
    (3, 2, 'Lesson 3: People', 'Bài 3: Con người', 1, 1, 1),
    (4, 3, 'Lesson 4: Time', 'Bài 4: Thời gian', 1, 1, 1);

CREATE TABLE Kanji_tbl (Kanji_ID INTEGER PRIMARY KEY, Lesson_ID INTEGER NOT NULL, Text_Kanji TEXT NOT NULL,
    Text_EN TEXT NOT NULL, Text_VN TEXT NOT NULL, Text_ON TEXT NOT NULL, Text_KUN TEXT NOT NULL,
    Sort_Order INTEGER NOT NULL);
INSERT INTO Kanji_tbl VALUES
    (1, 1, '一', 'one', 'NHẤT', 'イチ、イツ', 'ひと-つ', 1),
    (2, 1, '二', 'two', 'NHỊ', 'ニ', 'ふた-つ', 2),
    (3, 1, '三', 'three', 'TAM', 'サン', 'みっ-つ', 3),
    (4, 2, '山', 'mountain', 'SƠN', 'サン', 'やま', 1),
    (5, 2, '川', 'river', 'XUYÊN', 'セン', 'かわ', 2),
    (6, 3, '人', 'person', 'NHÂN', 'ジン、ニン', 'ひと', 1),
    (7, 3, '子', 'child', 'TỬ', 'シ、ス', 'こ', 2),
    (8, 3, '女', 'woman', 'NỮ', 'ジョ、ニョ', 'おんな', 3),
    (9, 4, '日', 'day, sun', 'NHẬT', 'ニチ、ジツ', 'ひ、か', 1),
    (10, 4, '月', 'month, moon', 'NGUYỆT', 'ゲツ、ガツ', 'つき', 2);

-- The kanji dialog shows columns 1, 5 and 2 of each row: word - reading - meaning.
CREATE TABLE Word_tbl (Word_ID INTEGER PRIMARY KEY, Text_JP TEXT NOT NULL, Text_Mean TEXT NOT NULL,
    Text_HV TEXT NOT NULL, Sort_Order INTEGER NOT NULL, Text_Read TEXT NOT NULL,
    Active_flg INTEGER NOT NULL DEFAULT 1);
INSERT INTO Word_tbl VALUES
    (1, '一人', 'one person, alone', 'NHẤT NHÂN', 1, 'ひとり', 1),
    (2, '一月', 'January', 'NHẤT NGUYỆT', 2, 'いちがつ', 1),
    (3, '二人', 'two people', 'NHỊ NHÂN', 3, 'ふたり', 1),
    (4, '三月', 'March', 'TAM NGUYỆT', 4, 'さんがつ', 1),
    (5, '富士山', 'Mount Fuji', 'PHÚ SĨ SƠN', 5, 'ふじさん', 1),
    (6, '女子', 'girl', 'NỮ TỬ', 6, 'じょし', 1),
    (7, '毎日', 'every day', 'MỖI NHẬT', 7, 'まいにち', 1),
    (8, '人口', 'population', 'NHÂN KHẨU', 8, 'じんこう', 0);

-- Anwser is the number of the right option; options are filled from Option1 without gaps.
CREATE TABLE TestData_tbl (TestData_ID INTEGER PRIMARY KEY, WeekID INTEGER NOT NULL, DayID INTEGER NOT NULL,
    TestQuest TEXT NOT NULL, Anwser INTEGER NOT NULL, Option1 TEXT NOT NULL, Option2 TEXT NOT NULL,
    Option3 TEXT NOT NULL DEFAULT '', Option4 TEXT NOT NULL DEFAULT '', Active_flg INTEGER NOT NULL DEFAULT 1);
INSERT INTO TestData_tbl VALUES
    (1, 1, 1, '一 means', 1, 'one', 'two', 'three', 'ten', 1),
    (2, 1, 1, '二 is read', 2, 'いち', 'に', 'さん', '', 1),
    (3, 1, 1, '三 means', 2, 'two', 'three', '', '', 1),
    (4, 1, 1, '十 means', 1, 'ten', 'one', '', '', 0),
    (5, 1, 2, '山 means', 2, 'river', 'mountain', 'sun', '', 1),
    (6, 2, 3, '人 means', 1, 'person', 'child', 'woman', '', 1),
    (7, 2, 3, '女 means', 3, 'person', 'child', 'woman', '', 1);
