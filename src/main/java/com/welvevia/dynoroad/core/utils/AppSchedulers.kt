/*
 * Groups five Reaktive schedulers, one each for database, computation, IO, logging and UI work.
 */
package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.scheduler.Scheduler

class AppSchedulers(val db: Scheduler,
                    val computation: Scheduler,
                    val io: Scheduler,
                    val logger: Scheduler,
                    val ui: Scheduler)
