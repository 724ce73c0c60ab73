/*
 * Supplies DefaultAuthorRepository, which takes no dependencies. As a result, one shared,
 * stateless factory serves every create() call.
 */
package com.dalvovex.wufang.data.repository;

import dagger.internal.Factory;

public final class DefaultAuthorRepository_Factory implements Factory<DefaultAuthorRepository> {
  @Override
  public DefaultAuthorRepository get() {
    return newInstance();
  }

  public static DefaultAuthorRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultAuthorRepository newInstance() {
    return new DefaultAuthorRepository();
  }

  /**
   * Class initialization creates the shared factory once, on first use through create().
   */
  private static final class InstanceHolder {
    static final DefaultAuthorRepository_Factory INSTANCE = new DefaultAuthorRepository_Factory();
  }
}
