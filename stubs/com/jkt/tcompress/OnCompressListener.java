/* Stand-in for the picture compression library's callback (com.jkt.tcompress.OnCompressListener). */
package com.jkt.tcompress;

public interface OnCompressListener<T> {
    void onCompressFinish(boolean isSuccess, T t);
}
