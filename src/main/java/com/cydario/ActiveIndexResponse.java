package com.cydario;

import java.io.Serializable;

/**
 * Reply of active.do; nothing beyond code and message is read.
 */
public class ActiveIndexResponse extends BaseResponse implements Serializable {
}
