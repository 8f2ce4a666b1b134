/*
 * Stand-in for Google sign-in (play-services-auth): no account is ever signed in, so no permission is held.
 * Only the members o.StepManager calls.
 */
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context

object GoogleSignIn {
    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = null

    @JvmStatic
    fun hasPermissions(account: GoogleSignInAccount?, extension: GoogleSignInOptionsExtension): Boolean = false

    @JvmStatic
    fun requestPermissions(activity: Activity, requestCode: Int, account: GoogleSignInAccount?, extension: GoogleSignInOptionsExtension) = Unit
}

/** The options a sign-in asks beyond the account (the fitness options). */
interface GoogleSignInOptionsExtension

class GoogleSignInAccount
