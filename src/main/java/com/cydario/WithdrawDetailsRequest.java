/*
 * Declares no members, so its content is only what BaseRequest defines.
 */
package com.cydario;

import java.io.Serializable;

public class WithdrawDetailsRequest extends BaseRequest implements Serializable {

}
