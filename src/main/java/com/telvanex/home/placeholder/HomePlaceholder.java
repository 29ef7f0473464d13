/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.telvanex.home.placeholder;

public class HomePlaceholder {
}
