/*
 * Reads the resetPasswordToken query parameter of a password-recovery link; if it is absent, the
 * field becomes null instead of the empty default.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class AccountLoginPasswordRecoveryIntent extends PrireRoIntent {
	
	public String resetPasswordToken = "";
	
	public AccountLoginPasswordRecoveryIntent(Intent intent){
        super(intent);
        
        if(uri != null){
        	resetPasswordToken = uri.getQueryParameter("resetPasswordToken");
        }
	}
}
