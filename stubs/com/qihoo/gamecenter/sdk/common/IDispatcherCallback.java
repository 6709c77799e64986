// The game-center SDK's callback interface, as its callers in this project use it.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
