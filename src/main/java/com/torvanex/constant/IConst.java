/*
 * Declares IConst, an empty interface with no constants or methods.
 */
package com.torvanex.constant;

public interface IConst {
}
