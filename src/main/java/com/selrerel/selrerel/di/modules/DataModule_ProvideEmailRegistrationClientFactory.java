/*
 * Supplies IEmailRegistrationClient from DataModule.provideEmailRegistrationClient, which needs no
 * inputs. This factory stores nothing between calls, so each get() builds a new OkHttp client,
 * Retrofit instance and EmailRegistrationClient.
 */
package com.selrerel.selrerel.di.modules;

import com.selrerel.selrerel.model.api.IEmailRegistrationClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideEmailRegistrationClientFactory implements Factory<IEmailRegistrationClient> {
  private final DataModule module;

  public DataModule_ProvideEmailRegistrationClientFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public IEmailRegistrationClient get() {
    return Preconditions.checkNotNull(
        module.provideEmailRegistrationClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEmailRegistrationClient> create(DataModule module) {
    return new DataModule_ProvideEmailRegistrationClientFactory(module);
  }

  /**
   * Direct module call with no null check.
   */
  public static IEmailRegistrationClient proxyProvideEmailRegistrationClient(DataModule instance) {
    return instance.provideEmailRegistrationClient();
  }
}
