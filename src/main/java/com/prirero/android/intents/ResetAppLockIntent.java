package com.prirero.android.intents;

import android.content.Intent;

public class ResetAppLockIntent extends PrireRoIntent{
	
	public String token = "";

	/** The e-mail address the reset link was sent to. */
	public String email = "";
	
	public ResetAppLockIntent(Intent intent){
        super(intent);
        
        // Unlike the defaults, token becomes null when uri exists but has no "token" parameter.
        if(uri != null){
        	token = uri.getQueryParameter("token");
        	email = uri.getQueryParameter("email");
        }
	}
}
