/* Stand-in for the AIR runtime's extension context: prints each status event that would reach the AIR game. */
package com.adobe.fre;

public abstract class FREContext {
    public void dispatchStatusEventAsync(String code, String level) {
        System.out.println("dispatchStatusEventAsync " + code + " " + level);
    }
}
