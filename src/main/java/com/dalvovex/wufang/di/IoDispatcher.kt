/*
 * Marks the CoroutineDispatcher injection point that DispatchersModule fills with Dispatchers.IO.
 */
package com.dalvovex.wufang.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
