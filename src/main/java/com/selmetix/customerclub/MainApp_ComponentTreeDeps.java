/*
 * Empty final class with no members, holding no state or behaviour.
 */
package com.selmetix.customerclub;

public final class MainApp_ComponentTreeDeps {
}
