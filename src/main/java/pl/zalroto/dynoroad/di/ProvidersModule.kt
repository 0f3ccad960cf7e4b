/*
 * Supplies Dagger with app-wide schedulers, the application Context and its Resources, each scoped
 * as a singleton. The IO and network schedulers each wrap their own one-thread executor, so work
 * on either runs strictly one task after another.
 */
package pl.zalroto.dynoroad.di

import android.app.Application
import android.content.Context
import android.content.res.Resources

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executors

import javax.inject.Singleton

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

@Module
class ProvidersModule {

    /**
     * The executor has a single thread, so IO tasks are serialized in submission order.
     */
    @Provides
    @Singleton
    fun provideIoScheduler(): Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    @Provides
    @Singleton
    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    @Singleton
    fun provideNetworkScheduler(): Scheduler = Schedulers.from(Executors.newFixedThreadPool(1))

    @Provides
    @Singleton
    fun provideSingleScheduler(): Scheduler = Schedulers.single()

    /**
     * The Application serves as the Context, so holders never keep an Activity alive.
     */
    @Provides
    @Singleton
    fun provideContext(app: Application): Context = app

    @Provides
    @Singleton
    fun provideResources(context: Context): Resources = context.resources
}
