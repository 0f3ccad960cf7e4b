package pl.zalroto.dynoroad.di

import android.app.Application

import dagger.android.AndroidInjector

import pl.zalroto.dynoroad.app.App

interface AppComponent : AndroidInjector<App> {

    /**
     * application must be called before build so the graph holds an Application.
     */
    interface Builder {

        fun application(application: Application): Builder

        fun build(): AppComponent
    }
}
