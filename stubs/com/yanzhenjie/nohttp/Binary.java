package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Replacement of NoHttp's binary parameter: a file part of a multipart/form-data body.
 */
public interface Binary {

    String getFileName();

    void writeTo(OutputStream out) throws IOException;
}
