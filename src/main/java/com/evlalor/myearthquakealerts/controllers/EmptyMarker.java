/*
 * Declares an empty final class with no fields or methods.
 */
package com.evlalor.myearthquakealerts.controllers;

public final class EmptyMarker {}
