/*
 * Declares no members of its own, so it carries only what it inherits from BaseRequest.
 */
package com.cydario;

import java.io.Serializable;

public class WithdrawConfigureRequest extends BaseRequest implements Serializable {

}
