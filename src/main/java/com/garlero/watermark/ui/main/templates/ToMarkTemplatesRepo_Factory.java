/*
 * Creates ToMarkTemplatesRepo with its no-argument constructor. create returns one shared factory
 * from a holder class that is set up on first use, while each get builds a new repository.
 */
package com.garlero.watermark.ui.main.templates;

import dagger.internal.Factory;

public final class ToMarkTemplatesRepo_Factory implements Factory<ToMarkTemplatesRepo> {
  @Override
  public ToMarkTemplatesRepo get() {
    return newInstance();
  }

  public static ToMarkTemplatesRepo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ToMarkTemplatesRepo newInstance() {
    return new ToMarkTemplatesRepo();
  }

  private static final class InstanceHolder {
    static final ToMarkTemplatesRepo_Factory INSTANCE = new ToMarkTemplatesRepo_Factory();
  }
}
