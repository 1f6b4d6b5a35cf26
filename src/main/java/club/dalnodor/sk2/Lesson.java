/*
 * Holds one lesson's id, name, parent name and id, the isTest and hasQuiz int flags, and its kanji
 * list. Setters store values without checks, and setLstKanj keeps the caller's list reference, so
 * changes to that list show through getLstKanj.
 */
package club.dalnodor.sk2;

import java.util.List;

public class Lesson {
    private int ID;
    private String Name;
    private String parentName;
    private int parentID;
    private int isTest;

    public void setHasQuiz(int hasQuiz) {
        this.hasQuiz = hasQuiz;
    }

    private int hasQuiz;

    public void setID(int ID) {
        this.ID = ID;
    }

    private List<Kanji> lstKanj;

    public void setName(String name) {
        this.Name = name;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getParentName() {
        return parentName;
    }

    public int getParentID() {
        return parentID;
    }

    public int getIsTest() {
        return isTest;
    }

    public List<Kanji> getLstKanj() {
        return lstKanj;
    }

    public void setLstKanj(List<Kanji> lstKanj) {
        this.lstKanj = lstKanj;
    }

    public int getHasQuiz() {
        return hasQuiz;
    }
}
