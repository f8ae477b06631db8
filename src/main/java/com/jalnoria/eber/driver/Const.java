/*
 * Declares two shared int constants, named for zero and one.
 */
package com.jalnoria.eber.driver;

public class Const {
    public static final int ZERO = 0;
    public static final int ONE = 1;
}
