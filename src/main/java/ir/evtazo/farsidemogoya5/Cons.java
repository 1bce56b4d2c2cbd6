/*
 * String action names for playback control, grouped in the nested ACTION interface so callers
 * compare against one spelling.
 */
package ir.evtazo.farsidemogoya5;

public class Cons {
    public interface ACTION {
        String BASIC_ACT = "main";
        String PLAY_ACT = "play";
        String STOP_ACT = "stop";
        String NEXT_ACT = "next";
        String BACK_ACT = "prev";


        String START_ACT = "startforeground";
    }
}
