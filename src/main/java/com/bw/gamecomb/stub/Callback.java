/*
 * Each SDK call reports its outcome through onFinished with a state number, a message and a data
 * string.
 */
package com.bw.gamecomb.stub;

/**
 * The game's callback for every SDK call.
 */
public interface Callback {
    void onFinished(int state, String msg, String data);
}
