/*
 * Maps each store version number to the one call that carries the database across that version,
 * using thin top-level wrappers that only forward their arguments. Schema steps take the
 * RealmSchema, and some also take Resources or the DynamicRealm. The data steps from 95 to 113
 * take the realm and the RealmStoreMigration and read their target store from it. Steps 37 and 100
 * take the settings and token facades with a UI scheduler. The hardware-settings steps from 115 to
 * 154 take only the hardware and settings facades. Each wrapper declared to return
 * Observable<Unit> gives an RxJava 3 stream, with toRx3 converting where the callee is RxJava 2.
 */
package unnamed

import android.content.res.Resources
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.realm.DynamicRealm
import io.realm.RealmSchema

// The numbered steps RealmStoreMigration applies, joined to the step classes. The schema steps
// 2 to 94 are ordered by their dependencies: a class or field exists before a later step changes
// or removes it. From 95 to 113 each version exports one Realm class into its SQLDelight store
// and then drops that class (VersionMigrationHandler runs the export first); 104 drops the
// pending measurements without an export. 115 to 154 re-apply the hardware settings.

internal fun migrateSchemaV2(schema: RealmSchema) = createCarModel(schema)
/**
 * Steps 3 to 7 receive the app Resources besides the schema, as does 33. They are the only schema
 * steps here that take it.
 */
internal fun migrateSchemaV3(resources: Resources, schema: RealmSchema) = CalibrationDurationMigration.applySchema(resources, schema)
internal fun migrateSchemaV4(resources: Resources, schema: RealmSchema) = CalibrationDurationScaledMigration.applySchema(resources, schema)
internal fun migrateSchemaV5(resources: Resources, schema: RealmSchema) = CalibrationEngineSpeedMigration.applySchema(resources, schema)
internal fun migrateSchemaV6(resources: Resources, schema: RealmSchema) = MeasurementEngineSpeedMigration.applySchema(resources, schema)
internal fun migrateSchemaV7(resources: Resources, schema: RealmSchema) = MeasurementMinAccelerationMigration.applySchema(resources, schema)
/**
 * This is an expression body like the wrappers around it, so its return type is whatever the
 * called step returns. Changing that step's return type changes the wrapper's type with it.
 */
internal fun migrateSchemaV8(schema: RealmSchema) = migrateCarModelVehicleIds(schema)
internal fun migrateSchemaV9(schema: RealmSchema) = CarModelNamesMigration.migrate(schema)
internal fun migrateSchemaV10(schema: RealmSchema) = CarMassKgMigration.applySchema(schema)
internal fun migrateSchemaV11(schema: RealmSchema) = SettingsAutoLoginMigration.applySchema(schema)
internal fun migrateSchemaV12(schema: RealmSchema) = SettingsLanguageMigration.applySchema(schema)
/**
 * Steps 13 and 14 also get the DynamicRealm, so they have the stored objects at hand as well as
 * the class definitions. Steps 38, 46, 59, 65 and 66 receive it too, which makes seven
 * realm-taking schema steps.
 */
internal fun migrateSchemaV13(realm: DynamicRealm, schema: RealmSchema) = MeasurementGearRatioMigration.applySchema(realm, schema)
internal fun migrateSchemaV14(realm: DynamicRealm, schema: RealmSchema) = MeasurementTransmissionMigration.applySchema(realm, schema)
internal fun migrateSchemaV15(schema: RealmSchema) = CalibrationManualFlagMigration.applySchema(schema)
internal fun migrateSchemaV16(schema: RealmSchema) = createProfileSettingsModel(schema)
internal fun migrateSchemaV17(schema: RealmSchema) = MeasurementChartDataMigration.applySchema(schema)
internal fun migrateSchemaV18(schema: RealmSchema) = PendingChartDataMigration.applySchema(schema)
internal fun migrateSchemaV19(schema: RealmSchema) = PendingChartDataCrcMigration.applySchema(schema)
internal fun migrateSchemaV20(schema: RealmSchema) = ResultSettingsHorsepowerMigration.migrate(schema)
internal fun migrateSchemaV21(schema: RealmSchema) = ResultNormalizationMigration.applySchema(schema)
internal fun migrateSchemaV22(schema: RealmSchema) = ResultSettingsSpeedUnitsMigration.applySchema(schema)
internal fun migrateSchemaV23(schema: RealmSchema) = ResultSettingsUnitsMigration.applySchema(schema)
internal fun migrateSchemaV24(schema: RealmSchema) = ResultLinesMigration.applySchema(schema)
/**
 * Steps 25 to 31 each pass the schema to the migrate function of their own step object. As
 * elsewhere, the wrapper adds no logic of its own, so every condition or check sits inside the
 * called step.
 */
internal fun migrateSchemaV25(schema: RealmSchema) = ReportSettingsMigration.migrate(schema)
internal fun migrateSchemaV26(schema: RealmSchema) = MeasurementSettingsConfirmMigration.migrate(schema)
internal fun migrateSchemaV27(schema: RealmSchema) = MeasurementSettingsVehicleOverwriteMigration.migrate(schema)
internal fun migrateSchemaV28(schema: RealmSchema) = SettingsGpsEnabledMigration.migrate(schema)
internal fun migrateSchemaV29(schema: RealmSchema) = SettingsAdvancedFeaturesMigration.migrate(schema)
internal fun migrateSchemaV30(schema: RealmSchema) = SettingsOpeningAnimationMigration.migrate(schema)
internal fun migrateSchemaV31(schema: RealmSchema) = SettingsUnsynchronizedConfirmMigration.migrate(schema)
internal fun migrateSchemaV32(schema: RealmSchema) = MeasurementRawDataMigration.applySchema(schema)
internal fun migrateSchemaV33(resources: Resources, schema: RealmSchema) = MeasurementSettingsDecelerationMigration.migrate(resources, schema)
internal fun migrateSchemaV34(schema: RealmSchema) = PendingResultNameMigration.applySchema(schema)
internal fun migrateSchemaV35(schema: RealmSchema) = PendingCarMassMigration.applySchema(schema)
internal fun migrateSchemaV36(schema: RealmSchema) = PendingGearNoMigration.applySchema(schema)

/**
 * Unlike its neighbours, this step takes no realm. It takes the schema together with the settings
 * and token facades and a UI scheduler, and forwards all four unchanged to
 * ProfileSettingsMigration. Step 100 has the same parameter list.
 */
internal fun migrateStoresV37(schema: RealmSchema, settingsStoreFacade: SettingsStoreFacade2, tokenStoreFacade: TokenStoreRx, uiScheduler: Scheduler) =
    ProfileSettingsMigration.migrate(schema, settingsStoreFacade, tokenStoreFacade, uiScheduler)

internal fun migrateSchemaV38(realm: DynamicRealm, schema: RealmSchema) = MeasurementCarMassMigration.applySchema(realm, schema)
internal fun migrateSchemaV39(schema: RealmSchema) = PendingGearRatioMigration.applySchema(schema)
internal fun migrateSchemaV40(schema: RealmSchema) = ProfileSettingsCompanyEmailMigration.migrate(schema)
internal fun migrateSchemaV41(schema: RealmSchema) = ResultHorsepowerUnitsRemovalMigration.applySchema(schema)
internal fun migrateSchemaV42(schema: RealmSchema) = CarMassRemovalMigration.applySchema(schema)
internal fun migrateSchemaV43(schema: RealmSchema) = MeasurementNormalizationMigration.applySchema(schema)
internal fun migrateSchemaV44(schema: RealmSchema) = MeasurementResultMaxSpeedMigration.applySchema(schema)
internal fun migrateSchemaV45(schema: RealmSchema) = PendingResultMaxSpeedMigration.applySchema(schema)
internal fun migrateSchemaV46(realm: DynamicRealm, schema: RealmSchema) = MeasurementChartDataTempMigration.applySchema(realm, schema)
internal fun migrateSchemaV47(schema: RealmSchema) = ReportResultsOrderMigration.applySchema(schema)
internal fun migrateSchemaV48(schema: RealmSchema) = LaunchCountMigration.applySchema(schema)
internal fun migrateSchemaV49(schema: RealmSchema) = HwModelSerialNumberMigration.migrate(schema)
internal fun migrateSchemaV50(schema: RealmSchema) = ValidationRulesMigration.migrate(schema)
internal fun migrateSchemaV51(schema: RealmSchema) = PerformanceIntervalValueMigration.applySchema(schema)
internal fun migrateSchemaV52(schema: RealmSchema) = PerformanceResultSchemaMigration.applySchema(schema)
internal fun migrateSchemaV53(schema: RealmSchema) = PerformanceResultSlopeMigration.migrate(schema)
internal fun migrateSchemaV54(schema: RealmSchema) = PerformanceResultMaxSpeedMigration.migrate(schema)
internal fun migrateSchemaV55(schema: RealmSchema) = ChartBufferSizeMigration.applySchema(schema)
internal fun migrateSchemaV56(schema: RealmSchema) = MeasurementBufferSizeRemovalMigration.applySchema(schema)
internal fun migrateSchemaV57(schema: RealmSchema) = MeasurementSettingsManualFlagMigration.applySchema(schema)
internal fun migrateSchemaV58(schema: RealmSchema) = ResultSettingsManualFlagMigration.applySchema(schema)
internal fun migrateSchemaV59(realm: DynamicRealm, schema: RealmSchema) = MeasurementSpeedUnitsMigration.applySchema(realm, schema)
internal fun migrateSchemaV60(schema: RealmSchema) = ReportSettingsManualFlagMigration.applySchema(schema)
internal fun migrateSchemaV61(schema: RealmSchema) = SettingsManualFlagMigration.applySchema(schema)
internal fun migrateSchemaV62(schema: RealmSchema) = MeasurementResultSerialNumberMigration.migrate(schema)
internal fun migrateSchemaV63(schema: RealmSchema) = PendingMeasurementResultNameMigration.migrate(schema)
internal fun migrateSchemaV64(schema: RealmSchema) = PendingRawDataChunksMigration.applySchema(schema)
/**
 * Steps 65 and 66 call plain top-level functions with the realm and schema rather than a step
 * object's method. Steps 2, 8, 16, 71 and 74 to 86 also call top-level functions, but with the
 * schema only.
 */
internal fun migrateSchemaV65(realm: DynamicRealm, schema: RealmSchema) = addVehicleEngineBrandName(realm, schema)
internal fun migrateSchemaV66(realm: DynamicRealm, schema: RealmSchema) = addVehicleModelBrandName(realm, schema)
internal fun migrateSchemaV67(schema: RealmSchema) = PendingWheelDimensionsMigration.applySchema(schema)
internal fun migrateSchemaV68(schema: RealmSchema) = CarWheelDimensionsMigration.applySchema(schema)
internal fun migrateSchemaV69(schema: RealmSchema) = MeasurementWheelDimensionsMigration.applySchema(schema)
internal fun migrateSchemaV70(schema: RealmSchema) = CarModelBrandLogoDataMigration.migrate(schema)
internal fun migrateSchemaV71(schema: RealmSchema) = addCarModelRemoteId(schema)
internal fun migrateSchemaV72(schema: RealmSchema) = CarModelRemoteIdMigration.migrate(schema)
internal fun migrateSchemaV73(schema: RealmSchema) = CarModelSyncStatusMigration.migrate(schema)
internal fun migrateSchemaV74(schema: RealmSchema) = addCarModelTransmission(schema)
internal fun migrateSchemaV75(schema: RealmSchema) = addCarModelGearRatio(schema)
internal fun migrateSchemaV76(schema: RealmSchema) = addMeasurementCarRemoteId(schema)
internal fun migrateSchemaV77(schema: RealmSchema) = addMeasurementRemoteId(schema)
internal fun migrateSchemaV78(schema: RealmSchema) = addMeasurementCreatedTimestamp(schema)
internal fun migrateSchemaV79(schema: RealmSchema) = addMeasurementName(schema)
internal fun migrateSchemaV80(schema: RealmSchema) = addCarModelRegistrationNumber(schema)
internal fun migrateSchemaV81(schema: RealmSchema) = addCarModelVin(schema)
internal fun migrateSchemaV82(schema: RealmSchema) = addCarModelLastMeasurementTimestamp(schema)
internal fun migrateSchemaV83(schema: RealmSchema) = addMeasurementUpdatedTimestamp(schema)
internal fun migrateSchemaV84(schema: RealmSchema) = addCarModelMass(schema)
internal fun migrateSchemaV85(schema: RealmSchema) = addCarModelWheelDiameter(schema)
internal fun migrateSchemaV86(schema: RealmSchema) = addCarModelGearNo(schema)
internal fun migrateSchemaV87(schema: RealmSchema) = MeasurementResultCarIdMigration.migrate(schema)
internal fun migrateSchemaV88(schema: RealmSchema) = MeasurementResultRemoteIdMigration.migrate(schema)
internal fun migrateSchemaV89(schema: RealmSchema) = MeasurementResultSyncStatusMigration.migrate(schema)
/**
 * Steps 91, 92 and 94 call the PerformanceResult counterparts of the car id, remote id and sync
 * status steps used for measurement results at 87 to 89.
 */
internal fun migrateSchemaV91(schema: RealmSchema) = PerformanceResultCarIdMigration.migrate(schema)
internal fun migrateSchemaV92(schema: RealmSchema) = PerformanceResultRemoteIdMigration.migrate(schema)
internal fun migrateSchemaV94(schema: RealmSchema) = PerformanceResultSyncStatusMigration.migrate(schema)

// No step class exists for 90 and 93; the versions are only logged.
internal fun migrateSchemaV90(schema: RealmSchema, migration: RealmStoreMigration) =
    migration.logger.logInfo("StoreMigration", "migrateSchemaV90(_,_): no schema change")
/**
 * Takes the migration only to reach its logger, and returns whatever logInfo returns. The tag and
 * message text match step 90 except for the number.
 */
internal fun migrateSchemaV93(schema: RealmSchema, migration: RealmStoreMigration) =
    migration.logger.logInfo("StoreMigration", "migrateSchemaV93(_,_): no schema change")

/**
 * From here, schema and data wrappers come in pairs that share a number. For 95, migrateDataV95
 * reads migration.tokenStore when it is called and passes it with the realm to syncToken.
 * migrateSchemaV95 hands the schema to TokenModelRemovalMigration.migrate.
 */
internal fun migrateSchemaV95(schema: RealmSchema) = TokenModelRemovalMigration.migrate(schema)
/**
 * syncToken already gives an RxJava 3 Observable<Unit>, so no conversion is applied; compare steps
 * 97 and 102.
 */
internal fun migrateDataV95(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncToken(realm, migration.tokenStore)

internal fun migrateSchemaV96(schema: RealmSchema) = SettingsModelRemovalMigration.migrate(schema)
internal fun migrateDataV96(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncSettingsModel(realm, migration.settingsStore)

internal fun migrateSchemaV97(schema: RealmSchema) = CalibrationSettingsRemovalMigration.migrate(schema)
/**
 * syncCalibrationSettings answers with an RxJava 2 observable, hence toRx3. Step 102 is the only
 * other data step that needs it.
 */
internal fun migrateDataV97(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncCalibrationSettings(realm, migration.calibrationSettingsStore).toRx3()

internal fun migrateSchemaV98(schema: RealmSchema) = removeMeasurementSettingsModel(schema)
internal fun migrateDataV98(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncMeasurementSettings(realm, migration.measurementSettingsStore)

internal fun migrateSchemaV99(schema: RealmSchema) = removeResultSettingsModel(schema)
internal fun migrateDataV99(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncResultSettings(realm, migration.resultSettingsStore)

/**
 * Sits among the data pairs but has no data wrapper. Like 37, it works through the settings and
 * token facades and the UI scheduler rather than through the migration's store properties.
 */
internal fun migrateStoresV100(schema: RealmSchema, settingsStoreFacade: SettingsStoreFacade2, tokenStoreFacade: TokenStoreRx, uiScheduler: Scheduler) =
    CarModelBrandLogoUrlMigration.migrate(schema, settingsStoreFacade, tokenStoreFacade, uiScheduler)

internal fun migrateSchemaV101(schema: RealmSchema) = removeCarModel(schema)
internal fun migrateDataV101(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncCarModels(realm, migration.carStore)

internal fun migrateSchemaV102(schema: RealmSchema) = HwModelRemovalMigration.migrate(schema)
/**
 * syncHwModels also returns RxJava 2, like the call at 97, so the same private toRx3 converts it.
 */
internal fun migrateDataV102(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncHwModels(realm, migration.hwStore).toRx3()

internal fun migrateSchemaV103(schema: RealmSchema) = removeVehicleBrandModel(schema)
/**
 * vehiclesStore is the target of three data steps, 103, 106 and 107, so the brand, engine and
 * model exports all go to the one store read from the migration.
 */
internal fun migrateDataV103(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncVehicleBrands(realm, migration.vehiclesStore)

/**
 * Between 95 and 113, only 100 and 104 have no migrateData wrapper.
 */
internal fun migrateSchemaV104(schema: RealmSchema) = removePendingMeasurementResultModel(schema)

internal fun migrateSchemaV105(schema: RealmSchema) = ValidationRulesRemovalMigration.migrate(schema)
internal fun migrateDataV105(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncValidationRules(realm, migration.validationRulesStore)

internal fun migrateSchemaV106(schema: RealmSchema) = removeVehicleEngineModel(schema)
internal fun migrateDataV106(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncVehicleEngines(realm, migration.vehiclesStore)

internal fun migrateSchemaV107(schema: RealmSchema) = removeVehicleModelModel(schema)
internal fun migrateDataV107(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = syncVehicleModels(realm, migration.vehiclesStore)

/**
 * Steps 108 to 113 call migrate(realm, store) on Migrator objects instead of sync functions, but
 * the caller sees the same Observable<Unit> signature.
 */
internal fun migrateSchemaV108(schema: RealmSchema) = removeMeasurementResultModels(schema)
internal fun migrateDataV108(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = MeasurementResultsMigrator.migrate(realm, migration.measurementResultStore)

internal fun migrateSchemaV109(schema: RealmSchema) = removeReportSettingsModels(schema)
internal fun migrateDataV109(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = ReportSettingsMigrator.migrate(realm, migration.reportSettingsStore)

internal fun migrateSchemaV110(schema: RealmSchema) = removeProfileSettingsModel(schema)
internal fun migrateDataV110(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = ProfileSettingsMigrator.migrate(realm, migration.profileSettingsStore)

internal fun migrateSchemaV111(schema: RealmSchema) = removePerformanceResultModels(schema)
internal fun migrateDataV111(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = PerformanceResultsMigrator.migrate(realm, migration.performanceResultStore)

internal fun migrateSchemaV112(schema: RealmSchema) = removeVehicleTimestampModels(schema)
internal fun migrateDataV112(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = VehiclesTimestampsMigrator.migrate(realm, migration.vehiclesTimestampsStore)

internal fun migrateSchemaV113(schema: RealmSchema) = removeLaunchModel(schema)
internal fun migrateDataV113(realm: DynamicRealm, migration: RealmStoreMigration): Observable<Unit> = LaunchMigrator.migrate(realm, migration.launchStore)

/**
 * The hardware-settings steps take neither realm nor schema, only the two facades, so they work on
 * the stores alone. Steps 115 to 120 each call a separate sync object, First to Sixth in version
 * order, whose result is already RxJava 3.
 */
internal fun migrateHwSettingsV115(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncFirst.sync(hwStoreFacade, settingsStoreFacade)
internal fun migrateHwSettingsV116(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncSecond.sync(hwStoreFacade, settingsStoreFacade)
internal fun migrateHwSettingsV117(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncThird.sync(hwStoreFacade, settingsStoreFacade)
internal fun migrateHwSettingsV118(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncFourth.sync(hwStoreFacade, settingsStoreFacade)
internal fun migrateHwSettingsV119(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncFifth.sync(hwStoreFacade, settingsStoreFacade)
internal fun migrateHwSettingsV120(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncSixth.sync(hwStoreFacade, settingsStoreFacade)
/**
 * From 121 on, the relay number is the version minus 120. For example, 133 − 120 = 13 calls
 * HwSettingsSyncRelay13. These steps call syncHwAndSettings and pass its RxJava 2 result through
 * toRx3.
 */
internal fun migrateHwSettingsV121(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay01.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV122(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay02.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV123(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay03.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV124(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay04.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV125(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay05.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV126(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay06.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV127(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay07.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV128(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay08.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV129(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay09.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV130(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay10.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV131(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay11.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV132(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay12.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV133(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay13.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV134(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay14.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV135(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay15.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV136(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay16.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV137(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay17.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV138(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay18.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV139(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay19.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV140(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay20.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV141(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay21.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV142(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay22.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV143(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay23.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV144(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay24.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV145(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay25.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV146(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay26.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV147(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay27.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV148(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay28.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV149(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay29.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV150(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay30.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV151(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay31.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV152(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay32.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
internal fun migrateHwSettingsV153(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay33.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
/**
 * The last relay: 154 − 120 = 34. It ends the run of 40 hardware-settings steps that started at
 * 115.
 */
internal fun migrateHwSettingsV154(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): Observable<Unit> =
    HwSettingsSyncRelay34.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()

// The hardware, calibration and hardware-settings steps still answer with RxJava 2 observables.
private fun io.reactivex.Observable<Unit>.toRx3(): Observable<Unit> = Observable.create { emitter ->
    val disposable = subscribe(emitter::onNext, emitter::onError, emitter::onComplete)
    // Set after subscribe returns, so disposing the RxJava 3 side disposes the RxJava 2
    // subscription. If the source already finished during subscribe, the emitter is disposed by
    // then, and setting the cancellable disposes it at once. create runs this block for each
    // subscriber, so every RxJava 3 subscription starts its own RxJava 2 subscription.
    emitter.setCancellable(disposable::dispose)
}
