/*
 * Reply of activeReport.do, which carries only data.level beyond code and message.
 */
package com.cydario;

import java.io.Serializable;

/**
 * data.level 1 puts the app in startup mode.
 */
public class ActiveReportResponse extends BaseResponse implements Serializable {
    /**
     * Stays null when the reply has no data object, so check it before calling getLevel.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        public int level;

        public int getLevel() {
            return level;
        }
    }
}
