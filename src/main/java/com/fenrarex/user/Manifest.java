package com.fenrarex.user;

public final class Manifest {
  public static final class permission {
    /**
     * Custom permission name, scoped under the application id com.fenrarex.user.
     */
    public static final String JPUSH_MESSAGE="com.fenrarex.user.permission.JPUSH_MESSAGE";
  }
}
