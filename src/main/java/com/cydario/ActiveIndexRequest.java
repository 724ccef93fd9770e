/*
 * Request for active.do that inherits the token and every device field of ActiveReportRequest and
 * adds four more; through BaseRequest.params, each field becomes a form part.
 */
package com.cydario;

import java.io.Serializable;

/**
 * The device report plus the client time (ms) and the 0/1 flags root, simulate (emulator) and
 * hasSim, for active.do.
 */
public class ActiveIndexRequest extends ActiveReportRequest implements Serializable {
    public long time;
    public int root;
    public int simulate;
    public int hasSim;

    public void setTime(long time) {
        this.time = time;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public void setSimulate(int simulate) {
        this.simulate = simulate;
    }

    public void setHasSim(int hasSim) {
        this.hasSim = hasSim;
    }
}
