/*
 * Pairs an answer text with whether it is correct.
 */
package club.dalnodor.sk2;

public class QuizOption {
    String text;

    Boolean isTrue;

    QuizOption(String _text, Boolean _isTrue){
        this.text = _text;
        this.isTrue = _isTrue;
    }
}
