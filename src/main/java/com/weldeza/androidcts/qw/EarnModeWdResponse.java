/*
 * Declares no fields of its own and relies wholly on members inherited from HttpQuestionResponse.
 */
package com.weldeza.androidcts.qw;

public class EarnModeWdResponse extends HttpQuestionResponse {
}
