/*
 * An empty final class with no fields, constructors or methods.
 */
package com.ralsaTix.library;

public final class LibraryPlaceholder
{
}
