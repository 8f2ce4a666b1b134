/*
 * Parses the data URI of an incoming Intent and classifies it as one of the app's deep-link kinds.
 * Subclasses call this constructor first, then read their own query parameters from the protected
 * uri it leaves set. When the intent or its data is null, or the scheme is not accepted,
 * validScheme stays false and type stays null.
 */
package com.prirero.android.intents;

import android.content.Intent;
import android.net.Uri;

import core.AppConfig;
import o.ErrorLogger;

public class PrireRoIntent extends Intent{
	
	protected Uri uri;
	public boolean validScheme;
	public PrireRoIntentType type;
	public enum PrireRoIntentType{ACTIVATION, INVITATION, RESET_APP_LOCK, RESET_EVENT_LOCK, PASSWORD_RECOVERY, UNKNOW};
    private static final String TAG = PrireRoIntent.class.getSimpleName();
	
	public PrireRoIntent(Intent intent){
        if(intent == null || intent.getData() == null){
            return;
        }
      
        try{
        	uri = Uri.parse(intent.getData().toString());
        
        	// Either the configured scheme or the fixed "prirero" scheme is accepted; any other
        	// scheme leaves type null.
        	if(AppConfig.instance.getUrlScheme().equals(uri.getScheme()) ||
                "prirero".equals(uri.getScheme())){
                validScheme = true;
                
                // A link with no authority makes this switch throw a NullPointerException, which
                // the catch below logs, leaving validScheme true and type null.
                switch (uri.getAuthority()) {
                    case "act":
                        type = PrireRoIntentType.ACTIVATION;
                        break;
                    case "invite":
                        type = PrireRoIntentType.INVITATION;
                        break;
                    case "resetAppLock":
                        type = PrireRoIntentType.RESET_APP_LOCK;
                        break;
                    case "resetLock":
                        type = PrireRoIntentType.RESET_EVENT_LOCK;
                        break;
                    case "password-reset":
                        type = PrireRoIntentType.PASSWORD_RECOVERY;
                        break;
                    default:
                        type = PrireRoIntentType.UNKNOW;
                        break;
                }
            }
        }
        catch (Exception e){
            ErrorLogger.log(TAG, "Unable to parse activation code from intent data", e);
        }
	}
}
