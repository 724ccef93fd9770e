/*
 * Adds no fields of its own; everything it holds is inherited from HttpQuestionResponse.
 */
package com.weldeza.androidcts.qw;

import java.io.Serializable;

public class EarnModeReportResponse extends HttpQuestionResponse implements Serializable {
}
