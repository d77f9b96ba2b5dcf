/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.DALRAFEN.iLearn.Adapters;

public class TestAdapter {}
