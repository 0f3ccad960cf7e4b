package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.welvevia.dynoroad.core.utils.Logger;
import com.welvevia.dynoroad.core.utils.ValuePredicate;

/**
 * Builds a BleScanner from six providers. Every get() call reads all of them and constructs a new
 * scanner.
 */
public final class BleScannerFactory implements cdy {
  private final ckq<ValuePredicate<byte[]>> byteStreamProvider;

  private final ckq<ValuePredicate<BluetoothDevice>> deviceStreamProvider;

  private final ckq<Executor2> scanCallbackExecutorProvider;

  private final ckq<Context> contextProvider;

  private final ckq<Logger> loggerProvider;

  private final ckq<Executor2> newDeviceCallbackExecutorProvider;

  /**
   * The scan callback and new-device callback providers are both Executor2, so swapping them
   * compiles without error. The scan callback stays third and the new-device callback stays sixth.
   * The two ValuePredicate providers differ in type argument, so swapping those is caught at
   * compile time.
   */
  public BleScannerFactory(ckq<ValuePredicate<byte[]>> byteStreamProvider,
      ckq<ValuePredicate<BluetoothDevice>> deviceStreamProvider,
      ckq<Executor2> scanCallbackExecutorProvider, ckq<Context> contextProvider,
      ckq<Logger> loggerProvider, ckq<Executor2> newDeviceCallbackExecutorProvider) {
    this.byteStreamProvider = byteStreamProvider;
    this.deviceStreamProvider = deviceStreamProvider;
    this.scanCallbackExecutorProvider = scanCallbackExecutorProvider;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.newDeviceCallbackExecutorProvider = newDeviceCallbackExecutorProvider;
  }

  @Override
  public Object d() {
    return get();
  }

  public BleScanner get() {
    // The arguments are passed in constructor order, and the logger value becomes the parameter
    // named usefulUtils.
    return newInstance(byteStreamProvider.d(), deviceStreamProvider.d(), scanCallbackExecutorProvider.d(), contextProvider.d(), loggerProvider.d(), newDeviceCallbackExecutorProvider.d());
  }

  public static BleScannerFactory create(ckq<ValuePredicate<byte[]>> byteStreamProvider,
      ckq<ValuePredicate<BluetoothDevice>> deviceStreamProvider,
      ckq<Executor2> scanCallbackExecutorProvider, ckq<Context> contextProvider,
      ckq<Logger> loggerProvider, ckq<Executor2> newDeviceCallbackExecutorProvider) {
    return new BleScannerFactory(byteStreamProvider, deviceStreamProvider, scanCallbackExecutorProvider, contextProvider, loggerProvider, newDeviceCallbackExecutorProvider);
  }

  public static BleScanner newInstance(ValuePredicate<byte[]> byteStream,
      ValuePredicate<BluetoothDevice> deviceStream, Executor2 scanCallbackExecutor,
      Context context, Logger usefulUtils, Executor2 newDeviceCallbackExecutor) {
    return new BleScanner(byteStream, deviceStream, scanCallbackExecutor, context, usefulUtils, newDeviceCallbackExecutor);
  }
}
