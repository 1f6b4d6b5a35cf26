/*
 * Holds a week's name, id and lessons. setLessons keeps the caller's list reference, so later
 * changes to that list show through getLessons.
 */
package club.dalnodor.sk2;

import java.util.List;

public class Week {
    private String wName;
    private int wID;

    public void setLessons(List<Lesson> lstLesson) {
        this.lstLesson = lstLesson;
    }

    public void setWeekName(String name){
        this.wName = name;
    }

    private List<Lesson> lstLesson;

    public List<Lesson> getLessons(){
        return lstLesson;
    }

    public String getWeekName(){
        return wName;
    }

    public void setwID(int wID) {
        this.wID = wID;
    }

    public int getwID(){
        return wID;
    }
}
