/*
 * Runs parameterised SQL through a SqlDriver against three tables: validation rules, rule
 * validators and validators. Each argument is bound by index to a ? placeholder. Read methods
 * return lazy Query objects whose inner classes keep the bound arguments, run their SELECT only
 * when executed, and listen on one table name each. Write methods run a statement and then call
 * notifyQueries with table names, which tells any live Query listening on those names to re-run.
 * Rows are keyed by a method and model pair, and the methods take that pair in differing argument
 * orders.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * TransacterImpl supplies transaction support and notifyQueries over the same driver that every
 * statement here uses.
 */
public class ValidationRulesQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Returns the key of each ruleValidatorsModel row matching method and model; the !! throws if a
   * key is null.
   */
  public fun selectRuleValidators(
    validationRulesModelMethod: String,
    validationRulesModelModel: String
  ): Query<String> = SelectRuleValidatorsQuery(validationRulesModelMethod,
      validationRulesModelModel) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Arguments come as model then method, but the mapper receives the columns in SELECT order,
   * method then model.
   */
  public fun <T : Any> selectValidationRule(
    model: String,
    method: String,
    mapper: (
      method: String,
      model: String
    ) -> T
  ): Query<T> = SelectValidationRuleQuery(model, method) { cursor ->
        mapper(
          cursor.getString(0)!!,
          cursor.getString(1)!!
        )
      }

  public fun selectValidationRule(model: String,
      method: String): Query<ValidationRulesModel2> = selectValidationRule(model,
      method) { method_, model_ ->
    ValidationRulesModel2(
      method_,
      model_
    )
  }

  /**
   * Filters on all three key parts, so a validator stored under the same ruleValidatorKey for
   * another method or model is excluded.
   */
  public fun selectValidators(
    ruleValidatorKey: String,
    validationRulesModelMethod: String,
    validationRulesModelModel: String
  ): Query<String> = SelectValidatorsQuery(ruleValidatorKey, validationRulesModelMethod,
      validationRulesModelModel) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Notifies listeners of both ruleValidatorsModel and validationRulesModel, so rule-validator
   * queries re-run as well, even though the DELETE names only validationRulesModel.
   */
  public fun deleteValidationRules(method: String, model: String) {
    driver.execute(-1099438154, """
    |DELETE FROM validationRulesModel
    |WHERE method = ?
    |AND model = ?
    """.trimMargin(), 2) {
      // Index 0 fills the first ?, so the binding order must follow the WHERE clause.
      bindString(0, method)
      bindString(1, model)
    }
    // Uses the same integer identifier as the execute call above; the emitted names must equal
    // those the Query classes register under.
    notifyQueries(-1099438154, { emit ->
      emit("ruleValidatorsModel")
      emit("validationRulesModel")
    })
  }

  public fun deleteAllValidationRules() {
    // Deletes every row with nothing to bind, hence a parameter count of 0.
    driver.execute(58619403, """DELETE FROM validationRulesModel""", 0)
    notifyQueries(58619403, { emit ->
      emit("ruleValidatorsModel")
      emit("validationRulesModel")
    })
  }

  public fun insertRuleValidator(
    key: String,
    validationRulesModelMethod: String,
    validationRulesModelModel: String
  ) {
    // Only ruleValidatorsModel listeners are notified after this insert.
    driver.execute(-280850079, """
    |INSERT INTO ruleValidatorsModel(
    |    key,
    |    validationRulesModelMethod,
    |    validationRulesModelModel
    |)
    |VALUES(?, ?, ?)
    """.trimMargin(), 3) {
      bindString(0, key)
      bindString(1, validationRulesModelMethod)
      bindString(2, validationRulesModelModel)
    }
    notifyQueries(-280850079, { emit -> emit("ruleValidatorsModel") })
  }

  /**
   * Takes method then model, the reverse of the argument order selectValidationRule uses.
   */
  public fun insertValidationRule(
    method: String,
    model: String
  ) {
    driver.execute(-695551751, """
    |INSERT INTO validationRulesModel(
    |    method,
    |    model
    |)
    |VALUES(?, ?)
    """.trimMargin(), 2) {
      bindString(0, method)
      bindString(1, model)
    }
    notifyQueries(-695551751, { emit -> emit("validationRulesModel") })
  }

  public fun insertValidator(
    ruleValidatorKey: String,
    validationRulesModelMethod: String,
    validationRulesModelModel: String,
    validator: String
  ) {
    // Stores a validator under the three-part key that selectValidators later filters on.
    driver.execute(472720110, """
    |INSERT INTO validatorModel(
    |    ruleValidatorKey,
    |    validationRulesModelMethod,
    |    validationRulesModelModel,
    |    validator
    |)
    |VALUES(?, ?, ?, ?)
    """.trimMargin(), 4) {
      bindString(0, ruleValidatorKey)
      bindString(1, validationRulesModelMethod)
      bindString(2, validationRulesModelModel)
      bindString(3, validator)
    }
    notifyQueries(472720110, { emit -> emit("validatorModel") })
  }

  private inner class SelectRuleValidatorsQuery<out T : Any>(
    public val validationRulesModelMethod: String,
    public val validationRulesModelModel: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Wakes on the name that deleteValidationRules, deleteAllValidationRules and
     * insertRuleValidator emit.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("ruleValidatorsModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("ruleValidatorsModel", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(688804452, """
    |SELECT
    |    key
    |FROM ruleValidatorsModel
    |WHERE validationRulesModelMethod = ?
    |AND validationRulesModelModel = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, validationRulesModelMethod)
      bindString(1, validationRulesModelModel)
    }

    override fun toString(): String = "ValidationRulesModel.sq:selectRuleValidators"
  }

  private inner class SelectValidationRuleQuery<out T : Any>(
    public val model: String,
    public val method: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("validationRulesModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("validationRulesModel", listener = listener)
    }

    /**
     * With LIMIT 1, at most one row is returned even if several rows match.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(274102780, """
    |SELECT
    |    method,
    |    model
    |FROM validationRulesModel
    |WHERE model = ?
    |AND method = ?
    |LIMIT 1
    """.trimMargin(), mapper, 2) {
      // model binds first because the WHERE clause tests model before method.
      bindString(0, model)
      bindString(1, method)
    }

    override fun toString(): String = "ValidationRulesModel.sq:selectValidationRule"
  }

  private inner class SelectValidatorsQuery<out T : Any>(
    public val ruleValidatorKey: String,
    public val validationRulesModelMethod: String,
    public val validationRulesModelModel: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * In this class only insertValidator emits validatorModel, so deleting rules does not notify
     * this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("validatorModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("validatorModel", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1878652360, """
    |SELECT
    |    validator
    |FROM validatorModel
    |WHERE ruleValidatorKey = ?
    |AND validationRulesModelMethod = ?
    |AND validationRulesModelModel = ?
    """.trimMargin(), mapper, 3) {
      bindString(0, ruleValidatorKey)
      bindString(1, validationRulesModelMethod)
      bindString(2, validationRulesModelModel)
    }

    override fun toString(): String = "ValidationRulesModel.sq:selectValidators"
  }
}
