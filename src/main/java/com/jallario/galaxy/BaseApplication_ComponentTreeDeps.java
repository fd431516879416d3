/*
 * Marker type for the app's root component tree; it has no members.
 */
package com.jallario.galaxy;

public final class BaseApplication_ComponentTreeDeps {
}
