/*
 * Single-method callback that hands one String result to its implementer.
 */
package com.myapp.project.p2.common;

public interface NetworkResult {
    void result(String result);

}
