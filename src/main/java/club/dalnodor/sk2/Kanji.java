/*
 * Holds one kanji row for the week grids and the detail dialog: its ID, the character, a
 * language-specific text and the ON and KUN readings. The string getters prefix "", so a null
 * field comes back as the text null.
 */
package club.dalnodor.sk2;

public class Kanji {

    private int ID;
    private String Kanji;
    private String HV = "";
    private String ON;
    private String KUN;

    public void setID(int value) {
        this.ID = value;
    }

    public void setKanji(String value) {
        this.Kanji = value;
    }

    public void setHV(String value) {
        // A value of "0" is ignored, so HV keeps its previous value, which is empty by default.
        if (!value.equals("0"))
        this.HV = value;
    }

    public int getID() {
        return this.ID;
    }

    public String getKanji() {
        return "" + this.Kanji;
    }

    public String getHV() {
        return "" + this.HV;
    }

    public void setON(String value) {
        ON = value;
    }
    public void setKUN(String value) {
        KUN = value;
    }
    public String getON(){
        return "" + this.ON;
    }
    public String getKUN() {
        return "" + this.KUN;
    }
}
