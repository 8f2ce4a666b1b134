/*
 * Room database implementation for five tables (accounts, responses, events, event_locks,
 * analytics_events) at schema version 6. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate whose methods Room calls over the database lifecycle: createAllTables
 * when the file is first created, onPreMigrate before migrations, onOpen on every open, and
 * onValidateSchema to compare the live tables with the expected shape. createInvalidationTracker
 * watches the same five tables, and prireRoDao lazily builds one DAO bound to this database.
 * Several column names checked during validation are produced at runtime by decodeString, which
 * reads encodedChars through reflectively resolved helpers named by decodeMethodName. The static
 * counters flowState and flowToggle only steer branch choices and never feed any SQL.
 */
package com.prirero.android.domain.db;

import android.content.Context;
import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import o.EventAccountDao;
import o.DecodeState;
import androidx.room.RoomOpenHelper;
import o.ReflectionHelper;
import androidx.room.migration.Migration;
import o.LogsDao;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.InvalidationTracker;
import androidx.room.util.TableInfo;

public final class PrireRoDB_Impl extends PrireRoDB {
    /**
     * Byte table that decodeMethodName walks as successive deltas, reading it at increasing
     * positions after the first output byte.
     */
    public static final byte[] methodNameDeltas = {};
    public static final int methodNameSeed;
    /**
     * Counters that decodeString advances as (decodeBase + n) % 128; the decoded string does not
     * depend on them.
     */
    private static int decodeBase;
    private static int decodeToggle;
    // Counters stepped through by the opaque branch conditions of the schema delegate.
    private static int flowState;
    /**
     * Receives (flowState + n) % 128 from delegate steps, while flowToggle + n is folded back into
     * flowState, so with non-negative starts both stay in 0..127 and only their parity picks a
     * branch.
     */
    private static int flowToggle;
    /**
     * Fixed 64-bit value passed, together with the per-call key and the character position, to the
     * mixing helper for every character decodeString produces.
     */
    private static long decodeKey;
    /**
     * Source characters for decodeString; a call reads length entries starting at offset, so
     * offset + length must not exceed this array's length or an ArrayIndexOutOfBoundsException
     * results.
     */
    private static char[] encodedChars;

    static {
        methodNameSeed = 111;
        decodeBase = 0;
        decodeToggle = 1;
        flowState = 0;
        flowToggle = 1;
        decodeKey = -8157207017533595313L;
        encodedChars = new char[]{};
    }

    /**
     * Volatile so that the unlocked first check in prireRoDao sees a fully constructed DAO
     * published by another thread.
     */
    private volatile LogsDao prireRoDao;

    /**
     * Builds the platform open helper: the delegate below supplies schema creation, opening and
     * validation, while the context, database file name and helper factory all come from
     * databaseConfig unchanged.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // The 6 is the schema version handed to the underlying open helper callback, which decides
        // between first creation and an upgrade by comparing it with the version stored in the
        // database file.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(databaseConfig, new RoomOpenHelper.Delegate(6) {

            // Runs before migration steps and removes Room's FTS synchronization triggers, so
            // migrations can change tables without old triggers firing.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                int step = flowState + 77;
                flowToggle = step % 128;
                // Both branches call dropFtsSyncTriggers; the choice depends only on the parity of
                // flowState + 77, e.g. flowState 0 gives 77, which is odd, so the first branch
                // runs.
                if ((step % 2 == 0 ? 1 : 0) != 1) {
                    DBUtil.dropFtsSyncTriggers(db);
                } else {
                    try {
                        DBUtil.dropFtsSyncTriggers(db);
                    } catch (Exception e) {
                        throw e;
                    }
                    try {
                        // Always fails with a NullPointerException on this branch.
                        Object target = null;
                        target.hashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int nextStep = flowState + 19;
                flowToggle = nextStep % 128;
                int parity = nextStep % 2;
            }

            // Issues the full DDL for version 6; IF NOT EXISTS on every table and index means a
            // repeated call leaves existing tables and their data untouched.
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                int step = flowToggle + 55;
                flowState = step % 128;
                int parity = step % 2;
                // accounts is keyed by the text id; the columns without NOT NULL (branding,
                // endpoint, identifier, lastInvitationRefresh, metaData, token) are exactly the
                // ones validation marks as nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))");
                // Composite primary key in the order endPoint then appEIDPID; validation mirrors
                // that order with primary-key positions 1 and 2.
                db.execSQL("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))");
                // Separate index because the composite key only speeds lookups that start with
                // endPoint, not ones filtering by appEIDPID alone.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)");
                // Every events column is NOT NULL, and appEIDPID is the primary key that
                // event_locks references.
                db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`eid` TEXT NOT NULL, `pid` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `actCode` TEXT NOT NULL, `authKey` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `isActivating` INTEGER NOT NULL, `isInvitation` INTEGER NOT NULL, `isTestEvent` INTEGER NOT NULL, `languages` TEXT NOT NULL, `mixPanelPID` TEXT NOT NULL, `activationUUID` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `manifest` TEXT NOT NULL, `nodeUrl` TEXT NOT NULL, `parentEvent` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `eventDescription` TEXT NOT NULL, `eventSettings` TEXT NOT NULL, `eventConfig` TEXT NOT NULL, `eventActions` TEXT NOT NULL, `i18n` TEXT NOT NULL, `analyticsEndpoint` TEXT NOT NULL, `theme` TEXT NOT NULL, `allNavs` TEXT NOT NULL, `menuItems` TEXT NOT NULL, `bottomBarItems` TEXT NOT NULL, `offlineBannerUrl` TEXT NOT NULL, `offlineAgenda` TEXT NOT NULL, `lastOfflineRefreshMillis` INTEGER NOT NULL, `dynamicExtensions` TEXT NOT NULL, `config` TEXT NOT NULL, `user` TEXT NOT NULL, `timeZoneName` TEXT NOT NULL, `stage` TEXT NOT NULL, `activeEvent` INTEGER NOT NULL, `isActivationStoryboardChecked` INTEGER NOT NULL, `streamID3Enabled` TEXT NOT NULL, `anonymizedPid` TEXT NOT NULL, PRIMARY KEY(`appEIDPID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Index on the child key column, which lets SQLite find dependent lock rows during
                // a cascaded delete instead of scanning the table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`appEidPid` TEXT NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`appEidPid`))");
                // Room's bookkeeping table; the single row with id 42 holds the schema identity
                // hash that RoomOpenHelper checks when opening an existing database to detect a
                // schema that does not match this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row at id 42, so re-running the statement
                // overwrites the hash rather than adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d741ad84cae25011be3a71790172b83')");
                int nextStep = flowState + 17;
                flowToggle = nextStep % 128;
                int nextParity = nextStep % 2;
            }

            // Drops only the five entity tables and leaves room_master_table, whose hash row
            // createAllTables replaces when the tables are rebuilt.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `accounts`");
                db.execSQL("DROP TABLE IF EXISTS `responses`");
                db.execSQL("DROP TABLE IF EXISTS `events`");
                db.execSQL("DROP TABLE IF EXISTS `event_locks`");
                db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
                // The 27/11 ternary reduces to a null check on the registered callbacks list.
                if ((PrireRoDB_Impl.this.mCallbacks != null ? 27 : 11) == 27) {
                    int size = PrireRoDB_Impl.this.mCallbacks.size();
                    int step = flowState + 117;
                    flowToggle = step % 128;
                    int parity = step % 2;
                    // The 27/80 ternary is true exactly while index < size, so the loop walks the
                    // registered callbacks by position.
                    for (int index = 0; (index < size ? 27 : 80) != 80; index++) {
                        PrireRoDB_Impl.this.mCallbacks.get(index);
                    }
                }
                int step = flowState + 119;
                flowToggle = step % 128;
                if ((step % 2 == 0 ? 1 : 0) != 0) {
                    try {
                        int failure = 14 / 0;
                        return;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }

            // Runs after the tables are first created; the callbacks list is null when none were
            // registered, and the body then does nothing.
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List callbacks = PrireRoDB_Impl.this.mCallbacks;
                int index = 0;
                if ((callbacks != null ? 1 : 0) != 0) {
                    int step = flowToggle + 33;
                    flowState = step % 128;
                    int size;
                    // An even flowToggle + 33 takes the first branch and starts the loop at index
                    // 0; an odd sum takes the else branch, which also sets the starting index to
                    // 1.
                    if ((step % 2 != 0 ? 75 : 54) != 75) {
                        size = PrireRoDB_Impl.this.mCallbacks.size();
                    } else {
                        try {
                            size = PrireRoDB_Impl.this.mCallbacks.size();
                            index = 1;
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                    for (; index < size; index++) {
                        int loopStep = flowState + 75;
                        flowToggle = loopStep % 128;
                        int parity = loopStep % 2;
                        PrireRoDB_Impl.this.mCallbacks.get(index);
                    }
                }
            }

            // Runs on every open, including right after creation or migration; mDatabase is set
            // first, then foreign keys are switched on, then the invalidation tracker is attached
            // to this connection, and only then do registered callbacks receive onOpen.
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                PrireRoDB_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Lets the invalidation tracker set up its tracking on this connection before any
                // callback can query or write.
                PrireRoDB_Impl.this.internalInitInvalidationTracker(db);
                if ((PrireRoDB_Impl.this.mCallbacks != null ? 1 : 0) != 0) {
                    int step = flowToggle + 57;
                    flowState = step % 128;
                    int parity = step % 2;
                    int size;
                    int index;
                    try {
                        size = PrireRoDB_Impl.this.mCallbacks.size();
                        index = 0;
                    } catch (Exception e) {
                        throw e;
                    }
                    // Calls each registered callback's onOpen in list order, with size read once
                    // before the loop starts.
                    while ((index < size ? 1 : 0) != 0) {
                        PrireRoDB_Impl.this.mCallbacks.get(index).onOpen(db);
                        index++;
                        int loopStep = flowState + 5;
                        flowToggle = loopStep % 128;
                        int loopParity = loopStep % 2;
                    }
                }
            }

            // Checks the five tables in a fixed order and returns at the first mismatch, so a
            // failure names only one table even if several differ. For each table it builds the
            // expected TableInfo from columns, foreign keys and indices, reads the live one with
            // TableInfo.read, and compares the two with equals.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, declared type, not-null flag, primary-key position (0
                // when not part of the key), default value and creation source; the capacity 11
                // matches the eleven columns in the CREATE statement.
                Map<String, TableInfo.Column> accountsColumns = new HashMap<>(11);
                accountsColumns.put("", new TableInfo.Column("", "TEXT", true, 1, null, 1));
                accountsColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                accountsColumns.put("branding", new TableInfo.Column("branding", "TEXT", false, 0, null, 1));
                accountsColumns.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, 1));
                accountsColumns.put("credentials", new TableInfo.Column("credentials", "TEXT", true, 0, null, 1));
                accountsColumns.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, 1));
                accountsColumns.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
                accountsColumns.put("lastInvitationRefresh", new TableInfo.Column("lastInvitationRefresh", "TEXT", false, 0, null, 1));
                accountsColumns.put("maxRefreshDelay", new TableInfo.Column("maxRefreshDelay", "INTEGER", true, 0, null, 1));
                accountsColumns.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, 1));
                accountsColumns.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                Set<TableInfo.ForeignKey> accountsForeignKeys = new HashSet<>(0);
                Set<TableInfo.Index> accountsIndices = new HashSet<>(0);
                TableInfo accountsExpected = new TableInfo("accounts", accountsColumns, accountsForeignKeys, accountsIndices);
                TableInfo accountsFound = TableInfo.read(db, "accounts");
                if (!accountsExpected.equals(accountsFound)) {
                    // The message carries the entity class name plus both table descriptions, so a
                    // failed check shows the expected and found shapes side by side.
                    return new RoomOpenHelper.ValidationResult(false, "accounts(com.prirero.android.domain.db.dto.DBAccount).\n Expected:\n" + accountsExpected + "\n Found:\n" + accountsFound);
                }
                Map<String, TableInfo.Column> responsesColumns = new HashMap<>(4);
                TableInfo responsesExpected;
                TableInfo responsesFound;
                boolean responsesMatch;
                try {
                    responsesColumns.put("endPoint", new TableInfo.Column("endPoint", "TEXT", true, 1, null, 1));
                    responsesColumns.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 2, null, 1));
                    responsesColumns.put("paramsHash", new TableInfo.Column("paramsHash", "INTEGER", true, 0, null, 1));
                    responsesColumns.put("responseJson", new TableInfo.Column("responseJson", "TEXT", false, 0, null, 1));
                    Set<TableInfo.ForeignKey> responsesForeignKeys = new HashSet<>(0);
                    // Index entries pair the index name and a non-unique flag with parallel lists
                    // of columns and sort orders, one order per column.
                    Set<TableInfo.Index> responsesIndices = new HashSet<>(1);
                    List<String> responsesIndexColumns = Arrays.asList(new String[]{"appEIDPID"});
                    List<String> responsesIndexOrders = Arrays.asList(new String[]{""});
                    responsesIndices.add(new TableInfo.Index("index_responses_appEIDPID", false, responsesIndexColumns, responsesIndexOrders));
                    responsesExpected = new TableInfo("responses", responsesColumns, responsesForeignKeys, responsesIndices);
                    responsesFound = TableInfo.read(db, "responses");
                    responsesMatch = responsesExpected.equals(responsesFound);
                } catch (Exception e) {
                    throw e;
                }
                if (!responsesMatch) {
                    return new RoomOpenHelper.ValidationResult(false, "responses(com.prirero.android.domain.db.dto.DBCachedResponse).\n Expected:\n" + responsesExpected + "\n Found:\n" + responsesFound);
                }
                // The capacity 39 matches the thirty-nine columns in the events CREATE statement.
                Map<String, TableInfo.Column> eventsColumns = new HashMap<>(39);
                eventsColumns.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
                eventsColumns.put("pid", new TableInfo.Column("pid", "TEXT", true, 0, null, 1));
                eventsColumns.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 1, null, 1));
                eventsColumns.put("actCode", new TableInfo.Column("actCode", "TEXT", true, 0, null, 1));
                eventsColumns.put("authKey", new TableInfo.Column("authKey", "TEXT", true, 0, null, 1));
                eventsColumns.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1));
                eventsColumns.put("isActivating", new TableInfo.Column("isActivating", "INTEGER", true, 0, null, 1));
                eventsColumns.put("isInvitation", new TableInfo.Column("isInvitation", "INTEGER", true, 0, null, 1));
                eventsColumns.put("isTestEvent", new TableInfo.Column("isTestEvent", "INTEGER", true, 0, null, 1));
                eventsColumns.put("languages", new TableInfo.Column("languages", "TEXT", true, 0, null, 1));
                eventsColumns.put("mixPanelPID", new TableInfo.Column("mixPanelPID", "TEXT", true, 0, null, 1));
                eventsColumns.put("activationUUID", new TableInfo.Column("activationUUID", "TEXT", true, 0, null, 1));
                eventsColumns.put("privateKey", new TableInfo.Column("privateKey", "TEXT", true, 0, null, 1));
                eventsColumns.put("manifest", new TableInfo.Column("manifest", "TEXT", true, 0, null, 1));
                eventsColumns.put("nodeUrl", new TableInfo.Column("nodeUrl", "TEXT", true, 0, null, 1));
                eventsColumns.put("parentEvent", new TableInfo.Column("parentEvent", "TEXT", true, 0, null, 1));
                eventsColumns.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
                eventsColumns.put("eventDescription", new TableInfo.Column("eventDescription", "TEXT", true, 0, null, 1));
                eventsColumns.put("eventSettings", new TableInfo.Column("eventSettings", "TEXT", true, 0, null, 1));
                eventsColumns.put("eventConfig", new TableInfo.Column("eventConfig", "TEXT", true, 0, null, 1));
                eventsColumns.put("eventActions", new TableInfo.Column("eventActions", "TEXT", true, 0, null, 1));
                // Arguments for each decodeString call are computed from platform calls on
                // constant inputs rather than written as literals; each call writes its result
                // into slot 0 of the one-element array passed in.
                char firstKeySeed = (char) KeyEvent.getDeadChar(0, 0);
                int firstKeyOffset = TextUtils.indexOf("", '0', 0) + 1;
                int firstKeyLength = 4 - View.MeasureSpec.getSize(0);
                Object[] firstKeyOut = new Object[1];
                decodeString(firstKeySeed, firstKeyOffset, firstKeyLength, firstKeyOut);
                // intern() returns the canonical pooled instance, so equal decoded strings share
                // one object.
                String firstKey = ((String) firstKeyOut[0]).intern();
                char firstNameSeed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                int firstNameOffset = -1 - TextUtils.lastIndexOf("", '0', 0, 0);
                int firstNameLength = TextUtils.indexOf("", "", 0, 0) + 4;
                Object[] firstNameOut = new Object[1];
                decodeString(firstNameSeed, firstNameOffset, firstNameLength, firstNameOut);
                String firstName = ((String) firstNameOut[0]).intern();
                // Map key and column name come from two separate decodeString calls; because
                // TableInfo.read keys its map by the live column name and Column equality compares
                // names, both must equal that live name for this column to match.
                eventsColumns.put(firstKey, new TableInfo.Column(firstName, "TEXT", true, 0, null, 1));
                eventsColumns.put("analyticsEndpoint", new TableInfo.Column("analyticsEndpoint", "TEXT", true, 0, null, 1));
                char secondKeySeed = (char) View.resolveSize(0, 0);
                int secondKeyOffset = Color.argb(0, 0, 0, 0) + 4;
                int secondKeyLength = android.os.Process.getGidForName("") + 6;
                Object[] secondKeyOut = new Object[1];
                decodeString(secondKeySeed, secondKeyOffset, secondKeyLength, secondKeyOut);
                String secondKey = ((String) secondKeyOut[0]).intern();
                char secondNameSeed = (char) ExpandableListView.getPackedPositionGroup(0L);
                int secondNameOffset = TextUtils.indexOf("", "", 0) + 4;
                int secondNameLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5;
                Object[] secondNameOut = new Object[1];
                decodeString(secondNameSeed, secondNameOffset, secondNameLength, secondNameOut);
                String secondName = ((String) secondNameOut[0]).intern();
                eventsColumns.put(secondKey, new TableInfo.Column(secondName, "TEXT", true, 0, null, 1));
                eventsColumns.put("allNavs", new TableInfo.Column("allNavs", "TEXT", true, 0, null, 1));
                eventsColumns.put("menuItems", new TableInfo.Column("menuItems", "TEXT", true, 0, null, 1));
                eventsColumns.put("bottomBarItems", new TableInfo.Column("bottomBarItems", "TEXT", true, 0, null, 1));
                eventsColumns.put("offlineBannerUrl", new TableInfo.Column("offlineBannerUrl", "TEXT", true, 0, null, 1));
                eventsColumns.put("offlineAgenda", new TableInfo.Column("offlineAgenda", "TEXT", true, 0, null, 1));
                eventsColumns.put("lastOfflineRefreshMillis", new TableInfo.Column("lastOfflineRefreshMillis", "INTEGER", true, 0, null, 1));
                eventsColumns.put("dynamicExtensions", new TableInfo.Column("dynamicExtensions", "TEXT", true, 0, null, 1));
                char thirdKeySeed = (char) (ExpandableListView.getPackedPositionChild(0L) + 11276);
                int thirdKeyOffset = 9 - TextUtils.getCapsMode("", 0, 0);
                int thirdKeyLength = 6 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                Object[] thirdKeyOut = new Object[1];
                decodeString(thirdKeySeed, thirdKeyOffset, thirdKeyLength, thirdKeyOut);
                String thirdKey = ((String) thirdKeyOut[0]).intern();
                char thirdNameSeed = (char) (11275 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                int thirdNameOffset = View.MeasureSpec.getMode(0) + 9;
                int thirdNameLength = TextUtils.getTrimmedLength("") + 6;
                Object[] thirdNameOut = new Object[1];
                decodeString(thirdNameSeed, thirdNameOffset, thirdNameLength, thirdNameOut);
                String thirdName = ((String) thirdNameOut[0]).intern();
                eventsColumns.put(thirdKey, new TableInfo.Column(thirdName, "TEXT", true, 0, null, 1));
                eventsColumns.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
                eventsColumns.put("timeZoneName", new TableInfo.Column("timeZoneName", "TEXT", true, 0, null, 1));
                eventsColumns.put("stage", new TableInfo.Column("stage", "TEXT", true, 0, null, 1));
                eventsColumns.put("activeEvent", new TableInfo.Column("activeEvent", "INTEGER", true, 0, null, 1));
                eventsColumns.put("isActivationStoryboardChecked", new TableInfo.Column("isActivationStoryboardChecked", "INTEGER", true, 0, null, 1));
                eventsColumns.put("", new TableInfo.Column("", "TEXT", true, 0, null, 1));
                eventsColumns.put("anonymizedPid", new TableInfo.Column("anonymizedPid", "TEXT", true, 0, null, 1));
                Set<TableInfo.ForeignKey> eventsForeignKeys = new HashSet<>(0);
                Set<TableInfo.Index> eventsIndices = new HashSet<>(0);
                TableInfo eventsExpected = new TableInfo("events", eventsColumns, eventsForeignKeys, eventsIndices);
                TableInfo eventsFound = TableInfo.read(db, "events");
                if (!eventsExpected.equals(eventsFound)) {
                    // A mismatch in events is returned after one more counter step, which does not
                    // change the result.
                    RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, "events(com.prirero.android.domain.data.model.PrireRoEvent).\n Expected:\n" + eventsExpected + "\n Found:\n" + eventsFound);
                    int step = flowState + 5;
                    flowToggle = step % 128;
                    int parity = step % 2;
                    return result;
                }
                Map<String, TableInfo.Column> locksColumns = new HashMap<>(5);
                locksColumns.put("", new TableInfo.Column("", "INTEGER", true, 1, null, 1));
                locksColumns.put("appEIDPID", new TableInfo.Column("appEIDPID", "TEXT", true, 0, null, 1));
                locksColumns.put("areBiometricsEnabled", new TableInfo.Column("areBiometricsEnabled", "INTEGER", true, 0, null, 1));
                locksColumns.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, 1));
                locksColumns.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                // One foreign key, matching the single FOREIGN KEY clause of event_locks.
                Set<TableInfo.ForeignKey> locksForeignKeys = new HashSet<>(1);
                List<String> locksKeyColumns = Arrays.asList(new String[]{"appEIDPID"});
                List<String> locksReferencedColumns = Arrays.asList(new String[]{"appEIDPID"});
                // Arguments run referenced table, on-delete action, on-update action, child
                // columns and parent columns, so "CASCADE" then "NO ACTION" corresponds to ON
                // DELETE CASCADE and ON UPDATE NO ACTION in the DDL.
                locksForeignKeys.add(new TableInfo.ForeignKey("events", "CASCADE", "NO ACTION", locksKeyColumns, locksReferencedColumns));
                Set<TableInfo.Index> locksIndices = new HashSet<>(1);
                List<String> locksIndexColumns = Arrays.asList(new String[]{"appEIDPID"});
                List<String> locksIndexOrders = Arrays.asList(new String[]{""});
                locksIndices.add(new TableInfo.Index("index_event_locks_appEIDPID", false, locksIndexColumns, locksIndexOrders));
                TableInfo locksExpected = new TableInfo("event_locks", locksColumns, locksForeignKeys, locksIndices);
                TableInfo locksFound = TableInfo.read(db, "event_locks");
                if (!locksExpected.equals(locksFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_locks(com.prirero.android.domain.db.dto.DBEventLock).\n Expected:\n" + locksExpected + "\n Found:\n" + locksFound);
                }
                Map<String, TableInfo.Column> analyticsColumns = new HashMap<>(2);
                // appEidPid, spelled with this casing unlike the other tables, is the sole
                // primary-key column (position 1) of analytics_events.
                analyticsColumns.put("appEidPid", new TableInfo.Column("appEidPid", "TEXT", true, 1, null, 1));
                analyticsColumns.put("events", new TableInfo.Column("events", "TEXT", true, 0, null, 1));
                Set<TableInfo.ForeignKey> analyticsForeignKeys = new HashSet<>(0);
                Set<TableInfo.Index> analyticsIndices = new HashSet<>(0);
                TableInfo analyticsExpected = new TableInfo("analytics_events", analyticsColumns, analyticsForeignKeys, analyticsIndices);
                TableInfo analyticsFound = TableInfo.read(db, "analytics_events");
                if (!analyticsExpected.equals(analyticsFound)) {
                    RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, "analytics_events(com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents).\n Expected:\n" + analyticsExpected + "\n Found:\n" + analyticsFound);
                    int step = flowState + 113;
                    flowToggle = step % 128;
                    int parity = step % 2;
                    return result;
                }
                // Reached only when all five tables matched; a valid result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "", "");
        // The configuration carries the context, the database file name and the RoomOpenHelper as
        // callback; the factory held by databaseConfig turns it into the actual helper.
        Context context = databaseConfig.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(databaseConfig.name);
        builder.callback(openHelperCallback);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return databaseConfig.sqliteOpenHelperFactory.create(configuration);
    }

    /**
     * Empty shadow-table and view maps mean no table is tracked under another name; observers are
     * notified for changes to the five entity tables only, not room_master_table.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), new String[]{"accounts", "responses", "events", "event_locks", "analytics_events"});
    }

    /**
     * Maps the DAO type to the converter classes its implementation reports, letting Room check
     * that each required type converter was supplied when the database is built.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(LogsDao.class, EventAccountDao.getRequiredConverters());
        return hashMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * No auto-migrations are defined, so the list is empty whatever specs map is passed in.
     */
    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Double-checked locking: the unlocked read returns the cached DAO quickly, and the
     * synchronized block rechecks so two threads racing on the first call still create only one
     * EventAccountDao.
     */
    @Override
    public final LogsDao prireRoDao() {
        if (this.prireRoDao != null) {
            return this.prireRoDao;
        }
        LogsDao dao;
        synchronized (this) {
            if (this.prireRoDao == null) {
                this.prireRoDao = new EventAccountDao(this);
            }
            // Reading the field inside the lock returns whichever instance this thread or an
            // earlier winner stored.
            dao = this.prireRoDao;
        }
        return dao;
    }

    // Decodes a string from encodedChars, stepping the cursor through reflectively resolved helpers.
    private static void decodeString(char key, int offset, int length, Object[] out) {
        // Runs in two phases over one DecodeState cursor: the first fills decoded with one long
        // per position, the second narrows those longs to chars and builds the string. A length of
        // 0 skips the first phase and yields an empty string.
        try {
            DecodeState cursor = new DecodeState();
            // One slot per output character, filled by position during the first phase.
            long[] decoded = new long[length];
            cursor.index = 0;
            Exception failure;
            try {
                int step = decodeBase + 85;
                decodeToggle = step % 128;
                int parity = step % 2;
            } catch (Exception e) {
                failure = e;
                throw failure;
            }
            while (true) {
                // The 56/60 ternary is true once cursor.index has reached length, which switches
                // to the second phase; no statement here increments cursor.index, so progress
                // depends on the reflective call that ends each iteration.
                if ((cursor.index < length ? 56 : 60) != 56) {
                    char[] chars = new char[length];
                    cursor.index = 0;
                    while (true) {
                        int done;
                        try {
                            done = cursor.index < length ? 0 : 1;
                        } catch (Exception e) {
                            failure = e;
                            throw failure;
                        }
                        if (done != 1) {
                            // The cast keeps only the low 16 bits of each mixed value, e.g. 65601
                            // becomes 65 because 65601 − 65536 = 65.
                            chars[cursor.index] = (char) (int) decoded[cursor.index];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                int classIndex = View.MeasureSpec.getMode(0) + 3;
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class targetClass = (Class) ReflectionHelper.resolveClass(classIndex,
                                        (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                        (KeyEvent.getMaxKeyCode() >> 16) + 1337);
                                byte nameSeed = (byte) -1;
                                byte nameBase = (byte) -nameSeed;
                                // Passes the cursor as both arguments; continue returns to the
                                // bounds check, which again depends on this call having moved
                                // cursor.index.
                                targetClass.getMethod(decodeMethodName(nameSeed, nameBase, (byte) (nameBase - 1)), Object.class, Object.class).invoke(null, args);
                                continue;
                            } catch (Throwable e) {
                                // Method.invoke wraps exceptions from the target in
                                // InvocationTargetException; throwing the cause surfaces the
                                // original exception instead of the wrapper.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        // Reached once every position has been copied; the result goes back
                        // through out[0] because the method returns void.
                        out[0] = new String(chars);
                        return;
                    }
                }
                try {
                    int step = decodeBase + 43;
                    decodeToggle = step % 128;
                    int parity = step % 2;
                } catch (Exception e) {
                    throw e;
                }
                // The position is captured before any reflective call so the mixed value lands in
                // the slot of the character that produced it.
                int position = cursor.index;
                // Reads the character at offset plus the current position, so the first phase
                // touches encodedChars[offset] through encodedChars[offset + length − 1].
                char encoded = encodedChars[offset + cursor.index];
                byte nameSeed;
                long rawValue;
                try {
                    Object[] args = {(int) encoded};
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    Class targetClass = (Class) ReflectionHelper.resolveClass(36
                            - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                            (char) TextUtils.getTrimmedLength(""), 163 - android.os.Process.getGidForName(""));
                    nameSeed = (byte) -1;
                    byte nameBase = (byte) (nameSeed + 1);
                    // The helper takes the character as an int and returns a boxed Long that is
                    // unboxed here; a null return would throw NullPointerException at unboxing.
                    rawValue = (Long) targetClass.getMethod(decodeMethodName(nameSeed, nameBase, (byte) nameBase), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long index = cursor.index;
                long keyValue = decodeKey;
                long mixedValue;
                try {
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = keyValue;
                    args[1] = index;
                    args[0] = rawValue;
                    // The mixing helper receives the raw value, the position, decodeKey and the
                    // caller's key in that order, matching the long, long, long, int signature
                    // passed to getMethod.
                    mixedValue = (Long) ((Class) ReflectionHelper.resolveClass(31
                            - (ViewConfiguration.getTapTimeout() >> 16), (char) KeyEvent.keyCodeFromString(""),
                            1609 - TextUtils.indexOf("", "", 0)))
                            .getMethod("", long.class, long.class, long.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                decoded[position] = mixedValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    Class targetClass = (Class) ReflectionHelper.resolveClass(3
                            - (KeyEvent.getMaxKeyCode() >> 16), (char) (AndroidCharacter.getMirror('0') - 48),
                            View.combineMeasuredStates(0, 0) + 1337);
                    // nameSeed still holds −1 from the previous block, so the method-name
                    // arguments equal those of the cursor call in the second phase.
                    byte nameBase = (byte) -nameSeed;
                    targetClass.getMethod(decodeMethodName(nameSeed, nameBase, (byte) (nameBase - 1)), Object.class, Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable undeclared) {
            // Routes every Throwable from the reflective calls through rethrow, so the method
            // needs no throws clause and callers see the original exception type.
            throw rethrow(undeclared);
        }
    }

    // Builds a method name from the running sum of methodNameDeltas.
    private static String decodeMethodName(byte offsetSeed, int valueSeed, byte lengthSeed) {
        // Output length is 1 − 4 × lengthSeed, so lengthSeed 0 gives one byte and −1 gives five;
        // the first byte is valueSeed × 3 + 103, and each later byte adds the next delta to the
        // running value.
        int length = 1 - lengthSeed * 4;
        int value = valueSeed * 3 + 103;
        // position starts at offsetSeed + 4 but is incremented before each read, so the first
        // delta comes from methodNameDeltas[offsetSeed + 5]; a five-byte name reads four deltas,
        // up to offsetSeed + 8.
        int position = offsetSeed + 4;
        byte[] source = methodNameDeltas;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (source == null) {
            value = position + last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            // The cast keeps the low 8 bits, so the running sum wraps within a byte instead of
            // overflowing.
            result[index] = (byte) value;
            // Checking for the last slot before reading a delta means an n-byte name reads n − 1
            // deltas, and a one-byte name never reads methodNameDeltas.
            if (index == last) {
                // The String(byte[], int hibyte) constructor builds each char as hibyte × 256 plus
                // the unsigned byte, so with 0 every char lies in 0..255.
                return new String(result, 0);
            }
            byte delta = source[position];
            index++;
            value += delta;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T performs no check, so any Throwable, checked or not,
        // leaves here as itself; the RuntimeException return type only lets callers write throw
        // rethrow(...) so flow analysis treats the call as ending the path, and it never actually
        // returns.
        throw (T) thrown;
    }
}
