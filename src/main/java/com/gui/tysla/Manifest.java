package com.gui.tysla;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Generated permission string. Its prefix is the application ID, not this package.
     */
    public static final String C2D_MESSAGE="breath.enligne.cool.help53.permission.C2D_MESSAGE";
  }
}
