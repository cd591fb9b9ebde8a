/*
 * Declares FocusUtils, an empty class with no fields or methods.
 */
package com.zenvotia.milaqi.widgets.focus;

public class FocusUtils {
}
