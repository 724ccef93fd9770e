package com.weldeza.androidcts;

public class AllHighAdManager {

    public static final AllHighAdManager INSTANCE = new AllHighAdManager();


    /**
     * Set back to idle by AllHighHongBaoDialog when a request finds it succeeded.
     */
    public State state = State.idle;

    public enum State {
        idle, succeed
    }

}
