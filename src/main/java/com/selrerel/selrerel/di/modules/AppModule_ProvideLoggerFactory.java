/*
 * Hands out the logger from AppModule.provideLogger on each get() and needs no other dependencies;
 * create() is the static entry point, and a null return fails with a NullPointerException carrying
 * the message below.
 */
package com.selrerel.selrerel.di.modules;

import com.selrerel.selrerel.di.providers.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLoggerFactory implements Factory<ILogger> {
  private final AppModule module;

  public AppModule_ProvideLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ILogger get() {
    return Preconditions.checkNotNull(
        module.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILogger> create(AppModule module) {
    return new AppModule_ProvideLoggerFactory(module);
  }
}
