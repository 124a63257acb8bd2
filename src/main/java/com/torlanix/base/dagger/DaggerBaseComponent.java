package com.torlanix.base.dagger;

/**
 * Builds the base component; it provides nothing yet.
 */
public final class DaggerBaseComponent {

  public static BaseComponent create() {
    return new BaseComponentImpl();
  }

  public static final class BaseComponentImpl implements BaseComponent {
    public BaseComponentImpl() {}
  }
}
