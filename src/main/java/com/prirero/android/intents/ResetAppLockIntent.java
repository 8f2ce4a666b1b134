package com.prirero.android.intents;

import android.content.Intent;

public class ResetAppLockIntent extends PrireRoIntent{
	
	public String token = "";
	
	public ResetAppLockIntent(Intent intent){
        super(intent);
        
        // Unlike the defaults, token becomes null when uri exists but has no "token" parameter.
        if(uri != null){
        	token = uri.getQueryParameter("token");
        }
	}
}
