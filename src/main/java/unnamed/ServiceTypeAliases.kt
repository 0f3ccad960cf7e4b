package unnamed

// Names under which the Kodein bindings (ServiceBinding, ServiceBundleBinding, CarModule,
// KodeinBindings2) and their users refer to the dependencies of the REST repositories; the order
// of the BaseCarsRepository and VehiclesRepository2 constructors fixes which is which.
typealias ApiConfig = AuthRepository
typealias Interceptor2 = TokenStoreFacade
typealias Gateway = SettingsSource
typealias SyncScheduler = RequestValidatorProvider
