package unnamed

public object VinLengthValidatorSingletonBinding : Function1<SingletonScope<*>, VinLengthValidator> {
  /**
   * Nothing is resolved here, and the scope parameter is ignored.
   */
  override fun invoke(singleton: SingletonScope<*>): VinLengthValidator = VinLengthValidator()
}
