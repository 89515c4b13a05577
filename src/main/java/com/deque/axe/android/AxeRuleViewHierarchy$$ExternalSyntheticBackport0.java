/*
 * Declares a public final class with no fields, constructors or methods.
 */
package com.deque.axe.android;

public final class AxeRuleViewHierarchy$$ExternalSyntheticBackport0 {
}
