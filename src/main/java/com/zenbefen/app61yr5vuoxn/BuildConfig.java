package com.zenbefen.app61yr5vuoxn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
