/*
 * Takes the whole query string of an activation link, upper-cased, as the activation code; without
 * a query the code stays empty.
 */
package com.prirero.android.intents;

import android.content.Intent;

public class ActivationIntent extends PrireRoIntent{
	
	public String activationCode = "";
	
	public ActivationIntent(Intent intent){
        super(intent);
        
        if(uri != null && uri.getQuery() != null){
        	activationCode = uri.getQuery().toUpperCase();
        }
	}
}
