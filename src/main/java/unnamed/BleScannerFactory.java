/*
 * Builds BleScanner objects for dependency injection from six providers. The constructor and
 * create only store the providers. Each get() call asks every provider for a value and hands the
 * six values to newInstance, which calls the BleScanner constructor, so every get() yields a new
 * BleScanner. newInstance can also be called directly with values already in hand, with no
 * providers involved.
 */
package unnamed;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.welvevia.dynoroad.core.utils.Logger;
import com.welvevia.dynoroad.core.utils.ValuePredicate;

public final class BleScannerFactory implements Factory {
  private final Provider<ValuePredicate<byte[]>> byteStreamProvider;

  private final Provider<ValuePredicate<BluetoothDevice>> deviceStreamProvider;

  private final Provider<Scheduler> scanCallbackExecutorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Scheduler> newDeviceCallbackExecutorProvider;

  /**
   * The scan callback and new-device callback providers are both Scheduler, so swapping them
   * compiles without error. The scan callback stays third and the new-device callback stays sixth.
   * The two ValuePredicate providers differ in type argument, so swapping those is caught at
   * compile time.
   */
  public BleScannerFactory(Provider<ValuePredicate<byte[]>> byteStreamProvider,
      Provider<ValuePredicate<BluetoothDevice>> deviceStreamProvider,
      Provider<Scheduler> scanCallbackExecutorProvider, Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Scheduler> newDeviceCallbackExecutorProvider) {
    this.byteStreamProvider = byteStreamProvider;
    this.deviceStreamProvider = deviceStreamProvider;
    this.scanCallbackExecutorProvider = scanCallbackExecutorProvider;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.newDeviceCallbackExecutorProvider = newDeviceCallbackExecutorProvider;
  }

  public BleScanner get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, from the
    // byte-stream predicate to the new-device scheduler; if one throws, the later ones are not
    // asked and no scanner is built.
    return newInstance(byteStreamProvider.get(), deviceStreamProvider.get(), scanCallbackExecutorProvider.get(), contextProvider.get(), loggerProvider.get(), newDeviceCallbackExecutorProvider.get());
  }

  public static BleScannerFactory create(Provider<ValuePredicate<byte[]>> byteStreamProvider,
      Provider<ValuePredicate<BluetoothDevice>> deviceStreamProvider,
      Provider<Scheduler> scanCallbackExecutorProvider, Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Scheduler> newDeviceCallbackExecutorProvider) {
    // Takes the same six providers in the same order as the constructor, so the rule about keeping
    // the two Scheduler providers in third and sixth place holds here too.
    return new BleScannerFactory(byteStreamProvider, deviceStreamProvider, scanCallbackExecutorProvider, contextProvider, loggerProvider, newDeviceCallbackExecutorProvider);
  }

  public static BleScanner newInstance(ValuePredicate<byte[]> byteStream,
      ValuePredicate<BluetoothDevice> deviceStream, Scheduler scanCallbackExecutor,
      Context context, Logger usefulUtils, Scheduler newDeviceCallbackExecutor) {
    // Positions match the BleScanner constructor one to one; the Logger value arrives as
    // usefulUtils and is passed fifth, between the context and the new-device scheduler.
    return new BleScanner(byteStream, deviceStream, scanCallbackExecutor, context, usefulUtils, newDeviceCallbackExecutor);
  }
}
