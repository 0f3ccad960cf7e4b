/*
 * Upgrades a Realm database from its stored schema version by walking a table of numbered steps.
 * Each step pairs a schema change with a data step that returns an Observable<Unit>. migrate runs
 * the preconditions guard, then hands the old version to performMigration. performMigration reads
 * the RealmSchema once, builds the table for versions 2 to 154 (there is no entry for 114), and
 * passes every entry to a VersionMigrationHandler built from the stored version and this
 * migration. The store facades given to the constructor are shared with the steps, either passed
 * directly or reached through the internal getters when a step receives this.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import android.content.res.Resources
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Preconditions
import io.realm.DynamicRealm
import io.realm.RealmMigration
import io.reactivex.rxjava3.core.Observable as cfc
import io.reactivex.rxjava3.core.Scheduler as cfh

/**
 * Realm migration that applies, in version order, every step above the stored schema version.
 * Each step is a schema change followed by a data step.
 */
class RealmStoreMigration(
    private val mCalibrationSettingsStoreFacade: CalibrationSettingsFacade,
    private val mCarStoreFacade: CarModelsFacade,
    private val mHwStoreFacade: HwStoreFacade,
    private val mLaunchStoreFacade: ClientModelRx,
    private val mLogger: Logger,
    private val mMeasurementResultStoreFacade: MeasurementResultRx,
    private val mMeasurementSettingsStoreFacade: MeasurementSettingsRx,
    private val mPerformanceResultStoreFacade: PerformanceResultRx,
    private val mPreconditions: Preconditions,
    private val mProfileSettingsStoreFacade: ProfileSettingsRx,
    private val mReportSettingsStoreFacade: ReportSettingsRx,
    private val mResources: Resources,
    private val mResultSettingsStoreFacade: ResultSettingsRx,
    private val mSettingsStoreFacade: SettingsStoreFacade2,
    private val mTokenStoreFacade: TokenStoreRx,
    private val mUiScheduler: cfh,
    private val mValidationRulesStoreFacade: RulesRx,
    private val mVehiclesStoreFacade: VehicleCatalogRx,
    private val mVehiclesTimestampsStoreFacade: VehicleSyncRx
): RealmMigration {

    // The stores the numbered export steps write into (see RealmMigrationSteps.kt).
    internal val calibrationSettingsStore get() = mCalibrationSettingsStoreFacade
    /**
     * Each getter returns the constructor argument itself on every call, with no wrapping. Steps
     * that are handed this (versions 90 and 93, and every migrateData step) use these getters to
     * reach the same store instances the table passes directly elsewhere.
     */
    internal val carStore get() = mCarStoreFacade
    /**
     * This is the same instance that every migrateHwSettings step from 115 to 154 receives as
     * mHwStoreFacade.
     */
    internal val hwStore get() = mHwStoreFacade
    internal val launchStore get() = mLaunchStoreFacade
    /**
     * Steps that go through this getter log with the same Logger that performMigration uses for
     * its enter and exit messages.
     */
    internal val logger get() = mLogger
    internal val measurementResultStore get() = mMeasurementResultStoreFacade
    internal val measurementSettingsStore get() = mMeasurementSettingsStoreFacade
    internal val performanceResultStore get() = mPerformanceResultStoreFacade
    internal val profileSettingsStore get() = mProfileSettingsStoreFacade
    internal val reportSettingsStore get() = mReportSettingsStoreFacade
    internal val resultSettingsStore get() = mResultSettingsStoreFacade
    /**
     * This is the instance passed directly to steps 37 and 100 and to every migrateHwSettings
     * step, so all paths share one settings store.
     */
    internal val settingsStore get() = mSettingsStoreFacade
    internal val tokenStore get() = mTokenStoreFacade
    /**
     * Steps 37 and 100 receive this scheduler directly as mUiScheduler. Steps handed this
     * migration reach the same scheduler here.
     */
    internal val uiScheduler get() = mUiScheduler
    internal val validationRulesStore get() = mValidationRulesStoreFacade
    internal val vehiclesStore get() = mVehiclesStoreFacade
    internal val vehiclesTimestampsStore get() = mVehiclesTimestampsStoreFacade

    /**
     * Realm calls this when the stored schema version is below the configured one. Only oldVersion
     * is passed on, so the table alone decides which steps exist.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // The guard runs before any schema or data work. If mPreconditions throws here,
        // performMigration is never entered and the realm is left untouched by this class.
        mPreconditions.checkIsNotInMainThread()
        // oldVersion becomes the threshold that step numbers are compared against. For example, a
        // stored version of 112 makes steps 113 and 115 to 154 the ones above it, because 114 has
        // no entry.
        performMigration(realm, oldVersion)
    }

    /**
     * Builds the version-to-step table and hands it off for execution. The debug and info lines
     * around it bracket the whole run with the stored version in both messages.
     */
    private fun performMigration(realm: DynamicRealm, version: Long) {
        // The stored version is logged on entry so the exit line can be matched to it.
        mLogger.logDebug(TAG, "performMigration(_,$version): Enter")

        // cfc is an alias import of Observable, so this returns Observable.just(Unit), which emits
        // one Unit and completes. It fills the data slot for every version whose step changes only
        // the schema, so that all pairs share one type.
        fun unitSingle(): cfc<Unit> =
            Observable.just(Unit)

        // The schema is read once and captured by every schema lambda, so all steps change the
        // same RealmSchema object. Later steps therefore see earlier changes.
        val schema = realm.schema
        // Schema step for versions that only migrate stored data
        val noSchemaChange: () -> Unit = {}

        // mapOf keeps the insertion order, so iteration follows the order written here: ascending
        // from 2 to 154. No lambda runs while the map is built; each runs only when called. A
        // repeated key would silently replace the earlier value but keep the first key's position.
        // Steps 37 and 100 put store work in the schema slot. From 115 onward, noSchemaChange
        // fills the schema slot and a hardware-settings step fills the data slot. Among versions
        // 95 to 113, only 100 and 104 keep unitSingle as their data step.
        val migrations: Map<Long, Pair<() -> Unit, () -> cfc<Unit>>> = mapOf(
            2L to ({ migrateSchemaV2(schema) } to { unitSingle() }),
            3L to ({ migrateSchemaV3(mResources, schema) } to { unitSingle() }),
            4L to ({ migrateSchemaV4(mResources, schema) } to { unitSingle() }),
            5L to ({ migrateSchemaV5(mResources, schema) } to { unitSingle() }),
            6L to ({ migrateSchemaV6(mResources, schema) } to { unitSingle() }),
            7L to ({ migrateSchemaV7(mResources, schema) } to { unitSingle() }),
            8L to ({ migrateSchemaV8(schema) } to { unitSingle() }),
            9L to ({ migrateSchemaV9(schema) } to { unitSingle() }),
            10L to ({ migrateSchemaV10(schema) } to { unitSingle() }),
            11L to ({ migrateSchemaV11(schema) } to { unitSingle() }),
            12L to ({ migrateSchemaV12(schema) } to { unitSingle() }),
            13L to ({ migrateSchemaV13(realm, schema) } to { unitSingle() }),
            14L to ({ migrateSchemaV14(realm, schema) } to { unitSingle() }),
            15L to ({ migrateSchemaV15(schema) } to { unitSingle() }),
            16L to ({ migrateSchemaV16(schema) } to { unitSingle() }),
            17L to ({ migrateSchemaV17(schema) } to { unitSingle() }),
            18L to ({ migrateSchemaV18(schema) } to { unitSingle() }),
            19L to ({ migrateSchemaV19(schema) } to { unitSingle() }),
            20L to ({ migrateSchemaV20(schema) } to { unitSingle() }),
            21L to ({ migrateSchemaV21(schema) } to { unitSingle() }),
            22L to ({ migrateSchemaV22(schema) } to { unitSingle() }),
            23L to ({ migrateSchemaV23(schema) } to { unitSingle() }),
            24L to ({ migrateSchemaV24(schema) } to { unitSingle() }),
            25L to ({ migrateSchemaV25(schema) } to { unitSingle() }),
            26L to ({ migrateSchemaV26(schema) } to { unitSingle() }),
            27L to ({ migrateSchemaV27(schema) } to { unitSingle() }),
            28L to ({ migrateSchemaV28(schema) } to { unitSingle() }),
            29L to ({ migrateSchemaV29(schema) } to { unitSingle() }),
            30L to ({ migrateSchemaV30(schema) } to { unitSingle() }),
            31L to ({ migrateSchemaV31(schema) } to { unitSingle() }),
            32L to ({ migrateSchemaV32(schema) } to { unitSingle() }),
            33L to ({ migrateSchemaV33(mResources, schema) } to { unitSingle() }),
            34L to ({ migrateSchemaV34(schema) } to { unitSingle() }),
            35L to ({ migrateSchemaV35(schema) } to { unitSingle() }),
            36L to ({ migrateSchemaV36(schema) } to { unitSingle() }),
            37L to ({ migrateStoresV37(schema, mSettingsStoreFacade, mTokenStoreFacade, mUiScheduler) } to { unitSingle() }),
            38L to ({ migrateSchemaV38(realm, schema) } to { unitSingle() }),
            39L to ({ migrateSchemaV39(schema) } to { unitSingle() }),
            40L to ({ migrateSchemaV40(schema) } to { unitSingle() }),
            41L to ({ migrateSchemaV41(schema) } to { unitSingle() }),
            42L to ({ migrateSchemaV42(schema) } to { unitSingle() }),
            43L to ({ migrateSchemaV43(schema) } to { unitSingle() }),
            44L to ({ migrateSchemaV44(schema) } to { unitSingle() }),
            45L to ({ migrateSchemaV45(schema) } to { unitSingle() }),
            46L to ({ migrateSchemaV46(realm, schema) } to { unitSingle() }),
            47L to ({ migrateSchemaV47(schema) } to { unitSingle() }),
            48L to ({ migrateSchemaV48(schema) } to { unitSingle() }),
            49L to ({ migrateSchemaV49(schema) } to { unitSingle() }),
            50L to ({ migrateSchemaV50(schema) } to { unitSingle() }),
            51L to ({ migrateSchemaV51(schema) } to { unitSingle() }),
            52L to ({ migrateSchemaV52(schema) } to { unitSingle() }),
            53L to ({ migrateSchemaV53(schema) } to { unitSingle() }),
            54L to ({ migrateSchemaV54(schema) } to { unitSingle() }),
            55L to ({ migrateSchemaV55(schema) } to { unitSingle() }),
            56L to ({ migrateSchemaV56(schema) } to { unitSingle() }),
            57L to ({ migrateSchemaV57(schema) } to { unitSingle() }),
            58L to ({ migrateSchemaV58(schema) } to { unitSingle() }),
            59L to ({ migrateSchemaV59(realm, schema) } to { unitSingle() }),
            60L to ({ migrateSchemaV60(schema) } to { unitSingle() }),
            61L to ({ migrateSchemaV61(schema) } to { unitSingle() }),
            62L to ({ migrateSchemaV62(schema) } to { unitSingle() }),
            63L to ({ migrateSchemaV63(schema) } to { unitSingle() }),
            64L to ({ migrateSchemaV64(schema) } to { unitSingle() }),
            65L to ({ migrateSchemaV65(realm, schema) } to { unitSingle() }),
            66L to ({ migrateSchemaV66(realm, schema) } to { unitSingle() }),
            67L to ({ migrateSchemaV67(schema) } to { unitSingle() }),
            68L to ({ migrateSchemaV68(schema) } to { unitSingle() }),
            69L to ({ migrateSchemaV69(schema) } to { unitSingle() }),
            70L to ({ migrateSchemaV70(schema) } to { unitSingle() }),
            71L to ({ migrateSchemaV71(schema) } to { unitSingle() }),
            72L to ({ migrateSchemaV72(schema) } to { unitSingle() }),
            73L to ({ migrateSchemaV73(schema) } to { unitSingle() }),
            74L to ({ migrateSchemaV74(schema) } to { unitSingle() }),
            75L to ({ migrateSchemaV75(schema) } to { unitSingle() }),
            76L to ({ migrateSchemaV76(schema) } to { unitSingle() }),
            77L to ({ migrateSchemaV77(schema) } to { unitSingle() }),
            78L to ({ migrateSchemaV78(schema) } to { unitSingle() }),
            79L to ({ migrateSchemaV79(schema) } to { unitSingle() }),
            80L to ({ migrateSchemaV80(schema) } to { unitSingle() }),
            81L to ({ migrateSchemaV81(schema) } to { unitSingle() }),
            82L to ({ migrateSchemaV82(schema) } to { unitSingle() }),
            83L to ({ migrateSchemaV83(schema) } to { unitSingle() }),
            84L to ({ migrateSchemaV84(schema) } to { unitSingle() }),
            85L to ({ migrateSchemaV85(schema) } to { unitSingle() }),
            86L to ({ migrateSchemaV86(schema) } to { unitSingle() }),
            87L to ({ migrateSchemaV87(schema) } to { unitSingle() }),
            88L to ({ migrateSchemaV88(schema) } to { unitSingle() }),
            89L to ({ migrateSchemaV89(schema) } to { unitSingle() }),
            90L to ({ migrateSchemaV90(schema, this) } to { unitSingle() }),
            91L to ({ migrateSchemaV91(schema) } to { unitSingle() }),
            92L to ({ migrateSchemaV92(schema) } to { unitSingle() }),
            93L to ({ migrateSchemaV93(schema, this) } to { unitSingle() }),
            94L to ({ migrateSchemaV94(schema) } to { unitSingle() }),
            95L to ({ migrateSchemaV95(schema) } to { migrateDataV95(realm, this) }),
            96L to ({ migrateSchemaV96(schema) } to { migrateDataV96(realm, this) }),
            97L to ({ migrateSchemaV97(schema) } to { migrateDataV97(realm, this) }),
            98L to ({ migrateSchemaV98(schema) } to { migrateDataV98(realm, this) }),
            99L to ({ migrateSchemaV99(schema) } to { migrateDataV99(realm, this) }),
            100L to ({ migrateStoresV100(schema, mSettingsStoreFacade, mTokenStoreFacade, mUiScheduler) } to { unitSingle() }),
            101L to ({ migrateSchemaV101(schema) } to { migrateDataV101(realm, this) }),
            102L to ({ migrateSchemaV102(schema) } to { migrateDataV102(realm, this) }),
            103L to ({ migrateSchemaV103(schema) } to { migrateDataV103(realm, this) }),
            104L to ({ migrateSchemaV104(schema) } to { unitSingle() }),
            105L to ({ migrateSchemaV105(schema) } to { migrateDataV105(realm, this) }),
            106L to ({ migrateSchemaV106(schema) } to { migrateDataV106(realm, this) }),
            107L to ({ migrateSchemaV107(schema) } to { migrateDataV107(realm, this) }),
            108L to ({ migrateSchemaV108(schema) } to { migrateDataV108(realm, this) }),
            109L to ({ migrateSchemaV109(schema) } to { migrateDataV109(realm, this) }),
            110L to ({ migrateSchemaV110(schema) } to { migrateDataV110(realm, this) }),
            111L to ({ migrateSchemaV111(schema) } to { migrateDataV111(realm, this) }),
            112L to ({ migrateSchemaV112(schema) } to { migrateDataV112(realm, this) }),
            113L to ({ migrateSchemaV113(schema) } to { migrateDataV113(realm, this) }),
            115L to (noSchemaChange to { migrateHwSettingsV115(mHwStoreFacade, mSettingsStoreFacade) }),
            116L to (noSchemaChange to { migrateHwSettingsV116(mHwStoreFacade, mSettingsStoreFacade) }),
            117L to (noSchemaChange to { migrateHwSettingsV117(mHwStoreFacade, mSettingsStoreFacade) }),
            118L to (noSchemaChange to { migrateHwSettingsV118(mHwStoreFacade, mSettingsStoreFacade) }),
            119L to (noSchemaChange to { migrateHwSettingsV119(mHwStoreFacade, mSettingsStoreFacade) }),
            120L to (noSchemaChange to { migrateHwSettingsV120(mHwStoreFacade, mSettingsStoreFacade) }),
            121L to (noSchemaChange to { migrateHwSettingsV121(mHwStoreFacade, mSettingsStoreFacade) }),
            122L to (noSchemaChange to { migrateHwSettingsV122(mHwStoreFacade, mSettingsStoreFacade) }),
            123L to (noSchemaChange to { migrateHwSettingsV123(mHwStoreFacade, mSettingsStoreFacade) }),
            124L to (noSchemaChange to { migrateHwSettingsV124(mHwStoreFacade, mSettingsStoreFacade) }),
            125L to (noSchemaChange to { migrateHwSettingsV125(mHwStoreFacade, mSettingsStoreFacade) }),
            126L to (noSchemaChange to { migrateHwSettingsV126(mHwStoreFacade, mSettingsStoreFacade) }),
            127L to (noSchemaChange to { migrateHwSettingsV127(mHwStoreFacade, mSettingsStoreFacade) }),
            128L to (noSchemaChange to { migrateHwSettingsV128(mHwStoreFacade, mSettingsStoreFacade) }),
            129L to (noSchemaChange to { migrateHwSettingsV129(mHwStoreFacade, mSettingsStoreFacade) }),
            130L to (noSchemaChange to { migrateHwSettingsV130(mHwStoreFacade, mSettingsStoreFacade) }),
            131L to (noSchemaChange to { migrateHwSettingsV131(mHwStoreFacade, mSettingsStoreFacade) }),
            132L to (noSchemaChange to { migrateHwSettingsV132(mHwStoreFacade, mSettingsStoreFacade) }),
            133L to (noSchemaChange to { migrateHwSettingsV133(mHwStoreFacade, mSettingsStoreFacade) }),
            134L to (noSchemaChange to { migrateHwSettingsV134(mHwStoreFacade, mSettingsStoreFacade) }),
            135L to (noSchemaChange to { migrateHwSettingsV135(mHwStoreFacade, mSettingsStoreFacade) }),
            136L to (noSchemaChange to { migrateHwSettingsV136(mHwStoreFacade, mSettingsStoreFacade) }),
            137L to (noSchemaChange to { migrateHwSettingsV137(mHwStoreFacade, mSettingsStoreFacade) }),
            138L to (noSchemaChange to { migrateHwSettingsV138(mHwStoreFacade, mSettingsStoreFacade) }),
            139L to (noSchemaChange to { migrateHwSettingsV139(mHwStoreFacade, mSettingsStoreFacade) }),
            140L to (noSchemaChange to { migrateHwSettingsV140(mHwStoreFacade, mSettingsStoreFacade) }),
            141L to (noSchemaChange to { migrateHwSettingsV141(mHwStoreFacade, mSettingsStoreFacade) }),
            142L to (noSchemaChange to { migrateHwSettingsV142(mHwStoreFacade, mSettingsStoreFacade) }),
            143L to (noSchemaChange to { migrateHwSettingsV143(mHwStoreFacade, mSettingsStoreFacade) }),
            144L to (noSchemaChange to { migrateHwSettingsV144(mHwStoreFacade, mSettingsStoreFacade) }),
            145L to (noSchemaChange to { migrateHwSettingsV145(mHwStoreFacade, mSettingsStoreFacade) }),
            146L to (noSchemaChange to { migrateHwSettingsV146(mHwStoreFacade, mSettingsStoreFacade) }),
            147L to (noSchemaChange to { migrateHwSettingsV147(mHwStoreFacade, mSettingsStoreFacade) }),
            148L to (noSchemaChange to { migrateHwSettingsV148(mHwStoreFacade, mSettingsStoreFacade) }),
            149L to (noSchemaChange to { migrateHwSettingsV149(mHwStoreFacade, mSettingsStoreFacade) }),
            150L to (noSchemaChange to { migrateHwSettingsV150(mHwStoreFacade, mSettingsStoreFacade) }),
            151L to (noSchemaChange to { migrateHwSettingsV151(mHwStoreFacade, mSettingsStoreFacade) }),
            152L to (noSchemaChange to { migrateHwSettingsV152(mHwStoreFacade, mSettingsStoreFacade) }),
            153L to (noSchemaChange to { migrateHwSettingsV153(mHwStoreFacade, mSettingsStoreFacade) }),
            154L to (noSchemaChange to { migrateHwSettingsV154(mHwStoreFacade, mSettingsStoreFacade) })
        )

        // Runs the schema step and then the data step of every version above the stored one
        val applyStep: (Long, Pair<() -> Unit, () -> cfc<Unit>>) -> Unit = { stepVersion, (schemaStep, dataStep) ->
            if (version < stepVersion) {
                // The schema step goes first so the data step works against the changed schema.
                // For example, with a stored version of 94, step 95 passes the check (94 < 95) and
                // runs both halves; with a stored version of 95, the same step is skipped.
                schemaStep()
                // Data steps from 95 on get the realm and this migration, and reach the stores
                // through the internal getters. Steps from 115 on get the hardware and settings
                // stores instead.
                dataStep()
            }
        }
        // Map.forEach hands each entry, in table order, to one VersionMigrationHandler built from
        // the stored version and this migration. Which steps actually run is decided by that
        // handler.
        migrations.forEach(VersionMigrationHandler(version, this))

        // The 154 in this message is literal text that matches the highest key in the table. It is
        // not computed from the map.
        mLogger.logInfo(TAG, "performMigration(_,$version): Exit(154)")
    }

    /**
     * Holds the log tag and a forwarder to the package-level createDummyExportDelegate. The call
     * must be fully qualified: unqualified, the name would resolve to this member itself and
     * recurse without end.
     */
    companion object {
        /**
         * This tag is shared by both log calls in performMigration.
         */
        private const val TAG: String = "StoreMigration"

        /** The export slots' placeholder data step (see createDummyExportDelegate in DummyExportDelegate.kt). */
        fun createDummyExportDelegate(): cfc<Unit> = unnamed.createDummyExportDelegate()
    }
}
