/*
 * Holds the settings used to open a Room database and answers two questions from them: whether a
 * version change needs a migration, and whether an intent was supplied. Null type-converter and
 * auto-migration lists become empty lists at construction. The companion also carries a Compose
 * footer item that draws an icon over a line of text and reports its action and script when
 * tapped.
 */
package o

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.room.RoomDatabase
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * Settings used to open a Room database.
 */
class DatabaseConfig(
        val context: Context?,
        val name: String?,
        val openHelperFactory: DatabaseOpenHelper.Factory?,
        val factory: RoomDatabase.read?,
        val callbacks: List<RoomDatabase.write>?,
        val allowDestructiveMigrationOnDowngrade: Boolean,
        val journalMode: RoomDatabase.JournalMode?,
        val queryExecutor: Executor?,
        val transactionExecutor: Executor?,
        val intent: Intent?,
        val multiInstanceEnabled: Boolean,
        val requireMigration: Boolean,
        private val migrationNotRequiredFrom: Set<Int>?,
        val copyFromAssetPath: String?,
        val copyFromFile: File?,
        val copyFromInputStream: Callable<InputStream>?,
        val prepackagedDatabaseCallback: RoomDatabase.RemoteActionCompatParcelizer?,
        typeConverters: List<Any?>?,
        autoMigrationSpecs: List<AutoMigrations.Spec?>?,
) {
    /**
     * A null argument becomes an empty list here, so code reading these fields can iterate without
     * a null check; a non-null list is stored as passed.
     */
    val typeConverters = typeConverters ?: emptyList()
    val autoMigrationSpecs = autoMigrationSpecs ?: emptyList()

    /**
     * Whether going from [start] to [end] needs a migration: never for a downgrade when
     * [allowDestructiveMigrationOnDowngrade] is set, otherwise only when [requireMigration] is set and
     * [start] is not one of the versions excluded from migration.
     */
    fun isMigrationRequired(start: Int, end: Int): Boolean {
        // Example: start 5 and end 4 is a downgrade, so with the destructive flag set the method
        // returns false before requireMigration is consulted.
        val isDowngrade: Boolean = start > end
        if (isDowngrade && allowDestructiveMigrationOnDowngrade) {
            return false
        }
        // Example: with requireMigration true and an excluded set of {3}, start 3 gives false and
        // start 2 gives true; a null set excludes no version.
        return requireMigration && (
                migrationNotRequiredFrom == null ||
                        !migrationNotRequiredFrom.contains(start))
    }

    /**
     * True whenever an intent was passed, regardless of the other fields.
     */
    val isFromIntent: Boolean
        get() = intent != null

    companion object {

        @JvmStatic
        @Composable
        fun RowScope.FooterAction(
                data: FooterActionItem,
                onClick: (String, AppScriptInfo) -> Unit
        ) {
            // weight(1f) makes this column share the row's spare width with the other weighted
            // children; the whole column is the tap target and passes the item's action and script
            // to onClick.
            Column(
                    modifier = Modifier
                            .clickable { onClick(data.action, data.appScript) }
                            .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is fixed at 24 by 24 dp and has no content description, so
                // accessibility services treat it as decorative.
                Image(
                        painter = rememberIconPainter(iconUrl(data.icon, themed = true)),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp, 24.dp)
                )
                // The label shows the item's hijriDate centered across the full width; its color
                // is resolved through LocalContrastColors from a fixed grey and the Foreground2
                // contrast color.
                Text(text = data.hijriDate,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                                color = LocalContrastColors.current.resolve(
                                        Color(0xFF7D8082), ContrastModeColor.Foreground2, false),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(600)
                        ))
            }
        }
    }
}
