package pl.zalroto.dynoroad.di

import android.app.Application
import android.content.Context
import android.content.res.Resources

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executors

import javax.inject.Singleton

import unnamed.ceu
import unnamed.cfh
import unnamed.cka

@Module
class ProvidersModule {

    /**
     * Single-thread executor, so IO work runs one task at a time in submission order.
     */
    @Provides
    @Singleton
    fun provideIoScheduler(): cfh = cka.a(Executors.newSingleThreadExecutor())

    @Provides
    @Singleton
    fun provideMainScheduler(): cfh = ceu.a()

    /**
     * A fixed pool of one thread, separate from the IO scheduler's thread.
     */
    @Provides
    @Singleton
    fun provideNetworkScheduler(): cfh = cka.a(Executors.newFixedThreadPool(1))

    @Provides
    @Singleton
    fun provideSingleScheduler(): cfh = cka.b()

    /**
     * The Application is returned, so the Context never outlives the process.
     */
    @Provides
    @Singleton
    fun provideContext(app: Application): Context = app

    @Provides
    @Singleton
    fun provideResources(context: Context): Resources = context.resources
}
