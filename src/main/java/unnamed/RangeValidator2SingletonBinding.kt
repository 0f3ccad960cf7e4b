package unnamed

public object RangeValidator2SingletonBinding : Function1<SingletonScope<*>, RangeValidator2> {
  /**
   * The scope argument is unused. Each call returns a new instance with no dependencies.
   */
  override fun invoke(singleton: SingletonScope<*>): RangeValidator2 = RangeValidator2()
}
