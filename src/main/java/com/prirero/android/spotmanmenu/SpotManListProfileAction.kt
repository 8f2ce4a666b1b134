/*
 * This is the tap callback for a profile row. It sends each of the row's targets, in order, as one
 * in-process local broadcast with the execute action and the target under "target". A null list
 * sends nothing.
 */
package com.prirero.android.spotmanmenu

import android.content.Context
import android.content.Intent

import com.prirero.android.spotmanmenu.rows.Row

import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class SpotManListProfileAction(private val row: Row, private val context: Context) :
  Function0<Unit> {
  override fun invoke() {
    row.target?.forEach {
      val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
      intent.putExtra("target", it)
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
  }
}
