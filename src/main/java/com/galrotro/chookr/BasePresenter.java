/*
 * Empty marker interface with no methods, so any class may implement it.
 */
package com.galrotro.chookr;

public interface BasePresenter {
}
