// Stand-in for the Gensee SDK's video sink interface.
package com.gensee.media;

public interface IVideoIndication {
    void onReceiveFrame(byte[] data, int width, int height);
}
